/*
 * Posts a MeaningEvent on the default EventBus when a word lookup dialog button is pressed. The
 * event carries the word and the allowAddition flag read from that dialog fragment's arguments.
 */
package app.dialog;

import de.greenrobot.event.EventBus;

import android.content.DialogInterface;

import event.MeaningEvent;

public final class WordLookupDialogListener implements DialogInterface.OnClickListener {
    public final int which;
    public final WordLookupDialogFragment dialog;

    public WordLookupDialogListener(WordLookupDialogFragment dialog, int which) {
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Mode 0 maps to BUTTON_POSITIVE and every other mode maps to BUTTON_NEGATIVE. The mode
        // comes from the constructor, not from the click's which argument.
        switch (this.which) {
            case 0:
                EventBus.getDefault().post(new MeaningEvent(DialogInterface.BUTTON_POSITIVE,
                        this.dialog.getArguments().getString("word"),
                        this.dialog.getArguments().getBoolean("allowAddition")));
                break;
            default:
                EventBus.getDefault().post(new MeaningEvent(DialogInterface.BUTTON_NEGATIVE,
                        this.dialog.getArguments().getString("word"),
                        this.dialog.getArguments().getBoolean("allowAddition")));
                break;
        }
    }
}
