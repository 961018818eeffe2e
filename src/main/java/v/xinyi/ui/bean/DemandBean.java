package v.xinyi.ui.bean;

import java.io.Serializable;

/**
 * A published need (buy or rent): the chosen district, plate, house type and price, with the
 * texts shown for them. Passed on in a Bundle, so it is Serializable.
 */
public class DemandBean implements Serializable {
    private int demand_type;      //1 二手房 2 租房
    private int district_id;
    private int plate_id;
    private int house_type_id;
    private String house_type;    //户型文字
    private String area;          //区域文字 "区-板块"
    private String price;         //价格文字
    private int pricePosition;    //价格选项

    public int getDemand_type() {
        return demand_type;
    }

    public void setDemand_type(int demand_type) {
        this.demand_type = demand_type;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(int district_id) {
        this.district_id = district_id;
    }

    public int getPlate_id() {
        return plate_id;
    }

    public void setPlate_id(int plate_id) {
        this.plate_id = plate_id;
    }

    public int getHouse_type_id() {
        return house_type_id;
    }

    public void setHouse_type_id(int house_type_id) {
        this.house_type_id = house_type_id;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPricePosition() {
        return pricePosition;
    }

    public void setPricePosition(int pricePosition) {
        this.pricePosition = pricePosition;
    }
}
