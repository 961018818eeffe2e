/*
 * Mutable holder of a profile: id, name, education, school, photo, position, post, introduction
 * and two phone strings, plus separate title and des fields. All values are Strings, none is set
 * at construction so all start null, and each getter returns exactly what its setter stored.
 */
package v.xinyi.ui.bean;

public class LawConsultBean {

    /**
     * Agent_id is a String here, so it is compared by content, not as a number.
     */
    private String Agent_id;
    private String Name;
    private String Education;
    private String School;
    private String Photo;
    private String Position;
    private String Post;
    private String Introduce;
    /**
     * Landine and Teleohone are spelled as they stand, and their accessors follow that spelling,
     * so callers must use getLandine and getTeleohone.
     */
    private String Landine;
    private String Teleohone;
    private String title;
    private String des;


    /**
     * title and des have lowercase names, unlike the capitalized profile fields.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        // The capitalized field differs from the lowercase parameter, so plain assignment is
        // enough without "this".
        Photo = photo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPost() {
        return Post;
    }

    public void setPost(String post) {
        Post = post;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getSchool() {
        return School;
    }

    public void setSchool(String school) {
        School = school;
    }

    public String getIntroduce() {
        return Introduce;
    }

    public void setIntroduce(String introduce) {
        Introduce = introduce;
    }

    public String getLandine() {
        return Landine;
    }

    public void setLandine(String landine) {
        Landine = landine;
    }

    public String getTeleohone() {
        return Teleohone;
    }

    public void setTeleohone(String teleohone) {
        Teleohone = teleohone;
    }

    public String getEducation() {
        return Education;
    }

    public void setEducation(String education) {
        Education = education;
    }

    public String getAgent_id() {
        return Agent_id;
    }

    public void setAgent_id(String agent_id) {
        Agent_id = agent_id;
    }
}
