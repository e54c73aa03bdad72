/*
 * Declares an empty final class with no fields or methods, so it carries no state or behavior.
 */
package com.renvodex.mi.im.adapter;

public final class EmptyAdapterMarkerB {}
