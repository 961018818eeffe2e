/*
 * Holds the bill details for one listing, filled in one constructor call. These cover ids, listing
 * facts, agent contact, a status, tags and the deal's progress steps. Each step is a DealStatus
 * with a node, a note and a time, all as text.
 */
package v.xinyi.ui.base.bean;

import java.util.List;

/**
 * 账单详情bean
 */
public class BillDetailBean01 {

    public int id;                              //委托id
    public int agent_id;                        //经纪人id
    public int house_id;                        //房源id
    public String name;                         //房源名称
    public String main_pic;                       //房源图片
    public String house_type;                   //房型
    /**
     * A boxed Double, so it can hold null, unlike the int fields; unboxing a null area throws.
     */
    public Double area;                         //面积
    public int orientation;                     //朝向
    public int total_price;                     //总价
    public String neighbourhood_name;           //小区名
    public int average_price;                   //均价
    public String im_uuid;                      //聊天uuid
    public String agent_name;                   //经纪人姓名
    public String store_name;                   //门店名
    public String photo;                        //头像
    public String mobile;                       //经纪人电话
    public int status;                          //状态
    public List<DealStatus> DealStatuslist;
    /**
     * A boxed Boolean that may be null, so test it against null before using it as a condition.
     */
    public Boolean param4;

    /**
     * Each argument is stored as given, with no checks. The list parameters are kept by reference,
     * so later changes to the caller's lists show here. Note that taglist comes before
     * DealStatuslist in the parameter order.
     */
    public BillDetailBean01(int id, int agent_id, int house_id, String name, String main_pic, String house_type,
                            Double area, int orientation, int total_price, String neighbourhood_name, int average_price,
                            String im_uuid, String agent_name, String store_name, String photo, String mobile,
                            int status, List<String> taglist, List<DealStatus> DealStatuslist, Boolean param4) {
        this.id = id;
        this.agent_id = agent_id;
        this.house_id = house_id;
        this.name = name;
        this.main_pic = main_pic;
        this.house_type = house_type;
        this.area = area;
        this.orientation = orientation;
        this.total_price = total_price;
        this.neighbourhood_name = neighbourhood_name;
        this.average_price = average_price;
        this.im_uuid = im_uuid;
        this.agent_name = agent_name;
        this.store_name = store_name;
        this.photo = photo;
        this.mobile = mobile;
        this.status = status;
        this.taglist = taglist;
        this.DealStatuslist = DealStatuslist;
        this.param4 = param4;
    }

    /**
     * An ordinary public field declared after the constructor, which sets it from its taglist
     * argument.
     */
    public List<String> taglist;


    /**
     * One progress step of a deal; all three values are strings, so addtime is not parsed.
     */
    public static class DealStatus {

        public String node;             //流程节点
        public String msg;              //备注
        public String addtime;          //操作添加时间

        public DealStatus(String node, String msg, String addtime) {
            this.node = node;
            this.msg = msg;
            this.addtime = addtime;
        }
    }

}
