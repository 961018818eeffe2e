package v.xinyi.ui.bean;

/**
 * An entry of a top agent's ext_param1: the store the agent works in.
 */
public class TopAgtExt1 {
    private String name;

    public String getName() {
        return name;
    }
}
