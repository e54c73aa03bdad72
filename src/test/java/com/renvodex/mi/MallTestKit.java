package com.renvodex.mi;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.account.SessionControllerHolder;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import server.BackendServer;

/** What the mall tests share: the stand-in, waiting on the main looper, finding views by text. */
final class MallTestKit {

    private MallTestKit() {
    }

    /** Faults thrown in the app's callbacks that RxJava could not hand on (an observer that crashed). */
    static final List<Throwable> crashes = new ArrayList<>();

    static BackendServer startBackend() throws Exception {
        crashes.clear();
        RxJavaPlugins.setErrorHandler(e -> {
            Throwable cause = e instanceof UndeliverableException ? e.getCause() : e;
            if (cause instanceof RuntimeException) {
                crashes.add(cause);
            }
        });
        return NetworkTest.startAgreedBackend();
    }

    static void stopBackend(BackendServer server) {
        RxJavaPlugins.setErrorHandler(null);
        NetworkTest.stopBackend(server);
    }

    /** A GET on the stand-in as the signed-in user: the backend state a test checks. */
    static JsonObject get(BackendServer backend, String path) throws Exception {
        Request.Builder request = new Request.Builder().url(backend.baseUrl() + path);
        if (SessionControllerHolder.getInstance().getAuthInfo().hasToken()) {
            request.header("Authorization", "Bearer " + SessionControllerHolder.getInstance().getAuthInfo().getToken());
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs the main looper, its clock moving on, until the condition holds (at most 30 s). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (!crashes.isEmpty()) {
                throw new AssertionError("the app crashed in a callback", crashes.get(0));
            }
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView t : textViews(view)) {
            out.add(t.getText().toString());
        }
        return out;
    }

    static List<TextView> textViews(View view) {
        List<TextView> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<TextView> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The shown view whose text is exactly this, or null. */
    static TextView withText(View root, String text) {
        for (TextView t : textViews(root)) {
            if (text.contentEquals(t.getText())) {
                return t;
            }
        }
        return null;
    }

    static boolean shows(View root, String text) {
        return withText(root, text) != null;
    }

    /** Clicks the view showing the text, or the nearest clickable parent of it. */
    static void click(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            fail("no view shows " + text + " in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lays the list out with its item at the position on screen. */
    static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
    }

    static View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }
}
