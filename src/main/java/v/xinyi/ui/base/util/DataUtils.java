/*
 * Builds MD5 request signatures from process-wide token fields. It also resets those tokens when a
 * response status means the login has lapsed, and maps small integer codes to display labels.
 * EncryptionLogin stores the access key and secret that EncryptionGet, EncryptionNullGet and
 * EncryptionOther later read, so for a signed-in user it must run before them; FilterLogin later
 * puts them back to "0" and empty. Each signing method writes its own result field. The label
 * helpers share one rule: codes start at 1, and both zero and codes past the array end give an
 * empty string.
 */
package v.xinyi.ui.base.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.utils.LogUtils;

/**
 * Description:简单封装类
 */
public class DataUtils {
    public static String PUSH_UUID = "";
    /**
     * Access key put into every signature map; "0" is both the starting value and the value
     * FilterLogin restores after a lapsed login.
     */
    public static String TOKEN_ACCESSKEY = "0";
    public static String TOKEN_SIGN_NULL_GET = "";
    public static String TOKEN_SIGN_GET = "";
    /**
     * City id placed under "cityid" in every signature map.
     */
    public static String TOKEN_CITY ="1";
    public static String TOKEN_SIGN = "";
    public static String TOKEN_SIGN_OTHER = "";
    /**
     * Secret read by the three request signers, each of which turns an empty value into "0" before
     * use.
     */
    public static String TOKEN_SECRT = "";
    public static String USER_PIC = "";
    public static String customer_id = "";
    public static String apiSecret="";
    public static boolean IS_UPDATE = false;
    public static boolean IS_SELETED = false;
    public static boolean IS_FNISH = false;
    public static boolean IS_LOGIN = false;
    public static String cityId = "1";
    public static int CITY_ID;
    public static int PLAT_ID;
    /**
     * These two are instance fields, unlike the rest, so reading them needs a DataUtils object.
     */
    public final String HOUSE_SORT_LEFT = "sc=";
    public final String HOUSE_SORT_RIGHT = "st=";
    public static final String SEARCH_UNLIMITED = "不限";
    public static String imAccount = "";

    /**
     * Signs the login parameters and stores the key, secret and signature in the static fields
     * only after hashing. An empty secret becomes "0", so TOKEN_SECRT is never empty after this
     * call, and a null secret throws at equals.
     */
    public static void EncryptionLogin(String key,String val) {
        String accesskey = key;
        String secret = val;
        if (secret.equals("")) {
            secret = "0";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("accesskey", accesskey);
        map.put("secret", secret);
        map.put("channel", "3");
        map.put("cityid", TOKEN_CITY);
        LogUtils.i("EncryptionLogin  ", "Map :  accesskey "+accesskey + " cityid "+TOKEN_CITY);
        String str = MD5Util.buildSignStr(map);
        // The last character of the built string is cut before hashing, as in EncryptionGet and
        // EncryptionNullGet; EncryptionOther keeps the string whole.
        String md5_str = str.substring(0, str.length() - 1);
        String md5_sign = MD5Util.md5(md5_str);
        LogUtils.i("EncryptionLogin  ", "Sign : " + md5_sign);
        TOKEN_ACCESSKEY = accesskey;
        TOKEN_SECRT = secret;
        TOKEN_SIGN = md5_sign;
    }

    /**
     * Signs a GET query by putting the four token entries and each name=value pair from param into
     * one map, then storing the hash in TOKEN_SIGN_GET. A param of length 0 or 1 adds nothing.
     * Example: "page=2&size=" adds page→"2" and size→"", because a pair without a value is stored
     * with an empty string.
     */
    public static void EncryptionGet(String param) {
        LogUtils.i("EncryptionGet  ", "EGet11 : " + param);
        if (TOKEN_SECRT.equals("")) {
            TOKEN_SECRT = "0";
        }
        String[] stringArray;
        Map<String, Object> map = new HashMap<>();
        map.put("accesskey", TOKEN_ACCESSKEY);
        map.put("secret", TOKEN_SECRT);
        map.put("channel", "3");
        map.put("cityid", TOKEN_CITY);
        LogUtils.i("EncryptionGet  ", "EGet12 : " + TOKEN_ACCESSKEY + " -- -- " + TOKEN_CITY);
        LogUtils.i("EncryptionGet  ", "EGet22 : " + param + " -- -- " + param.length());
        LogUtils.i("EncryptionGet===01  "+param+" -- -- "+param.length());
        if (param.length()>1){
            LogUtils.i("EncryptionGet===02  "+param.toString());
            if (param.toString().contains("&")){
                stringArray = param.toString().split("&");
                LogUtils.i("EncryptionGet===03  "+stringArray.length);
                for (int i=0 ;i<stringArray.length;i++){
                    String[] split = stringArray[i].split("=");
                    if (split.toString().contains("aid")){
                        LogUtils.i("EncryptionGet===041  "+i+"   /"+split[0].trim()+"======"+param.substring(2,param.length()));
                        map.put(split[0].trim(),param.substring(2,param.length()));
                    }else {
                        if (split.length!=1){
                            map.put(split[0].trim(),split[1].trim());
                            LogUtils.i("EncryptionGet===042  "+i+"   /"+split[0].trim()+" ====== "+split[1]);
                        }else {
                            map.put(split[0].trim(),"");
                            LogUtils.i("EncryptionGet===043  "+i+"   /"+split[0].trim()+" ====== ");
                        }

                    }
                }
            }else {
                // With a single pair and no "&", "id=7" adds id→"7". The value is not trimmed
                // here, unlike in the multi-pair branch, and for "a=b=c" only "b" is kept.
                stringArray = param.split("=");
                LogUtils.i("EncryptionGet===044  "+stringArray.length);
                if (stringArray.length>1){
                    map.put(stringArray[0].trim(),stringArray[1]);
                }else {
                    map.put(stringArray[0].trim(),"");
                }
            }
        }
        String str = MD5Util.buildSignStr(map);
        String md5_str = str.substring(0, str.length() - 1);
        // Only this signer lowercases the whole string before hashing, so parameter values that
        // differ only in case give the same signature.
        String md5_str1 = md5_str.toLowerCase();
        String md5_str_32 = MD5Util.md5(md5_str1);
        LogUtils.i("EncryptionGet  ", "MD5Util.md5(md5_str)= : " + md5_str_32);
        TOKEN_SIGN_GET = md5_str_32;
    }

    /**
     * Signs the four token entries alone, for requests without query parameters, and stores the
     * hash in TOKEN_SIGN_NULL_GET.
     */
    public static void EncryptionNullGet() {
        String md5_str = "";
        if (TOKEN_SECRT.equals("")) {
            TOKEN_SECRT = "0";
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("accesskey", TOKEN_ACCESSKEY);
        map.put("secret", TOKEN_SECRT);
        map.put("channel", "3");
        map.put("cityid", TOKEN_CITY);
        String str = MD5Util.buildSignStr(map);
        md5_str = str.substring(0, str.length() - 1);
        String md5_str_32 = MD5Util.md5(md5_str);
        LogUtils.i("EncryptionNullGet  ", "MD5Util.md5(md5_str)= : " + md5_str_32);
        TOKEN_SIGN_NULL_GET = md5_str_32;
    }

    /**
     * 100 数据正常返回；205、211、212 登陆失效，清除token并跳转登录
     */
    public static boolean FilterLogin(Activity context, int status) {
        boolean result = false;
        // Returns true only for 100. Cases 211 and 212 have no break, so they run on into the 205
        // block. That block blanks the stored key and secret under "token", resets the static
        // tokens to "0" and empty, opens the login screen, and finishes the calling activity
        // unless it is MainActivity. Every other status returns false with no side effects.
        switch (status) {
            case 100: {
                result = true;
                return true;
            }
            case 211: {
                result = false;
            }
            case 212: {
                result = false;
            }
            case 205: {//登陆失效
                DataUtils.IS_UPDATE = true;
                SharedPreferences sharedPreferences1 = context.getSharedPreferences("token", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putString("accesskey", "");
                editor.putString("secret", "");
                // commit writes synchronously, so the blanked values are saved before the login
                // screen is launched.
                editor.commit(); // 提交修改
                DataUtils.TOKEN_ACCESSKEY = "0";
                DataUtils.TOKEN_SECRT = "";
                FragmentAccountLogin.lanuch(context);
                if (!context.getClass().equals(MainActivity.class)) {
                    context.finish();
                }
            }
        }
        return result;
    }

    /**
     * Signs a request that carries a JSON body. Non-empty name=value pairs from param are added
     * with lowercased keys, the built string is kept whole, and json is appended before hashing. A
     * pair with an empty name or value is skipped, so "a=&b=1" adds only b→"1". Returns the hash
     * and also stores it in TOKEN_SIGN_OTHER.
     */
    public static String EncryptionOther(String param, String json) {
        LogUtils.i("EncryptionOther  ", "params/json : " + param + "    " + json);

        String md5_str = "";
        if (TOKEN_SECRT.equals("")) {
            TOKEN_SECRT = "0";
        }
        String ss1[] = param.split("&");
        Map<String, Object> map = new HashMap<>();
        map.put("accesskey", TOKEN_ACCESSKEY);
        map.put("secret", TOKEN_SECRT);
        map.put("channel", "3");
        map.put("cityid", TOKEN_CITY);

        for (int i = 0; i < ss1.length; i++) {
            String string = ss1[i];
            String ss2[] = string.split("=");
            if (ss2.length > 1 && !ss2[0].equals("") && !ss2[1].equals("")) {
                String key = ss2[0].trim().toLowerCase();
                String value = ss2[1];
                map.put(key, value);
                LogUtils.i("EncryptionOther  ", "param : " + key + "  " + value);

            }
        }
        String str = MD5Util.buildSignStr(map);
        md5_str = str;
        md5_str += json;
        md5_str = MD5Util.md5(md5_str);
        LogUtils.i("EncryptionOther  ", "MD5Util.md5(md5_str) : " + md5_str);
        TOKEN_SIGN_OTHER = md5_str;
        return TOKEN_SIGN_OTHER;
    }

    /*搜索条件组装字符串*/
    public static String Search(String type_f, String type_s, String type_t) {
        // Joins up to two filter fragments into a query string that starts with "?"; the page
        // value is used only when both fragments are empty. Example: ("a=1", "b=2", "3") gives
        // "?a=1&b=2", ("", "", "3") gives "?p=3", and three empty values give "".
        String k = type_f;
        String k1 = type_s;
        String k2 = type_t;
        String strfirst = "";
        String strNull = "";
        strNull = k + k1;
        if (!strNull.equals("")) {
            if (k == "") {
                strfirst = "?" + k1;
            } else {
                if (k1 == "") {
                    strfirst = "?" + k;
                } else {
                    strfirst = "?" + k + "&" + k1;
                }
            }
        } else {
            if (k2 != "" && !k2.equals("") && k2 != null) {
                strfirst = "?p=" + k2;
            }
        }
        return strfirst;
    }

    /**
     * Same rules as Search, but every part starts with "&" for appending to a URL that already has
     * a query, so ("", "", "2") gives "&p=2".
     */
    public static String SearchPage(String type_f, String type_s, String type_t) {
        String k = type_f;
        String k1 = type_s;
        String k2 = type_t;
        String strfirst = "";
        String strNull = k + k1;
        if (!strNull.equals("")) {
            if (k == "") {
                strfirst = "&" + k1;
            } else {
                if (k1 == "") {
                    strfirst = "&" + k;
                } else {
                    strfirst = "&" + k + "&" + k1;
                }
            }
        } else {
            if (k2 != "" && !k2.equals("") && k2 != null) {
                strfirst = "&p=" + k2;
            }
        }
        return strfirst;
    }

    /*二次交易排序*/
    public List<String[]> initSecondHandSort() {
        // The lists come in pairs: each field-code list is followed by a list of "d"/"a" codes of
        // equal length, matched by position. This gives four sort sets of 9, 5, 4 and 6 entries.
        List<String[]> arrays = new ArrayList<>();
        arrays.add(new String[]{"at", "cn", "ha", "tp", "tp", "ap", "ap", "a", "a"});
        arrays.add(new String[]{"d", "d", "a", "d", "a", "d", "a", "a", "d"});
        arrays.add(new String[]{"at", "rp", "rp", "a", "a"});
        arrays.add(new String[]{"d", "d", "a", "a", "d"});
        arrays.add(new String[]{"ap", "ap", "ohn", "ohn"});
        arrays.add(new String[]{"a", "d", "a", "d"});
        arrays.add(new String[]{"pr", "pr", "jt", "jt", "dn", "dn"});
        arrays.add(new String[]{"d", "a", "a", "d", "d", "a"});
        return arrays;
    }

    //根据i返回相应数组东西南北
    public static String setOrientation(int i) {
        // Codes 1 to 10 index the array at i - 1, so 2 gives the second entry; 0 and anything
        // above 10 give "".
        String retu = "";
        String[] orientationArr = new String[]{"东", "南", "西", "北", "南北", "东南", "西南", "东北", "西北", "其他"};
        if (i != 0) {
            if (i > orientationArr.length) {
                retu = "";
            } else {
                retu = orientationArr[i - 1];
            }
        } else {
            retu = "";
        }
        return retu;
    }

    /*加载三种装修*/
    public static String setDecoration(int decoration) {
        // Same 1-based lookup over three entries: 1 to 3 give a label, while 0 and 4 upward give
        // "".
        String retu = "";
        String[] decorationArr = new String[]{"简装", "毛坯", "精装"};
        if (decoration != 0) {
            if (decoration > decorationArr.length) {
                retu = "";
            } else {
                retu = decorationArr[decoration - 1];
            }
        } else {
            retu = "";
        }
        return retu;
    }

    /*加载低中高层*/
    public static String setFloortype(int floortype) {
        // Same 1-based lookup over three floor labels.
        String str = "";
        String[] floorArr = new String[]{"低层", "中层", "高层"};
        if (floortype != 0) {
            if (floortype > floorArr.length) {
                str = "";
            } else {
                str = floorArr[floortype - 1];
            }
        } else {
            str = "";
        }
        return str;
    }

    /*加载各种房子类型BY value*/
    public static String setHouseType(int housetype) {
        String str = "";
        // Eleven entries, so 11 is the highest code that has a label.
        String[] housetypeArr = new String[]{"商铺", "新里洋房", "公寓", "复式", "写字楼", "仓库",
                "厂房", "普通住宅", "老工房", "别墅", "其它"};
        if (housetype != 0) {
            if (housetype > housetypeArr.length) {
                str = "";
            } else {
                str = housetypeArr[housetype - 1];
            }
        } else {
            str = "";
        }
        return str;
    }

    /*加载满五、满二等房本年限类型*/
    public static String setHousingpermitslife(int livetype) {
        String str = "";
        // Three entries, so codes 1 to 3 give a label.
        String[] permitsArr = new String[]{"满五", "满二", "其他"};
        if (livetype != 0) {
            if (livetype > permitsArr.length) {
                str = "";
            } else {
                str = permitsArr[livetype - 1];
            }
        } else {
            str = "";
        }
        return str;
    }

    /*加载市*/
    public int setcity(String name) {
        // Returns the 1-based position of name among the three city names, so the third name gives
        // 3; no match gives 0.
        int setCityId = 0;
        String[] cityarr = new String[]{"上海市", "苏州市", "杭州市"};
        if (name != "") {
            for (int i = 0; i < cityarr.length; i++) {
                Object str = cityarr[i];
                if (str.toString().equals(name)) {
                    setCityId = i + 1;
                }
            }
        } else {
            setCityId = 0;
        }
        return setCityId;
    }

    /*根据总数和每页数量计算页数*/
    public static int DataPaging(int sum, int pagenmber) {
        // Ceiling division: a sum of 25 with 10 per page is 2 remainder 5, so 3 pages, while a sum
        // of 20 gives exactly 2. A page size of 0 throws ArithmeticException.
        int dataDividend = 0;
        int a = sum;
        int dataAliquots = sum % pagenmber;
        dataDividend = a / pagenmber;
        if (dataAliquots > 0) {
            dataDividend++;
        }
        return dataDividend;
    }

    public static String setStatus(int status) {
        // Code 5 maps to an empty label, and codes 3 and 6 share one label, so distinct codes can
        // show the same text.
        String[] statusArr = new String[]{"待受理", "处理中", "已处理", "已下架", "", "已处理"};
        if (status != 0) {
            if (status > statusArr.length) {
                return "";
            } else {
                return statusArr[status - 1];
            }
        }

        return "";
    }

    public String setSeeTime(int time) {
        String retu = "";
        // Instance method, unlike most label helpers; it uses the same 1-based rule over three
        // entries.
        String[] seetimeArr = new String[]{"随时", "非工作时间", "其他"};
        if (time != 0) {
            if (time > seetimeArr.length) {
                retu = "";
            } else {
                retu = seetimeArr[time - 1];
            }
        } else {
            retu = "";
        }
        return retu;
    }

    /**
     * Encodes the bitmap as a JPEG at quality 100 and returns it as Base64 text, which
     * Base64.DEFAULT breaks into lines. A null bitmap returns null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
