package com.renvodex.mi.common.entity;

/**
 * EventBus event delivered to ActivityBase.eventCallback. Pages that need one subclass it with
 * their own data.
 */
public class Event {
}
