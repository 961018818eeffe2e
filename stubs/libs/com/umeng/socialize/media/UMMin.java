// Stand-in for the unserved Umeng share SDK: a WeChat mini-program page to share. Outside WeChat
// it is handed on as text: the title as subject, then title and the page given to the
// constructor. The path, user name and thumbnail only mean something to WeChat and are kept.
package com.umeng.socialize.media;

import android.content.Intent;

public class UMMin extends BaseMediaObject {

    private final String url;
    private String title;
    private String path;
    private String userName;
    private UMImage thumb;

    public UMMin(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public Intent toSendIntent() {
        return textIntent(title, title, url);
    }
}
