package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.listener.DialogButtonClickListener;

public final class ViewDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = this.getActivity().getLayoutInflater().inflate(2131492903, null);
        Dialog d = new AlertDialog.Builder(this.getActivity())
            .setView(view)
            .setMessage(2131755286)
            .setPositiveButton(2131755271, new DialogButtonClickListener(13))
            .setCancelable(true)
            .create();
        // Back still cancels because of setCancelable(true), but a touch outside the dialog does
        // not.
        d.setCanceledOnTouchOutside(false);
        return d;
    }
}
