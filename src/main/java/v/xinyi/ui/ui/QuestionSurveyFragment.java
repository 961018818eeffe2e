/*
 * Shows the home-purchase survey with a back arrow and a title in the toolbar. The back arrow
 * calls finishFragment. Tapping the commit view first opens the survey success screen and then
 * calls finishFragment.
 */
package v.xinyi.ui.ui;

import android.os.Bundle;
import android.view.View;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.utils.JumpUtils;

public class QuestionSurveyFragment extends BaseFragment {
    @Override
    public void initToolBar() {
        super.initToolBar();
        setLeft(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
        setCenter("购房中的困扰调差");
    }

    @Override
    protected void initView(Bundle view) {
        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The success screen is launched before finishFragment, while getActivity still
                // returns the host activity.
                JumpUtils.toQuestionSurveySuccessActivity(getActivity(), "购房调查");
                finishFragment();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_survey;
    }
}
