package v.xinyi.ui.base.widget.hxChatView;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

/**
 * Hold-to-talk button of the chat screens. Pressing it records a voice message into the cache
 * folder; releasing it ends the recording and hands the length in seconds and the file to the
 * IMRecordListener. Recordings shorter than a second are dropped. Without the microphone
 * permission, or when the recorder cannot start, the VoicePermissionCheck is asked to check the
 * permission instead.
 */
public class IMRecordButton extends Button {

    private static final float MIN_SECONDS = 1f;

    private String cachePath;
    private IMRecordListener onRecordListener;
    private VoicePermissionCheck voicePermissionCheck;

    private MediaRecorder recorder;
    private File recordFile;
    private long startTime;

    public interface VoicePermissionCheck {
        void checkVoice();
    }

    public IMRecordButton(Context context) {
        super(context);
        setText("按住 说话");
    }

    public IMRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    /**
     * Folder the recordings are written to.
     */
    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public void setOnRecordListener(IMRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    public void setVoicePermissionCheck(VoicePermissionCheck voicePermissionCheck) {
        this.voicePermissionCheck = voicePermissionCheck;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
                finishRecording(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishRecording(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startRecording() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            askPermission();
            return;
        }
        recordFile = new File(cachePath, System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            recordFile.delete();
            askPermission();
            return;
        }
        startTime = System.currentTimeMillis();
        setText("松开 结束");
        if (onRecordListener != null) {
            onRecordListener.startRecord();
        }
    }

    /**
     * @param keep false to throw the recording away (the touch was cancelled)
     */
    private void finishRecording(boolean keep) {
        if (recorder == null) {
            return;
        }
        setText("按住 说话");
        float seconds = (System.currentTimeMillis() - startTime) / 1000f;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded yet.
            stopped = false;
        }
        recorder.release();
        recorder = null;
        if (!keep || !stopped || seconds < MIN_SECONDS) {
            recordFile.delete();
            if (keep) {
                Toast.makeText(getContext(), "说话时间太短", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (onRecordListener != null) {
            onRecordListener.recordFinish(seconds, recordFile.getAbsolutePath());
        }
    }

    private void askPermission() {
        if (voicePermissionCheck != null) {
            voicePermissionCheck.checkVoice();
        }
    }
}
