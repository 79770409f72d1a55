/*
 * Serves two menu buttons by kind: 0 starts a new game, and any other value submits the current
 * word. Starting may first show a pro-version query dialog instead of the start-new-game dialog.
 * Submitting checks the answer and either shows a message or hands the answer to the game
 * fragment. Both handlers are synchronized on the listener.
 */
package app.game.ui;

import android.os.Bundle;
import android.view.View;

import prefs.AppPreferences;

import au.com.pribetia.jumblee.R;
import au.com.pribetia.jumblee.game.GameActivity;

import app.dialog.GamesStartedDialogFragment;

public final class GameMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final GameActivity activity;

    public GameMenuClickListener(GameActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private synchronized void startGameWithProCheck(View button) {
        // Acts only while the end-game button is enabled and disables it at once, so repeat taps
        // are ignored until it is re-enabled, for example by game handler message 1.
        if (activity.endGameButton.isEnabled()) {
            activity.endGameButton.setEnabled(false);
            activity.preferenceWrapper.onButtonPressed(activity.endGameButton);
            if (this.activity.getAppPrefs().shouldShowProQuery()) {
                // Marked as shown before the dialog is built.
                this.activity.getAppPrefs().markProQueryShown();
                AppPreferences appPrefs = this.activity.getAppPrefs();
                Bundle bundle = new Bundle();
                // The dialog receives the count of games started, or 0 if none is stored.
                bundle.putInt("nrGamesStarted", appPrefs.sharedPreferences.getInt("nrGamesStarted", 0));
                GamesStartedDialogFragment gamesStartedDialogFragment = new GamesStartedDialogFragment();
                gamesStartedDialogFragment.setArguments(bundle);
                gamesStartedDialogFragment.show(this.activity.getSupportFragmentManager(),
 "ProVersionQueryFragment");
            } else {
                GameActivity.showStartNewGameDialog(this.activity, false);
            }
        }
    }

    private synchronized void submitWord(View button) {
        activity.preferenceWrapper.onButtonPressed(activity.submitButton);
        // Submitting needs an answer holding the special letter, of at least four letters;
        // otherwise only a message is shown.
        if (!this.activity.gameFragment.game.isSpecialLetterSelected()) {
            this.activity.getDialogHelper().showMessage(R.string.word_incomplete);
        } else if (this.activity.gameFragment.game.getAnswer().length() < 4) {
            this.activity.getDialogHelper().showMessage(R.string.minimum_word_length);
        } else {
            this.activity.gameFragment.submitAnswer();
        }
    }

    @Override
    public final void onClick(View button) {
        switch (this.kind) {
            case 0:
                startGameWithProCheck(button);
                return;
            default:
                submitWord(button);
                return;
        }
    }
}
