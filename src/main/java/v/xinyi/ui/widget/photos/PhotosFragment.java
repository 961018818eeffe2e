/*
 * Concrete photo fragment over Photos items: the adapter shares this fragment's list, page changes
 * update the activity's index title and description, and single taps toggle the bars.
 */
package v.xinyi.ui.widget.photos;

import android.os.Bundle;

/**
 * 顯示大图的Fragment。如果设置了 List&lt;Photos&gt;,则可以滑动显示多个图片
 */

public class PhotosFragment extends PhotosBaseFragment<Photos> {

	/**
	 * Shows the starting item's description when the view is set up.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {

		setIntroContent(defaultPosition);

	}


	/**
	 * Titles are one-based, e.g. selecting index 1 of 4 items shows 2/4; the title changes only
	 * under PhotosActivity.
	 */
	@Override
	protected void onPageSelected(int position) {

		if (getActivity() != null && getActivity() instanceof PhotosActivity) {
			((PhotosActivity) getActivity()).setCenterTitle((position + 1) + "/" + size);
		}
		setIntroContent(position);

	}

	private void setIntroContent(int position) {
		// Out-of-range positions leave the current description unchanged.
		if (list == null || list.size() <= position || position <= -1) {
			return;
		}
		Photos photos = list.get(position);
		if (photos != null) {
			setIntro(photos.getImgDesp());
		}
	}

	@Override
	protected String getCurrentImgUrl(int position) {

		if (position <= -1 || list == null || list.size() <= position) {
			return null;
		}


		Photos photos = list.get(position);
		if (photos == null) {

			return null;
		}


		return photos.getImgUrl();

	}


	@Override
	protected PhotosBasePagerAdapter getAdapter() {
		return new PhotosAdapter(getActivity(), list);
	}

	@Override
	public void onSingleTap() {

		onAminBottom2Top();
	}

	@Override
	public boolean isDoubleZoom() {

		return true;
	}

	@Override
	public boolean isGuest() {

		return true;
	}

	@Override
	protected boolean isIntro() {
		return true;
	}

	@Override
	public boolean isScale() {
		return true;
	}

	/**
	 * This viewer ignores the press and edge callbacks.
	 */
	@Override
	public void onDown() {
	}

	@Override
	public void onLeft() {
	}

	@Override
	public void onRight() {
	}

	@Override
	public void onUp() {
	}
}
