/*
 * Keeps one Game and a GameTimer reporting to it in a retained fragment, so a recreated screen
 * finds both still there. onCreate loads the application's saved game state and sets the clock to
 * its time left. finishGame and submitAnswer change the game under its lock and post their event
 * only after releasing it.
 */
package gameui;

import android.os.Bundle;

import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.game.Game;
import app.jumble.AppFragment;
import timer.GameTimer;

/**
 * The game screen's retained, view-less fragment: it owns the game and its clock, so both live
 * on when the screen is recreated.
 */
public final class GameFragment extends AppFragment {
    public final Game game = new Game();
    public final GameTimer timer = new GameTimer(game);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        game.loadGame(((JumbleeApplication) application).getGameState(), "", false);
        timer.setDurationMillis(game.getGameData().getMillisRemaining());
    }

    /** Holds the clock; the game goes on when it starts again. */
    public final void pause() {
        timer.stop();
    }

    /** Ends the game: 1 every word found, 2 passed, 3 out of time. */
    public final void finishGame(int reason) {
        synchronized (game) {
            // A second call returns here once gameOver is set, so the end event is posted only
            // once per game.
            if (game.gameOver) {
                return;
            }
            timer.stop();
            game.gameOver = true;
            game.gameData.inPlay = false;
        }
        game.postEvent(3, reason);
    }

    /** Checks the answer formed: a good word earns 20 more seconds. */
    public final void submitAnswer() {
        int code;
        String answer;
        synchronized (game) {
            answer = game.getAnswer();
            boolean ok = game.gameData.submitWord(answer);
            if (ok) {
                // The code is 7 when no unfound words remain, 6 for a nine-letter word, else 5: a
                // five-letter word with others left gives 5.
                code = game.gameData.unfoundWords.isEmpty() ? 7 : answer.length() == 9 ? 6 : 5;
                timer.addMillis(20000L);
                // The saved time left takes the word's time at once, not at the next tick.
                game.gameData.millisRemaining += 20000L;
            } else {
                // A repeat of a found word gives 9, and any other rejection gives 8.
                code = game.gameData.foundWords.contains(answer) ? 9 : 8;
            }
            game.reset();
        }
        game.postEvent(code, answer);
    }
}
