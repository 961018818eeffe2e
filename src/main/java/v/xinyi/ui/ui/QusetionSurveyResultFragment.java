/*
 * Shows a survey-result screen whose toolbar and body offer only a way back. initToolBar adds a
 * back icon and the title "调查结果", and initView wires the go-home text. Both of them call
 * finishFragment, so they have the same effect.
 */
package v.xinyi.ui.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;

public class QusetionSurveyResultFragment extends BaseFragment {


    private TextView tv_go_home;

    @Override
    public void initToolBar() {
        super.initToolBar();
        setLeft(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
        setCenter("调查结果");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The view is looked up in the layout returned by getLayoutId, so that layout must contain
        // tv_go_home.
        tv_go_home=(TextView)findViewById(R.id.tv_go_home);
        tv_go_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_survey_result;
    }
}
