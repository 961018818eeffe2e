package v.xinyi.ui.bean;

/**
 * A marker of the map search: an area or estate with its parent id, name, house count,
 * position (lat1 = latitude, lat2 = longitude) and average price.
 */
public class aMapBean {
    public int id;
    public int pid;
    public String tv_name_prt;
    public String tv_count;
    public Double lat1;
    public Double lat2;
    public Double avg;

    public aMapBean() {
    }

    public aMapBean(int id, int pid, String tv_name_prt, String tv_count, Double lat1, Double lat2, Double avg) {
        this.id = id;
        this.pid = pid;
        this.tv_name_prt = tv_name_prt;
        this.tv_count = tv_count;
        this.lat1 = lat1;
        this.lat2 = lat2;
        this.avg = avg;
    }

    @Override
    public String toString() {
        return "aMapBean{id=" + id + ", pid=" + pid + ", name=" + tv_name_prt + ", count=" + tv_count
                + ", lat=" + lat1 + ", lng=" + lat2 + ", avg=" + avg + "}";
    }
}
