/*
 * Keeps a GridView at full height inside a scrolling parent by measuring it with a very large
 * height limit, so the grid does not scroll by itself.
 */
package v.xinyi.ui.widget.forscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewForScrollView extends GridView {

	public GridViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public GridViewForScrollView(Context context) {
		super(context);
	}
	public GridViewForScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	// Measure with an unbounded height so every row is shown inside a ScrollView
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in its top two bits, so the size must fit in 30 bits;
		// shifting by 2 keeps it in range. AT_MOST then lets the grid take the height of all its
		// rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
}
