/*
 * Full-screen dialog offering three fixed cities; tapping one passes its shown text and a fixed id
 * to the listener from setOnClickItem, then the dialog closes.
 */
package v.xinyi.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import v.xinyi.ui.R;

public class ChooseCityDialog extends BaseDialog implements View.OnClickListener {
    Activity mActivity;
    ImageView iv_back;
    TextView city_shanghai, city_shuzhou, city_hangzhou;
    private OnClickResult mOnClick;


    public interface OnClickResult {
        void result(String area, String id);
    }

    public ChooseCityDialog(Activity mActivity) {
        super(new Builder().setContext(mActivity).setFull(true).setAnimation(R.style.dialog_animation));
        this.mActivity = mActivity;
    }

    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        city_shanghai = (TextView) findViewById(R.id.city_shanghai);
        city_shuzhou = (TextView) findViewById(R.id.city_shuzhou);
        city_hangzhou = (TextView) findViewById(R.id.city_hangzhou);
    }


    @Override
    protected void init() {
        iv_back.setOnClickListener(this);
        city_shanghai.setOnClickListener(this);
        city_shuzhou.setOnClickListener(this);
        city_hangzhou.setOnClickListener(this);
    }

    @Override
    protected int setLyout() {
        return R.layout.choose_city_layout;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_shanghai:
                // Each city maps to a hard-coded id: the first view gives "1", the second "2", the
                // third "3"; the area argument is the label as displayed.
                mOnClick.result(((TextView) v).getText().toString(), "1");
                break;
            case R.id.city_shuzhou:
                mOnClick.result(((TextView) v).getText().toString(), "2");
                break;
            case R.id.city_hangzhou:
                mOnClick.result(((TextView) v).getText().toString(), "3");
                break;
        }

        // Reached on every click, so the back icon also closes the dialog, without calling the
        // listener.
        dismiss();
    }

    /**
     * Must be set before any city is tapped, as onClick calls the listener without a check.
     */
    public void setOnClickItem(OnClickResult mOnClickResult) {
        this.mOnClick = mOnClickResult;
    }


}
