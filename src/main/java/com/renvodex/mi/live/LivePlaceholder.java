/*
 * Empty final class with no members, carrying no state or behavior.
 */
package com.renvodex.mi.live;

public final class LivePlaceholder {
}
