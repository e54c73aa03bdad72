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
     * 注册订阅者
     * @param subscriber 订阅者对象
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }
    
    /**
     * 发布粘性事件EventBus
     * @param event 事件对象
     */
    public static void postStickyEvent(Event event) {
        EventBus.getDefault().postSticky(event);
    }
    
    /**
     * 注销订阅者
     * @param subscriber 订阅者对象
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
    
}
