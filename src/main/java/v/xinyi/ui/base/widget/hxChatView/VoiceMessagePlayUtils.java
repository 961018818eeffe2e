package v.xinyi.ui.base.widget.hxChatView;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays voice messages. Only one voice message plays at a time, in a player shared by every
 * instance, so a new instance can stop what another one started.
 */
public class VoiceMessagePlayUtils {

    private static MediaPlayer player;

    private Context context;
    private VoiceWarningListener warningListener;

    public VoiceMessagePlayUtils(Context context, VoiceWarningListener warningListener) {
        this.context = context;
        this.warningListener = warningListener;
    }

    /**
     * Stops the voice message that is playing, puts the audio back to normal (out of the
     * earpiece mode) and tells the listener to close its in-call warning.
     */
    public void stopVoice() {
        if (player == null) {
            return;
        }
        player.stop();
        player.release();
        player = null;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        warningListener.closeVoicePlayInCallWarning();
    }
}
