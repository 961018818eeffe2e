/*
 * Holds a response carrying an image link, file name and file size as text inside ResultBean,
 * beside the Status, ServerTime and Msg envelope. Its fields and accessors match ImgResultBean one
 * for one, yet the two are separate types, so a value of one cannot be passed where the other is
 * expected.
 */
package v.xinyi.ui.base.bean;

/**
 * 图片的链接地址
 */
public class ImgDataBean {
    /**
     * Status : 0
     * ServerTime :
     * Result : {"ImgUrl":"","FileName":"","FileSize":""}
     * Msg :
     */

    private int Status;
    private String ServerTime;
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
        /**
         * FileSize is kept as a String, so arithmetic on it needs a parse first, e.g.
         * Long.parseLong("2048") gives 2048, while the empty text shown in the sample throws
         * NumberFormatException.
         */
        private String FileSize;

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
