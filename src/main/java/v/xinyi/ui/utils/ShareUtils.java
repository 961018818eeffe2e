/*
 * Shares images, web pages and mini-program cards through the Umeng share SDK, and opens WeChat
 * mini-program pages through the WeChat OpenSDK. Each share builds a media object and hands it to
 * a ShareAction for the given activity. Where a listener is set, it moves onto the UI thread to
 * show a toast. After a successful share that is not a favorite and has a type other than 9, the
 * nine-argument shareWeb calls ShareJB, which sends a GET through HttpUtils to count the share for
 * a house id. The two mini-program launchers check that WeChat is installed before sending a
 * request.
 */
package v.xinyi.ui.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import v.xinyi.ui.XinYiApp;
import v.xinyi.ui.base.util.HttpUtils;

/**
 * Holds no state of its own; every method is static.
 */
public class ShareUtils {

    /**
     * 图片分享
     */
    public static void shareImage(final Activity activity,
                                  final SHARE_MEDIA share_media, final UMImage image) {
        // The listener is set before share(), so this share's outcome reaches the callbacks below;
        // onStart does nothing.
        new ShareAction(activity)
                .setPlatform(share_media)
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(final SHARE_MEDIA share_media) {
                        // The toast is posted through runOnUiThread, so it is shown on the UI
                        // thread whichever thread the SDK calls back on.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The check compares the enum name: saving to favorites shows the
                                // platform's string form followed by 收藏成功, and every other
                                // platform shows 分享成功.
                                if (share_media.name().equals("WEIXIN_FAVORITE"))
                                    Toast.makeText(activity, String.valueOf(share_media) + " 收藏成功", Toast.LENGTH_SHORT).show();
                                else {
                                    Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // Only the message is logged, and only when a throwable is given; the
                        // posted runnable is empty, so the user sees no toast on error or on
                        // cancel.
                        if (throwable != null) {
                            Log.i("--------", "throw:" + throwable.getMessage());
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }).share();
    }


    // 分享网页链接，不做分享统计
    public static void shareWeb(Activity activity, String url, String title,
                                String description, String thumbUrl, int thumbResId, SHARE_MEDIA wechat) {
        // Passes type 9, which turns off the share count, so the house id of 9 is never sent
        // anywhere.
        shareWeb(activity, url, title, description, thumbUrl, thumbResId, wechat, 9, 9);
    }


    /**
     * 分享网页链接
     * @param share_media  分享平台: wechat, weixincircle, wechatfavorite,
     * @param type     (0 二手房，其他 租房，9 不做分享统计)
     */
    public static void shareWeb(final Activity activity, String url, String title,
                                String description, String thumbUrl, int thumbResId, final SHARE_MEDIA share_media,
                                final int type, final int house_id) {
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setDescription(description);

        // TextUtils.isEmpty treats null and "" alike, so both fall back to the bundled drawable
        // thumbResId; any other value is loaded as a remote image URL.
        if (TextUtils.isEmpty(thumbUrl)) {
            umWeb.setThumb(new UMImage(activity, thumbResId));
        } else {
            umWeb.setThumb(new UMImage(activity, thumbUrl));
        }

        new ShareAction(activity)
                .setPlatform(share_media)
                .withMedia(umWeb)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(final SHARE_MEDIA share_media) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same toast rule as shareImage; the count below runs only after a
                                // successful share that is not a favorite, never on error, on
                                // cancel or for a favorite.
                                if (share_media.name().equals("WEIXIN_FAVORITE"))
                                    Toast.makeText(activity, String.valueOf(share_media) + " 收藏成功", Toast.LENGTH_SHORT).show();
                                else {
                                    Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                                    // For example, type 0 with house_id 42 requests
                                    // Share/HandHouse?id=42, type 1 requests Share/Rent?id=42, and
                                    // type 9 sends nothing.
                                    if (type != 9){
                                        ShareJB(type, house_id);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if (throwable != null) {
                            Log.i("--------", "throw:" + throwable.getMessage());
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                })
                .share();
    }

    /**
     * 打开经纪人小程序页面
     */
    public static void shareApplet(Activity activity,String newBrokerId){
        //第二个参数是你注册的appid

        IWXAPI api = WXAPIFactory.createWXAPI(activity, XinYiApp.getWechatId());
        // The API object is created before this check, but when WeChat is missing the user only
        // gets a toast and no request is sent.
        if(!XinYiApp.isHaveWechat(activity)){
            Toast.makeText(activity,"请先安装微信",Toast.LENGTH_SHORT).show();
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = XinYiApp.getAppLetGid(); // 填小程序原始id
        // The broker id is appended without URL-encoding, so id 123 gives
        // /pages/ContactMe/ContactMe?NewBrokerId=123.
        req.path = "/pages/ContactMe/ContactMe?NewBrokerId="+newBrokerId; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Fixed to the release build here, as it also is in sharePathApplet.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

        api.sendReq(req);
    }
    /**
     * 打开小程序页面
     */
    public static void sharePathApplet(Activity activity,String path){
        //第二个参数是你注册的appid

        IWXAPI api = WXAPIFactory.createWXAPI(activity, XinYiApp.getWechatId());
        if(!XinYiApp.isHaveWechat(activity)){
            Toast.makeText(activity,"请先安装微信",Toast.LENGTH_SHORT).show();
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = XinYiApp.getAppLetGid(); // 填小程序原始id
        // Unlike shareApplet, the caller supplies the whole page path, including any query, and it
        // is passed on unchanged.
        req.path = path; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

        api.sendReq(req);
    }

    /**
     * 分享小程序页面
     */
    public static void shareWeChatApplet(Activity activity,String title,String path,String img){
        // 图片为空串时使用默认分享图
        if("".equals(img)){
            // Only an exact empty string gets the default image; null fails the "".equals check
            // and reaches UMImage unchanged.
            img = "http://img.realty.example/applet_images/share_logo.png";
        }
            // The same path is passed both to the UMMin constructor and to setPath.
            UMMin umMin = new UMMin(path);

            // 小程序消息封面图片
            umMin.setThumb(new UMImage(activity, img));
            // 小程序消息title
            umMin.setTitle(title);
            //小程序页面路径
            umMin.setPath(path);

            // 小程序原始id,在微信平台查询
            umMin.setUserName(XinYiApp.getAppLetGid());

            // The platform is fixed to WeChat chat and no listener is set, so this share shows no
            // toast and is never counted.
            new ShareAction(activity)
                    .withMedia(umMin)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .share();
    }
    /**
     * 分享成功计数
     * 二手房 type=0，其他为租房
     */
    private static void ShareJB(final int type, final int house_id){
        String share_url = "http://api.realty.example/api/";
        // Any type other than 0 selects the rental endpoint; shareWeb never reaches this method
        // with type 9.
        String url = share_url + (type == 0?"Share/HandHouse?id=":"Share/Rent?id=") + house_id;
        // The result comes back through the OkHttp Callback and is only logged; nothing is retried
        // or shown to the user.
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-----分享统计-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole response body into memory and closes it.
                Log.i("-----分享统计-----", response.body().string());
            }
        });
    }
}
