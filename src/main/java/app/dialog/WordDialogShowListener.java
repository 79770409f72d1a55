package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import actions.ActionClickListener;

public final class WordDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final String word;

    public WordDialogShowListener(AlertDialog dialog, String word) {
        this.dialog = dialog;
        this.word = word;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The neutral button exists only once shown. A listener set directly on the Button
        // replaces the dialog's own, so a press no longer auto-dismisses.
        Button neutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutral.setOnClickListener(new ActionClickListener(1, this));
    }
}
