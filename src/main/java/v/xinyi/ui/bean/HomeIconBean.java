/*
 * Gson model of a response envelope whose Data holds nine string entries, from banner through map.
 * Each getter returns the raw string as parsed and each setter replaces it; there is no other
 * logic.
 */
package v.xinyi.ui.bean;

import com.google.gson.annotations.SerializedName;

public class HomeIconBean {

    /**
     * Boxed Integer: null when "Code" is absent, so unboxing without a check can throw.
     */
    @SerializedName("Code")
    private Integer code;
    @SerializedName("Message")
    private String message;
    /**
     * Null when "Data" is missing, so guard it before calling any DataDTO getter.
     */
    @SerializedName("Data")
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Each field maps to a lowercase JSON key spelled like the field. The annotation, not the
     * field name, decides the mapping.
     */
    public static class DataDTO {

        @SerializedName("banner")
        private String banner;
        @SerializedName("buyhouse")
        private String buyhouse;
        @SerializedName("rental")
        private String rental;
        @SerializedName("commercial")
        private String commercial;
        @SerializedName("newhouse")
        private String newhouse;
        @SerializedName("entrust")
        private String entrust;
        @SerializedName("findroom")
        private String findroom;
        @SerializedName("agent")
        private String agent;
        @SerializedName("map")
        private String map;

        /**
         * Returns the string unchanged; null if the key was absent or JSON null.
         */
        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getBuyhouse() {
            return buyhouse;
        }

        public void setBuyhouse(String buyhouse) {
            this.buyhouse = buyhouse;
        }

        public String getRental() {
            return rental;
        }

        public void setRental(String rental) {
            this.rental = rental;
        }

        public String getCommercial() {
            return commercial;
        }

        public void setCommercial(String commercial) {
            this.commercial = commercial;
        }

        public String getNewhouse() {
            return newhouse;
        }

        public void setNewhouse(String newhouse) {
            this.newhouse = newhouse;
        }

        public String getEntrust() {
            return entrust;
        }

        public void setEntrust(String entrust) {
            this.entrust = entrust;
        }

        public String getFindroom() {
            return findroom;
        }

        public void setFindroom(String findroom) {
            this.findroom = findroom;
        }

        public String getAgent() {
            return agent;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }

        public String getMap() {
            return map;
        }

        public void setMap(String map) {
            this.map = map;
        }
    }
}
