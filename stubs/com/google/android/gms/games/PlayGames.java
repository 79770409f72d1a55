/*
 * Stand-in for Play Games Services v2, which cannot be had here: the members the app calls. No
 * player is signed in unless a test's own call to setSignedIn signs one in. The screens it would
 * open are plain intents that nothing here resolves; unlocked achievements and submitted scores are
 * kept in memory.
 */
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    static boolean signedIn;
    static final AchievementsClient achievements = new AchievementsClient();
    static final LeaderboardsClient leaderboards = new LeaderboardsClient();

    /** For tests only. */
    public static void setSignedIn(boolean signedIn) {
        PlayGames.signedIn = signedIn;
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return achievements;
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return leaderboards;
    }
}
