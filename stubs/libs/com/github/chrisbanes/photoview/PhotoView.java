// Stand-in for the unserved PhotoView 2.x library: the app uses it as a plain ImageView.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }
}
