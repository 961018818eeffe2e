/*
 * Contract for a screen that hands out its auto-slide base view.
 */
package v.xinyi.ui.widget.banner;

import v.xinyi.ui.widget.autoslideview.CstAutoSlideBaseView;

public interface IBannerView {
    CstAutoSlideBaseView getSideBaseView();
}
