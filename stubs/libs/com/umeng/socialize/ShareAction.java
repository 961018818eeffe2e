// Stand-in for the unserved Umeng share SDK: shares one piece of content to a platform. The
// platform SDKs are not available, so the content is handed on to Android as an ACTION_SEND Intent
// through the system chooser, and the listener hears onStart, then onResult once the chooser is
// started (or onError when the content cannot be handed on).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent send = media.toSendIntent();
        if (send == null) {
            if (listener != null) {
                listener.onError(platform, new IllegalStateException("content could not be handed on"));
            }
            return;
        }
        activity.startActivity(Intent.createChooser(send, null));
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
