/*
 * Parses text in the pattern year/month/day hour:minute:second, read as GMT, into a Calendar, then
 * rewrites the display string in that same pattern.
 */
package com.ca.testingtools.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarAttribute extends StringAttribute implements IAttribute
{
    static final String cacopyright = "Copyright (c) 2017 Example Vendor";
    /**
     * One formatter shared by all instances; its time zone is set to GMT once, in the static block
     * below.
     */
    private static final SimpleDateFormat df = new SimpleDateFormat("yyyy'/'MM'/'dd HH:mm:ss");
    protected Calendar value;

    static
    {
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public CalendarAttribute(String nme, String ttl, String val)
    {
        super(nme,ttl,val);
    }

    public Object setValue(String val)
    {
        super.setValue(val);

        value = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

        try
        {
            Date date = df.parse(val);
            value.setTime(date);
            date = value.getTime();
            string = df.format(date);
        }
        catch(ParseException exc)
        {
            // Text that does not match leaves value at the current time and string as the
            // superclass left it. Any other exception is swallowed with the same result.
            value = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        }
        catch (Exception exc)
        {
        }
        return value;
    }

    public int getType()
    {
        return IAttribute.CALENDARATTRIBUTE;
    }
}
