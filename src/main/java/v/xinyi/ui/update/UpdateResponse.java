/*
 * Update-check reply: flag, which UpdateHelper passes as the force argument, plus the optional
 * UpdateInfo details.
 */
package v.xinyi.ui.update;

public class UpdateResponse {

    private boolean flag;
    private UpdateInfo info;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public UpdateInfo getInfo() {
        return info;
    }

    public void setInfo(UpdateInfo info) {
        this.info = info;
    }
}
