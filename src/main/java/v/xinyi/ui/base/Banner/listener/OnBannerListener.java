package v.xinyi.ui.base.Banner.listener;

/**
 * Tap on a Banner page; position is the index in the image list.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
