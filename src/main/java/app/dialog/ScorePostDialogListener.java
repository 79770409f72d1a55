/*
 * Posts a ScorePostEvent on the default EventBus when a game-over dialog button is pressed. The
 * event carries the JumbleSnapshot stored under "jumble_snapshot" in the fragment's arguments. The
 * button is identified by the which field set at construction, not by the click's which argument.
 */
package app.dialog;

import de.greenrobot.event.EventBus;

import android.content.DialogInterface;

import app.jumble.data.JumbleSnapshot;

import event.ScorePostEvent;

public final class ScorePostDialogListener implements DialogInterface.OnClickListener {
    public final int which;
    public final GameOverDialogFragment fragment;

    public ScorePostDialogListener(GameOverDialogFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }


    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Code 0 posts true. Code 1 and every other code post false, so the Return (1) and OK (2)
        // buttons have the same effect.
        switch (this.which) {
            case 0:
                EventBus.getDefault().post(new ScorePostEvent(true, (JumbleSnapshot) fragment
                        .getArguments().getSerializable("jumble_snapshot")));
                break;
            case 1:
                EventBus.getDefault().post(new ScorePostEvent(false, (JumbleSnapshot) fragment
                        .getArguments().getSerializable("jumble_snapshot")));
                break;
            default:
                EventBus.getDefault().post(new ScorePostEvent(false, (JumbleSnapshot) fragment
                        .getArguments().getSerializable("jumble_snapshot")));
                break;
        }

    }
}
