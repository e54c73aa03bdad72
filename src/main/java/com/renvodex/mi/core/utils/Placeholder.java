/*
 * Declares an empty final class with no fields or methods.
 */
package com.renvodex.mi.core.utils;

public final class Placeholder {}
