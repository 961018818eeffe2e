/*
 * Holds one information item's id, title, add time, picture and tags as public fields. The
 * five-argument constructor stores the given taglist reference, and the empty constructor leaves
 * every field at its default.
 */
package v.xinyi.ui.home.bean;

import java.util.List;

public class HomeInformationBean {

    public int id;
    public String title;
    public String addtime;
    public String pic;
    public List<String> taglist;

    public HomeInformationBean() {

    }

    public HomeInformationBean(int id, String title, String addtime, String pic,
                               List<String> taglist) {
        this.id = id;
        this.title = title;
        this.addtime = addtime;
        this.pic = pic;
        this.taglist = taglist;
    }
}
