/*
 * Turns a negative-button click into a WordActionEvent on the default EventBus, carrying
 * BUTTON_NEGATIVE, no word and the allowAddition flag fixed at construction; the click's dialog
 * and button arguments are ignored.
 */
package app.dialog;

import android.content.DialogInterface;

import de.greenrobot.event.EventBus;
import event.WordActionEvent;

public final class NegativeWordListener implements DialogInterface.OnClickListener {

    public final boolean allowAddition;

    public NegativeWordListener(boolean allowAddition) {
        this.allowAddition = allowAddition;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final EventBus bus = EventBus.getDefault();
        bus.post(new
 WordActionEvent(DialogInterface.BUTTON_NEGATIVE, null, allowAddition));
    }
}
