package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.listener.DialogButtonClickListener;

public final class GamesStartedDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // The arguments must carry "nrGamesStarted"; a missing key reads as 0. Null arguments
        // throw here.
        int n = bundle.getInt("nrGamesStarted");
        CharSequence message = this.getString(2131755288, n);
        Dialog d = new AlertDialog.Builder(this.getActivity())
            .setTitle(2131755291)
            .setMessage(message)
            .setPositiveButton(2131755290, new DialogButtonClickListener(10))
            .setNegativeButton(2131755289, new DialogButtonClickListener(9))
            .create();
        // Neither touching outside nor Back dismisses the dialog. Listener ids 10 and 9 tell the
        // positive and negative buttons apart.
        d.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return d;
    }
}
