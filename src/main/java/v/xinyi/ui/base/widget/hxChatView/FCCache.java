package v.xinyi.ui.base.widget.hxChatView;

import java.io.File;

import v.xinyi.ui.XinYiApp;

/**
 * Cache folders of the chat screens.
 */
public class FCCache {

    private static FCCache instance;

    public static synchronized FCCache getInstance() {
        if (instance == null) {
            instance = new FCCache();
        }
        return instance;
    }

    /**
     * Folder for recorded voice messages, in the app's cache folder; created when missing.
     */
    public String getVoiceCachePath() {
        File dir = new File(XinYiApp.getInstance().getCacheDir(), "voice");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
