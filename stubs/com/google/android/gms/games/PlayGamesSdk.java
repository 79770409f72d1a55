/* Stand-in for Play Games Services v2 (see PlayGames): nothing to set up here. */
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {

    public static void initialize(Context context) {
    }
}
