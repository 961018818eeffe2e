/*
 * Shows a bottom dialog for choosing how favourites are sorted and reports the choice through a
 * callback interface. Only the default-sort entry is wired up: tapping it closes the dialog before
 * calling clickSure.
 */
package v.xinyi.ui.base.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import v.xinyi.ui.R;
import v.xinyi.ui.widget.dialog.MyDialog;

public class DialogUtil {

    public interface OnDialogCallBackListener {
        void clickSure(Object object);
        void cancel();
    }
    public static void showMyFavouriteSortDialog(Context mActivity, final OnDialogCallBackListener listener) {
        final MyDialog mSelectDialog = new MyDialog(mActivity);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_my_favourite_sort, null);

        //默认排序
        dialogView.findViewById(R.id.tv_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectDialog.dismiss();
                if (listener != null){
                    // The default sort is reported as 0; cancel is never called here.
                    listener.clickSure(0);
                }
            }
        });

        mSelectDialog.showBottom(dialogView);
    }

}
