/*
 * Keeps one static registry that maps element attribute names to prototype IAttribute objects.
 * Each prototype's class decides how raw text is parsed and shown, and its title is the display
 * label. Callers use the static methods: getInstance builds a fresh typed attribute holding a
 * given value, while toString and getValue run a raw value through the registered prototype
 * itself, so those calls act on the shared object. All these methods are synchronized on the
 * class, so their calls run one at a time. A name with no registry entry is handled as plain text
 * throughout.
 */
package com.ca.testingtools.common;

import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Element;

/** Attribute are 'global' access to the string attributes of elements
 *
 */
public class Attribute
{
    static final String cacopyright = "Copyright (c) 2017 Example Vendor";

    /**
     * Initial value of every registry prototype; the real text arrives later through getInstance
     * or through setValue called by getValue.
     */
    public static final String EMPTY = "";
    /**
     * Table of attribute definitions
     */
    public static final Hashtable<String, IAttribute> attributes = new Hashtable<String, IAttribute>();

    /**
     * Runs once when the class loads, so the registry is filled before any static method can read
     * it. Each key is the name the methods below look up, and the title given here is what
     * getInstance copies into new instances. A repeated key would replace the earlier entry, since
     * Hashtable.put overwrites.
     */
    static
    {
        // Plain numeric fields such as levels, sizes, dimensions and increments use IntAttribute,
        // so their parsing and display are whatever IntAttribute does.
        attributes.put("gt_abslv" , new IntAttribute("gt_abslv" , "Absolute Level",EMPTY));
        attributes.put("gt_datst" , new IntAttribute("gt_datst" , "Variable Statement",EMPTY));
        attributes.put("gt_disp" , new IntAttribute("gt_disp" , "COBOL/ASM Displacement",EMPTY));
        attributes.put("gt_dmapd" , new IntAttribute("gt_dmapd" , "DMAPD Value",EMPTY));
        attributes.put("gt_dmaps" , new IntAttribute("gt_dmaps" , "DMAPS Value",EMPTY));
        attributes.put("gt_dmax1" , new IntAttribute("gt_dmax1" , "Dimension Size 1",EMPTY));
        attributes.put("gt_dmax2" , new IntAttribute("gt_dmax2" , "Dimension Size 2",EMPTY));
        attributes.put("gt_dmax3" , new IntAttribute("gt_dmax3" , "Dimension Size 3",EMPTY));
        attributes.put("gt_dmax4" , new IntAttribute("gt_dmax4" , "Dimension Size 4",EMPTY));
        attributes.put("gt_dmax5" , new IntAttribute("gt_dmax5" , "Dimension Size 5",EMPTY));
        attributes.put("gt_dmax6" , new IntAttribute("gt_dmax6" , "Dimension Size 6",EMPTY));
        attributes.put("gt_dmax7" , new IntAttribute("gt_dmax7" , "Dimension Size 7",EMPTY));
        // Coded fields get their own subclasses. Each must report its own getType code so that
        // getInstance can rebuild the same class.
        attributes.put("gt_dptyp", new DptypAttribute("gt_dptyp", "Usage Data Type", EMPTY));
        attributes.put("gt_dstyp", new DstypAttribute("gt_dstyp", "Location Data Type", EMPTY));
        attributes.put("gt_evel" , new IntAttribute("gt_evel" , "Level",EMPTY));
        attributes.put("gt_fl" , new FlAttribute("gt_fl" , "Cell Flag",EMPTY));
        attributes.put("gt_fl2" , new Fl2Attribute("gt_fl2" ,"Dependency Flag",EMPTY));
        attributes.put("gt_fsiz" , new IntAttribute("gt_fsiz" , "Datafield Size -1",EMPTY));
        attributes.put("pl1arlb1" , new IntAttribute("pl1arlb1" , "PL/I Array Increment 1",EMPTY));
        attributes.put("pl1arlb2" , new IntAttribute("pl1arlb2" , "PL/I Array Increment 2",EMPTY));
        attributes.put("pl1arlb3" , new IntAttribute("pl1arlb3" , "PL/I Array Increment 3",EMPTY));
        attributes.put("pl1arlb4" , new IntAttribute("pl1arlb4" , "PL/I Array Increment 4",EMPTY));
        attributes.put("pl1arlb5" , new IntAttribute("pl1arlb5" , "PL/I Array Increment 5",EMPTY));
        attributes.put("pl1arlb6" , new IntAttribute("pl1arlb6" , "PL/I Array Increment 6",EMPTY));
        attributes.put("pl1arlb7" , new IntAttribute("pl1arlb7" , "PL/I Array Increment 7",EMPTY));
        attributes.put("gt_incr1" , new IntAttribute("gt_incr1" , "Array Increment 1",EMPTY));
        attributes.put("gt_incr2" , new IntAttribute("gt_incr2" , "Array Increment 2",EMPTY));
        attributes.put("gt_incr3" , new IntAttribute("gt_incr3" , "Array Increment 3",EMPTY));
        attributes.put("gt_incr4" , new IntAttribute("gt_incr4" , "Array Increment 4",EMPTY));
        attributes.put("gt_incr5" , new IntAttribute("gt_incr5" , "Array Increment 5",EMPTY));
        attributes.put("gt_incr6" , new IntAttribute("gt_incr6" , "Array Increment 6",EMPTY));
        attributes.put("gt_incr7" , new IntAttribute("gt_incr7" , "Array Increment 7",EMPTY));
        // Compiler identification fields use subclasses that can turn a numeric code into a name,
        // as AsmVerAttribute and CobVerAttribute do for known codes.
        attributes.put("gt_m_aty" , new AsmVerAttribute("gt_m_aty" ,"Type",EMPTY));
        attributes.put("gt_m_avr" , new StringAttribute("gt_m_avr" ,"ASM Version",EMPTY));
        attributes.put("gt_m_cty" , new CobVerAttribute("gt_m_cty" , "COBOL Version",EMPTY));
        attributes.put("gt_m_flg" , new HexAttribute("gt_m_flg" , "Flag",EMPTY));
        attributes.put("gt_base" , new HexAttribute("gt_base" , "BL Type",EMPTY));
        attributes.put("gt_m_nam" , new StringAttribute("gt_m_nam" , "Name",EMPTY));
        attributes.put("gt_m_opt" , new OptVerAttribute("gt_m_opt" , "Optimizer",EMPTY));
        attributes.put("gt_m_plc" , new DecimalAttribute("gt_m_plc" , "PL/I Version",EMPTY));
        attributes.put("gt_m_re_" , new IntAttribute("gt_m_re_" , "Internal Records",EMPTY));
        attributes.put("gt_m_xa" , new HexBooleanAttribute("gt_m_xa" , "XA",EMPTY));
        attributes.put("gt_name" , new StringAttribute("gt_name" , "Variable Name",EMPTY));
        attributes.put("gt_namel" , new IntAttribute("gt_namel" , "Name Length -1",EMPTY));
        attributes.put("gt_nflg" , new NflgAttribute("gt_nflg" , "Data Label Flag",EMPTY));
        attributes.put("gt_pic" , new StringAttribute("gt_pic" , "Picture",EMPTY));
        attributes.put("gt_prec" , new HexAttribute("gt_prec" , "PLI Precision",EMPTY));
        attributes.put("gt_pvbds" , new IntAttribute("gt_pvbds" , "PLI base handle part I",EMPTY));
        attributes.put("gt_pvbsq" , new IntAttribute("gt_pvdsq" , "PLI base handle part II",EMPTY));
        attributes.put("gt_pvdcl" , new IntAttribute("gt_pvdcl" , "DCL Statement Number",EMPTY));
        attributes.put("gt_pvdes" , new HexAttribute("gt_pvdes" , "PLI Structure Desc",EMPTY));
        attributes.put("gt_pvdtp", new PvdtpAttribute("gt_pvdtp", "PL/I Data Type", EMPTY));
        attributes.put("gt_pvltp" , new HexAttribute("gt_pvltp" , "PLI ITEM TYPE",EMPTY));
        attributes.put("gt_pvptr" , new HexAttribute("gt_pvptr" , "PLI Pointer",EMPTY));
        attributes.put("gt_pvsln" , new IntAttribute("gt_pvsln" , "PLI Structure Level",EMPTY));
        attributes.put("gt_pvsof" , new IntAttribute("gt_pvsof" , "PLI Structure Offset",EMPTY));
        attributes.put("gt_scale" , new HexAttribute("gt_scale" , "Scaling Positions",EMPTY));
        attributes.put("gt_sigfl" , new IntAttribute("gt_sigfl" , "Left Significant Figures",EMPTY));
        attributes.put("gt_sigfr" , new IntAttribute("gt_sigfr" , "Right Significant Figures",EMPTY));
        attributes.put("gt_sign" , new SignAttribute("gt_sign" , "Sign Indicator",EMPTY));
        attributes.put("gt_usag" , new UsagAttribute("gt_usag" , "COBOL Data Type",EMPTY));
        attributes.put("lablstmt" , new IntAttribute("lablstmt" , "Label",EMPTY));
        attributes.put("pl1estmt" , new IntAttribute("pl1estmt" , "PL/I Entry Label",EMPTY));
        attributes.put("gt_m_jul" , new IntAttribute("gt_m_jul" , "Julian Date",EMPTY));
        attributes.put("gt_m_lang" , new LanguageAttribute("gt_m_lang" , "Language",EMPTY));
        attributes.put("length" , new IntAttribute("length" , "Length",EMPTY));
        attributes.put("level" , new IntAttribute("level" , "Level",EMPTY));
        attributes.put("linenumber" , new IntAttribute("linenumber" , "Line",EMPTY));
        attributes.put("lastlinenumber" , new IntAttribute("lastlinenumber" , "Last Line",EMPTY));
        attributes.put("offset" , new IntAttribute("offset" , "Offset",EMPTY));
        attributes.put("records" , new IntAttribute("records" , "Records",EMPTY));
        attributes.put("laststatement" , new IntAttribute("laststatement" , "Statement",EMPTY));
        attributes.put("statementnumber" , new IntAttribute("statementnumber" , "Statement",EMPTY));
		attributes.put("statement_sub_number" , new IntAttribute("statement_sub_number" , "Statement sub number",EMPTY));
		attributes.put("subindex" , new IntAttribute("subindex" , "Statement subindex",EMPTY));
		attributes.put("statement_type" , new HexAttribute("statement_type" , "Statement subindex",EMPTY));
        attributes.put("structureoffset" , new IntAttribute("structureoffset" , "StructureOffset",EMPTY));
        // The only date-valued entry. CalendarAttribute expects its fixed GMT pattern, while
        // gt_m_jul and gt_m_tim below stay plain integers.
        attributes.put("time" , new CalendarAttribute("time" , "Date/Time",EMPTY));
        attributes.put("gt_m_tim" , new IntAttribute("gt_m_tim" , "Time of day",EMPTY));
        attributes.put("verb_data" , new IntAttribute("verb_data" , "Verb Data",EMPTY));
        attributes.put("version" , new StringAttribute("version" , "Version",EMPTY));
    }

    /** Get the appropriate attribute instance for the specified name
     * @param nme Attribute Name
     * @param val New value
     * @return Instance appropriate for the specified attribute
     */
    public static synchronized IAttribute getInstance(String nme,String val)
    {
        // The prototype is read only for its type and title; its current value is not carried into
        // the new instance.
        IAttribute attribute = attributes.get(nme);
        // Unregistered names become a StringAttribute whose title repeats the name; for example,
        // getInstance("foo","x") gives name foo, title foo and value x.
        if (attribute==null)
        {
            return new StringAttribute(nme,nme,val);
        }
        // Chooses the concrete class from the prototype's getType code rather than its Java class.
        // Each subclass must therefore override getType with its own code, as the shown subclasses
        // do; one that inherited its parent's getType would come back here as the parent class.
        switch(attribute.getType())
        {
            case IAttribute.BOOLEANATTRIBUTE:
                return new BooleanAttribute(nme,attribute.getTitle(), val);
            case IAttribute.INTATTRIBUTE:
                return new IntAttribute(nme,attribute.getTitle(), val);
            case IAttribute.DECIMALATTRIBUTE:
                return new DecimalAttribute(nme,attribute.getTitle(), val);
            case IAttribute.HEXATTRIBUTE:
                return new HexAttribute(nme,attribute.getTitle(), val);
            case IAttribute.HEXBOOLEANATTRIBUTE:
                return new HexBooleanAttribute(nme,attribute.getTitle(), val);
            case IAttribute.STRINGATTRIBUTE:
                return new StringAttribute(nme,attribute.getTitle(), val);
            case IAttribute.CALENDARATTRIBUTE:
                return new CalendarAttribute(nme,attribute.getTitle(), val);
            case IAttribute.ASMVERATTRIBUTE:
                return new AsmVerAttribute(nme,attribute.getTitle(), val);
            case IAttribute.LANGUAGEATTRIBUTE:
                return new LanguageAttribute(nme,attribute.getTitle(), val);
            case IAttribute.OPTVERATTRIBUTE:
                return new OptVerAttribute(nme,attribute.getTitle(), val);
            case IAttribute.NFLGATTRIBUTE:
                return new NflgAttribute(nme,attribute.getTitle(), val);
            case IAttribute.FLATTRIBUTE:
                return new FlAttribute(nme,attribute.getTitle(), val);
            case IAttribute.FL2ATTRIBUTE:
                return new Fl2Attribute(nme,attribute.getTitle(), val);
            case IAttribute.COBVERATTRIBUTE:
                return new CobVerAttribute(nme,attribute.getTitle(), val);
			case IAttribute.DSTYPATTRIBUTE:
				return new DstypAttribute(nme,attribute.getTitle(), val);
			case IAttribute.DPTYPATTRIBUTE:
				return new DptypAttribute(nme,attribute.getTitle(), val);
			case IAttribute.SIGNATTRIBUTE:
				return new SignAttribute(nme,attribute.getTitle(), val);
			case IAttribute.PVDTPATTRIBUTE:
				return new PvdtpAttribute(nme,attribute.getTitle(), val);
			case IAttribute.USAGATTRIBUTE:
				return new UsagAttribute(nme,attribute.getTitle(), val);
            // A type code not listed above lands here and returns the shared registry object
            // itself, ignoring val. Any change the caller makes to it is then seen by every later
            // lookup of that name.
            default:
            return attribute;
        }
    }

    /**
     * Formats raw text for display through the registered prototype. A name with no entry returns
     * val unchanged, null included.
     */
    public static synchronized String toString(String nme, String val)
    {
        IAttribute attribute = attributes.get(nme);
        if (attribute==null) return val;
        // Delegates to the shared prototype. The class-level lock keeps this call from overlapping
        // other calls made through these static methods.
        return attribute.toString(val);
    }

    public static synchronized String toString(String nme, Element val)
    {
        // Reads the named attribute straight from the DOM element. Under DOM rules a missing
        // attribute arrives as an empty string, not null.
        return toString(nme,val.getAttribute(nme));
    }

    /**
     * Properties and Map lookups return null for a missing key, and that null is passed on as the
     * value. The Object return type still carries the String result.
     */
    public static synchronized Object toString(String nme, Properties val)
    {
        return toString(nme,val.getProperty(nme));
    }

    public static synchronized Object toString(String nme, Map<String,String> val)
    {
        return toString(nme,val.get(nme));
    }

    /**
     * Parses raw text into its typed value by calling setValue on the shared prototype, which also
     * changes that prototype's stored state. An unregistered name returns val itself; for
     * gt_m_cty, the call reaches the CobVerAttribute prototype and returns its numeric code.
     */
    public static synchronized Object getValue(String nme, String val)
    {
        IAttribute attribute = attributes.get(nme);
        if (attribute==null) return val;
        return attribute.setValue(val);
    }

    public static synchronized Object getValue(String nme, Element val)
    {
        // As in the Element form of toString, an absent attribute is passed on as an empty string.
        return getValue(nme,val.getAttribute(nme));
    }

    public static synchronized Object getValue(String nme, Map<String,String> val)
    {
        // The Map and Properties forms pass null through for a missing key.
        return getValue(nme,val.get(nme));
    }

    public static synchronized Object getValue(String nme, Properties val)
    {
        return getValue(nme,val.getProperty(nme));
    }
}
