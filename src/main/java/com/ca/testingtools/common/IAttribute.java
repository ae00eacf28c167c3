/*
 * Declares the contract for a named, titled element attribute. Its value is set from text and read
 * back either as a typed object or as formatted text. The interface also holds the integer code
 * tables that implementations use. setValue parses the string into the typed value that getValue
 * then returns, and getType reports which of the nineteen attribute kinds (codes 1 to 19) the
 * implementation is. The remaining constants are grouped under the comment above each block. Many
 * are single bits meant to be combined with | and tested with &. Values repeat across blocks, so a
 * code only has meaning together with the field it was read from.
 */
package com.ca.testingtools.common;

/**
 * An IAttribute is used to represent an element attribute
 */
public interface IAttribute {
    final static String cacopyright = "Copyright (c) 2017 Example Vendor"; //$NON-NLS-1$
	// data element type
	public final static int COBOL = 32;
	public final static int ASM = 16;
	public final static int PL1 = 128;
	public final static int COMPOSITE = 4;

	// code element types
	// data graphs
	public final static int gt_m_cvs = 1;
	public final static int gt_m_c21 = 10;
	public final static int gt_m_c31 = 11;
	public final static int gt_m_c32 = 12;
	public final static int gt_m_c40 = 13;
	public final static int gt_m_370 = 20;
	public final static int gt_m_i12 = 21;
	public final static int gt_m_i21 = 22;
	public final static int gt_m_i22 = 23;
	public final static int gt_m_i31 = 31;
	public final static int gt_m_i32 = 32;
	public final static int gt_m_i33 = 33;
	public final static int gt_m_i34 = 34;

	/**
	 * The name gt_m_061 uses the digit zero, unlike the letter o in its neighbours, and references
	 * must spell it that way.
	 */
	public final static int gt_m_ono = 0;
	public final static int gt_m_ovs = 1;
	public final static int gt_m_o51 = 2;
	public final static int gt_m_o60 = 3;
	public final static int gt_m_061 = 4;
	public final static int gt_m_o70 = 5;
	public final static int gt_m_o11 = 10;
	public final static int gt_m_o13 = 11;
	public final static int gt_m_o20 = 20;
	public final static int gt_m_o21 = 21;
	public final static int gt_m_o22 = 22;
	public final static int gt_m_o30 = 23;
	public final static int gt_m_o31 = 24;

	/**
	 * Codes 0 to 6 are consecutive, and gt_unk is 15, the largest value a four-bit field can hold.
	 */
	public final static int gt_group = 0;
	public final static int gt_dispnm = 1;
	public final static int gt_dispp = 2;
	public final static int gt_comp3 = 3;
	public final static int gt_nmedit = 4;
	public final static int gt_comp = 5;
	public final static int gt_graph = 6;
	public final static int gt_unk = 15;

	/**
	 * Small consecutive codes 0 to 2; 0 is also the default of an uninitialised int.
	 */
	public final static int gt_m_fox = 0;
	public final static int gt_m_iev = 1;
	public final static int gt_m_smv = 2;

	// Data group property
	// Group property attributes
	public final static int gtp_flg = 1;
	public final static int gtp_alfa = 2;
	public final static int gtp_an = 3;
	public final static int gtp_vlg = 4;
	public final static int gtp_ne = 5;
	public final static int gtp_sr = 6;
	public final static int gtp_ui = 7;
	public final static int gtp_ed = 8;
	public final static int gtp_efp = 9;
	public final static int gtp_ifp = 10;
	public final static int gtp_bin = 11;
	public final static int gtp_id = 12;
	public final static int gtp_snr = 13;
	public final static int gtp_ae = 14;
	public final static int gtp_ren = 15;
	public final static int gtp_dbcs = 16;
	public final static int gtp_rdfn = 17;
	public final static int gtp_natv = 32;
	public final static int gtp_prcp = 48;
	public final static int gtp_hex = 64;
	public final static int gtp_bit = 80;
	public final static int gtp_bfp = 96;

	// declare item properties attributes
	// Declare the ASMD property
	public final static int gtp_asmd = 0;
	public final static int gtp_a = 193;
	public final static int gtp_b = 194;
	public final static int gtp_c = 195;
	public final static int gtp_d = 196;
	public final static int gtp_e = 197;
	public final static int gtp_f = 198;
	public final static int gtp_g = 199;
	public final static int gtp_h = 200;
	public final static int gtp_i = 201;
	public final static int gtp_j = 209;
	public final static int gtp_k = 210;
	public final static int gtp_l = 211;
	public final static int gtp_m = 212;
	public final static int gtp_n = 213;
	public final static int gtp_o = 214;
	public final static int gtp_p = 215;
	public final static int gtp_q = 216;
	public final static int gtp_r = 217;
	public final static int gtp_s = 226;
	public final static int gtp_t = 227;
	public final static int gtp_u = 228;
	public final static int gtp_v = 229;
	public final static int gtp_w = 230;
	public final static int gtp_x = 231;
	public final static int gtp_y = 232;
	public final static int gtp_z = 233;

	// declare type of variable
	public final static int sgetvtbi = 4;
	public final static int sgetvtde = 8;
	public final static int sgetvtch = 16;
	public final static int sgetvtbt = 32;
	public final static int sgetvtpi = 64;
	public final static int sgetvtgr = 128;

	// pic type port
	public final static int sgetvptr = 0;

	// declare variable sign type
	public final static int sgetvdvl = 1;
	public final static int sgetvdfp = 2;
	public final static int sgetvdcx = 4;
	public final static int sgetvdex = 8;
	public final static int sgetvdvz = 16;
	public final static int sgetvdad = 32;
	public final static int sgetualg = 64;
	public final static int sgetvtpc = 80;
	public final static int sgetlbit = 128;

	// declare ASM Variable Type
	public final static int sgetbtyp = 1;
	public final static int sgetftyp = 2;
	public final static int sgetatyp = 4;
	public final static int sgetztyp = 8;
	public final static int sgetrtyp = 16;
	public final static int sgetmtyp = 32;
	public final static int sgetctyp = 64;

	//Declare property fix length and display
	public final static int gtp_lufd = 2;
	public final static int gtp_lusd  = 16;
	public final static int gtp_lucd  = 32;
	public final static int gtp_ldws = 64;
	public final static int gtp_ldil = 80;
	public final static int gtp_ldrd  = 96;
	public final static int gtp_fd = 128;
	public final static int gtp_sd = 144;
	public final static int gtp_cd = 160;
	public final static int gtp_sreg = 192;
	public final static int gtp_rd = 224;
	public final static int gtp_in = 240;

	//declare general atribute
	public final static int gtp_lulc = 1;
	public final static int gtp_88 = 3;
	public final static int gtp_stat = 4;
	public final static int gtp_auto = 5;
	public final static int gtp_base = 6;
	public final static int gtp_cont = 7;
	public final static int gtp_asm = 8;

	//declare sign type for display data
	public final static int gtp_sgnn = 0;
	public final static int gtp_sgnl = 1;
	public final static int gtp_sgnt = 2;
	public final static int gtp_sgns = 4;
	public final static int gtp_sign = 8;
	public final static int gtp_decm = 128;

	//declare BT_AGGGTYP gt_type byte
	//gt_type byte
	public final static int gt_dsctb = 32;
	public final static int gt_bl = 128; //0x80

	//declare BT_AGGGBITS gt_type byte
	//gt_bits byte
	public final static int gt_flparg = 64;
	public final static int gt_flpindex = 32;
	public final static int gt_flpvlc = 16;
	public final static int gt_flpoccur = 8;
	public final static int gt_flpsbl = 4;
	public final static int gt_flp88 = 2;
	public final static int gt_flblx = 1;

	//declare BT_AGGGFLGS gt_type byte
	//gt_flgs byte
	public final static int gt_rena1 = 128;
	public final static int gt_rena2 = 64;
	public final static int gt_ndxby = 32;
	public final static int gt_odepo = 16;
	public final static int gt_redef = 8;

	//declare BT_AGGGNFLG gt_type byte
	public final static int gt_nflgl = 128;
	public final static int gt_nflgd = 64;
	public final static int gt_nflgs = 8;
	public final static int gt_nflgp = 4;


	/**
	 * Kind codes returned by getType, one per attribute class; IntAttribute returns 8 and
	 * LanguageAttribute returns 9.
	 */
	public final static int STRINGATTRIBUTE = 1;
	public final static int ASMVERATTRIBUTE = 2;
	public final static int BOOLEANATTRIBUTE = 3;
	public final static int CALENDARATTRIBUTE = 4;
	public final static int DECIMALATTRIBUTE = 5;
	public final static int HEXATTRIBUTE = 6;
	public final static int HEXBOOLEANATTRIBUTE = 7;
	public final static int INTATTRIBUTE = 8;
	public final static int LANGUAGEATTRIBUTE = 9;
	public final static int OPTVERATTRIBUTE = 10;
	
	public final static int DPTYPATTRIBUTE = 11;
	public final static int DSTYPATTRIBUTE = 12;
	public final static int SIGNATTRIBUTE = 13;
	public final static int FLATTRIBUTE = 14;
	public final static int FL2ATTRIBUTE = 15;
	public final static int NFLGATTRIBUTE = 16;
	public final static int COBVERATTRIBUTE = 17;
	public final static int PVDTPATTRIBUTE = 18;
	public final static int USAGATTRIBUTE = 19;

	public Object getValue();

	/**
	 * Parses the text into the typed value and returns it; IntAttribute stores 0 for unparsable
	 * text instead of throwing.
	 */
	public Object setValue(String value);

	/**
	 * returns the attribute title
	 * @return the title
	 */
	public String getTitle();

	/**
	 * returns the attribute name (internal name)
	 * @return the name
	 */
	public String getName();

	/**
	 * returns the value as a string, according the format
	 * @param format
	 * @return value as a string
	 */
	public String toString(String format);

	/**
	 * Returns one of the ATTRIBUTE kind codes above, so callers can branch on the attribute class
	 * without instanceof.
	 */
	public int getType();

}
