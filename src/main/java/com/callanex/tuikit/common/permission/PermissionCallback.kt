package com.callanex.tuikit.common.permission

/**
 * Result of a runtime permission request. Both callbacks have empty bodies, so subclasses
 * override only the outcomes they handle.
 */
abstract class PermissionCallback {
    open fun onGranted() {}

    open fun onDenied() {}
}
