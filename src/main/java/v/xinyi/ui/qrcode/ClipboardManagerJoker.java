package v.xinyi.ui.qrcode;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads and clears the clipboard text, where a shared agent code ("sinyi-id-name") may wait to be
 * bound.
 */
public class ClipboardManagerJoker {

    private final ClipboardManager clipboard;
    private final Activity activity;

    public ClipboardManagerJoker(Activity activity) {
        this.activity = activity;
        this.clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * True when the clipboard holds a text.
     */
    public boolean isContent() {
        return clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip() != null
                && clipboard.getPrimaryClip().getItemCount() > 0;
    }

    /**
     * The clipboard's text, "" when it holds none.
     */
    public String getPrimaryClip() {
        if (!isContent()) {
            return "";
        }
        CharSequence text = clipboard.getPrimaryClip().getItemAt(0).coerceToText(activity);
        return text != null ? text.toString() : "";
    }

    /**
     * Empties the clipboard, so the same code is not offered again.
     */
    public void clearClip() {
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}
