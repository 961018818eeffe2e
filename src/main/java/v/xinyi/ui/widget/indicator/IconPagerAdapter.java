package v.xinyi.ui.widget.indicator;

public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);

	/**
	 * This has the same signature as PagerAdapter.getCount, so a PagerAdapter that implements this
	 * interface already satisfies it.
	 */
	int getCount();
}
