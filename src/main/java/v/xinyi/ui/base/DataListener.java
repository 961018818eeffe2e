/*
 * Read-only access to one loaded page of list data, with its paging position, totals and end flag.
 */
package v.xinyi.ui.base;

import java.util.List;

public interface DataListener<T> {

	public int getTotal();

	public int getCurrentpage();

	public int getCurrentPageSize();

	public List<T> getList();

	// 新加数据的途径:总共有多少条,返回多少条,当前第多少条开始取
	public int getCursor();

	public String getNextNt();

	public int getRowSize();

	public boolean isEnd();
}
