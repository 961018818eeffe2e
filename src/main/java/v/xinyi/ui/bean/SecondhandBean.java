/*
 * Holds one housing entry as a mutable bean and inherits a checked state from BaseCheckableBean.
 * Ten constructors each fill a different subset of fields, and whatever a constructor skips stays
 * at 0, null or false, so a reader cannot assume any field beyond type was set. Getters and
 * setters read and write fields directly. getTotal_price is the one getter that converts a value,
 * returning 0 for an unset price. The static sortByAverage reorders a caller's list in place by
 * the int average_price.
 */
package v.xinyi.ui.bean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import v.xinyi.ui.base.bean.BaseCheckableBean;

public class SecondhandBean extends BaseCheckableBean {
    private int ext_islittleVR;
    /**
     * Only setExt_param1 fills this list; no constructor touches it, so it is null until set.
     */
    private List<TagBean> ext_param1;
    /**
     * idStr is kept apart from the int id: only the constructor taking idStr as third argument
     * fills it, and that constructor leaves id at 0, while every other constructor leaves idStr
     * null.
     */
    private String idStr;
    /**
     * Every constructor except the no-argument one sets type, so type is the one field a
     * constructed bean reliably carries.
     */
    private int type;
    private int id;
    private String name;
    private String main_pic;
    private String house_type;
    private Double housing_area;
    private int orientation;
    /**
     * Boxed so the field can stay null when a constructor skips the price; setTotal_price and the
     * constructors that take a price store a value that is never null.
     */
    private Double total_price;
    private int average_price;
    private int rental_price;
    private String neighbourhood;
    /**
     * seen is filled by the constructors that take it as their second int argument; elsewhere it
     * stays 0.
     */
    private int seen;
    /**
     * statusStr below is not derived from status; each is stored on its own and changing one
     * leaves the other as it was.
     */
    private int status;
    private String entrust_no; //委托编号
    private String statusStr;//委托状态
    private int floor;      //楼层
    private int floor_area;   //总楼层数
    private int decoration;   //装修
    private int build_year;   //建造年代
    private int housing_permits_life;//产证年限
    private String detail;    //介绍
    private int neighbourhood_id; //小区id
    private int entrust_agent_id;    //挂牌人id
    private String hot_line;   //二手房联系方式
    private String VR_url;    //查看全景连接
    /**
     * Public, with no getter or setter, so callers read and write it directly; among the
     * constructors only the one that also takes isChecked fills it.
     */
    public int collect_id;    //收藏id
    private String sn;        //二手房编号
    /**
     * Stored as a String here, unlike the List of PriceChangeBean of the same name in RentingBean.
     */
    private String ext_param4;//调价信息
    /**
     * VR_url and vr_url are two separate fields that differ only in case: getVR_url and setVR_url
     * reach the first, getVr_url and setVr_url the second, and the constructors only ever fill
     * vr_url.
     */
    private String vr_url;    //vr地址
    private String ext_param3;
    /**
     * lng and lat are kept as strings, so any numeric use needs parsing; nothing here checks their
     * format.
     */
    private String lng;
    private String lat;
    /**
     * These ids are ints that default to 0, so an id never set cannot be told apart from an id of
     * 0; only their setters fill them.
     */
    private int house_type_id;
    private int housing_type_id;
    private int province_id;
    private int city_id;
    private int district_id;
    private String tag_ids;   //房源标签id
    private String pinyin;
    private String auxiliary_pic;//配图
    private String LiveType ; //住宅或公寓或商铺
    /**
     * The accessors for this flag are named setSincerityLabel and isSincerityLabel, dropping the
     * field's is prefix from the property name.
     */
    private boolean isSincerityLabel;//获取实诚标签

    public int getExt_islittleVR() {
        return ext_islittleVR;
    }

    public void setExt_islittleVR(int ext_islittleVR) {
        this.ext_islittleVR = ext_islittleVR;
    }

    public List<TagBean> getExt_param1() {
        return ext_param1;
    }

    public void setExt_param1(List<TagBean> ext_param1) {
        this.ext_param1 = ext_param1;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public String getVR_url() {
        return VR_url;
    }

    public void setVR_url(String VR_url) {
        this.VR_url = VR_url;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public int getHouse_type_id() {
        return house_type_id;
    }

    public void setHouse_type_id(int house_type_id) {
        this.house_type_id = house_type_id;
    }

    public int getHousing_type_id() {
        return housing_type_id;
    }

    public void setHousing_type_id(int housing_type_id) {
        this.housing_type_id = housing_type_id;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(int district_id) {
        this.district_id = district_id;
    }

    public int getBuild_year() {
        return build_year;
    }

    public void setBuild_year(int build_year) {
        this.build_year = build_year;
    }

    public int getHousing_permits_life() {
        return housing_permits_life;
    }

    public void setHousing_permits_life(int housing_permits_life) {
        this.housing_permits_life = housing_permits_life;
    }

    public int getFloor_area() {
        return floor_area;
    }

    public void setFloor_area(int floor_area) {
        this.floor_area = floor_area;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getDecoration() {
        return decoration;
    }

    public void setDecoration(int decoration) {
        this.decoration = decoration;
    }

    public int getEntrust_agent_id() {
        return entrust_agent_id;
    }

    public void setEntrust_agent_id(int entrust_agent_id) {
        this.entrust_agent_id = entrust_agent_id;
    }

    public String getTag_ids() {
        return tag_ids;
    }

    public void setTag_ids(String tag_ids) {
        this.tag_ids = tag_ids;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getEntrust_no() {
        return entrust_no;
    }

    public void setEntrust_no(String entrust_no) {
        this.entrust_no = entrust_no;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getLiveType() {
        return LiveType;
    }

    public void setLiveType(String liveType) {
        // The parameter is liveType in lower case, so this bare assignment writes the capitalized
        // LiveType field without needing this.
        LiveType = liveType;
    }

    public String getAuxiliary_pic() {
        return auxiliary_pic;
    }

    public void setAuxiliary_pic(String auxiliary_pic) {
        this.auxiliary_pic = auxiliary_pic;
    }

    public int getNeighbourhood_id() {
        return neighbourhood_id;
    }

    public void setNeighbourhood_id(int neighbourhood_id) {
        this.neighbourhood_id = neighbourhood_id;
    }

    public String getIdStr() {
        return idStr;
    }

    public String getHot_line() {
        return hot_line;
    }

    public void setHot_line(String hot_line) {
        this.hot_line = hot_line;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public String getHouse_type() {
        return house_type;
    }

    public Double getHousing_area() {
        return housing_area;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Unboxes total_price, returning 0 if total_price was never assigned.
     * The default and several short constructors leave it null.
     */
    public double getTotal_price() {
        // The ternary mixes int 0 with a Double, so both branches become double; testing for null
        // first matters because unboxing a null Double throws NullPointerException. A stored
        // 1500000.0 is returned as is, and null gives 0.0.
        return total_price == null ? 0 : total_price;
    }

    public int getAverage_price() {
        return average_price;
    }

    public int getRental_price() {
        return rental_price;
    }

    public String getNeighbourhood() {
        return neighbourhood;
    }

    public int getSeen() {
        return seen;
    }

    /**
     * region and the fields read by the getters down to getRental_num are declared at the end of
     * the class; the only constructor that fills them is the one taking region as second argument,
     * otherwise they come from setters.
     */
    public String getRegion() {
        return region;
    }

    public int getRegion_average_price() {
        return region_average_price;
    }

    public int getIncreased_price() {
        return increased_price;
    }

    public int getReduce_price() {
        return reduce_price;
    }

    public String getAddr() {
        return addr;
    }

    public int getHousing_resource_num() {
        return housing_resource_num;
    }

    public int getSell_num() {
        return sell_num;
    }

    public int getRental_num() {
        return rental_num;
    }

    public List<String> getTaglist() {
        return taglist;
    }

    public String getNeighbourhood_name() {
        return neighbourhood_name;
    }

    /**
     * building_no, room_no, expect_price and expected_rent are filled only by the nine-argument
     * constructor that starts with type and id, or by their setters.
     */
    public String getBuilding_no() {
        return building_no;
    }

    public String getRoom_no() {
        return room_no;
    }

    public int getExpect_price() {
        return expect_price;
    }

    public int getExpected_rent() {
        return expected_rent;
    }

    public int getStatus() {
        return status;
    }

    public String getExt_param3() {
        return ext_param3;
    }

    public String getExt_param4() {
        return ext_param4;
    }

    public String getVr_url() {
        return vr_url;
    }

    /**
     * view_num and visit_num are declared just below; no constructor sets them, so they stay 0
     * until their setters run.
     */
    public int getView_num() {
        return view_num;
    }

    public int getVisit_num() {
        return visit_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public void setVisit_num(int visit_num) {
        this.visit_num = visit_num;
    }

    /**
     * average_price_str is separate from the int average_price; setting one leaves the other
     * unchanged, and sortByAverage reads only the int.
     */
    public String getAverage_price_str() {
        return average_price_str;
    }

    public void setAverage_price_str(String average_price_str) {
        this.average_price_str = average_price_str;
    }

    //    带看数
    private int view_num;
    //    独立浏览量
    private int visit_num;
    //    均价
    private String average_price_str;

    public void setSincerityLabel(boolean isSincerityLabel) {
        this.isSincerityLabel = isSincerityLabel;
    }

    public boolean isSincerityLabel() {
        return isSincerityLabel;
    }

    /**
     * No constructor sets isRecommend, so it is false until setRecommend is called.
     */
    private boolean isRecommend;

    /**
     * Leaves every field at its default, including total_price at null, so getTotal_price returns
     * 0 for a bean built this way.
     */
    public SecondhandBean() {

    }

    /**
     * Sets only type; every other field keeps its default.
     */
    public SecondhandBean(int type) {
        this.type = type;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMain_pic(String main_pic) {
        this.main_pic = main_pic;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public void setHousing_area(Double housing_area) {
        this.housing_area = housing_area;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Takes a primitive that is boxed into the Double field, so a price once set cannot be put
     * back to null through this setter.
     */
    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public void setAverage_price(int average_price) {
        this.average_price = average_price;
    }

    public void setRental_price(int rental_price) {
        this.rental_price = rental_price;
    }

    public void setNeighbourhood(String neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegion_average_price(int region_average_price) {
        this.region_average_price = region_average_price;
    }

    public void setIncreased_price(int increased_price) {
        this.increased_price = increased_price;
    }

    public void setReduce_price(int reduce_price) {
        this.reduce_price = reduce_price;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setHousing_resource_num(int housing_resource_num) {
        this.housing_resource_num = housing_resource_num;
    }

    public void setSell_num(int sell_num) {
        this.sell_num = sell_num;
    }

    public void setRental_num(int rental_num) {
        this.rental_num = rental_num;
    }

    public void setTaglist(List<String> taglist) {
        this.taglist = taglist;
    }

    public void setNeighbourhood_name(String neighbourhood_name) {
        this.neighbourhood_name = neighbourhood_name;
    }

    public void setBuilding_no(String building_no) {
        this.building_no = building_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    public void setExpect_price(int expect_price) {
        this.expect_price = expect_price;
    }

    public void setExpected_rent(int expected_rent) {
        this.expected_rent = expected_rent;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExt_param3(String ext_param3) {
        this.ext_param3 = ext_param3;
    }

    public void setExt_param4(String ext_param4) {
        this.ext_param4 = ext_param4;
    }

    public void setVr_url(String vr_url) {
        this.vr_url = vr_url;
    }

    /**
     * Takes type before id, the opposite of the fifteen-argument constructor that takes isChecked;
     * since both are ints, swapping them still compiles. Leaves name, housing_area and total_price
     * null, so getTotal_price returns 0.
     */
    public SecondhandBean(int type, int id, String main_pic, String neighbourhood_name, String building_no, String room_no, int expect_price, int expected_rent, int status) {
        this.type = type;
        this.id = id;
        this.main_pic = main_pic;
        this.neighbourhood_name = neighbourhood_name;
        this.building_no = building_no;
        this.room_no = room_no;
        this.expect_price = expect_price;
        this.expected_rent = expected_rent;
        this.status = status;
    }

    /**
     * Takes id, type and collect_id as three ints in a row, so passing them in another order
     * compiles silently. It is the only constructor that sets the inherited isChecked flag.
     * housing_area and total_price arrive as primitives and are boxed, so they are never null
     * here.
     */
    public SecondhandBean(int id, int type, int collect_id, boolean isChecked, String name, String main_pic,
                          String house_type, double housing_area, int orientation, double total_price,
                          int average_price, int rental_price, String neighbourhood, List<String> taglist,
                          int status) {
        this.id = id;
        this.collect_id = collect_id;
        this.type = type;
        this.isChecked = isChecked;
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

    /**
     * seen comes before id and both are ints, so mixing them up compiles. Sets fourteen fields and
     * leaves ext_param3, ext_param4 and vr_url null.
     */
    public SecondhandBean(int type, int seen, int id, String name, String main_pic,
                          String house_type, Double housing_area, int orientation, double total_price,
                          int average_price, int rental_price, String neighbourhood, List<String> taglist,
                          int status) {
        this.type = type;
        this.id = id;
        this.seen = seen;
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

    /**
     * Same fields as the fourteen-argument form plus ext_param3 and ext_param4; vr_url stays null.
     */
    public SecondhandBean(int type, int seen, int id, String name, String main_pic,
                          String house_type, Double housing_area, int orientation, double total_price,
                          int average_price, int rental_price, String neighbourhood, List<String> taglist,
                          int status, String ext_param3, String ext_param4) {
        this.type = type;
        this.id = id;
        this.seen = seen;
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
        this.ext_param3 = ext_param3;
        this.ext_param4 = ext_param4;
    }

    /**
     * Differs from the next constructor only in its third parameter, int id here against String
     * idStr there, so the type of that argument picks which one runs and which id field gets
     * filled.
     */
    public SecondhandBean(int type, int seen, int id, String name, String main_pic,
                          String house_type, Double housing_area, int orientation, double total_price,
                          int average_price, int rental_price, String neighbourhood, List<String> taglist,
                          int status, String ext_param3, String ext_param4, String vr_url) {
        this.type = type;
        this.id = id;
        this.seen = seen;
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
        this.ext_param3 = ext_param3;
        this.ext_param4 = ext_param4;
        this.vr_url = vr_url;
    }

    /**
     * Fills idStr instead of id, so getId returns 0 for beans built this way.
     */
    public SecondhandBean(int type, int seen, String idStr, String name, String main_pic,
                          String house_type, Double housing_area, int orientation, double total_price,
                          int average_price, int rental_price, String neighbourhood, List<String> taglist,
                          int status, String ext_param3, String ext_param4, String vr_url) {
        this.type = type;
        this.idStr = idStr;
        this.seen = seen;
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
        this.ext_param3 = ext_param3;
        this.ext_param4 = ext_param4;
        this.vr_url = vr_url;
    }

    /**
     * Fills only area-level fields such as region, prices and counts plus taglist and main_pic;
     * id, name and total_price stay unset, so getTotal_price returns 0.
     */
    public SecondhandBean(int type, String region, String main_pic, int region_average_price,
                          int increased_price, int reduce_price, String addr, int housing_resource_num,
                          int sell_num, int rental_num, List<String> taglist) {
        this.type = type;
        this.region = region;
        this.main_pic = main_pic;
        this.region_average_price = region_average_price;
        this.increased_price = increased_price;
        this.reduce_price = reduce_price;
        this.addr = addr;
        this.housing_resource_num = housing_resource_num;
        this.sell_num = sell_num;
        this.rental_num = rental_num;
        this.taglist = taglist;
    }

    /**
     * Same fields as the fourteen-argument form plus vr_url, but without ext_param3 and
     * ext_param4; those stay null.
     */
    public SecondhandBean(int type, int seen, int id, String name, String main_pic,
                          String house_type, Double housing_area, int orientation, double total_price,
                          int average_price, int rental_price, String neighbourhood, List<String> taglist,
                          int status, String vr_url) {
        this.type = type;
        this.id = id;
        this.seen = seen;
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
        this.vr_url = vr_url;
    }

    /**
     * Sorts the caller's list in place by ascending average_price, so averages 300, 100, 200 end
     * up as 100, 200, 300. A null list returns at once, and an empty or one-element list is left
     * as is. Collections.sort writes back into the list, so an unmodifiable list throws
     * UnsupportedOperationException.
     */
    public static void sortByAverage(List<SecondhandBean> list) {
        if (null == list) {
            return;
        }

        // The comparator is nested in this class, which lets it read the private average_price
        // field of both beans directly.
        Collections.sort(list, new Comparator<SecondhandBean>() {
            @Override
            public int compare(SecondhandBean bean1, SecondhandBean bean2) {

                // Comparing with > and < instead of subtracting keeps the sign right even for
                // 2000000000 against -2000000000, where subtraction would overflow int. A null
                // element in the list throws NullPointerException here when its field is read.
                if (bean1.average_price > bean2.average_price) {
                    return 1;
                } else if (bean1.average_price < bean2.average_price) {
                    return -1;
                }
                // Equal averages give 0, and Collections.sort is stable, so beans with the same
                // average keep their original relative order.
                return 0;
            }
        });
    }

    /**
     * These fields sit after the methods, which changes nothing in Java: they are ordinary
     * instance fields that the methods above can use.
     */
    private String region;      //所属区域
    private String neighbourhood_name;
    private String building_no;             //所属楼栋号
    private String room_no;                 //房间号
    private int region_average_price; //周边均价
    private int increased_price;      //周边环比涨价房源数
    private int reduce_price;         //周边环比降价房源数
    private String addr;              //地址
    private int housing_resource_num; //二手房房源
    private int sell_num;             //二手房在售房源
    private int rental_num;           //二手房租赁房源
    private int expect_price;         //期望售价
    private int expected_rent;        //期望租金
    /**
     * Plain strings, separate from the TagBean list in ext_param1; several constructors fill this
     * one, and nothing keeps the two in step.
     */
    private List<String> taglist;     //标签列表
}
