/*
 * Dispatches messages to the attached game activity by their what code: 0 starts a game, 1
 * re-enables the end-game button, and 2 and 3 show the start-new-game and end-game dialogs; other
 * codes do nothing.
 */
package app.game.ui;

import android.os.Looper;
import android.os.Message;

import au.com.pribetia.jumblee.game.GameActivity;

import app.dialog.MessageHandler;

public final class GameHandler extends MessageHandler {
    public GameActivity activity;

    public GameHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final synchronized void processMessage(Message message) {
        GameActivity activity = this.activity;
        // When no activity is attached, the message is dropped.
        if (activity == null) {
            return;
        }
        int i = message.what;
        if (i == 0) {
            activity.startGame();
        } else if (i == 1) {
            activity.endGameButton.setEnabled(true);
        } else if (i == 2) {
            GameActivity.showStartNewGameDialog(activity, true);
        } else if (i == 3) {
            GameActivity.showEndGameDialog(activity, true);
        }
    }
}
