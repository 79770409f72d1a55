package app.game.ui;

import android.view.View;

import au.com.pribetia.jumblee.game.GameActivity;

public final class ClearLongClickListener implements View.OnLongClickListener {
    public final GameActivity activity;

    public ClearLongClickListener(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        GameActivity activity = this.activity;
        activity.preferenceWrapper.onButtonPressed(activity.deleteButton);
        this.activity.gameFragment.game.restartGame();
        return true;
    }
}
