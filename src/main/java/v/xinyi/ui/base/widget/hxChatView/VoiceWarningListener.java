package v.xinyi.ui.base.widget.hxChatView;

/**
 * Told when a voice message starts or stops playing through the earpiece (in-call mode), so the
 * screen can show or close its warning about it.
 */
public interface VoiceWarningListener {
    void showVoicePlayInCallWarning();

    void closeVoicePlayInCallWarning();
}
