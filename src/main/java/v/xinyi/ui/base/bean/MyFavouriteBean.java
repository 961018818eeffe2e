/*
 * Carries one favourited item for the UI as a flat set of public and private fields. Each
 * constructor fills a different subset, such as house listing fields, region summary fields, or
 * title and picture fields, and every field a constructor skips keeps its Java default of 0, null
 * or false. The type argument is stored as given and nothing in this class branches on it, so a
 * reader must use the fields that match the constructor that built the object. Private fields are
 * reached through getters and setters that assign directly, with no checks. sortByAverage reorders
 * a caller's list in place by average_price.
 */
package v.xinyi.ui.base.bean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import v.xinyi.ui.bean.TagBean;

public class MyFavouriteBean extends BaseCheckableBean {
    /**
     * No constructor sets this, so it starts false. It is a separate flag from the inherited
     * isChecked that some constructors fill.
     */
    public boolean isSelect;
    /**
     * Kept apart from the lower-case vr_url field: every constructor taking a vr_url argument
     * writes that field, and this one changes only through setVR_url.
     */
    private String VR_url;
    public int id;
    private int seen;

    private int expect_price;//意向价格
    private int expected_rent;//期望租金
    /**
     * No constructor fills view_num or visit_num, so both stay 0 until their setters are called.
     */
    private int view_num;//被浏览次数
    private int visit_num;//带看次数

    public String name;//楼盘名称
    public String main_pic; //楼盘主图
    public String house_type; //户型
    public int housing_area; //面积
    public int orientation; //朝向
    public int total_price; //总价
    public int average_price; //均价
    public int rental_price; //租赁价格
    public String neighbourhood; //楼盘名称
    /**
     * The constructors store the caller's list reference itself, so later changes to that list
     * show up in this bean.
     */
    public List<String> taglist; //标签
    public int status; //状态
    private String vr_url;

    /**
     * This group is filled only by the two region constructors; the listing constructors leave
     * these at 0 or null.
     */
    public String region;//名称
    public int region_average_price;
    public int increased_price; //环比上升
    public int reduce_price; //环比下降
    public String addr; //辖区
    public int housing_resource_num; //房源数量
    public int sell_num; //在售
    /**
     * Distinct from rent_num below: the region constructors write rental_num, while the
     * constructor taking district and plate_name writes rent_num.
     */
    public int rental_num; //在租
    private int district_id;
    private int neighbourhood_id;
    public int type;
    private int province_id;
    private int city_id;
    private String entrust_no;
    private String detail;
    public String title;

    /**
     * pic_url, add_time and title are filled only by the last constructor; collect_id is also
     * filled by the two constructors that take id first.
     */
    public String pic_url;
    public String add_time;
    public int collect_id;

    private String lng;

    private String lat;

    private String pinyin;

    private String LiveType;//直播状态
    private String auxiliary_pic;//辅图地址链接
    private int house_type_id;//楼盘户型
    private int housing_type_id;//房源类型
    private int build_year;//建成
    private int housing_permits_life;//房本
    private int floor_area;
    private int floor;//楼层
    private int decoration;//装修
    public int create_time;
    public int rent_num;
    public String district;
    public String plate_name;

    private int entrust_agent_id;//委托经纪人id
    private boolean isRecommend;//推荐
    private boolean isSincerityLabel;//真
    /**
     * Filled only by the first constructor, separately from name and neighbourhood, which the
     * listing constructors fill.
     */
    private String neighbourhood_name;
    private String building_no;//楼栋
    private String room_no;//门牌号

    private String sn;
    private String hot_line;//热线
    private String average_price_str;
    private String ext_param3;
    private String ext_param4;

    private String tag_ids;//标签id
    /**
     * Set only through setExt_param1; no constructor touches it, so it is null by default.
     */
    private List<TagBean> ext_param1;//标签名称
    /**
     * Filled by the constructor that takes a String id. In that case the int id stays 0, so code
     * reading getId must know which constructor was used.
     */
    private String idStr;
    private String statusStr;//委托成交 状态

    public String getBuilding_no() {
        return building_no;
    }

    public void setBuilding_no(String building_no) {
        this.building_no = building_no;
    }

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSeen() {
        return seen;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public int getExpect_price() {
        return expect_price;
    }

    public void setExpect_price(int expect_price) {
        this.expect_price = expect_price;
    }

    public int getExpected_rent() {
        return expected_rent;
    }

    public void setExpected_rent(int expected_rent) {
        this.expected_rent = expected_rent;
    }

    public int getNeighbourhood_id() {
        return neighbourhood_id;
    }

    public void setNeighbourhood_id(int neighbourhood_id) {
        this.neighbourhood_id = neighbourhood_id;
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

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public int getVisit_num() {
        return visit_num;
    }

    public void setVisit_num(int visit_num) {
        this.visit_num = visit_num;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public boolean isSincerityLabel() {
        return isSincerityLabel;
    }

    public void setSincerityLabel(boolean sincerityLabel) {
        isSincerityLabel = sincerityLabel;
    }

    public String getTag_ids() {
        return tag_ids;
    }

    public void setTag_ids(String tag_ids) {
        this.tag_ids = tag_ids;
    }

    public String getHot_line() {
        return hot_line;
    }

    public void setHot_line(String hot_line) {
        this.hot_line = hot_line;
    }

    public String getAverage_price_str() {
        return average_price_str;
    }

    public void setAverage_price_str(String average_price_str) {
        this.average_price_str = average_price_str;
    }

    public String getNeighbourhood_name() {
        return neighbourhood_name;
    }

    public void setNeighbourhood_name(String neighbourhood_name) {
        this.neighbourhood_name = neighbourhood_name;
    }

    public String getRoom_no() {
        return room_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    public String getExt_param3() {
        return ext_param3;
    }

    public void setExt_param3(String ext_param3) {
        this.ext_param3 = ext_param3;
    }

    public String getExt_param4() {
        return ext_param4;
    }

    public void setExt_param4(String ext_param4) {
        this.ext_param4 = ext_param4;
    }

    /**
     * Returns the lower-case field written by the vr_url constructors, not VR_url.
     */
    public String getVr_url() {
        return vr_url;
    }

    public void setVr_url(String vr_url) {
        this.vr_url = vr_url;
    }

    /**
     * Returns the separately stored VR_url, which is null unless setVR_url was called.
     */
    public String getVR_url() {
        return VR_url;
    }

    public void setVR_url(String VR_url) {
        this.VR_url = VR_url;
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
        LiveType = liveType;
    }

    public String getAuxiliary_pic() {
        return auxiliary_pic;
    }

    public void setAuxiliary_pic(String auxiliary_pic) {
        this.auxiliary_pic = auxiliary_pic;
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

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public List<TagBean> getExt_param1() {
        return ext_param1;
    }

    public void setExt_param1(List<TagBean> ext_param1) {
        this.ext_param1 = ext_param1;
    }

    /**
     * Builds an item from picture, neighbourhood_name, building_no, room_no and the two price
     * expectations. The listing fields such as name, total_price and taglist stay null or 0.
     */
    public MyFavouriteBean(int type, int id, String main_pic, String neighbourhood_name, String building_no, String room_no,
                           int expect_price, int expected_rent, int status) {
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
     * The arguments run type, seen, id. All three are ints, so passing seen and id swapped still
     * compiles and silently stores the wrong values.
     */
    public MyFavouriteBean(int type, int seen, int id, String name, String main_pic, String house_type, int housing_area,
                           int orientation, int total_price, int average_price, int rental_price, String neighbourhood,
                           List<String> taglist, int status) {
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
     * Same as the fourteen-argument form, plus ext_param3 and ext_param4. vr_url stays null.
     */
    public MyFavouriteBean(int type, int seen, int id, String name, String main_pic, String house_type,
                           int housing_area, int orientation, int total_price, int average_price, int rental_price,
                           String neighbourhood, List<String> taglist, int status, String ext_param3,String ext_param4) {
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
     * Extends the ext_param form with vr_url. Overload choice rests on argument count: 17 here, 16
     * without vr_url, and 15 for the form that takes vr_url but no ext params.
     */
    public MyFavouriteBean(int type, int seen, int id, String name, String main_pic, String house_type, int housing_area,
                           int orientation, int total_price, int average_price, int rental_price, String neighbourhood,
                           List<String> taglist, int status, String ext_param3,String ext_param4,String vr_url) {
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
     * Differs from the form above only in the third argument, a String stored in idStr. Because id
     * is left at 0, items built this way cannot be told apart by getId.
     */
    public MyFavouriteBean(int type, int seen, String idStr, String name, String main_pic, String house_type, int housing_area,
                           int orientation, int total_price, int average_price, int rental_price, String neighbourhood,
                           List<String> taglist, int status, String ext_param3,String ext_param4,String vr_url) {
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
     * Takes vr_url directly after status, with no ext params, so ext_param3 and ext_param4 stay
     * null.
     */
    public MyFavouriteBean(int type, int seen, int id, String name, String main_pic, String house_type, int housing_area,
                           int orientation, int total_price, int average_price, int rental_price, String neighbourhood,
                           List<String> taglist, int status, String vr_url) {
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
     * Region summary form: only the region, price-change and listing-count fields plus taglist are
     * set. isChecked keeps its inherited default.
     */
    public MyFavouriteBean(int type, String region, String main_pic, int region_average_price, int increased_price, int reduce_price,
                           String addr, int housing_resource_num, int sell_num, int rental_num, List<String> taglist) {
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
     * Identical to the region form above, except that the second argument sets the inherited
     * isChecked.
     */
    public MyFavouriteBean(int type, boolean isChecked, String region, String main_pic, int region_average_price, int increased_price, int reduce_price,
                           String addr, int housing_resource_num, int sell_num, int rental_num, List<String> taglist) {
        this.type = type;
        this.isChecked = isChecked;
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
     * Unlike the listing forms, id comes first and type second, followed by collect_id. seen is
     * not taken and stays 0.
     */
    public MyFavouriteBean(int id, int type, int collect_id, boolean isChecked, String name, String main_pic, String house_type,
                           int housing_area, int orientation, int total_price, int average_price, int rental_price,
                           String neighbourhood, List<String> taglist, int status) {
        this.id = id;
        this.collect_id = collect_id;
        this.type = type;
        this.isChecked = isChecked;
        this.name = name;
        this.main_pic = main_pic;
        this.house_type = house_type;
        this.housing_area = housing_area;
        this.orientation = orientation; //朝向
        this.total_price = total_price; //总价
        this.average_price = average_price; //均价
        this.rental_price = rental_price; //租赁价格
        this.neighbourhood = neighbourhood; //楼盘名称
        this.taglist = taglist; //标签
        this.status = status; //状态
    }

    /**
     * Stores district, plate_name and create_time as given, and writes the counts to sell_num and
     * rent_num. taglist stays null.
     */
    public MyFavouriteBean( int id, int type, int collect_id, boolean isChecked, String name, String main_pic, String district, String plate_name,
                          int create_time, int average_price,int sell_num,int rent_num,int status) {
        this.id = id;
        this.collect_id = collect_id;
        this.type = type;
        this.isChecked = isChecked;
        this.name = name;
        this.main_pic = main_pic;
        this.district = district;
        this.plate_name = plate_name;
        this.create_time = create_time;
        this.average_price = average_price;
        this.sell_num = sell_num;
        this.rent_num = rent_num;
        this.status = status;
    }

    /**
     * Title form: fills only id, type, collect_id, title, pic_url, add_time and taglist, leaving
     * every price field at 0.
     */
    public MyFavouriteBean(int id, int type, int collect_id, String title, String pic_url, String add_time, List<String> taglist) {
        this.id = id;
        this.collect_id = collect_id;
        this.type = type;
        this.title = title;
        this.pic_url = pic_url;
        this.add_time = add_time;
        this.taglist = taglist;
    }

    /**
     * 根据均价排序(从小到大)
     *
     * @param infos
     */
    public static void sortByAverage(List<MyFavouriteBean> infos) {
        // A null list is left alone instead of throwing. An empty or one-element list passes on
        // and is unchanged by the sort.
        if (infos == null) {
            return;
        }
        // Collections.sort is stable, so items with equal average_price keep their previous
        // relative order. A null element in the list makes the comparator throw
        // NullPointerException.
        Collections.sort(infos, new Comparator<MyFavouriteBean>() {
            public int compare(MyFavouriteBean info1, MyFavouriteBean info2) {
                // Uses comparisons rather than subtraction, so values near the int limits cannot
                // overflow. For example, averages 30000, 12000 and 18000 come out as 12000, 18000,
                // 30000.
                return (info1.average_price > info2.average_price) ? 1 : (info1.average_price < info2.average_price ? -1
                        : 0);
            }
        });
    }
}
