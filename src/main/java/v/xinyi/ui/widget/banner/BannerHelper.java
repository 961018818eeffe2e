/*
 * Couples a fragment that also provides an auto-slide view with a banner type code, and passes
 * that fragment to the base helper constructor.
 */
package v.xinyi.ui.widget.banner;

import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.BaseHelper;

public class BannerHelper<T extends BaseFragment & IBannerView> extends BaseHelper implements BannerType {

    /**
     * Type code given by the caller; BannerType, which this class implements, defines 2 for music.
     */
    private int bannerType;
    private T t;

    public BannerHelper(T t, int bannerType) {
        super(t);
        this.bannerType = bannerType;
        this.t = t;
    }

    public void requestBanner() {
    }

}
