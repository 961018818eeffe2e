/*
 * Holds one house card for the home screen as public fields. They are filled either one by one
 * after the empty constructor or all at once by the nine-argument constructor.
 */
package v.xinyi.ui.home.bean;

import java.util.List;

public class HomeHouseBean {

    public int id;
    public int type;
    /**
     * total_price is a boxed Double and may be null, while the int fields default to 0. The
     * nine-argument constructor leaves taglist null.
     */
    public Double total_price;
    public int average_price;
    public int housing_area;
    public int orientation;
    public String name;
    public String house_type;
    public String pic;
    public List<String> taglist;

    public HomeHouseBean() {

    }

    public HomeHouseBean(int id, int type, Double total_price, int average_price, int housing_area,
                         int orientation, String name, String house_type, String pic) {
        this.id = id;
        this.type = type;
        this.total_price = total_price;
        this.average_price = average_price;
        this.housing_area = housing_area;
        this.orientation = orientation;
        this.name = name;
        this.house_type = house_type;
        this.pic = pic;
    }
}
