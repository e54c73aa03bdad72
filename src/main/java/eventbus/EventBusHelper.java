package eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Wrapper over the default EventBus. postObject registers a subscriber and removeStickyObject
 * unregisters it: ActivityBase pairs them in onCreate and onDestroy, and its subclasses only
 * unregister, relying on the base class for registration.
 */
public class EventBusHelper {

    public static final EventBusHelper INSTANCE = new EventBusHelper();

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The default bus itself, for callers that post, register and unregister directly.
     */
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public void postStickyEvent(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public void postObject(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void removeStickyObject(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
