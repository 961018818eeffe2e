// Stand-in for the unserved Huawei HMS push SDK: the broadcast receiver apps extend to hear the
// device's push token. A broadcast carrying a "device_token" extra is handed to onToken.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String token = intent.getStringExtra("device_token");
        if (token != null) {
            onToken(context, token, intent.getExtras());
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }
}
