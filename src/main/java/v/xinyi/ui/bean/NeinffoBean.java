/*
 * Mutable record with numeric ids and counts, two average prices as doubles, strings for serial
 * number, name, pictures, region and nearby station, and a nested TopAgentBean in ext_param3.
 * There is no explicit constructor, so ints start at 0, doubles at 0.0 and references at null
 * until their setters are called. Getters return the stored value as is.
 */
package v.xinyi.ui.bean;

/**
 * 小区详情
 */
public class NeinffoBean {

    private int id;
    private int housing_type_id;
    /**
     * has_720 is an int, not a boolean, so readers compare it as a number.
     */
    private int has_720;
    private int province_id;
    private int city_id;
    private int district_id;
    private int sell_num;
    /**
     * Prices are doubles, so a value like 12345.5 keeps its fraction. Formatting for display is
     * left to the caller.
     */
    private double average_price;
    private double rent_average_price;
    private String neighbourhood_sn;
    private String neighbourhood_name;
    private String main_pic;
    private String auxiliary_pic;
    private String region;
    private String near_subway_station;
    /**
     * Holds a nested object, null until setExt_param3 is called.
     */
    private TopAgentBean ext_param3;

    /**
     * Returns the same reference that was stored, so changes made through it are visible here.
     */
    public TopAgentBean getExt_param3() {
        return ext_param3;
    }

    /**
     * Stores the reference without copying it.
     */
    public void setExt_param3(TopAgentBean ext_param3) {
        this.ext_param3 = ext_param3;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHousing_type_id() {
        return housing_type_id;
    }

    public void setHousing_type_id(int housing_type_id) {
        this.housing_type_id = housing_type_id;
    }

    /**
     * Returns 0 when never set.
     */
    public int getHas_720() {
        return has_720;
    }

    public void setHas_720(int has_720) {
        this.has_720 = has_720;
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

    public int getSell_num() {
        return sell_num;
    }

    public void setSell_num(int sell_num) {
        this.sell_num = sell_num;
    }

    public double getAverage_price() {
        return average_price;
    }

    public void setAverage_price(double average_price) {
        this.average_price = average_price;
    }

    public double getRent_average_price() {
        return rent_average_price;
    }

    public void setRent_average_price(double rent_average_price) {
        this.rent_average_price = rent_average_price;
    }

    public String getNeighbourhood_sn() {
        return neighbourhood_sn;
    }

    public void setNeighbourhood_sn(String neighbourhood_sn) {
        this.neighbourhood_sn = neighbourhood_sn;
    }

    public String getNeighbourhood_name() {
        // Returns null when never set, so check before using string methods.
        return neighbourhood_name;
    }

    public void setNeighbourhood_name(String neighbourhood_name) {
        this.neighbourhood_name = neighbourhood_name;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public void setMain_pic(String main_pic) {
        this.main_pic = main_pic;
    }

    public String getAuxiliary_pic() {
        return auxiliary_pic;
    }

    public void setAuxiliary_pic(String auxiliary_pic) {
        this.auxiliary_pic = auxiliary_pic;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getNear_subway_station() {
        return near_subway_station;
    }

    public void setNear_subway_station(String near_subway_station) {
        this.near_subway_station = near_subway_station;
    }

}
