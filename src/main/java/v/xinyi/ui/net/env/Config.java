package v.xinyi.ui.net.env;

/**
 * 功能作用:配置常量
 */

public class Config {
    /**
     * 选择照片的key
     */
    public static final String KEY_SELECT_PHOTO = "select_photo";

    /**
     * 选择照片的回调
     */
    public static final int RESULT_CODE_SELECT_PHOTO = 0x12;

    /**
     * 发送类型的key
     */
    public static final String KEY_SEND_TYPE = "send_type";


}
