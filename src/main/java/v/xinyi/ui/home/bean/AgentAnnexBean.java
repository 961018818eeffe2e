package v.xinyi.ui.home.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of NewHouse/GetNewHouseMarket: the market report attachments of a year.
 */
public class AgentAnnexBean {

    @SerializedName("Code")
    private Integer code;
    @SerializedName("Message")
    private String message;
    @SerializedName("Data")
    private List<DataDTO> data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataDTO> getData() {
        return data;
    }

    /**
     * One attachment: when it was added, its name and the file URL.
     */
    public static class DataDTO {
        @SerializedName("AddTime")
        private String addTime;
        @SerializedName("Name")
        private String name;
        @SerializedName("Url")
        private String url;

        public String getAddTime() {
            return addTime;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
