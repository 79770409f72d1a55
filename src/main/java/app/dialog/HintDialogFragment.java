/*
 * Shows the hint dialog at the top of the window, using the hintWords list and the
 * hintTokensRemaining count from its arguments. When tokens remain, it adds a Next button and a
 * HintShowListener that wires that button after showing. With no tokens, only Cancel (code 6) is
 * offered.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import au.com.pribetia.jumblee.R;
import app.listener.DialogButtonClickListener;

import java.util.ArrayList;

public final class HintDialogFragment extends DialogFragment {

    @SuppressWarnings("Since15")
    @NonNull
    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final ArrayList<String> words = getArguments().getStringArrayList("hintWords");
        final int tokens = getArguments().getInt("hintTokensRemaining");
        final String hintWord = getString(R.string.dialog_hint_retrieve, tokens);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(hintWord)
                .setItems(new String[]{}, null)
                .setNegativeButton(R.string.button_cancel, new DialogButtonClickListener(6));
        if (tokens > 0) {
            // With a null listener, a press would just dismiss the dialog; HintShowListener
            // replaces the button's click handler after showing, so Next keeps the dialog open.
            builder.setPositiveButton(R.string.button_next, null);
        }
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        if (tokens > 0) {
            // getButton only returns the button once the dialog is shown, hence the show listener.
            dialog.setOnShowListener(new HintShowListener(HintDialogFragment.this, tokens, words));
        }
        final Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        return dialog;
    }
}
