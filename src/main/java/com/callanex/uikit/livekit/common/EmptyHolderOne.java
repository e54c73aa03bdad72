/*
 * Declares an empty final class that has no members besides the implicit default constructor.
 */
package com.callanex.uikit.livekit.common;

public final class EmptyHolderOne {
}
