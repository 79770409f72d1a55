/*
 * Long-pressing the delete button gives button-press feedback and restarts the current game rather
 * than removing one letter.
 */
package app.game.ui;

import android.view.View;

import au.com.pribetia.jumblee.game.GameActivity;

public final class ClearLongClickListener implements View.OnLongClickListener {
    public final GameActivity activity;

    public ClearLongClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        activity.preferenceWrapper.onButtonPressed(activity.deleteButton);
        activity.gameFragment.game.restartGame();
        // Returning true consumes the long press.
        return true;
    }
}
