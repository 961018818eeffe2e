// Stand-in for the unserved Umeng share SDK: the entry point activities forward their results to.
// Shares here go through Android's own chooser, which returns nothing to collect, so the forwarded
// result is dropped.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
