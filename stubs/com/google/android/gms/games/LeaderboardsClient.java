/* Stand-in for Play Games Services v2 (see PlayGames): keeps the best score sent to each board. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class LeaderboardsClient {
    public final Map<String, Long> scores = new HashMap<>();

    public Task<Intent> getAllLeaderboardsIntent() {
        return Task.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
    }

    public void submitScore(String leaderboardId, long score) {
        // Keeps the highest score in memory, whereas real leaderboards can rank lower scores as
        // better.
        scores.merge(leaderboardId, score, Math::max);
    }
}
