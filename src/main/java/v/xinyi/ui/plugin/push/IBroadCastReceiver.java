/*
 * Callback contract for receiving a broadcast, handed its Context and Intent.
 */
package v.xinyi.ui.plugin.push;

import android.content.Context;
import android.content.Intent;

public interface IBroadCastReceiver {
    void onReceiveCallBack(Context context, Intent intent);
}
