/*
 * Image-source action sheet on the dialog_select_image_action layout; callers fetch its
 * take-picture, album and cancel text views through the getters and attach their own click
 * handlers.
 */
package v.xinyi.ui.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import v.xinyi.ui.R;

/**
 * 图片头像选择
 */
public class ListDialogHelper2 extends DialogHelper {
	
	/**
	 * Resolved after the DialogHelper constructor finishes, from the same inflated contentView as
	 * the two fields below.
	 */
	protected TextView tvTakePicture=(TextView) contentView.findViewById(R.id.tv_take_picture);
	protected TextView tvAlbumSelect=(TextView) contentView.findViewById(R.id.tv_album_select);
	protected TextView tvCancel=(TextView) contentView.findViewById(R.id.tv_cancel);
	
	public ListDialogHelper2(Context context,boolean pick_user) {
		super(context,R.layout.dialog_select_image_action);
	}

	public TextView getTvTakePicture() {
		return tvTakePicture;
	}

	public TextView getTvAlbumSelect() {
		return tvAlbumSelect;
	}

	public TextView getTvCancel() {
		return tvCancel;
	}

}
