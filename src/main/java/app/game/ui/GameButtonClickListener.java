/*
 * Handles taps on the game's buttons, picking behaviour by kind: 0 for letter tiles, 1 for the
 * pass button, 2 for the clear button and any other value for shuffle. Letter and clear taps edit
 * the game's answer and its per-position specialLetterAt flags while holding the game's lock. They
 * then post a game event after releasing it: code 4 after adding a letter, and 14 with a
 * RemovedLetter after removing one.
 */
package app.game.ui;

import android.view.View;
import android.widget.Button;

import au.com.pribetia.jumblee.R;
import au.com.pribetia.jumblee.game.Game;
import au.com.pribetia.jumblee.game.GameActivity;
import au.com.pribetia.jumblee.game.widget.LetterLatticeButton;

public final class GameButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final GameActivity activity;

    public GameButtonClickListener(GameActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private void clearLetter(View btn) {
        activity.preferenceWrapper.onButtonPressed(activity.deleteButton);
        // The preference defaults to true, which removes only the last letter; when it is false
        // the whole game restarts.
        boolean clearButtonOnlyRemoveLastLetter = activity.getAppPrefs().sharedPreferences.getBoolean("clearButtonOnlyRemoveLastLetter", true);
        RemovedLetter result;
        if (clearButtonOnlyRemoveLastLetter) {
            Game game = this.activity.gameFragment.game;
            synchronized (game) {
                if (game.gameOver) {
                    return;
                }

                int length = game.answer.length();
                if (length == 0) {
                    return;
                }
                // A one-letter answer restarts the game instead of being trimmed, so no event 14
                // is posted for it.
                if (length == 1) {
                    game.restartGame();
                    return;
                }
                // specialLetterAt is indexed by answer position. Dropping the special letter clears
                // its flag and also resets specialLetterSelected.
                String letter = game.answer.substring(length - 1);
                // For answer CATS, of length 4, the letter is S and its flag sits at index 3.
                boolean specialLetter = game.specialLetterAt[length - 1];
                result = new RemovedLetter(specialLetter, letter);
                game.answer.setLength(length - 1);
                if (specialLetter) {
                    game.specialLetterSelected = false;
                    game.specialLetterAt[length - 1] = false;
                }
            }
            // Posted outside the lock; reached only when a letter was removed, so result is always
            // set.
            game.postEvent(14, result);
        } else {
            this.activity.gameFragment.game.restartGame();
        }
    }

    @Override
    public void onClick(View view) {
        boolean specialLetter;
        switch (this.kind) {
            case 0:
                if (view instanceof Button) {
                    this.activity.preferenceWrapper.onButtonPressed(view);
                    // The tapped tile is disabled so the same letter cannot be added twice.
                    view.setEnabled(false);
                    String letter = ((LetterLatticeButton) view).getLetter();
                    // Only the completedButton tile supplies the special letter.
                    specialLetter = view.getId() == R.id.completedButton;
                    Game game = this.activity.gameFragment.game;
                    synchronized (game) {
                        if (game.gameOver) {
                            return;
                        }

                        int length = game.answer.length();
                        // Answers are capped at 9 letters; a tap when the answer already has 9
                        // adds nothing.
                        if (length >= 9) {
                            return;
                        }
                        // length is read before appending, so it is the new letter's index: for
                        // answer AB, an added C sits at index 2.
                        game.answer.append(letter);
                        if (specialLetter) {
                            game.specialLetterSelected = true;
                        }
                        try {
                            // A letter from completedButton marks its slot and the answer as
                            // holding the special letter.
                            game.specialLetterAt[length] = specialLetter;
                        } catch (ArrayIndexOutOfBoundsException unused) {
                            // Rethrown carrying the index that overflowed specialLetterAt.
                            throw new ArrayIndexOutOfBoundsException("Could not configure selectedLetter for index=" + length);
                        }
                    }
                    game.postEvent(4, null);
                    return;
                }
                return;
            case 1:
                activity.preferenceWrapper.onButtonPressed(activity.passButton);
                // Disabled before either path below runs.
                activity.passButton.setEnabled(false);
                boolean showConfirmationDialogOnEndGame = activity.getAppPrefs().sharedPreferences.getBoolean("showConfirmationDialogOnEndGame", true);
                if (showConfirmationDialogOnEndGame) {
                    // With the confirmation preference on (its default), the game pauses and the
                    // end-game dialog opens, counted as an overlaid dialog; otherwise the game
                    // finishes at once with code 2.
                    activity.incrementOverlaidDialogs();
                    activity.gameFragment.pause();
                    GameActivity.showEndGameDialog(activity, false);
                } else {
                    activity.gameFragment.finishGame(2);
                }
                return;
            case 2:
                clearLetter(view);
                return;
            default:
                activity.preferenceWrapper.onButtonPressed(activity.shuffleButton);
                activity.gameFragment.game.shuffleLetters();
                return;
        }
    }

}
