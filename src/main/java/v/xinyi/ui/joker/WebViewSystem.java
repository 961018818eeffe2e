package v.xinyi.ui.joker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an address in the phone's own browser (used for the estate brochures).
 */
public class WebViewSystem {

    public static void systemWeb(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
