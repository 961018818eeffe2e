/*
 * Holds an estate listing as public fields, plus an isSelect flag. The constructor does not set
 * isSelect, so it starts false.
 */
package v.xinyi.ui.bean;

public class EstateBean {

    public int id;
    public String name;
    public String main_pic;
    public String district;
    public String plate_name;
    public int create_time;
    public int average_price;
    public int sell_num;
    public int rent_num;
    public int status;
    /**
     * The flag is public and also has an accessor pair; both touch the same field, so
     * setSelect(true) makes isSelect() return true.
     */
    public boolean isSelect;

    /**
     * Takes all fields except isSelect, in declaration order. create_time and the counts are ints.
     */
    public EstateBean(int id, String name, String main_pic, String district, String plate_name, int create_time, int average_price, int sell_num, int rent_num, int status) {
        this.id = id;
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

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
