// Stand-in for the unserved Umeng share SDK: a web page to share. It is handed on as text: the
// title as subject, then title, description and link.
package com.umeng.socialize.media;

import android.content.Intent;

public class UMWeb extends BaseMediaObject {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The thumbnail only decorates a platform's card; a text share does not carry it. */
    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public Intent toSendIntent() {
        return textIntent(title, title, description, url);
    }
}
