/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.callanex.uikit.livekit.features.anchorboardcast;

public final class AnchorBoardcastPlaceholder {}
