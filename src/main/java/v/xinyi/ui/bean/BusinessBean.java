package v.xinyi.ui.bean;

/**
 * 商圈
 */
public class BusinessBean {

}
