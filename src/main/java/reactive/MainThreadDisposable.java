package reactive;

import android.os.Looper;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class MainThreadDisposable implements Disposable {

    public final AtomicBoolean disposed = new AtomicBoolean();

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Throws rather than returning, so callers cannot go on off the main thread.
            throw new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName());
        }
    }

    public abstract void onDispose();

    @Override
    public final boolean isDisposed() {
        return disposed.get();
    }

    @Override
    public final void dispose() {
        // The compare-and-set lets onDispose run at most once, even under repeated or concurrent
        // dispose calls.
        if (disposed.compareAndSet(false, true)) {
            // onDispose only ever runs on the main thread, possibly after dispose has returned.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onDispose();
            } else {
                // Off the main thread: post the release onto it
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        onDispose();
                    }
                });
            }
        }
    }
}
