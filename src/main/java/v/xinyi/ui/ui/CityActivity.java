/*
 * Lets the user pick the city the app works in. The located city comes from the "city" extra and
 * falls back to 上海市 when there is no extra or it is null or empty. A tap on any city sets
 * DataUtils.TOKEN_CITY; backmain then saves it as an int under "city_val" in the "city"
 * preferences and starts MainActivity with the chosen name in the "city" extra. The back arrow
 * just finishes.
 */
package v.xinyi.ui.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.home.ui.MainActivity;

public class CityActivity extends Activity implements View.OnClickListener {
    private final String Tag = CityActivity.class.getSimpleName();
    private ImageView iv_back;
    private TextView city_location, city_shanghai, city_shuzhou,city_hangzhou;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_layout);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.lucency));

        initview();

        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.getString("city") == null || b.getString("city").equals("")) {
                city_location.setText("上海市");
            } else {
                city_location.setText(b.getString("city") + "");

            }
        } else {
            city_location.setText("上海市");
        }

    }


    private void initview() {
        iv_back = findViewById(R.id.iv_back);
        city_location = findViewById(R.id.city_location);
        city_shanghai = findViewById(R.id.city_shanghai);
        city_shuzhou = findViewById(R.id.city_shuzhou);
        city_hangzhou = findViewById(R.id.city_hangzhou);

        iv_back.setOnClickListener(this);
        city_location.setOnClickListener(this);
        city_shanghai.setOnClickListener(this);
        city_shuzhou.setOnClickListener(this);
        city_hangzhou.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.city_location:
                // the located city, which HomeFragment2 hands on as one of the three city names
                DataUtils.TOKEN_CITY=String.valueOf(new DataUtils().setcity(city_location.getText().toString()));
                backmain(city_location.getText().toString());
                break;
            case R.id.city_shanghai:

                // The three fixed entries map to the codes 1, 2 and 3 in the order Shanghai,
                // Shuzhou, Hangzhou; the located city takes its code from DataUtils.setcity
                // instead.
                DataUtils.TOKEN_CITY="1";
                backmain(city_shanghai.getText().toString());
                break;
            case R.id.city_shuzhou:
                DataUtils.TOKEN_CITY="2";
                backmain(city_shuzhou.getText().toString());
                break;
            case R.id.city_hangzhou:
                DataUtils.TOKEN_CITY="3";
                backmain(city_hangzhou.getText().toString());
                break;
        }
    }
    private void backmain(String vl) {
        SharedPreferences sharedPreferences = getSharedPreferences("city", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // TOKEN_CITY must be a decimal integer string here, or parseInt throws
        // NumberFormatException; the fixed entries give "1" to "3".
        int ct=Integer.parseInt(DataUtils.TOKEN_CITY);
        editor.putInt("city_val",ct);
        // commit writes synchronously, so the value is already stored when MainActivity is
        // started.
        editor.commit();

        Intent intent = new Intent();
        // With CLEAR_TOP, if a MainActivity is already in the task, the activities above it, this
        // one included, are finished instead of a new screen being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle b = new Bundle();
        b.putString("city", vl);
        intent.putExtras(b);
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
    }

}
