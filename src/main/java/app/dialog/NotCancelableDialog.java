package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import au.com.pribetia.jumblee.R;
import app.listener.DialogButtonClickListener;
import au.com.pribetia.jumblee.splash.SplashActivity;

/**
 * Pause notice with an OK button, which reports code 7 through DialogButtonClickListener, and a
 * "don't show again" button at start-up, code 17.
 */
public final class NotCancelableDialog extends DialogFragment {

    @SuppressWarnings("Since15")
    @NonNull
    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_pause_title)
                .setMessage(R.string.dialog_pause_message)
                .setPositiveButton(R.string.button_ok, new DialogButtonClickListener(7))
                .setCancelable(false);
        // Only the start-up, which shows the notice, acts on "don't show again".
        if (getActivity() instanceof SplashActivity) {
            builder.setNeutralButton(R.string.dialog_pause_hide, new DialogButtonClickListener(17));
        }
        final AlertDialog dialog = builder.create();
        // Outside touches are ignored, so the notice closes through its button.
        dialog.setCanceledOnTouchOutside(false);
        // The builder's setCancelable does not hold for a DialogFragment: its own flag does.
        setCancelable(false);
        return dialog;
    }
}
