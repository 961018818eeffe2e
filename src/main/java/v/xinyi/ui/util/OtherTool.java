/*
 * Holds small static helpers; timeutil shortens a "yyyy-MM-dd HH:mm" timestamp for display.
 */
package v.xinyi.ui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 这个类用来收纳一些小儿的小函数
 */
public class OtherTool {
    /**
     * The first parser reads only the leading date. If that date equals today's in the device's
     * time zone, only the "HH:mm" part after the space is returned, so a time of today at 09:30
     * gives "09:30"; any other day returns the "yyyy-MM-dd" date.
     */
    public static String timeutil(String d) {
        Date date=new Date();
        SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat2=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date dNow=null;
        Date dd=null;
        try {
            dNow=simpleDateFormat.parse(d);
            dd=simpleDateFormat2.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String time;
        if (simpleDateFormat.format(date).equals(simpleDateFormat.format(dNow))) {
            time= simpleDateFormat2.format(dd).split(" ")[1];
        }else {
            time=simpleDateFormat.format(dNow);
        }

        return time;
    }
}
