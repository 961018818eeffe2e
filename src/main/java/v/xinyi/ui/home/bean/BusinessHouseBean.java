/*
 * Carries one business-property listing as plain fields with getters and setters, on top of
 * whatever SecondhandBean holds. It adds a building name, address, average price, image links, a
 * contact mobile, a creator, two coordinate strings and an estate overview. It also overrides its
 * parent's auxiliary_pic accessors.
 */
package v.xinyi.ui.home.bean;

import v.xinyi.ui.bean.SecondhandBean;

public class BusinessHouseBean extends SecondhandBean{

    private String ID;
    private String BuildName;
    private String BuildAddress;
    /**
     * Held as a primitive int, so a missing value reads as 0 rather than null.
     */
    private int  AvgPrice;
    private String BuildImage;
    private String Mobile;
    private String CreateByUser;
    /**
     * Both coordinate values are kept as strings, so any numeric use has to parse them first.
     */
    private String CoordinateDimension;
    private String CoordinateLongitude;
    private String EstateOverview;
    private String auxiliary_pic;
    private String house_pic;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBuildName() {
        return BuildName;
    }

    public void setBuildName(String buildName) {
        BuildName = buildName;
    }

    public String getBuildAddress() {
        return BuildAddress;
    }

    public void setBuildAddress(String buildAddress) {
        BuildAddress = buildAddress;
    }

    public int getAvgPrice() {
        return AvgPrice;
    }

    public void setAvgPrice(int avgPrice) {
        this.AvgPrice = avgPrice;
    }

    public String getBuildImage() {
        return BuildImage;
    }

    public void setBuildImage(String buildImage) {
        BuildImage = buildImage;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCreateByUser() {
        return CreateByUser;
    }

    public void setCreateByUser(String createByUser) {
        CreateByUser = createByUser;
    }

    public String getCoordinateDimension() {
        return CoordinateDimension;
    }

    public void setCoordinateDimension(String coordinateDimension) {
        CoordinateDimension = coordinateDimension;
    }

    public String getCoordinateLongitude() {
        return CoordinateLongitude;
    }

    public void setCoordinateLongitude(String coordinateLongitude) {
        CoordinateLongitude = coordinateLongitude;
    }

    public String getEstateOverview() {
        return EstateOverview;
    }

    public void setEstateOverview(String estateOverview) {
        EstateOverview = estateOverview;
    }

    /**
     * Because both accessors are overridden, code that holds this object as a SecondhandBean reads
     * and writes this class's own auxiliary_pic field.
     */
    @Override
    public String getAuxiliary_pic() {
        return auxiliary_pic;
    }

    @Override
    public void setAuxiliary_pic(String auxiliary_pic) {
        this.auxiliary_pic = auxiliary_pic;
    }

    public String getHouse_pic() {
        return house_pic;
    }

    public void setHouse_pic(String house_pic) {
        this.house_pic = house_pic;
    }

    /**
     * Declared after the other accessors, but otherwise an ordinary field with its own getter and
     * setter.
     */
    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
