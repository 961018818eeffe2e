/*
 * Shows a rent detail screen whose only bound view is an ExpandableTextView filled with a fixed
 * Chinese description in initView. It is opened through lanuch inside ActivityFragmentContainer.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.os.Bundle;

import butterknife.BindView;

import v.xinyi.ui.R;
import v.xinyi.ui.base.widget.ExpandableTextView;

public class FragmentMyRentDetail extends BaseBindFragment {
    @BindView(R.id.expandableText)
    ExpandableTextView expandableText;



    /**
     * Passes -1 and null as the container's remaining launch arguments.
     */
    public static void lanuch(Activity activity, String title) {
        ActivityFragmentContainer.launch(activity,
                FragmentMyRentDetail.class, title, -1, null);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_rent_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        expandableText.setText("此房子南北通透，空气对流快，得光强，这个房子特别好，更多得是在黄金楼层此房子南北通透，空气对流快，得光强，这个房子特别好，更多得是在黄金楼层此房子南北通透，空气对流快，得光强，这个房子特别好，更多得是在黄金楼层此房子南北通透，空气对流快，得光强");

    }


}
