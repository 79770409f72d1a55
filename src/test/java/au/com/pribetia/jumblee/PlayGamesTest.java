package au.com.pribetia.jumblee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.os.Looper;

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
import au.com.pribetia.jumblee.game.widget.LetterLatticeButton;
import au.com.pribetia.jumblee.overview.OverviewActivity;
import task.TaskBase;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    @Before
    public void setUp() {
        TaskBase.executor = Runnable::run;
        // Animations off, as a device's developer setting turns them off: Robolectric would run the
        // game screen's endless animations on the game's clock.
        ValueAnimator.setDurationScale(0f);
    }

    @After
    public void signOut() {
        PlayGames.setSignedIn(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedOutTheLeaderboardsButtonAsksToSignIn() {
        OverviewActivity menu = Robolectric.buildActivity(OverviewActivity.class).setup().get();
        assertFalse(menu.findViewById(R.id.leaderboard_button).isEnabled());
        menu.findViewById(R.id.leaderboard_button).performClick();
        assertEquals(menu.getString(R.string.sign_in_to_google_play_games), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.findViewById(R.id.achievements_button).isEnabled());
    }

    @Test
    public void signedInAFinishedGameUnlocksAchievementsAndSendsScores() {
        PlayGames.setSignedIn(true);
        OverviewActivity menu = Robolectric.buildActivity(OverviewActivity.class).setup().get();
        idle();
        assertTrue(menu.findViewById(R.id.leaderboard_button).isEnabled());
        assertTrue(menu.findViewById(R.id.achievements_button).isEnabled());

        menu.findViewById(R.id.start_button).performClick();
        idle();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        CurrentJumble jumble = ((JumbleeApplication) RuntimeEnvironment.getApplication()).getGameState();
        int[] lattice = {R.id.completedButton, R.id.lattice_0, R.id.lattice_1, R.id.lattice_2, R.id.lattice_3, R.id.lattice_4,
                R.id.lattice_5, R.id.lattice_6, R.id.lattice_7};
        for (Object word : new ArrayList<Object>(jumble.possibleWords)) {
            for (char c : ((String) word).toCharArray()) {
                for (int id : lattice) {
                    LetterLatticeButton button = game.findViewById(id);
                    if (button.isEnabled() && button.getLetter().equals(String.valueOf(c))) {
                        button.performClick();
                        idle();
                        break;
                    }
                }
            }
            game.clearButton.performClick();
            idle();
        }
        assertFalse(game.gameFragment.game.isInProgress());
        AchievementsClient achievements = PlayGames.getAchievementsClient(game);
        assertEquals(Arrays.asList("achievement_4", "achievement_5", "achievement_2", "achievement_3", "achievement_1"),
                new ArrayList<>(achievements.unlocked));
        LeaderboardsClient leaderboards = PlayGames.getLeaderboardsClient(game);
        assertTrue(leaderboards.scores.get("leaderboard_best_score") > 0);
        assertEquals(10000L, (long) leaderboards.scores.get("leaderboard_percent_actual"));
    }
}
