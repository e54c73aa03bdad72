/*
 * Declares an empty, final utility class for live room sharing.
 */
package com.renvodex.mi.live.share;

public final class LiveShareUtils {
}
