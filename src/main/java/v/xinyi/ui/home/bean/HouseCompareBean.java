/*
 * Holds one house for comparison as public fields. Prices, area, age, layout, orientation, floor
 * and location are kept as display strings, alongside three tags and five boolean flags named p2
 * to p6.
 */
package v.xinyi.ui.home.bean;

public class HouseCompareBean {

    public int id;
    public String name;
    public String main_pic;
    public String total_price;
    public String unit_price;
    public String area;
    public String house_age;
    public String house_type;
    public String orientation;
    public String produce_evidence;
    public String floor;
    public String region;
    public String plate;
    public String tag1;
    public String tag2;
    public String tag3;
    public boolean p2;
    public boolean p3;
    public boolean p4;
    public boolean p5;
    public boolean p6;

    /**
     * All 21 arguments are positional: id, then fifteen strings in field order, then the flags p2
     * to p6. A caller that swaps two adjacent String arguments still compiles but fills the wrong
     * fields.
     */
    public HouseCompareBean(int id, String name, String main_pic, String total_price, String unit_price,
                            String area, String house_age, String house_type, String orientation,
                            String produce_evidence, String floor, String region, String plate, String tag1,
                            String tag2, String tag3, boolean p2,
                            boolean p3, boolean p4, boolean p5, boolean p6) {
        this.id = id;
        this.name = name;
        this.main_pic = main_pic;
        this.total_price = total_price;
        this.unit_price = unit_price;
        this.area = area;
        this.house_age = house_age;
        this.house_type = house_type;
        this.orientation = orientation;
        this.produce_evidence = produce_evidence;
        this.floor = floor;
        this.region = region;
        this.plate = plate;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.tag3 = tag3;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
    }

}
