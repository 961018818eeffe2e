/*
 * Full-screen image browser: it takes an image list and a start index from the launching intent
 * and shows the images in a ViewPager through CaseDetailImgAdapter. It keeps a "current/total"
 * counter text in step with the selected page, and the back view closes the screen.
 */
package v.xinyi.ui.ui.util;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.R;

public class CaseDetailImageActivity extends Activity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.ImageViewNumber)
    TextView ImageViewNumber;
    private int position = 0;
    private List buildsIamgeList;

    private int sum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_detail_img);
        ButterKnife.bind(this);
        // The launching intent must carry the extras "imgs" and "position": "imgs" is a
        // Serializable list that the adapter reads as image strings, and "position" is the
        // starting index.
        Bundle args = getIntent().getExtras();
        buildsIamgeList = (ArrayList) args.getSerializable("imgs");
        position = args.getInt("position");
        pager.setAdapter(new CaseDetailImgAdapter(this, buildsIamgeList, true));
        pager.setCurrentItem(position);
        // The listener is added after the initial jump, so that jump never reaches onPageSelected
        // and the counter is set by hand below; for example, position 0 of 5 images shows "1/5".
        pager.addOnPageChangeListener(this);
        sum = buildsIamgeList.size();
        ImageViewNumber.setText((position + 1) + "/" + sum);

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        ImageViewNumber.setText((index + 1) + "/" + sum);

    }


    @OnClick(R.id.backView)
    public void onBackViewClicked() {
        finish();
    }
}
