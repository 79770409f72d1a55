/* Stand-in for Play Games Services v2 (see PlayGames): keeps the achievements unlocked. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AchievementsClient {
    public final Set<String> unlocked = new LinkedHashSet<>();

    public Task<Intent> getAchievementsIntent() {
        return Task.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }

    public void unlock(String id) {
        // Only records the id in memory, whereas Play Games sends the unlock to its servers.
        unlocked.add(id);
    }
}
