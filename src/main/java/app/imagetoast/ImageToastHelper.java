/*
 * Inflates one custom toast view on first use and keeps it, setting only its message text on later
 * calls. ToastPresenter centres it and schedules its cancel after the centre_message_ms resource,
 * which cuts the short duration when that time is less.
 */
package app.imagetoast;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import app.toast.ToastPresenter;
import au.com.pribetia.jumblee.R;

/**
 * The game's messages as a toast of their own look, in the middle of the screen.
 */
public final class ImageToastHelper {
    public final Activity activity;
    public Toast toast;
    public final ToastPresenter presenter = new ToastPresenter();

    public ImageToastHelper(Activity activity) {
        this.activity = activity;
    }

    public final void show(int textId) {
        // The view is inflated once, so a layout change takes effect only for a new helper.
        if (toast == null) {
            toast = new Toast(activity);
            toast.setView(LayoutInflater.from(activity).inflate(R.layout.activity_toast_shuffle, null));
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        ((TextView) toast.getView().findViewById(R.id.toastMessageText)).setText(textId);
        // Presenting before show starts the cancel timer just ahead of the toast appearing.
        presenter.present(toast, activity.getResources().getInteger(R.integer.centre_message_ms));
        toast.show();
    }
}
