/*
 * Centres a toast and schedules its cancel on the main thread after the given milliseconds; the
 * caller then shows it.
 */
package app.toast;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows a toast in the middle of the screen for the given time only.
 */
public final class ToastPresenter {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public final void present(Toast toast, int millis) {
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Presenting the same toast again adds another cancel; the earlier one still fires at its
        // own time.
        handler.postDelayed(toast::cancel, millis);
    }
}
