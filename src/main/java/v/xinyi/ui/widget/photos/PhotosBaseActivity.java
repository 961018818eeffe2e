/*
 * Full-screen image viewer shell: onCreate reads the image list and starting index from the intent
 * extras, then inflates a layout with a transparent top banner and a bottom description text. The
 * banner shows a one-based index such as 3/5 and a save button that forwards to the hosted
 * PhotosBaseFragment, which is captured whenever replace installs one. Subclasses supply the
 * fragment and decide through isIntro whether the bottom description animates. Single taps routed
 * from the fragment toggle both bars in or out with slide animations.
 */
package v.xinyi.ui.widget.photos;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseActivity;
import v.xinyi.ui.utils.StatusBarUtils;
import v.xinyi.ui.widget.topbanner.CstTopBanner;

@SuppressWarnings("deprecation")
public abstract class PhotosBaseActivity<T> extends BaseActivity {

    /**
     * Loaded once in initAnimation; the bottom pair stays null when isIntro is false, and setAnim
     * skips null animations.
     */
    private Animation topInAnim, topOutAnim, bottomInAnim, bottomOutAnim;

    protected PhotosBaseFragment<T> fragment;
    protected TextView intro;
    protected Bundle bundle;

    protected List<T> list;
    private Dialog dialog;
    protected CstTopBanner topBanner;
    protected int defaultPosition;

    /**
     * Installs the fragment in the container and remembers it as the save target; a fragment of
     * another type is still shown but leaves the previous save target in place.
     * commitAllowingStateLoss lets this run even after state was saved, at the cost of the
     * transaction being lost on restore.
     */
    @Override
    public void replace(Fragment fragment) {

        if (fragment instanceof PhotosBaseFragment) {

            this.fragment = (PhotosBaseFragment) fragment;
        }


        if (fragment == null) {
            return;
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.photos_activity_replace, fragment).commitAllowingStateLoss();

    }


    @Override
    protected void setBgColor() {
        layout.setBackgroundResource(R.color.black3);
    }

    @Override
    protected void setStatusBarColor() {

        StatusBarUtils.transparencyBar(this);
        StatusBarUtils.setStatusBarColor(this, R.color.black);

    }

    protected abstract boolean isIntro();

    @Override
    protected int getStatusBarType() {
        return 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so list and defaultPosition are already set for
        // anything the base setup calls.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            list = (List<T>) bundle.getSerializable("key-list");
        }
        defaultPosition = getIntent().getIntExtra("key-int", 0);

        super.onCreate(savedInstanceState);

        initAnimation();
        setContentView(R.layout.photos_activity);
        init();
    }

    private void init() {
        intro = (TextView) findViewById(R.id.photos_activity_intro);
        topBanner = (CstTopBanner) findViewById(R.id.photos_activity_topbanner);
        topBanner.setLeft(R.drawable.arrow_white_left, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        // The title falls back to the generic photo string for a missing or empty list; otherwise
        // it is one-based, e.g. defaultPosition 2 with 5 items gives 3/5.
        String title = getString(R.string.base_photo);
        if (list != null) {
            int size = list.size();
            if (size > 0) {
                title = (defaultPosition + 1) + "/" + size;
            }
        }


        topBanner.setCentreTextColor(getResources().getColor(R.color.white));
        setCenterTitle(title);



        // Saving is delegated to the current fragment, which finds the visible page's image;
        // nothing happens until a fragment is installed.
        topBanner.setRight(R.drawable.img_save, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fragment != null) {

                    fragment.onSaveImg();

                }
            }
        });

        topBanner.setBgColor(getResources().getColor(R.color.full_transparent));
    }

    private void initAnimation() {

        topInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_in);
        topOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_out);
        if (isIntro()) {

            bottomInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_bottom_in);
            bottomOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_bottom_out);

        }
    }

    public void setCenterTitle(String title) {

        // Null or empty titles are ignored, so the previous text stays.
        if (topBanner == null || TextUtils.isEmpty(title)) {
            return;
        }
        topBanner.setCentre(null, title, null);
    }


    /**
     * Null or empty text is written as an empty string so the previous page's description does not
     * linger.
     */
    protected void setIntro(String intro) {
        if (!TextUtils.isEmpty(intro)) {
            setTextView(this.intro, intro);
        } else {
            setTextView(this.intro, "");
        }
    }

    private void setTextView(TextView view, String text) {
        if (view == null || text == null) {
            return;
        }
        view.setText(text);
    }


    /**
     * Toggles the top banner, and the description too when isIntro is true, so both slide together
     * on a single tap.
     */
    protected void onAminBottom2Top() {


        onSingleTopAnim();

        if (isIntro()) {
            onSigleBottomAnim();

        }

    }

    protected void onSingleTopAnim() {
        if (isVisible(topBanner)) {

            setAnim(topBanner, topOutAnim, false);
        } else {
            setAnim(topBanner, topInAnim, true);

        }
    }

    protected void onSigleBottomAnim() {
        if (isVisible(intro)) {
            setAnim(intro, bottomOutAnim, false);
        } else {
            setAnim(intro, bottomInAnim, true);
        }
    }

    private boolean isVisible(View v) {
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /**
     * The same Animation objects are reused, so each call replaces the listener. Visibility
     * changes only when the animation ends, so a tap during an animation still sees the old
     * visibility and picks the same direction.
     */
    private void setAnim(final View v, Animation anim, final boolean isVisible) {
        if (v == null || anim == null) {
            return;
        }
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                setVisible(v, isVisible);
            }
        });
        v.startAnimation(anim);
    }

    private void setVisible(View v, boolean visible) {
        if (v == null) {
            return;
        }
        if (visible) {

            v.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            v.setVisibility(View.GONE);

        }

    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Sets the exit transition immediately after the base back handling starts finishing.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);

    }


}
