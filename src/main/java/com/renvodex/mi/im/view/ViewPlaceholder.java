/*
 * Declares an empty final class with no fields or methods.
 */
package com.renvodex.mi.im.view;

public final class ViewPlaceholder {}
