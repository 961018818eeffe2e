/*
 * Holds three event payload types: an empty system-update signal, a room-update result flag and a
 * number.
 */
package v.xinyi.ui.util;

public class EventBusBean {
    public static class UpdateSystem {

    }
    public static class UpdateRoom {
        public boolean result;
    }
    public static class EventNumber{
        public int number;
    }
}
