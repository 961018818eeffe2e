/*
 * Broadcasts video-recording messages: each method sets one of the three action strings below on
 * the caller's Intent and sends it through the given Context.
 */
package v.xinyi.ui.plugin.push;

import android.content.Context;
import android.content.Intent;

public class CommonSendBroadCastUtil {
    //===========================================视频录制广播=====================================
    public static final String VIDE0_RECORD_REQUEST = "com.xinyi.record.request";
    public static final String VIDE0_RECORD_RESULT_AGREE = "com.xinyi.record.request.agree";
    public static final String VIDE0_RECORD_RESULT_REFUSE = "com.xinyi.record.request.refuse";

    /**
     * The caller's Intent is modified in place; any earlier action is replaced, while its extras
     * travel with the broadcast.
     */
    public static void sendVideoRecordRequestBroadCast(Context context, Intent intent) {
        intent.setAction(VIDE0_RECORD_REQUEST);
        context.sendBroadcast(intent);
    }

    public static void sendVideoRecordAgreeBroadCast(Context context, Intent intent) {
        intent.setAction(VIDE0_RECORD_RESULT_AGREE);
        context.sendBroadcast(intent);
    }

    public static void sendVideoRecordRefuseBroadCast(Context context, Intent intent) {
        intent.setAction(VIDE0_RECORD_RESULT_REFUSE);
        context.sendBroadcast(intent);
    }
}
