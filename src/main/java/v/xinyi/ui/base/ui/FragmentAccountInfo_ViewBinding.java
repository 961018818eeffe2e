/*
 * Connects FragmentAccountInfo's layout to its click handler. The constructor looks up five views
 * by id in the inflated source, keeps each in a field, and gives each a DebouncingOnClickListener
 * that forwards the tapped view to target.onClick. unbind reverses this by detaching every
 * listener and dropping the views and the target. It may run only once per binder.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class FragmentAccountInfo_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value is what marks the binder as already
     * cleared.
     */
    private FragmentAccountInfo target;

    private View view2131297093;
    private View view2131297363;
    private View view2131297140;
    private View view2131297623;
    private View view2131297787;

    @UiThread
    public FragmentAccountInfo_ViewBinding(final FragmentAccountInfo target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the id is absent from source, so a
        // layout missing any of these five views fails at bind time rather than on tap.
        view = Utils.findRequiredView(source, R.id.rl_face, "method 'onClick'");
        view2131297363 = view;
        // The debouncing listener drops a second click that arrives before the first click's
        // dispatch has completed, so a double tap can't start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
        view2131297623 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onClick'");
        view2131297093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
        view2131297140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.update_password, "method 'onClick'");
        view2131297787 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing each listener stops the views from holding the anonymous listeners, and through
        // them the fragment, after unbinding.
        view2131297363.setOnClickListener(null);
        view2131297363 = null;
        view2131297623.setOnClickListener(null);
        view2131297623 = null;
        view2131297093.setOnClickListener(null);
        view2131297093 = null;
        view2131297140.setOnClickListener(null);
        view2131297140 = null;
        view2131297787.setOnClickListener(null);
        view2131297787 = null;
    }
}
