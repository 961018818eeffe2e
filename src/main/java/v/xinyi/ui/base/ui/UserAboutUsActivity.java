/*
 * Fills a static page: it sets the title, shows the version string from Constant.VERSION_NAME
 * after the "版本号 " label, and closes when back is tapped. No data is loaded over the network.
 */
package v.xinyi.ui.base.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import v.xinyi.ui.R;
import v.xinyi.ui.net.env.Constant;

/**
 * 关于我们, opened from the user centre: the app's logo, name and version.
 */
public class UserAboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_about_us);
        // The status bar gets the same lucency colour as the app's other title-bar screens.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        ((TextView) findViewById(R.id.tv_info_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_about_us_version)).setText("版本号 " + Constant.VERSION_NAME);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setImageResource(R.drawable.icon_back_black);
        // Back only finishes this activity, returning to whatever opened it.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
