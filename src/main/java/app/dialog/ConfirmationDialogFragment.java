package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.listener.DialogButtonClickListener;

public final class ConfirmationDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = new AlertDialog.Builder(this.getActivity())
            .setTitle(2131755331)
            .setMessage(2131755328)
            .setPositiveButton(2131755330, new DialogButtonClickListener(12))
            .setNegativeButton(2131755329, new DialogButtonClickListener(11))
            .create();
        // Neither touching outside nor Back dismisses the dialog. Only the buttons close it, with
        // listener ids 12 (positive) and 11 (negative).
        d.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return d;
    }
}
