/*
 * Generic response wrapper holding a message, a numeric state, a typed payload and a result flag
 * behind plain getters and setters. isEmptyList is a helper that treats a null list the same as an
 * empty one.
 */
package v.xinyi.ui.base.basedata;

import java.util.List;

public class BaseData<T> {
	protected String Message;
	protected int State;
	protected T Data;
	protected boolean result;
	
	
	
	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public T getData() {
		return Data;
	}
	public void setData(T data) {
		Data = data;
	}

	/**
	 * 列表是否为空
	 */
	public boolean isEmptyList(List<?> list) {
		if (null == list || list.isEmpty()) {
			return true;
		}
		return false;
	}
	
	

}
