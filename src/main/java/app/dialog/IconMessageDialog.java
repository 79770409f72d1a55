/*
 * Shows the success message with the app logo and a Done button that reports code 8 through
 * DialogButtonClickListener.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import au.com.pribetia.jumblee.R;
import app.listener.DialogButtonClickListener;

public final class IconMessageDialog extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_logo)
                .setTitle(R.string.dialog_success_title)
                .setMessage(R.string.dialog_success_message);
        builder.setPositiveButton(R.string.button_done, new DialogButtonClickListener(8));
        final Dialog dialog = builder.create();
        // Only outside taps are ignored; the fragment stays cancelable, so Back can still close it
        // without reporting code 8.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
