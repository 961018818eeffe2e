package v.xinyi.ui.base.widget.hxChatView;

/**
 * Events of the IMRecordButton: a recording started, or one finished with its length in
 * seconds and the file it was saved to.
 */
public interface IMRecordListener {
    void recordFinish(float duration, String filePath);

    void startRecord();
}
