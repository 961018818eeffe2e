/*
 * Holds one list row that is either an agent entry or a house entry, as public fields read and
 * written directly, filled through one of four constructors: type alone, type with a bottom flag,
 * the agent form, or the house form. Every constructor sets type; fields a constructor does not
 * take keep their defaults of 0, false or null.
 */
package v.xinyi.ui.base.bean;

import java.util.List;

public class LookedHistoryBean {
    public int type, id, house_id;
    public int im_uuid, agent_id, see_times;
    public String agent_name, agent_photo, agent_mobile, store_name, add_time, note;
    public boolean hasComment;
    public boolean isItemBottom;
    public int see_type, status,orientation;//房源状态
    public String name, main_pic, house_type, housing_area,  total_price, average_price,rental_price ,neighbourhood;
    public List<String> taglist;

    public LookedHistoryBean(int type) {
        this.type = type;
    }

    public LookedHistoryBean(int type, boolean isItemBottom) {
        this.type = type;
        this.isItemBottom = isItemBottom;
    }

    /**
     * ifHasComment is a Boolean unboxed into the boolean hasComment, so passing null throws
     * NullPointerException; house fields such as name and main_pic stay null here.
     */
    public LookedHistoryBean(int type, int id, int im_uuid, int agent_id, boolean isItemBottom, String agent_name, String agent_photo,
                             String agent_mobile, int see_times, String add_time, String store_name, Boolean ifHasComment) {
        this.type = type;
        this.id = id;
        this.im_uuid = im_uuid;
        this.agent_id = agent_id;
        this.isItemBottom = isItemBottom;
        this.agent_name = agent_name;
        this.agent_photo = agent_photo;
        this.agent_mobile = agent_mobile;
        this.see_times = see_times;
        this.add_time = add_time;
        this.store_name = store_name;
        this.hasComment = ifHasComment;
    }

    /**
     * Fills the house fields and leaves the agent fields null or 0 and hasComment false; taglist
     * keeps the caller's list object, so later edits to that list show here.
     */
    public LookedHistoryBean(int type, int id, int house_id, String note, boolean isItemBottom, int see_type, String name, String main_pic,
                             String house_type, String housing_area, int orientation, String total_price,String average_price,String rental_price ,
                             String neighbourhood, List<String> taglist, int status) {
        this.type = type;
        this.id = id;
        this.house_id = house_id;
        this.note = note;
        this.isItemBottom = isItemBottom;
        this.see_type = see_type;
        this.name = name;
        this.main_pic = main_pic;
        this.house_type = house_type;
        this.housing_area = housing_area;
        this.orientation = orientation;
        this.total_price = total_price;
        this.average_price = average_price;
        this.rental_price = rental_price;
        this.neighbourhood = neighbourhood;
        this.taglist = taglist;
        this.status = status;
    }
}
