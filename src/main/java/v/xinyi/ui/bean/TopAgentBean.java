package v.xinyi.ui.bean;

import java.util.List;

/**
 * A gold agent of the home page (agent/GAgent_app) or an agent's detail: name, photo, phone,
 * chat id, city and store (ext_param1).
 */
public class TopAgentBean {
    private int id;
    private String agent_name;
    private String photo;
    private String mobile;
    private String voip_no;       //座机号码
    private String ext_no;        //分机号码
    private String im_uuid;
    private String QualityCodeFile;
    private int city_id;
    private List<TopAgtExt1> ext_param1;   //门店

    public int getId() {
        return id;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVoip_no() {
        return voip_no;
    }

    public String getExt_no() {
        return ext_no;
    }

    public String getIm_uuid() {
        return im_uuid;
    }

    public String getQualityCodeFile() {
        return QualityCodeFile;
    }

    public int getCity_id() {
        return city_id;
    }

    public List<TopAgtExt1> getExt_param1() {
        return ext_param1;
    }
}
