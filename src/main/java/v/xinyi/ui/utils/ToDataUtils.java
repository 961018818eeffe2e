package v.xinyi.ui.utils;

/**
 * Data handed between the online-signing screens: the name of the agent the user is bound to,
 * which the agent list marks.
 */
public class ToDataUtils {

    public static String agent_name = "";
}
