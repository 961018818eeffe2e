/*
 * Carries one system message as four public text fields set by the constructor, plus KeyName,
 * which only setKeyName assigns.
 */
package v.xinyi.ui.base.bean;

public class SysMessagebean {
    public String type;         //消息类型
    public String name;
    public String time;
    public String content;

    public void setKeyName(String keyName) {
        KeyName = keyName;
    }

    public String getKeyName() {
        return KeyName;
    }

    /**
     * KeyName is public and stays null until set, because the constructor does not take it.
     */
    public String KeyName;


    public SysMessagebean(String type, String name, String time, String content) {
        this.type = type;
        this.name = name;
        this.time = time;
        this.content = content;
    }
}
