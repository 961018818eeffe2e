package v.xinyi.ui.base.bean;

import android.graphics.Bitmap;

/**
 * One bean for every chat row kind, and most fields are used by only some kinds. img holds a whole
 * Bitmap, so every bean kept alive keeps its bitmap in memory.
 */
public class ChatMessageBean {

    //类型
    public int type;
    //tag
    public String tags;
    //时间
    public String time;
    //id
    public int id;
    //是否为图片
    public boolean is_pic;
    //msgcontent
    public String msgcontent;
    //图片地址
    public String pic;
    //图片
    public Bitmap img;
    // 房源属性
    public String title;         // 房源标题
    public String price;          // 总价
    public String main_pic;       // 房源图片
    public String url;            // 房源链接
    public int house_id;          //房源id
    public int broker_id;         //经纪人id
    public int house_type;        //房源类型

    // 服务
    public int con_type;          //服务type

    //经纪人
    public static final int TYPE_AGENT = 1;
    //我
    public static final int TYPE_ME = 2;
    //经纪人 语音
    public static final int TYPE_VOICE = 3;
    //经纪人 房源
    public static final int TYPE_HOUSE_AGENT = 3;
    //我的房源
    public static final int TYPE_HOUSE_ME = 4;
    //经纪人语音
    public static final int TYPE_VOICE_AGENT = 5;
    //我的语音
    public static final int TYPE_VOICE_ME = 6;
    //一键呼叫
    public static final int ONE_STEP_CALL = 7;
    //有权号码
    public static final int AUTHORITY_CALL_NUMBER = 8;


}
