// Stand-in for the TUICore SDK (not served here): in-process event bus (registerEvent / notifyEvent,
// delivered synchronously on the caller's thread) and service registry (registerService /
// callService).
package com.tencent.qcloud.tuicore;

import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TUICore {
    private static final Map<String, List<ITUINotification>> EVENTS = new HashMap<>();
    private static final Map<String, ITUIService> SERVICES = new HashMap<>();

    private TUICore() {
    }

    private static String eventKey(String key, String subKey) {
        return key + "\u0000" + subKey;
    }

    public static void registerEvent(String key, String subKey, ITUINotification notification) {
        if (key == null || subKey == null || notification == null) {
            return;
        }
        synchronized (EVENTS) {
            List<ITUINotification> list = EVENTS.get(eventKey(key, subKey));
            if (list == null) {
                list = new ArrayList<>();
                EVENTS.put(eventKey(key, subKey), list);
            }
            if (!list.contains(notification)) {
                list.add(notification);
            }
        }
    }

    public static void unRegisterEvent(String key, String subKey, ITUINotification notification) {
        synchronized (EVENTS) {
            List<ITUINotification> list = EVENTS.get(eventKey(key, subKey));
            if (list != null) {
                list.remove(notification);
                if (list.isEmpty()) {
                    EVENTS.remove(eventKey(key, subKey));
                }
            }
        }
    }

    /** Calls every receiver registered for key/subKey, in registration order, on this thread. */
    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        List<ITUINotification> receivers;
        synchronized (EVENTS) {
            List<ITUINotification> list = EVENTS.get(eventKey(key, subKey));
            receivers = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (ITUINotification receiver : receivers) {
            receiver.onNotifyEvent(key, subKey, param);
        }
    }

    public static void registerService(String serviceName, ITUIService service) {
        if (serviceName == null || service == null) {
            return;
        }
        synchronized (SERVICES) {
            SERVICES.put(serviceName, service);
        }
    }

    public static void unregisterService(String serviceName) {
        synchronized (SERVICES) {
            SERVICES.remove(serviceName);
        }
    }

    /** Result of the service's onCall, or null when no such service is registered. */
    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        ITUIService service;
        synchronized (SERVICES) {
            service = SERVICES.get(serviceName);
        }
        return service == null ? null : service.onCall(method, param);
    }
}
