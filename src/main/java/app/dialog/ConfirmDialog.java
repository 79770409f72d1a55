/*
 * Asks for confirmation before going back, with positive and negative buttons that report codes 4
 * and 5 through DialogButtonClickListener.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import au.com.pribetia.jumblee.R;
import app.listener.DialogButtonClickListener;

public final class ConfirmDialog extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(@Nullable Bundle bundle) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_back_title)
                .setMessage(R.string.dialog_back_message);
        builder.setPositiveButton(R.string.dialog_back_positive, new DialogButtonClickListener(4));
        builder.setNegativeButton(R.string.dialog_back_negative, new DialogButtonClickListener(5));
        final AlertDialog dialog = builder.create();
        // Outside touches and Back are ignored so the choice isn't skipped by a stray tap.
        dialog.setCanceledOnTouchOutside(false);
        // The flag is set on the fragment because a DialogFragment applies its own cancelable flag
        // to the dialog when it shows it.
        setCancelable(false);
        return dialog;
    }

}
