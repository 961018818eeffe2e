/*
 * Gson fills this class from the report-book reply: the top-level Code, Message and Data keys map
 * to the three fields, and each element of the Data array becomes one DataDTO of read-only
 * strings.
 */
package v.xinyi.ui.home.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Customer/GetThreeBook: the user's report books.
 */
public class ReportListBean {

    @SerializedName("Code")
    private Integer code;
    @SerializedName("Message")
    private String message;
    /**
     * Gson leaves a field unset when its key is missing from the reply, so getData returns null,
     * not an empty list, when there is no Data key.
     */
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
     * One report book: when it was added, the agent, the store, the customer and the file URL.
     */
    public static class DataDTO {
        /**
         * Only the SerializedName values tie these fields to the reply keys, so a field may be
         * renamed freely while changing an annotation breaks the mapping.
         */
        @SerializedName("AddTime")
        private String addTime;
        @SerializedName("AgentName")
        private String agentName;
        @SerializedName("AgentPhone")
        private String agentPhone;
        @SerializedName("StoreName")
        private String storeName;
        @SerializedName("CustomerName")
        private String customerName;
        @SerializedName("BookUrl")
        private String bookUrl;

        public String getAddTime() {
            return addTime;
        }

        public String getAgentName() {
            return agentName;
        }

        public String getAgentPhone() {
            return agentPhone;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getBookUrl() {
            return bookUrl;
        }
    }
}
