/*
 * Loads five sound effects into a two-stream SoundPool tagged for game use and plays them by the
 * ids that load returned. init must run before playSound. Each play reads the sound switch and
 * volume afresh, so preference changes take effect at once.
 */
package app.game.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;

import au.com.pribetia.jumblee.R;
import prefs.AppPreferences;

/**
 * The game's sound effects, played through a SoundPool while sound effects are on.
 */
public final class GameSettings {
    public boolean active;
    public int index;
    public boolean soundEnabled;
    public AppPreferences preferences;
    public Context context;
    public SoundPool soundPool;
    public int soundGameComplete;
    public int soundWordAccepted;
    public int soundBugFixes;
    public int soundWordRejected;
    public int soundRepeat;

    public final void init(Context context, AppPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
        // Read once here; playSound checks the preference itself instead.
        this.soundEnabled = preferences.sharedPreferences.getBoolean("soundEffectOn", true);
        soundPool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).build()).build();
        // Loading is asynchronous, so a sound played before it has loaded is not heard.
        soundGameComplete = soundPool.load(context, R.raw.game_complete, 1);
        soundWordAccepted = soundPool.load(context, R.raw.word_accepted, 1);
        soundBugFixes = soundPool.load(context, R.raw.bug_fixes, 1);
        soundWordRejected = soundPool.load(context, R.raw.word_rejected, 1);
        soundRepeat = soundPool.load(context, R.raw.repeat, 1);
    }

    public final void playSound(int soundId) {
        SharedPreferences shared = preferences.sharedPreferences;
        if (shared.getBoolean("soundEffectOn", true)) {
            // The volume, 0 to 100, becomes 0.0 to 1.0 for both channels; the default 50 gives
            // 0.5.
            float volume = shared.getInt("soundEffectVolume", 50) / 100f;
            // Priority 1, no loop, normal rate.
            soundPool.play(soundId, volume, volume, 1, 0, 1f);
        }
    }
}
