package com.renvodex.mi.core.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A runtime-permission request built by PermissionHelper and handed to PermissionRequestRunner: the
 * permissions to ask for, the reason shown to the user, and an optional callback for the
 * permissions that were denied.
 */
public class PermissionRequest {

    private final List<String> permissions;
    private final String reason;
    private final DeniedCallback deniedCallback;

    private PermissionRequest(Builder builder) {
        this.permissions = Collections.unmodifiableList(new ArrayList<>(builder.permissions));
        this.reason = builder.reason;
        this.deniedCallback = builder.deniedCallback;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Null when the request was built without one.
     */
    public DeniedCallback getDeniedCallback() {
        return deniedCallback;
    }

    public interface DeniedCallback {
        void onDenied(List<String> deniedPermissions);
    }

    public static class Builder {
        private final List<String> permissions = new ArrayList<>();
        private String reason;
        private DeniedCallback deniedCallback;

        /**
         * Adds to the permissions given so far; repeated calls accumulate.
         */
        public Builder permissions(String... permissions) {
            if (permissions != null) {
                this.permissions.addAll(Arrays.asList(permissions));
            }
            return this;
        }

        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder deniedCallback(DeniedCallback deniedCallback) {
            this.deniedCallback = deniedCallback;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
