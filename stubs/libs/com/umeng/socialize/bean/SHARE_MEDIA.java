// Stand-in for the unserved Umeng share SDK: the platforms the app offers to share to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ
}
