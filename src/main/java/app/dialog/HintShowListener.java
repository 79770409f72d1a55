/*
 * Once the hint dialog is showing, replaces its positive button's click handler with a
 * HintButtonClickListener, which keeps the dialog open on Next. The fragment, token count and
 * words are passed on unchanged.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public final class HintShowListener implements DialogInterface.OnShowListener {
    public final HintDialogFragment owner;
    public final int hintCount;
    public final List hintWords;

    public HintShowListener(HintDialogFragment owner, int hintCount, ArrayList hintWords) {
        this.owner = owner;
        this.hintCount = hintCount;
        this.hintWords = hintWords;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        final AlertDialog dialog = (AlertDialog)dialogInterface;
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new HintButtonClickListener(HintShowListener.this, dialog));
    }
}
