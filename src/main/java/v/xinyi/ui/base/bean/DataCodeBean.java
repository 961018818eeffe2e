package v.xinyi.ui.base.bean;

/**
 * The Data of the slider captcha reply (Customer/GetValidateCode): the background and the
 * slider piece as base64 data URLs, the piece's height Y (in hundredths) and the captcha Id
 * sent back with the answer.
 */
public class DataCodeBean {

    private String ImgCode;
    private String S_ImgCode;
    private int Y;
    private String Id;

    public String getImgCode() {
        return ImgCode;
    }

    public String getS_ImgCode() {
        return S_ImgCode;
    }

    public int getY() {
        return Y;
    }

    public String getId() {
        return Id;
    }
}
