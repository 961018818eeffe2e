/*
 * Supplies a slide model with a fixed image name and an empty title, whatever the instance.
 */
package v.xinyi.ui.bean;

import v.xinyi.ui.widget.autoslideview.ISlideModel;

public class BannerBean  implements ISlideModel {
    @Override
    public String getImgUrl() {
        return "deaault.png";
    }

    @Override
    public String getTitle() {
        return "";
    }
}
