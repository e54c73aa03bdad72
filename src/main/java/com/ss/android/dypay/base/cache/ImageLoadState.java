/*
 * Declares no fields or methods, so it holds no state.
 */
package com.ss.android.dypay.base.cache;

public final class ImageLoadState {
}
