/*
 * Shows a loading dialog built from the new-game progress layout, with one cancel button that
 * reports listener id 13.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import au.com.pribetia.jumblee.R;

import androidx.fragment.app.DialogFragment;

import app.listener.DialogButtonClickListener;

public final class ViewDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_new_game_progress, null);
        Dialog d = new AlertDialog.Builder(this.getActivity())
            .setView(view)
            .setMessage(R.string.new_game_loading)
            .setPositiveButton(R.string.new_game_cancel, new DialogButtonClickListener(13))
            .setCancelable(true)
            .create();
        // Unlike the other dialogs here, Back can cancel this one; only touches outside are
        // ignored.
        d.setCanceledOnTouchOutside(false);
        return d;
    }
}
