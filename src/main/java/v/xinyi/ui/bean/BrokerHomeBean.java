/*
 * Carries the fields for a broker summary as public fields, all set by its single constructor.
 */
package v.xinyi.ui.bean;

public class BrokerHomeBean {
    public int id;
    public String photo;
    public String agentname;
    public String job;
    public String Store;
    public boolean is_zheng;
    public int City_id;
    public String QualityCodeFile;

    public BrokerHomeBean(int id, String photo, String agentname, String job, String store, boolean is_zheng, int city_id, String qualityCodeFile) {
        this.id = id;
        this.photo = photo;
        this.agentname = agentname;
        this.job = job;
        // Store, City_id and QualityCodeFile differ in case from their parameters, so plain
        // assignment reaches the fields.
        Store = store;
        this.is_zheng = is_zheng;
        City_id = city_id;
        QualityCodeFile = qualityCodeFile;
    }

}
