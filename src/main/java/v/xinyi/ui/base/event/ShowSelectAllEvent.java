package v.xinyi.ui.base.event;

/**
 * EventBus event posted when the edit button of a favourites, history or needs page is toggled:
 * show tells the pages whether to show their select-all bar and row checkboxes.
 */
public class ShowSelectAllEvent {

    private boolean show;

    public ShowSelectAllEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
