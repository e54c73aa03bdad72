/*
 * Checks a PermissionRequest's permissions, asks for any that are missing and reports the outcome
 * to a PermissionListener. If none are missing, request() answers at once. From a FragmentActivity
 * it adds a RequestFragment, which launches the system request and reads the result. From any
 * other context the missing permissions count as denied. deny() sends denials to the request's
 * callback when it has one, and to the listener otherwise.
 */
package com.renvodex.mi.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.shop.listener.PermissionListener;

/**
 * Carries out the runtime-permission requests that PermissionHelper builds (PermissionRequest): the
 * listener hears onGranted when every permission is held, else the denied ones go to the request's
 * denied callback, or to the listener when it has none. From an activity the missing permissions
 * are asked for first, through a headless fragment.
 */
public class PermissionRequestRunner {

    private final Context context;

    private PermissionRequestRunner(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new runner bound to the given context.
     */
    public static PermissionRequestRunner getInstance(Context context) {
        return new PermissionRequestRunner(context);
    }

    public void request(PermissionRequest request, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : request.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
        } else if (context instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.request = request;
            fragment.listener = listener;
            fragment.missing = missing;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
        } else {
            // A context that cannot host the fragment cannot ask, so every missing permission is
            // reported as denied.
            deny(request, listener, missing);
        }
    }

    static void deny(PermissionRequest request, PermissionListener listener, List<String> denied) {
        if (request.getDeniedCallback() != null) {
            request.getDeniedCallback().onDenied(denied);
        } else {
            listener.onDenied(denied);
        }
    }

    public static class RequestFragment extends Fragment {
        static final String TAG = "core_permission_request";
        PermissionRequest request;
        PermissionListener listener;
        List<String> missing;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // These fields are set only by request(). A fragment that the framework recreates by
            // itself has none of them, so it removes itself without asking.
            if (request == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Registering in onCreate keeps the rule that a launcher must be registered before the
            // fragment is started.
            ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
            launcher.launch(missing.toArray(new String[0]));
        }

        private void onResult(Map<String, Boolean> result) {
            List<String> denied = new ArrayList<>();
            for (String permission : missing) {
                // A permission that is missing from the result map, or mapped to false, counts as
                // denied.
                if (!Boolean.TRUE.equals(result.get(permission))) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                listener.onGranted();
            } else {
                deny(request, listener, denied);
            }
            // The fragment removes itself after it reports, so a request leaves no fragment
            // behind.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
