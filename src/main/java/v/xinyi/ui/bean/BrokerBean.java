/*
 * Holds a broker's identity, contact details, tag lists and city as public fields. The two
 * constructors differ only in ext_param8: the shorter one leaves it null.
 */
package v.xinyi.ui.bean;

import java.util.List;

/**
 * 经纪人
 */
public class BrokerBean {

    public int id;
    public String im_uuid;
    public String name;
    public String photo;
    public String mobile;
    /**
     * Both lists are kept by reference, so later changes to the caller's list show up here.
     */
    public List<String> taglist;
    public List<String> commenttaglist;
    public String ext_param8;
    public String QualityCodeFile;
    public int City_id;

    public BrokerBean(int id, String im_uuid, String name, String photo, String mobile,
                      List<String> taglist, List<String> commenttaglist, String qualityCodeFile,
                      int city_id) {
        this.id = id;
        this.im_uuid = im_uuid;
        this.name = name;
        this.photo = photo;
        this.mobile = mobile;
        this.taglist = taglist;
        this.commenttaglist = commenttaglist;
        // The field names are capitalized and the parameters are lowercase, so QualityCodeFile and
        // City_id need no "this".
        QualityCodeFile = qualityCodeFile;
        City_id = city_id;
    }

    /**
     * ext_param8 sits between commenttaglist and qualityCodeFile. Both are Strings, so arguments
     * in the wrong order still compile and quietly shift values.
     */
    public BrokerBean(int id, String im_uuid, String name, String photo, String mobile,
                      List<String> taglist, List<String> commenttaglist, String ext_param8, String qualityCodeFile,
                      int city_id) {
        this.id = id;
        this.im_uuid = im_uuid;
        this.name = name;
        this.photo = photo;
        this.mobile = mobile;
        this.taglist = taglist;
        this.commenttaglist = commenttaglist;
        this.ext_param8 = ext_param8;
        QualityCodeFile = qualityCodeFile;
        City_id = city_id;
    }
}
