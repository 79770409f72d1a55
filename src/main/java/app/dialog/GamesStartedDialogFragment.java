/*
 * Shows a question dialog whose message is filled with the number of games started, which it reads
 * from the fragment's arguments.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import au.com.pribetia.jumblee.R;

import androidx.fragment.app.DialogFragment;

import app.listener.DialogButtonClickListener;

public final class GamesStartedDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // The arguments must be set, or getInt is called on null. A missing "nrGamesStarted" key
        // reads as 0, the Bundle default.
        int nrGamesStarted = bundle.getInt("nrGamesStarted");
        CharSequence message = this.getString(R.string.pro_query_message, nrGamesStarted);
        Dialog d = new AlertDialog.Builder(this.getActivity())
            .setTitle(R.string.pro_query_title)
            .setMessage(message)
            .setPositiveButton(R.string.pro_query_positive, new DialogButtonClickListener(10))
            .setNegativeButton(R.string.pro_query_negative, new DialogButtonClickListener(9))
            .create();
        // Neither touching outside nor Back dismisses the dialog. Listener ids 10 and 9 tell the
        // positive and negative buttons apart.
        d.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return d;
    }
}
