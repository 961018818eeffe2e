/*
 * Shortens counts of ten thousand or more to a one-decimal figure with a "w" suffix; main only
 * prints sample conversions.
 */
package v.xinyi.ui.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberConvertUtil {
    public static void main(String[] args) {

        System.out.println(numberToMillion(100));

        System.out.println(numberToMillion(20000));
        System.out.println(numberToMillion(15520));

    }

    /**
     * 数字转万
     */
    public static String numberToMillion(

            int number) {
        String numberMillion = "";

        // Smaller values, negatives included, are returned unchanged.
        if (number<10000){
            return String.valueOf(number);
        }
        DecimalFormat decimalFormat=new DecimalFormat("##0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));//构造方法的字符格式这里如果小数不足1位,会以0补足.

        // Locale.ROOT guarantees a "." separator for the split below. For 15520, 1.552 formats to
        // "1.6", giving "1.6w"; for 20000, "2.0" has a zero fraction, giving "2w".
        String p=decimalFormat.format(number/ 10000f);//format 返回的是字符串

        if (p.contains(".")) {
            String[] temps=p.split("\\.");
            if (Integer.valueOf(temps[1])==0)
            {
                numberMillion=temps[0]+"w";
            }else {
                numberMillion=p+"w";
            }
        }
        return numberMillion;
    }
}
