/*
 * Bridges a page and native code with JSON. Native code sends a result by running the page's
 * onNativeCallWeb function. A call from the page arrives as a JSON string, which onExecute parses
 * into a type, a login flag and a data object before passing them to onSwitchExecute.
 */
package v.xinyi.ui.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.net.env.Key;
import v.xinyi.ui.utils.LogUtils;

public class CstWebViewUtils implements Key{
    
    /**原生反馈给H5*/
    public static void onNativeCallWeb(WebView webView,String jsObj) {
        if(webView!=null){
            // jsObj is spliced in as raw text, so it must already be a valid JavaScript expression
            // such as a JSON object literal; a null webView does nothing.
            webView.loadUrl("javascript:onNativeCallWeb"+ "("+jsObj+")");
        }
    }
    
    /**H5 call Android*/
    public static void onExecute(Activity activity,WebView webView,String params) {
        try {
            if(!TextUtils.isEmpty(params)){
                JSONObject jObj = new JSONObject(params);
                if(jObj!=null){
                    // optInt yields 0 when "type" is missing, and optJSONObject yields null when
                    // "data" is missing or is not an object.
                    int type = jObj.optInt("type");
                    boolean isNeedLogin=jObj.optBoolean("isNeedLogin");
                    JSONObject data = jObj.optJSONObject("data");
                    LogUtils.i("zxj", "data : "+data);
                    // A call that needs login while the user is logged out is dropped with no
                    // reply to the page.
                    if(isNeedLogin){
                        if(Constant.isLogin)
                        onSwitchExecute(activity,webView,type,data);
                    }else{
                        onSwitchExecute(activity,webView,type,data);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, and nothing is sent back.
            e.printStackTrace();
        }
        
    }

    public static void onSwitchExecute(Activity activity, WebView webView,
            int type, JSONObject data) {
    }


    /**
     * 构造 错误的 json串
     * @param HEY 类型
     * @param CODE 错误码
     * @param MSG  错误内容
     * @return 
     */
    private static String getErrJsonString(String HEY, int CODE, String MSG) {
        try {
            JSONObject obj = new JSONObject();
            obj.putOpt("type", HEY);
            obj.putOpt("code", CODE);
            obj.putOpt("msg", MSG);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject().toString();
    }
    
    public static void onJump(final Activity activity, String params) {
    }

}
