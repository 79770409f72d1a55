package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import au.com.pribetia.jumblee.R;

import androidx.fragment.app.DialogFragment;

import app.listener.DialogButtonClickListener;

public final class ConfirmationDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = new AlertDialog.Builder(this.getActivity())
            .setTitle(R.string.rate_me_title)
            .setMessage(R.string.rate_me_message)
            .setPositiveButton(R.string.rate_me_positive, new DialogButtonClickListener(12))
            .setNegativeButton(R.string.rate_me_negative, new DialogButtonClickListener(11))
            .create();
        // Neither touching outside nor Back dismisses the dialog. Only the buttons close it, with
        // listener ids 12 (positive) and 11 (negative).
        d.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return d;
    }
}
