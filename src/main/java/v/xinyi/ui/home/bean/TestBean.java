/*
 * An envelope with Code, Message and a nested DataBean that carries a Count and a List of Class
 * values. Both toString overrides return the default Object form from super.toString().
 */
package v.xinyi.ui.home.bean;

import java.util.List;

public class TestBean {

    private int Code;
    private String Message;
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public static class DataBean {

        private int Count;
        /**
         * The field is named List, the same as its type. Java keeps type and variable names apart,
         * so inside getList and setList the bare name List refers to this field.
         */
        private List<Class> List;
        @Override
        public String toString() {
            return super.toString();
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int count) {
            Count = count;
        }

        public List<Class> getList() {
            return List;
        }

        public void setList(List<Class> list) {
            List = list;
        }

    }
}
