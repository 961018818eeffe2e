package v.xinyi.ui.update;

import com.google.gson.annotations.SerializedName;

/**
 * The newest published version, as the backend's Edition/GetEdition answer describes it:
 * VerionNum (e.g. "2.1.3"), UpdateLevel (1 optional, 2 forced), DownLoadUrl and UpdateInfo (the
 * release notes).
 */
public class UpdateInfo {

    @SerializedName("VerionNum")
    private String version;

    @SerializedName("UpdateLevel")
    private int type;

    @SerializedName("DownLoadUrl")
    private String url;

    @SerializedName("UpdateInfo")
    private String content;

    public String getVersion() {
        return version;
    }

    /**
     * 1 for an optional update, 2 for a forced one.
     */
    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
