/*
 * Receives the push service's token callback through PushReceiver; a non-empty token is checked
 * for, but nothing is stored or sent.
 */
package v.xinyi.ui.receiver;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

public class HMSPushReceiver extends PushReceiver {
    public HMSPushReceiver() {
    }

    private static final String TAG = "HMSPushReceiver";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // 收到的token目前不做处理
        if (token != null && !token.equals("")) {
        }
    }


}
