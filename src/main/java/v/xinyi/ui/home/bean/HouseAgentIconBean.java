package v.xinyi.ui.home.bean;

/**
 * One tile of the new-house agency page: its title and icon URL.
 */
public class HouseAgentIconBean {
    private String title;
    private String img;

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
}
