/*
 * Runs a four-slide intro built from SampleSlide layouts using the AppIntro2 base. The skip
 * button, the status bar and the progress button are turned off, so on the shown code leaving the
 * intro relies on onDonePressed finishing the activity or on the last slide's own exit control.
 */
package v.xinyi.ui.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro2;

import v.xinyi.ui.R;

public class appintros extends AppIntro2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //添加新的幻灯片
        addSlide(SampleSlide.newInstance(R.layout.test_layout));
        addSlide(SampleSlide.newInstance(R.layout.test2_layout));
        addSlide(SampleSlide.newInstance(R.layout.test3_layout));
        // test4_layout is the slide that SampleSlide gives an exit control, so it must remain the
        // slide that leaves the intro.
        addSlide(SampleSlide.newInstance(R.layout.test4_layout));

        //设置动画
        setFlowAnimation();

        showSkipButton(false);
        showStatusBar(false);
        setFadeAnimation();
        setProgressButtonEnabled(false);
        //设置滑动条.设置未点亮区域和点亮区域
        setIndicatorColor(getResources().getColor(R.color.gray_979797),getResources().getColor(R.color.gray_979797));
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // finish closes the intro once the base class has handled the done press.
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
