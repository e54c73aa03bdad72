/*
 * Outcome of a permission request: a granted callback, or a list of denied permission strings.
 */
package app.shop.listener;

import java.util.List;

public interface PermissionListener {
    void onGranted();
    void onDenied(List<String> deniedPermissions);
}
