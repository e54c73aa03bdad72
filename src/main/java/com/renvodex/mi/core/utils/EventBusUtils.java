package com.renvodex.mi.core.utils;

import com.renvodex.mi.common.entity.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus工具类，中心化管理EventBus的发布和移除等操作
 */
public class EventBusUtils {
    
    /**
     * 发布普通事件EventBus
     * @param event 事件对象
     */
    public static void postEvent(Event event) {
        // Every method goes to EventBus.getDefault(), so all events go through the same bus.
        EventBus.getDefault().post(event);
    }
    
    /**
     * 发布普通事件EventBus
     * @param obj 事件对象
     */
    public static void postObject(Object obj) {
        if (!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj);
        }
    }
    
    /**
     * 发布粘性事件EventBus
     * @param event 事件对象
     */
    public static void postStickyEvent(Event event) {
        // Sticky posts are paired with removeStickyObject below.
        EventBus.getDefault().postSticky(event);
    }
    
    /**
     * 移除粘性事件
     * @param object 要移除的对象
     */
    public static void removeStickyObject(Object object) {
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }
    
}
