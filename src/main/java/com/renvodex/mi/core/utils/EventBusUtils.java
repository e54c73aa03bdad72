package com.renvodex.mi.core.utils;

import com.renvodex.mi.common.entity.Event;

import eventbus.EventBusHelper;

/**
 * EventBus工具类，中心化管理EventBus的发布和移除等操作
 */
public class EventBusUtils {
    
    /**
     * 发布普通事件EventBus
     * @param event 事件对象
     */
    public static void postEvent(Event event) {
        // Every method delegates to the single EventBusHelper instance, so all events go through
        // the same bus.
        EventBusHelper.getInstance().postEvent(event);
    }
    
    /**
     * 发布普通事件EventBus
     * @param obj 事件对象
     */
    public static void postObject(Object obj) {
        EventBusHelper.getInstance().postObject(obj);
    }
    
    /**
     * 发布粘性事件EventBus
     * @param event 事件对象
     */
    public static void postStickyEvent(Event event) {
        // Sticky posts are paired with removeStickyObject below.
        EventBusHelper.getInstance().postStickyEvent(event);
    }
    
    /**
     * 移除粘性事件
     * @param object 要移除的对象
     */
    public static void removeStickyObject(Object object) {
        EventBusHelper.getInstance().removeStickyObject(object);
    }
    
}
