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
    public Object toast;
    public final Object presenter = new ToastPresenter();

    public ImageToastHelper(Activity activity) {
        this.activity = activity;
    }

    public final void show(int textId) {
        if (toast == null) {
            toast = new Toast(activity);
            ((Toast) toast).setView(LayoutInflater.from(activity).inflate(R.layout.activity_toast_shuffle, null));
            ((Toast) toast).setDuration(Toast.LENGTH_SHORT);
        }
        ((TextView) ((Toast) toast).getView().findViewById(R.id.toastMessageText)).setText(textId);
        ((ToastPresenter) presenter).present((Toast) toast, activity.getResources().getInteger(R.integer.centre_message_ms));
        ((Toast) toast).show();
    }
}
