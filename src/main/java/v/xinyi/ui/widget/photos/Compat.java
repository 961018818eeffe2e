package v.xinyi.ui.widget.photos;

import android.view.View;

// Posts a runnable to run after roughly one frame at 60 fps.
public class Compat {

    /**
     * Integer division makes this 16 ms, not 16.67 ms.
     */
    private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
    }
}
