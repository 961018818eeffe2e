package v.xinyi.ui.base.bean;

/**
 * 基本选择项
 * 用于区分列表数据是否被选中
 */

public class BaseCheckableBean {

    // 是否被选中
    public boolean isChecked = false;

}
