// Stand-in for the unserved Umeng share SDK: what ShareAction can share. Each kind of content
// says how it is handed on to Android as an ACTION_SEND Intent.
package com.umeng.socialize.media;

import android.content.Intent;

public abstract class BaseMediaObject {

    /** The ACTION_SEND Intent carrying this content, or null when it cannot be handed on. */
    public abstract Intent toSendIntent();

    static Intent textIntent(String subject, String... lines) {
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            if (line != null && line.length() > 0) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        return intent;
    }
}
