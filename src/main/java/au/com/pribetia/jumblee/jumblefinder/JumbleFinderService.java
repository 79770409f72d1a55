/*
 * Keeps the jumble table topped up from the bundled nine-letter dictionary, running on the intent
 * service's worker thread. It counts stored jumbles and returns at once when there are 25 or more.
 * Otherwise it reads up to 30 lines with a LineReader built from a saved index. On first use that
 * index is random. When a read fails it reopens the dictionary at index 0. It saves the index that
 * follows the last line read, so the next run carries on from there, and then inserts the batch in
 * a single call.
 */
package au.com.pribetia.jumblee.jumblefinder;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.util.Log;

import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.R;

import app.jumble.data.JumbleeRepository;
import app.linereader.LineReader;
import prefs.AppPreferences;
import streams.StreamUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class JumbleFinderService extends IntentService {

    public JumbleFinderService() {
        super(JumbleFinderService.class.getSimpleName());
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        JumbleeRepository repository = ((JumbleeApplication) getApplication()).getWordDatabase();

        final int jumblesInDatabase;
        // The count is taken while holding the repository's monitor, the same lock NewsFeedReader
        // takes around its deletes.
        synchronized (repository) {
            Cursor cursor = repository.database.rawQuery("select count(*) as nrJumbles from jumblee", null);
            try {
                cursor.moveToFirst();
                jumblesInDatabase = cursor.getInt(0);
            } finally {
                cursor.close();
            }
        }
        // Topping up happens only below 25 rows, so each run adds 30 to a table that may already
        // hold up to 24.
        if (jumblesInDatabase >= 25) {
            return;
        }

        AppPreferences preferences = ((JumbleeApplication) getApplication()).getPreferences();
        List<String> jumbles = new ArrayList();

        // Without a stored position, start at a random jumble
        Random random = new Random();
        // The random start is used only when no position is saved, for example 7312 on a first
        // run. After that the stored value always wins.
        final int startJumbleIndex = preferences.sharedPreferences
                .getInt("nextJumbleToConsider", random.nextInt(11600));
        int currentJumbleIndex = startJumbleIndex;
        InputStream inputDictionaryStream = getResources().openRawResource(R.raw.nine_letter_dictionary);
        LineReader lineReader = new LineReader(currentJumbleIndex, inputDictionaryStream);
        final StringBuilder currentLine = new StringBuilder();

        final int MAX_JUMBLES = 30;
        // The counter moves only after a line is stored, so the loop ends either at 30 lines or at
        // the break below.
        for (int nrRetrieved = 0; nrRetrieved < MAX_JUMBLES; ) {
            // A failed read reopens the dictionary at index 0. If even that first read fails, the
            // loop stops and keeps whatever it has already collected.
            if (!lineReader.skipAndReadLine(currentLine)) {
                StreamUtils.closeQuietly(inputDictionaryStream);
                currentJumbleIndex = 0;
                // Back to the 1st jumble
                inputDictionaryStream = getResources().openRawResource(R.raw.nine_letter_dictionary);
                lineReader = new LineReader(currentJumbleIndex, inputDictionaryStream);

                if (!lineReader.skipAndReadLine(currentLine)) {
                    Log.w("Lexathon", "At 9 letter dictionary EOF - Reset dictionary but could not read another Jumble");
                    break;
                }
            }
            String scrambledWord = currentLine.toString();
            jumbles.add(scrambledWord);
            ++nrRetrieved;
            // After a wrap the index restarts from 0, so reading one line after the reset leaves
            // it at 1.
            ++currentJumbleIndex;
        }
        // The saved value is the next line to read. For example, starting at 100 and reading 30
        // lines stores 130.
        preferences.putInt(currentJumbleIndex, "nextJumbleToConsider");
        StreamUtils.closeQuietly(inputDictionaryStream);

        ((JumbleeApplication) getApplication()).getWordDatabase().insertJumbles(jumbles);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Used only in case of bound services.
        return null;
    }
}
