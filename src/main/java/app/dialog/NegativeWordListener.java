package app.dialog;

import android.content.DialogInterface;

import event.WordActionEvent;

public final class NegativeWordListener implements DialogInterface.OnClickListener {

    public final boolean allowAddition;

    public NegativeWordListener(boolean allowAddition) {
        this.allowAddition = allowAddition;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final S3.d_2 bus = S3.d_2.b();
        // Every click posts a negative action with a null word, whichever button was pressed.
        bus.e(new WordActionEvent(DialogInterface.BUTTON_NEGATIVE, null, allowAddition));
    }
}
