package v.xinyi.ui.base.util;

/**
 * Fixed addresses of the app's web pages and images.
 */
public class UrlUtils {

    /**
     * The privacy policy page.
     */
    public static final String YINSI_URL = "http://wap2.realty.example/Privacy/Privacy";

    /**
     * The purchase-restriction page; the city id is appended.
     */
    public static final String NEW_XIAN_GOU = "http://wap2.realty.example/Rule/XianGou?cityid=";

    /**
     * Prefix of the image paths the API returns (e.g. a news item's pic_url).
     */
    public String pic = "http://img.realty.example/";
}
