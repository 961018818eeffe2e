package v.xinyi.ui.joker;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the chat: message times are "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUitl {

    /**
     * The date of a message time, or null when the text is not in that form.
     */
    public static Date strToDate(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.parse(time, new ParsePosition(0));
    }

    /**
     * Whole minutes from start to end, e.g. 10:00:00 to 10:04:59 gives 4.
     */
    public static long mDifference(Date start, Date end) {
        return (end.getTime() - start.getTime()) / (60 * 1000);
    }
}
