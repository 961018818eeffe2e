/*
 * Edit-profile screen whose click handler routes taps on its bound rows. The sex and nickname rows
 * both open PersonInfoActivity and differ only in the integer "type" extra. The face row shows a
 * head-picture dialog. Logout clears the login kept both in the "token" preferences and in
 * DataUtils' static fields, then closes the host activity.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.widget.DialogGetHeadPicture;
import v.xinyi.ui.home.ui.PersonInfoActivity;

public class FragmentAccountInfo extends BaseBindFragment {

    @OnClick({R.id.ll_sex, R.id.rl_face, R.id.ll_nickname, R.id.update_password, R.id.tv_logout})
    public void onClick(View view) {
        // The listener binding attaches this one method to all five ids, so the view id decides
        // the action.
        switch (view.getId()) {
            case R.id.ll_sex:
                Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                Bundle bundle = new Bundle();
                // PersonInfoActivity gets type 2 from the sex row and type 1 from the nickname
                // row.
                bundle.putInt("type", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_nickname:
                Intent intent1 = new Intent(getActivity(), PersonInfoActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 1);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.rl_face:
                dialogpic();
                break;
            case R.id.tv_logout:
                // Forgets the stored login as UserInfoActivity's logout does.
                getActivity().getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("accesskey", "").putString("secret", "").commit();
                // The in-memory copies are reset together with the stored ones, so later readers
                // of DataUtils don't keep the old keys for the rest of the process.
                DataUtils.TOKEN_ACCESSKEY = "0";
                DataUtils.TOKEN_SECRT = "";
                DataUtils.IS_UPDATE = true;
                // Finishing the host activity leaves the screen once the login is gone.
                getActivity().finish();
                break;
        }
    }

    /**
     * Opens this fragment inside ActivityFragmentContainer with the screen title "编辑个人信息", passing
     * -1 and null as the remaining arguments.
     */
    public static void lanuch(Activity activity) {
        ActivityFragmentContainer.launch(activity,
                FragmentAccountInfo.class, "编辑个人信息", -1, null
        );
    }

    /**
     * Builds the dialog against the host activity, overriding its two abstract-style callbacks
     * inline, and shows it at once.
     */
    private void dialogpic() {
        DialogGetHeadPicture dialogGetHeadPicture = new DialogGetHeadPicture(getActivity()) {
            @Override
            public void photo() {

            }

            @Override
            public void amble() {

            }
        };
        dialogGetHeadPicture.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs initView after the base onCreate has finished.
        initView(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // The layout resource the base fragment is given for this screen.
        return R.layout.fragment_account_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }
}
