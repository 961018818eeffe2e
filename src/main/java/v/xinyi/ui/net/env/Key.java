package v.xinyi.ui.net.env;

/**
 * Marker interface for classes that build requests or jumps with the app's keys.
 */
public interface Key {
}
