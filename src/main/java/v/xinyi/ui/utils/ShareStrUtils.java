/*
 * Groups share-content defaults as public static, non-final strings that any caller can overwrite:
 * web, video, audio, image and jump links, a title and body text.
 */
package v.xinyi.ui.utils;

public class ShareStrUtils {

    // web 跳转地址
    public static String share_url = "http://w.realty.example/";

    // 视频跳转地址（跳转的页面）
    public static String videourl = "http://video.sina.com.cn/p/sports/cba/v/2013-10-22/144463050817.html";

    // 音频分享的地址
    public static String musicurl = "http://music.huoxing.com/upload/20130330/1364651263157_1085.mp3";

    // 分享标题
    public static String title = "友盟微社区";

    // 分享子标题，分享图片
    public static String imageurl = "http://dev.umeng.com/images/tab2_1.png";

    // 分享内容
    public static String text = "友盟微社区sdk，多终端一社区，为您的app添加社区就是这么简单";

    // 跳转地址
    public static String url = "https://mobile.umeng.com/";
}
