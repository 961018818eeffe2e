/*
 * Wraps android.util.Log so output appears only while the static isDebug flag is true. Each method
 * also drops the call when the message is empty, or when an explicit tag is empty. One family
 * takes an explicit tag, and the other uses the shared TAG, which is "AppLog" until setTag
 * replaces it. Overloads with a Throwable additionally require it to be non-null; otherwise
 * nothing at all is logged.
 */
package v.xinyi.ui.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    /**
     * Default tag for the single-argument overloads; only a non-empty setTag value replaces it.
     */
    private static String TAG = "AppLog";

    /**
     * Starts false, so all output is suppressed until setDebug(true) or a direct assignment, since
     * the field is public.
     */
    public static boolean isDebug = false;//设置debug打印日志

    /**
     * Null or empty input is ignored, keeping the previous tag.
     */
    public static void setTag(String TAG) {

        if (!TextUtils.isEmpty(TAG)) {

            LogUtils.TAG = TAG;

        }

    }

    public static void setDebug(boolean isDebug) {

        LogUtils.isDebug = isDebug;

    }


    /**
     * An empty tag drops the message instead of falling back to the shared TAG.
     */
    public static void i(String tag,String msg)
    {
        if(isDebug && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)){
            Log.i(tag, msg);
        }
    }

    public static void d(String tag,String msg)
    {
        if(isDebug && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)){
            Log.d(tag, msg);
        }
    }

    public static void v(String tag,String msg)
    {
        if(isDebug && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)){
            Log.v(tag, msg);
        }
    }

    public static void e(String tag,String msg)
    {
        if(isDebug && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)){
            Log.e(tag, msg);
        }
    }

    public static void w(String tag,String msg)
    {
        if(isDebug && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)){
            Log.w(tag, msg);
        }
    }

    /**
     * A null Throwable suppresses the whole entry, message included, rather than logging just the
     * message.
     */
    public static void i(String tag,String msg,Throwable tr)
    {

        if(isDebug && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)&&tr!=null){
            Log.i(tag, msg,tr);
        }
    }

    public static void d(String tag,String msg,Throwable tr)
    {
        if(isDebug && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)&&tr!=null){
            Log.d(tag, msg,tr);
        }
    }

    public static void v(String tag,String msg,Throwable tr)
    {
        if(isDebug && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)&&tr!=null){
            Log.v(tag, msg,tr);
        }
    }

    public static void e(String tag,String msg,Throwable tr)
    {
        if(isDebug && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)&&tr!=null){
            Log.e(tag, msg,tr);
        }
    }

    public static void w(String tag,String msg,Throwable tr)
    {
        if(isDebug && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)&&tr!=null){
            Log.w(tag, msg,tr);
        }
    }



    /**
     * Tag-less variants always log under the shared TAG.
     */
    public static void i(String msg)
    {
        if(isDebug && !TextUtils.isEmpty(msg)){
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg)
    {
        if(isDebug && !TextUtils.isEmpty(msg)){
            Log.d(TAG, msg);
        }
    }

    public static void v(String msg)
    {
        if(isDebug && !TextUtils.isEmpty(msg)){
            Log.v(TAG, msg);
        }
    }

    public static void e(String msg)
    {
        if(isDebug && !TextUtils.isEmpty(msg)){
            Log.e(TAG, msg);
        }
    }

    public static void w(String msg)
    {
        if(isDebug && !TextUtils.isEmpty(msg)){
            Log.w(TAG, msg);
        }
    }

    /**
     * As with the tagged versions, tr == null means nothing is written.
     */
    public static void i(String msg,Throwable tr)
    {
        if(isDebug && !TextUtils.isEmpty(msg)&&tr!=null){
            Log.i(TAG, msg,tr);
        }
    }

    public static void d(String msg,Throwable tr)
    {
        if(isDebug && !TextUtils.isEmpty(msg)&&tr!=null){
            Log.d(TAG, msg,tr);
        }
    }

    public static void v(String msg,Throwable tr)
    {
        if(isDebug && !TextUtils.isEmpty(msg)&&tr!=null){
            Log.v(TAG, msg,tr);
        }
    }

    public static void e(String msg,Throwable tr)
    {
        if(isDebug && !TextUtils.isEmpty(msg)&&tr!=null){
            Log.e(TAG, msg,tr);
        }
    }

    public static void w(String msg,Throwable tr)
    {
        if(isDebug && !TextUtils.isEmpty(msg)&&tr!=null){
            Log.w(TAG, msg,tr);
        }
    }

}
