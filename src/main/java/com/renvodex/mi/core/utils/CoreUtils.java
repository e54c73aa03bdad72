/*
 * An empty final class with no members or behaviour of its own.
 */
package com.renvodex.mi.core.utils;

public final class CoreUtils {
}
