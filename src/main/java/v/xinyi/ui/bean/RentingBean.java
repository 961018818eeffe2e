/*
 * Holds one rental listing as a mutable bean whose getters and setters read and write fields
 * directly, with no checks. Lists are stored as passed, so the bean and its caller share them. The
 * no-argument constructor leaves every field at its Java default of 0 or null. The nine-argument
 * constructor fills the core listing fields.
 */
package v.xinyi.ui.bean;

import java.util.List;

public class RentingBean {

    private int id;
    private int ext_islittleVR;
    private String neighbourhood_name;
    private String name;
    private String main_pic;
    private String house_type;
    /**
     * Boxed Double, so housing_area is null after the no-argument constructor or when null is
     * passed in; anything that unboxes it has to check for null first.
     */
    private Double housing_area;
    private int orientation;
    private int rental_price;
    private String neighbourhood;
    /**
     * taglist holds plain strings while ext_param1 holds TagBean objects; they are separate fields
     * and setting one never updates the other.
     */
    private List<String> taglist;
    private List<TagBean> ext_param1;
    /**
     * Here ext_param4 is a list of PriceChangeBean, whereas SecondhandBean declares a field of the
     * same name as a String.
     */
    private List<PriceChangeBean> ext_param4;

    public int getId() {
        return id;
    }

    public int getExt_islittleVR() {
        return ext_islittleVR;
    }

    public void setExt_islittleVR(int ext_islittleVR) {
        this.ext_islittleVR = ext_islittleVR;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNeighbourhood_name() {
        return neighbourhood_name;
    }

    public void setNeighbourhood_name(String neighbourhood_name) {
        this.neighbourhood_name = neighbourhood_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public void setMain_pic(String main_pic) {
        this.main_pic = main_pic;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public Double getHousing_area() {
        return housing_area;
    }

    public void setHousing_area(Double housing_area) {
        this.housing_area = housing_area;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getRental_price() {
        return rental_price;
    }

    public void setRental_price(int rental_price) {
        this.rental_price = rental_price;
    }

    public String getNeighbourhood() {
        return neighbourhood;
    }

    public void setNeighbourhood(String neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    public List<String> getTaglist() {
        return taglist;
    }

    public void setTaglist(List<String> taglist) {
        this.taglist = taglist;
    }

    public List<TagBean> getExt_param1() {
        return ext_param1;
    }

    public void setExt_param1(List<TagBean> ext_param1) {
        this.ext_param1 = ext_param1;
    }

    public List<PriceChangeBean> getExt_param4() {
        return ext_param4;
    }

    public void setExt_param4(List<PriceChangeBean> ext_param4) {
        this.ext_param4 = ext_param4;
    }

    public RentingBean() {
    }

    /**
     * Sets nine fields in the order given and leaves ext_islittleVR at 0 and neighbourhood_name,
     * ext_param1 and ext_param4 at null; those four can only be filled through their setters.
     */
    public RentingBean(int id, String name, String main_pic, String house_type, Double housing_area, int orientation, int rental_price, String neighbourhood, List<String> taglist) {

        this.id = id;
        this.name = name;
        this.main_pic = main_pic;
        this.house_type = house_type;
        this.housing_area = housing_area;
        this.orientation = orientation;
        this.rental_price = rental_price;
        this.neighbourhood = neighbourhood;
        this.taglist = taglist;
    }
}
