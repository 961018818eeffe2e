/*
 * Shows the survey-submitted screen with the same back arrow and title as the survey. Its two
 * actions go through onClick: going home only calls finishFragment, while showing the result first
 * opens the survey result screen and then finishes.
 */
package v.xinyi.ui.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.utils.JumpUtils;

public class QuestionSurveySuccessFragment extends BaseFragment implements View.OnClickListener{
    private TextView tv_go_home, tv_show_result;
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
        tv_go_home = findViewById(R.id.tv_go_home);
        tv_show_result = findViewById(R.id.tv_show_result);
        tv_go_home.setOnClickListener(this);
        tv_show_result.setOnClickListener(this);
    }

    /**
     * Only the two views wired in initView send clicks here, and any other id falls through the
     * switch without effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_home:
                finishFragment();
                break;
            case R.id.tv_show_result:
                JumpUtils.toQusetionSurveyResultActivity(getActivity(), "购房调查结果");
                finishFragment();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_success_fragment;
    }
}
