/*
 * Shows the invalid-input notice with an OK button that has no listener, so pressing it only
 * dismisses the dialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import au.com.pribetia.jumblee.R;

public final class SimpleMessageDialog extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_invalid_title)
                .setMessage(R.string.dialog_invalid_message);
        builder.setPositiveButton(R.string.button_ok, null);
        final Dialog dialog = builder.create();
        // Only outside taps are ignored; Back still closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

}
