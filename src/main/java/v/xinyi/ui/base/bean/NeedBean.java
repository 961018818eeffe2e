/*
 * Holds one need entry as public fields set once by the constructor, with type, region, budgets
 * and add_time all kept as strings.
 */
package v.xinyi.ui.base.bean;

public class NeedBean extends BaseCheckableBean {
    public int idx;
    public int id;
    public String type;
    public String tag;
    public String region;
    public String budget_mix;
    public String budget_max;
    public String house_type;
    public String add_time;

    public NeedBean(int idx, int id, String type, String tag, String region, String budget_mix, String budget_max,
                    String house_type, String add_time ) {
        this.idx = idx;
        this.id = id;
        this.type = type;
        this.tag = tag;
        this.region = region;
        // Both budget bounds are stored as strings exactly as given, so no numeric check or
        // ordering between them happens here.
        this.budget_mix = budget_mix;
        this.budget_max = budget_max;
        this.house_type = house_type;
        this.add_time = add_time;
    }
}
