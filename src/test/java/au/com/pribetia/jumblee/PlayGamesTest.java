/*
 * Checks the main menu and the game screen against the PlayGames classes. Signed out, the
 * leaderboard and achievement buttons are disabled, and tapping the leaderboard button asks the
 * player to sign in. Signed in, finishing a game by entering every possible word unlocks five
 * achievements in a fixed order and posts scores. Player.setUp makes tasks run at once and turns
 * animations off. The sign-in flag on PlayGames is static, so it is reset after every test.
 */
package au.com.pribetia.jumblee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.jumble.CurrentJumble;
import au.com.pribetia.jumblee.game.GameActivity;
import au.com.pribetia.jumblee.overview.OverviewActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    @Before
    public void setUp() {
        Player.setUp();
    }

    @After
    public void signOut() {
        PlayGames.setSignedIn(false);
    }

    @Test
    public void signedOutTheLeaderboardsButtonAsksToSignIn() {
        OverviewActivity menu = Robolectric.buildActivity(OverviewActivity.class).setup().get();
        // The disabled button still takes the click, and the click shows the sign-in toast.
        assertFalse(menu.findViewById(R.id.leaderboard_button).isEnabled());
        menu.findViewById(R.id.leaderboard_button).performClick();
        assertEquals(menu.getString(R.string.sign_in_to_google_play_games), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.findViewById(R.id.achievements_button).isEnabled());
    }

    @Test
    public void signedInAFinishedGameUnlocksAchievementsAndSendsScores() {
        PlayGames.setSignedIn(true);
        OverviewActivity menu = Robolectric.buildActivity(OverviewActivity.class).setup().get();
        // Drains the looper so that the buttons reflect the signed-in state.
        Player.idle();
        assertTrue(menu.findViewById(R.id.leaderboard_button).isEnabled());
        assertTrue(menu.findViewById(R.id.achievements_button).isEnabled());

        GameActivity game = Player.newGame(menu);
        CurrentJumble jumble = ((JumbleeApplication) RuntimeEnvironment.getApplication()).getGameState();
        // Loops over a copy of the word list that is taken before any word is entered.
        for (Object word : new ArrayList<Object>(jumble.possibleWords)) {
            Player.type(game, (String) word);
            game.submitButton.performClick();
            Player.idle();
        }
        // Entering every possible word ends the game.
        assertFalse(game.gameFragment.game.isInProgress());
        AchievementsClient achievements = PlayGames.getAchievementsClient(game);
        // The expected list follows the order in which the unlocks were recorded.
        assertEquals(Arrays.asList("achievement_4", "achievement_5", "achievement_2", "achievement_3", "achievement_1"),
                new ArrayList<>(achievements.unlocked));
        LeaderboardsClient leaderboards = PlayGames.getLeaderboardsClient(game);
        assertTrue(leaderboards.scores.get("leaderboard_best_score") > 0);
        // 10000 is the value posted to leaderboard_percent_actual when every possible word is
        // found.
        assertEquals(10000L, (long) leaderboards.scores.get("leaderboard_percent_actual"));
    }
}
