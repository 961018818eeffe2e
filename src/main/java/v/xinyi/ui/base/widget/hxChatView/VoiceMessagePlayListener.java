package v.xinyi.ui.base.widget.hxChatView;

/**
 * Playback events of a voice message: started, ended, or failed (type of failure and the
 * position of the message in the list).
 */
public interface VoiceMessagePlayListener {
    void startPlay(boolean isDuiFang);

    void endPlay(boolean isDuiFang);

    void error(int type, int playPosition);
}
