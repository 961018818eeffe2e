/*
 * Integer banner type codes shared by implementing classes; music is 2.
 */
package v.xinyi.ui.widget.banner;

public interface BannerType {
public static final int BANNER_TYPE_MUSIC = 2;
}
