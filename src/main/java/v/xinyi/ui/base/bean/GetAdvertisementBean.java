/*
 * Holds a response in which Code and Message describe the outcome and Data carries a list of
 * DataBean entries, each with an image URL, status, city id and name, an order value, a list id
 * and ten spare ext_param slots. Values pass through getter and setter pairs unchanged; nothing
 * here sorts, filters or checks them. Unlike the other response holders in this package, the
 * envelope uses Code, Message and Data rather than Status, ServerTime, Result and Msg.
 */
package v.xinyi.ui.base.bean;

import java.util.List;

/**
 * GetAdvertisementBean 顶部广告
 */

public class GetAdvertisementBean {

    /**
     * Code : 200
     * Message : 获取成功
     */

    private int Code;
    private String Message;
    /**
     * Null until setData runs; the setter stores the caller's list and getData returns that same
     * list, so adding or removing entries through either reference changes what this bean holds.
     */
    private List<DataBean> Data;

    public int getCode() {
        return Code;
    }

    /**
     * Code is a primitive int, so an unset bean reads 0 rather than the 200 shown in the sample;
     * the setter takes a lower-case parameter and assigns the field directly.
     */
    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {
        /**
         * id : 1
         * status : 1
         * city_id : 553
         * city_name : 深圳
         * order : 0
         * list_id : 1
         * ext_param1 : null
         * ext_param2 : null
         * ext_param3 : null
         * ext_param4 : null
         * ext_param5 : null
         * ext_param6 : null
         * ext_param7 : null
         * ext_param8 : null
         * ext_param9 : null
         * ext_param10 : null
         */

        private int id;
        /**
         * ImageUrl is not among the sample keys above and keeps its own capitalised spelling,
         * unlike the lower-case underscore names around it; it reads null until set.
         */
        private String ImageUrl;
        private int status;
        private int city_id;
        private String city_name;
        /**
         * order is a plain int and nothing in this class sorts by it; an unset entry reads 0, the
         * same as the sample's order, so callers that need entries in order must sort them
         * themselves.
         */
        private int order;
        private int list_id;
        /**
         * The ten ext_param fields are typed Object and null in the sample, so they accept any
         * value; callers must cast before use, and a wrong cast fails at the caller with
         * ClassCastException.
         */
        private Object ext_param1;
        private Object ext_param2;
        private Object ext_param3;
        private Object ext_param4;
        private Object ext_param5;
        private Object ext_param6;
        private Object ext_param7;
        private Object ext_param8;
        private Object ext_param9;
        private Object ext_param10;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getList_id() {
            return list_id;
        }

        public void setList_id(int list_id) {
            this.list_id = list_id;
        }

        public Object getExt_param1() {
            return ext_param1;
        }

        public void setExt_param1(Object ext_param1) {
            this.ext_param1 = ext_param1;
        }

        public Object getExt_param2() {
            return ext_param2;
        }

        public void setExt_param2(Object ext_param2) {
            this.ext_param2 = ext_param2;
        }

        public Object getExt_param3() {
            return ext_param3;
        }

        public void setExt_param3(Object ext_param3) {
            this.ext_param3 = ext_param3;
        }

        public Object getExt_param4() {
            return ext_param4;
        }

        public void setExt_param4(Object ext_param4) {
            this.ext_param4 = ext_param4;
        }

        public Object getExt_param5() {
            return ext_param5;
        }

        public void setExt_param5(Object ext_param5) {
            this.ext_param5 = ext_param5;
        }

        public Object getExt_param6() {
            return ext_param6;
        }

        public void setExt_param6(Object ext_param6) {
            this.ext_param6 = ext_param6;
        }

        public Object getExt_param7() {
            return ext_param7;
        }

        public void setExt_param7(Object ext_param7) {
            this.ext_param7 = ext_param7;
        }

        public Object getExt_param8() {
            return ext_param8;
        }

        public void setExt_param8(Object ext_param8) {
            this.ext_param8 = ext_param8;
        }

        public Object getExt_param9() {
            return ext_param9;
        }

        public void setExt_param9(Object ext_param9) {
            this.ext_param9 = ext_param9;
        }

        public Object getExt_param10() {
            return ext_param10;
        }

        public void setExt_param10(Object ext_param10) {
            this.ext_param10 = ext_param10;
        }
    }
}
