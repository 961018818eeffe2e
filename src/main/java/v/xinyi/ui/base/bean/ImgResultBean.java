/*
 * Holds a response with Status, ServerTime and Msg plus a ResultBean giving ImgUrl, FileName and
 * FileSize as text. Field for field it matches ImgDataBean, but as a distinct class a change made
 * to one is not seen by code written against the other.
 */
package v.xinyi.ui.base.bean;

/**
 * 返回图片url
 */
public class ImgResultBean {
    /**
     * Status : 0
     * ServerTime :
     * Result : {"ImgUrl":"","FileName":"","FileSize":""}
     * Msg :
     */

    private int Status;
    private String ServerTime;
    /**
     * Null until setResult is called, so getResult().getImgUrl() throws NullPointerException on a
     * bean whose Result was never set; check it first.
     */
    private ResultBean Result;
    private String Msg;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public static class ResultBean {
        /**
         * ImgUrl :
         * FileName :
         * FileSize :
         */

        private String ImgUrl;
        private String FileName;
        private String FileSize;

        /**
         * Returns the stored text as is; the sample shows ImgUrl empty, so a caller loading the
         * image should treat both null and empty text as no link.
         */
        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public String getFileSize() {
            return FileSize;
        }

        public void setFileSize(String FileSize) {
            this.FileSize = FileSize;
        }
    }
}
