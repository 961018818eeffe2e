/*
 * Models the new-house agent response as Gson-mapped classes: a top-level Code, Message and Data.
 * Data holds nine string entries, a list of NewHouseInfoDTO tiles and a list of
 * NewHouseLunBoImgDTO image entries. Each @SerializedName value fixes the JSON key that is read. A
 * Java field can therefore be renamed without changing parsing, but editing an annotation changes
 * which key fills that field.
 */
package v.xinyi.ui.home.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HouseAgentBean {

    /**
     * Code is a boxed Integer, so it stays null when the key is absent instead of defaulting to 0.
     * Unbox it only after a null check.
     */
    @SerializedName("Code")
    private Integer code;
    @SerializedName("Message")
    private String message;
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
     * Each of the nine short string fields maps to the JSON key with the same spelling. They are
     * kept as raw strings, and their accessors only get or set them.
     */
    public static class DataDTO {

        @SerializedName("gflc")
        private String gflc;
        @SerializedName("gywm")
        private String gywm;
        @SerializedName("zxxm")
        private String zxxm;
        @SerializedName("scgc")
        private String scgc;
        @SerializedName("tdsl")
        private String tdsl;
        @SerializedName("zxns")
        private String zxns;
        @SerializedName("xfzs")
        private String xfzs;
        @SerializedName("lxwm")
        private String lxwm;
        @SerializedName("myd")
        private String myd;
        /**
         * Both lists stay null when their key is missing from the response, so callers need a null
         * check before iterating.
         */
        @SerializedName("NewHouseInfo")
        private List<NewHouseInfoDTO> newHouseInfo;
        @SerializedName("NewHouseLunBoImg")
        private List<NewHouseLunBoImgDTO> newHouseLunBoImg;

        public List<NewHouseLunBoImgDTO> getNewHouseLunBoImg() {
            return newHouseLunBoImg;
        }

        public void setNewHouseLunBoImg(List<NewHouseLunBoImgDTO> newHouseLunBoImg) {
            this.newHouseLunBoImg = newHouseLunBoImg;
        }

        public List<NewHouseInfoDTO> getNewHouseInfo() {
            return newHouseInfo;
        }

        public void setNewHouseInfo(List<NewHouseInfoDTO> newHouseInfo) {
            this.newHouseInfo = newHouseInfo;
        }

        public String getGywm() {
            return gywm;
        }

        public void setGywm(String gywm) {
            this.gywm = gywm;
        }

        public String getZxxm() {
            return zxxm;
        }

        public void setZxxm(String zxxm) {
            this.zxxm = zxxm;
        }

        public String getScgc() {
            return scgc;
        }

        public void setScgc(String scgc) {
            this.scgc = scgc;
        }

        public String getTdsl() {
            return tdsl;
        }

        public void setTdsl(String tdsl) {
            this.tdsl = tdsl;
        }

        public String getXfzs() {
            return xfzs;
        }

        public void setXfzs(String xfzs) {
            this.xfzs = xfzs;
        }

        public String getGflc() {
            return gflc;
        }

        public void setGflc(String gflc) {
            this.gflc = gflc;
        }

        public String getMyd() {
            return myd;
        }

        public void setMyd(String myd) {
            this.myd = myd;
        }

        public String getZxns() {
            return zxns;
        }

        public void setZxns(String zxns) {
            this.zxns = zxns;
        }

        public String getLxwm() {
            return lxwm;
        }

        public void setLxwm(String lxwm) {
            this.lxwm = lxwm;
        }

        /**
         * One image entry. sort is a boxed Integer, so an entry without it carries null, and
         * nothing in this class orders the list by it.
         */
        public static class NewHouseLunBoImgDTO {

            @SerializedName("lunboImg")
            private String lunboImg;
            @SerializedName("sort")
            private Integer sort;

            public String getLunboImg() {
                return lunboImg;
            }

            public void setLunboImg(String lunboImg) {
                this.lunboImg = lunboImg;
            }

            public Integer getSort() {
                return sort;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }
        }

        /**
         * One info entry with an image link, a title and a boxed Integer type that is null when
         * its key is absent. The image key is the capitalised "Img", while the other two keys are
         * lower case.
         */
        public static class NewHouseInfoDTO {

            @SerializedName("Img")
            private String img;
            @SerializedName("title")
            private String title;
            @SerializedName("type")
            private Integer type;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }
        }
    }
}
