/*
 * Connects FragmentAccountLogin's layout to the fragment. The constructor first assigns the phone,
 * agreement-checkbox and password fields by id and type. It then finds six clickable views, keeps
 * each in a field, and attaches a DebouncingOnClickListener that forwards the tapped view to
 * target.onClick. unbind nulls the three fragment fields, detaches each listener and drops the
 * stored views, and throws if the bindings were already cleared.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class FragmentAccountLogin_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings have been cleared.
     */
    private FragmentAccountLogin target;

    private View view2131297246;
    private View view2131297578;
    private View view2131297438;
    private View view2131297820;
    private View view2131297677;
    private View view2131297747;

    @UiThread
    public FragmentAccountLogin_ViewBinding(final FragmentAccountLogin target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing from source or
        // the view is not of the given class, so a layout mismatch surfaces at bind time.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.acb_service_sec = Utils.findRequiredViewAsType(source, R.id.acb_service_sec, "field 'acb_service_sec'", AppCompatCheckBox.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        // The string names the handler method in the error message raised when the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.phone_quick_login, "method 'onClick'");
        view2131297246 = view;
        // The debouncing listener ignores a click arriving before the previous click's dispatch
        // has finished, so one double tap on the login button sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
        view2131297578 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stateButton, "method 'onClick'");
        view2131297438 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zc, "method 'onClick'");
        view2131297820 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
        view2131297677 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_terms, "method 'onClick'");
        view2131297747 = view;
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
        // Taken into a local so the fragment's fields can still be cleared after the instance
        // field is nulled.
        FragmentAccountLogin target = this.target;
        // Calling unbind twice is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here the fragment's view fields are null until it binds again, so fragment code
        // touching them after onDestroyView would fail.
        target.etPhone = null;
        target.acb_service_sec = null;
        target.etPwd = null;

        // Detaching the listeners removes the views' references to the anonymous listeners, and so
        // to the fragment.
        view2131297246.setOnClickListener(null);
        view2131297246 = null;
        view2131297578.setOnClickListener(null);
        view2131297578 = null;
        view2131297438.setOnClickListener(null);
        view2131297438 = null;
        view2131297820.setOnClickListener(null);
        view2131297820 = null;
        view2131297677.setOnClickListener(null);
        view2131297677 = null;
        view2131297747.setOnClickListener(null);
        view2131297747 = null;
    }
}
