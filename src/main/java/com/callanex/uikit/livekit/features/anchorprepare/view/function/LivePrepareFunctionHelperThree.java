/*
 * Declares an empty final class; it holds no state or behavior.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function;

public final class LivePrepareFunctionHelperThree {}
