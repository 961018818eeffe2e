/*
 * Holds one page of list results mapped by Gson, with JSON keys given through SerializedName.
 * cursor and isEnd have no annotation, so Gson matches them by field name.
 */
package v.xinyi.ui.base.basedata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseListBean<T> {

	@SerializedName("count")
	private int count;
	@SerializedName("nt")
	private String nt;
	@SerializedName("pt")
	private String pt;
	private int cursor;
	private boolean isEnd;

	@SerializedName("pageNum")
	private int page;
	@SerializedName("pageSize")
	private int pagesize;

	@SerializedName("total")
	private int total;
	@SerializedName("list")
	private List<T> list;

	/**
	 * Returns the list as it is, which is null when the JSON had no list.
	 */
	public List<T> getList() {
		if (null != list)
			return list;
		return null;
	}

	public int getTotal() {
		return total;
	}

	public int getPageSize() {
		return pagesize;
	}

	public int getPageNo() {
		return page;
	}

	public int getCount() {
		// Falls back to total when count is 0. For example, count 0 with total 35 gives 35, while
		// count 12 gives 12.
		return count == 0 ? total : count;
	}

	public String getNt() {
		return nt;
	}

	public String getPt() {
		return pt;
	}

	public int getCursor() {
		return cursor;
	}

	public boolean isEnd() {
		return isEnd;
	}

}
