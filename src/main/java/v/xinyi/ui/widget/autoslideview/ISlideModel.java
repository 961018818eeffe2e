package v.xinyi.ui.widget.autoslideview;

/**
 * One slide of an auto-sliding banner: the picture to show and the caption under it.
 */
public interface ISlideModel {

    String getImgUrl();

    String getTitle();
}
