/*
 * Posts a WordActionEvent on the default EventBus when a WordRemoveDialog button is pressed,
 * carrying the owner's word and the flag false.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import de.greenrobot.event.EventBus;
import event.WordActionEvent;

public final class WordRemoveClickListener implements DialogInterface.OnClickListener {

    public final WordRemoveDialog owner;

    public WordRemoveClickListener(final WordRemoveDialog owner, final int which) {
        this.which = which;
        this.owner = owner;
    }

    public final int which;

    @Override
    public final void onClick(final DialogInterface dialog, final int button) {
        // The which value fixed at construction picks the event, not the clicked button index: 0
        // gives BUTTON_NEGATIVE and any other value gives BUTTON_POSITIVE.
        switch (which) {
            case 0:
                EventBus.getDefault().post(new WordActionEvent(Dialog.BUTTON_NEGATIVE, owner.getArguments().getString("word"), false));
                break;
            default:
                EventBus.getDefault().post(new WordActionEvent(Dialog.BUTTON_POSITIVE, owner.getArguments().getString("word"), false));
                break;
        }
    }

}
