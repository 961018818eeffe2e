/*
 * Gson model of a response envelope with Code, Message and Data. Data holds a case name and a list
 * of video entries; each entry has ids, a city, a numeric type and several URL or path strings.
 * Each @SerializedName pins the JSON key, so a Java field can be renamed safely but a changed
 * annotation string stops that key from mapping. All values are boxed or reference types, so a key
 * missing from the JSON leaves its field null rather than 0.
 */
package v.xinyi.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CaseVideoListBean {

    /**
     * The code is an Integer, so it is null when the key is absent. Unboxing it to int in that
     * case throws a NullPointerException.
     */
    @SerializedName("Code")
    private Integer code;
    @SerializedName("Message")
    private String message;
    /**
     * Data is null when the "Data" key is missing or is JSON null, so check getData() before going
     * deeper.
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
     * Holds the payload: the case name and the list of video entries.
     */
    public static class DataDTO {

        @SerializedName("caseName")
        private String caseName;
        /**
         * The list is null if the key is absent and empty if the JSON array is empty; callers must
         * handle both.
         */
        @SerializedName("anyuanVideoList")
        private List<AnyuanVideoListDTO> anyuanVideoList;

        public String getCaseName() {
            return caseName;
        }

        public void setCaseName(String caseName) {
            this.caseName = caseName;
        }

        public List<AnyuanVideoListDTO> getAnyuanVideoList() {
            return anyuanVideoList;
        }

        public void setAnyuanVideoList(List<AnyuanVideoListDTO> anyuanVideoList) {
            this.anyuanVideoList = anyuanVideoList;
        }

        /**
         * One video entry. Every field except type is a String, so flags such as IsRealManIntro
         * and HasAliyunPath must be compared as strings, not as booleans.
         */
        public static class AnyuanVideoListDTO {

            /**
             * JSON key matching is case-sensitive, so "id" and "type" are lowercase here while
             * "City" and the later keys are capitalized.
             */
            @SerializedName("id")
            private String id;
            @SerializedName("City")
            private String city;
            @SerializedName("type")
            private Integer type;
            @SerializedName("aliyunUrl")
            private String aliyunUrl;
            @SerializedName("aliyunName")
            private String aliyunName;
            @SerializedName("IsRealManIntro")
            private String isRealManIntro;
            @SerializedName("HasAliyunPath")
            private String hasAliyunPath;
            @SerializedName("AliyunPath")
            private String aliyunPath;
            /**
             * Cover image and play URLs are kept exactly as received, with no validation or
             * normalizing.
             */
            @SerializedName("CoverImgUrl")
            private String coverImgUrl;
            @SerializedName("WxVideoID")
            private String wxVideoID;
            @SerializedName("WxVideoUrl")
            private String wxVideoUrl;
            @SerializedName("DouyinUrl")
            private String douyinUrl;
            @SerializedName("WxChannelsID")
            private String wxChannelsID;
            @SerializedName("VideoPlayUrl")
            private String videoPlayUrl;


            /**
             * Getters return the stored value unchanged, including null for keys that were
             * missing.
             */
            public String getId() {
                return id;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public String getAliyunUrl() {
                return aliyunUrl;
            }

            public void setAliyunUrl(String aliyunUrl) {
                this.aliyunUrl = aliyunUrl;
            }

            public String getAliyunName() {
                return aliyunName;
            }

            public void setAliyunName(String aliyunName) {
                this.aliyunName = aliyunName;
            }

            public String getIsRealManIntro() {
                return isRealManIntro;
            }

            public void setIsRealManIntro(String isRealManIntro) {
                this.isRealManIntro = isRealManIntro;
            }

            public String getHasAliyunPath() {
                return hasAliyunPath;
            }

            public void setHasAliyunPath(String hasAliyunPath) {
                this.hasAliyunPath = hasAliyunPath;
            }

            public String getAliyunPath() {
                return aliyunPath;
            }

            public void setAliyunPath(String aliyunPath) {
                this.aliyunPath = aliyunPath;
            }

            public String getCoverImgUrl() {
                return coverImgUrl;
            }

            public void setCoverImgUrl(String coverImgUrl) {
                this.coverImgUrl = coverImgUrl;
            }

            public String getWxVideoID() {
                return wxVideoID;
            }

            public void setWxVideoID(String wxVideoID) {
                this.wxVideoID = wxVideoID;
            }

            public String getWxVideoUrl() {
                return wxVideoUrl;
            }

            public void setWxVideoUrl(String wxVideoUrl) {
                this.wxVideoUrl = wxVideoUrl;
            }

            public String getDouyinUrl() {
                return douyinUrl;
            }

            public void setDouyinUrl(String douyinUrl) {
                this.douyinUrl = douyinUrl;
            }

            public String getWxChannelsID() {
                return wxChannelsID;
            }

            public void setWxChannelsID(String wxChannelsID) {
                this.wxChannelsID = wxChannelsID;
            }

            public String getVideoPlayUrl() {
                return videoPlayUrl;
            }

            public void setVideoPlayUrl(String videoPlayUrl) {
                this.videoPlayUrl = videoPlayUrl;
            }
        }

        public static class SectorVideoListDTO {

        }
    }
}
