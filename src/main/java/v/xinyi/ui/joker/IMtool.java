package v.xinyi.ui.joker;

import org.greenrobot.eventbus.EventBus;

import v.xinyi.ui.util.EventBusBean;

/**
 * The unread-message count behind the red badges of the list and detail screens, and the screen
 * that is currently showing a conversation. A push adds a system message; the system-message
 * screen clears them; showNumber posts the count as an EventBusBean.EventNumber.
 */
public class IMtool {

    /**
     * The chat screen now open, or null when none is; the chat screens clear it in onStop.
     */
    public static Class<?> currentClass;

    private static IMtool instance;

    /**
     * Unread messages, read by the screens when they start.
     */
    public int MSG_NUMBER;

    private IMtool() {
    }

    public static synchronized IMtool getInstance() {
        if (instance == null) {
            instance = new IMtool();
        }
        return instance;
    }

    /**
     * Returns the tool and records clazz as the screen now showing.
     */
    public static IMtool getInstance(Class<?> clazz) {
        currentClass = clazz;
        return getInstance();
    }

    public synchronized void addOneSystemNumber() {
        MSG_NUMBER++;
    }

    public synchronized void DelSystemNumber() {
        MSG_NUMBER = 0;
    }

    /**
     * Tells the registered screens the current count.
     */
    public void showNumber() {
        EventBusBean.EventNumber event = new EventBusBean.EventNumber();
        event.number = MSG_NUMBER;
        EventBus.getDefault().post(event);
    }
}
