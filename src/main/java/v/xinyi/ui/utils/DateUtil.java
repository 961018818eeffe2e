package v.xinyi.ui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date arithmetic on "yyyy-MM-dd" strings.
 */
public class DateUtil {

    /**
     * Whole months from start to end, e.g. 2019-03-15 to 2021-03-14 gives 23. An unreadable date
     * gives 0.
     */
    public static int calDiffMonth(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        try {
            from.setTime(format.parse(start));
            to.setTime(format.parse(end));
        } catch (ParseException e) {
            return 0;
        }
        int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        // A month counts only once its day is reached.
        if (to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return months;
    }
}
