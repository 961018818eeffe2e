/*
 * Hosts the survey success screen: getFragment supplies a new QuestionSurveySuccessFragment as the
 * content.
 */
package v.xinyi.ui.ui;

import android.support.v4.app.Fragment;

import v.xinyi.ui.base.BaseActivity;

public class QuestionSurveySuccessActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return Fragment.instantiate(this, QuestionSurveySuccessFragment.class.getName());
    }
}
