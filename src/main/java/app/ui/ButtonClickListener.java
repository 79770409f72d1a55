/*
 * Sends a main-menu button click to the matching action on the owning MainMenuFragment, choosing
 * it by the type code the fragment passed when it wired that button. Start checks the current
 * jumble, while play and scores open activities. The two Play Games buttons open Google screens or
 * disable themselves, and any other code opens the how-to-play dialog. All the state it reads or
 * changes belongs to the owner fragment.
 */
package app.ui;

import com.google.android.gms.games.PlayGames;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.jumble.AbstractAppActivity;
import app.jumble.CurrentJumble;
import app.jumble.data.JumbleSnapshot;
import app.dialog.NotCancelableDialog;


import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.R;
import au.com.pribetia.jumblee.game.GameActivity;
import au.com.pribetia.jumblee.score.ScoresActivity;


public final class ButtonClickListener implements View.OnClickListener {
    public final MainMenuFragment owner;
    public final int type;

    public ButtonClickListener(MainMenuFragment menuFragment, int type) {
        this.type = type;
        this.owner = menuFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainMenuFragment startFragment = this.owner;
                // Disabled first so repeated taps do not start a second action while this one
                // runs; refreshStatus and startNewGameIfAvailable enable it again.
                startFragment.startButton.setEnabled(false);
                CurrentJumble currentJumble = ((JumbleeApplication) startFragment.application).getGameState();
                // With no jumble in play, a new game starts, after the pro-version prompt if that
                // is due. A jumble still in play is shown as complete instead.
                if (!currentJumble.inPlay) {
                    if (startFragment.getSettings().shouldShowProQuery()) {
                        // With false, a show that fails with IllegalStateException is passed to
                        // the fragment's handler instead of being thrown, here and in the two
                        // calls below.
                        startFragment.showProVersionDialog(false);
                        return;
                    } else {
                        startFragment.startNewGame(false);
                        return;
                    }
                }
                MainMenuFragment.showCompleteDialog(startFragment, false, new JumbleSnapshot(currentJumble));
                return;
            case 1:
                MainMenuFragment playFragment = this.owner;
                // Disabled so a second tap cannot launch the game activity twice.
                playFragment.playButton.setEnabled(false);
                playFragment.startActivity(new Intent(playFragment.getActivity(), GameActivity.class));
                return;
            case 2:
                Fragment scoresFragment = this.owner;
                scoresFragment.startActivity(new Intent(scoresFragment.getActivity(), ScoresActivity.class));
                return;
            case 3:
                MainMenuFragment leaderboardFragment = this.owner;
                // When signed in, the leaderboard intent is started once the Play Games task
                // succeeds.
                if (leaderboardFragment.getPlayGamesManager().isSignedIn()) {
                    FragmentActivity activity = leaderboardFragment.getActivity();
                    // The leaderboard and achievement paths differ only in the screen and in
                    // the request code, 1 here and 0 below.
                    PlayGames.getLeaderboardsClient(activity).getAllLeaderboardsIntent()
                            .addOnSuccessListener(intent -> activity.startActivityForResult(intent, 1));
                    return;
                }
                // When not signed in, both Play Games buttons are turned off together and a toast
                // asks the user to sign in; a later GamesSignInEvent enables them again.
                leaderboardFragment.leaderboardButton.setEnabled(false);
                leaderboardFragment.achievementsButton.setEnabled(false);
                Toast.makeText(leaderboardFragment.getActivity(), R.string.sign_in_to_google_play_games, Toast.LENGTH_LONG).show();
                return;
            case 4:
                MainMenuFragment achievementsFragment = this.owner;
                if (achievementsFragment.getPlayGamesManager().isSignedIn()) {
                    FragmentActivity activity = achievementsFragment.getActivity();
                    PlayGames.getAchievementsClient(activity).getAchievementsIntent()
                            .addOnSuccessListener(intent -> activity.startActivityForResult(intent, 0));

                    return;
                }
                achievementsFragment.leaderboardButton.setEnabled(false);
                achievementsFragment.achievementsButton.setEnabled(false);
                Toast.makeText(achievementsFragment.getActivity(), R.string.sign_in_to_google_play_games, Toast.LENGTH_LONG).show();
                return;
            // Covers type 5, the how-to-play button, and any other code.
            default:
                Fragment helpFragment = this.owner;
                FragmentActivity activity = helpFragment.getActivity();
                // The dialog is skipped only when the activity is an AbstractAppActivity that has
                // already saved its state; activities of other types are not checked.
                if (activity instanceof AbstractAppActivity ? !((AbstractAppActivity) activity).stateSaved : true) {
                    new NotCancelableDialog().show(helpFragment.requireActivity().getSupportFragmentManager(), "HowToPlayFragment");
                    return;
                }
                return;
        }
    }
}
