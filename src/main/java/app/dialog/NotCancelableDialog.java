package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.jumble.R;
import app.listener.DialogButtonClickListener;

/**
 * Pause notice with a single OK button, which reports code 7 through DialogButtonClickListener.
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
        final AlertDialog dialog = builder.create();
        // Outside touches are ignored, so the notice closes through its button.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
