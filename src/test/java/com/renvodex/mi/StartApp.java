/*
 * Boots the app under Robolectric the way a device would launch it, against a local backend, and
 * reports what the first screen shows. start finds the launcher activity through the package
 * manager and builds it. It then drives the main looper for about two seconds so that backend
 * replies can land. windows() reads every open window through reflection on WindowManagerGlobal,
 * printTexts dumps each window's visible text, and save layers the windows into a single PNG. The
 * backend is stopped only after the picture is written.
 */
package com.renvodex.mi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.network.BackendHost;
import server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): the app under Robolectric, its host here. Robolectric creates the
 * application that the manifest names; this starts the manifest's launcher activity, prints the
 * texts on screen and saves a PNG of the windows to target/start.png. The backend stand-in runs on
 * loopback and the app is pointed at it.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and baseUrl then carries the port actually
        // bound.
        BackendServer backend = BackendServer.start(0);
        // The host must be set before the activity is built, so that the app's first requests go
        // to this server.
        BackendHost.setBackend(backend.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        System.out.println("application: " + context.getClass().getName());
        System.out.println("launcher: " + launcher.getName());
        Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class), launch).setup();
        // Twenty rounds of idling plus a 100 ms sleep give about two seconds; idling alone would
        // not wait for replies that arrive on other threads.
        for (int i = 0; i < 20; i++) {
            // lets the rule text arrive from the backend
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        List<View> windows = windows();
        for (View window : windows) {
            System.out.println("window " + window.getClass().getSimpleName() + ":");
            printTexts(window, "  ");
        }
        save(windows, new File("target/start.png"));
        System.out.println("saved target/start.png");
        backend.stop();
    }

    /** Every window the app has open, oldest first. */
    @SuppressWarnings("unchecked")
    static List<View> windows() throws Exception {
        // mViews is a private framework field, so reflection with setAccessible is used to read
        // it.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        // Copying into a new list means the sort in save does not reorder the framework's own
        // list.
        return new ArrayList<>((List<View>) views.get(instance));
    }

    static void printTexts(View view, String indent) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the same indent, so each window's texts print as one flat list.
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    static void save(List<View> windows, File file) throws Exception {
        // the largest window (the activity's) first, dialogs over it
        windows.sort((a, b) -> Integer.compare(b.getWidth() * b.getHeight(), a.getWidth() * a.getHeight()));
        View first = windows.get(0);
        // Math.max keeps the size at least 1, because a zero-sized bitmap cannot be created for a
        // window that was never laid out.
        int width = Math.max(1, first.getWidth());
        int height = Math.max(1, first.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View window : windows) {
            int save = canvas.save();
            // Each window is centred on the canvas; for example, a 600-pixel-wide dialog over a
            // 1080-pixel-wide screen is moved 240 pixels right.
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            if (window != first) {
                // A translucent black layer is laid over what is already drawn before each smaller
                // window is drawn, so dialogs stand out like they do over a dimmed screen.
                canvas.drawColor(0x66000000);
            }
            window.draw(canvas);
            canvas.restoreToCount(save);
        }
        // The parent folder is created first, because FileOutputStream fails if target does not
        // exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
