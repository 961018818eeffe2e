/*
 * Shows the resource named by the QualityCodeFile extra either as an image or as a web page,
 * chosen by the integer City_id extra. With 1, Glide loads it into the image view, with a
 * placeholder if the load fails. With 2, the WebView loads it as a URL and keeps link navigation
 * inside itself. Any other value, including the 0 that getInt returns for a missing key, loads
 * nothing and leaves both views as the layout set them. The back icon finishes the activity.
 */
package v.xinyi.ui.home.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import v.xinyi.ui.R;

public class ToBitmapActivity extends Activity {
    private WebView wv_html;
    private ImageView iv_img;
    private ImageView iv_back;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_bitmap);
        Bundle bundle = getIntent().getExtras();
        String QualityCodeFile = bundle.getString("QualityCodeFile");
        int City_id = bundle.getInt("City_id");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        wv_html = (WebView) findViewById(R.id.wv_html);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each branch shows one view and hides the other, so only one of the two is ever visible.
        if (City_id == 1) {//以图片显示
            iv_img.setVisibility(View.VISIBLE);
            wv_html.setVisibility(View.GONE);
            // asBitmap decodes the image as a single still bitmap. The error drawable replaces it
            // when loading fails.
            Glide.with(this).load(QualityCodeFile).asBitmap().error
                    (R.mipmap.pic_image_detail_place_holder).into(iv_img);
        } else if (City_id == 2) {//以网页显示
            iv_img.setVisibility(View.GONE);
            wv_html.setVisibility(View.VISIBLE);
            wv_html.loadUrl(QualityCodeFile);
            wv_html.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }
}
