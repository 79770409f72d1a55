/*
 * Robolectric tests of the stored data. One carries a jumble from the queue into play, saves it
 * and reloads it. The other checks that a purchase row in the purchase store turns on Pro.
 */
package au.com.pribetia.jumblee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.jumble.CurrentJumble;
import app.jumble.data.JumbleSnapshot;
import app.jumble.data.JumbleeRepository;
import app.jumble.data.StoredJumble;
import article.ArticleClickListener;
import draft.JumbleDraft;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void jumbleGoesFromQueueToPlayAndBack() {
        JumbleeApplication app = (JumbleeApplication) RuntimeEnvironment.getApplication();
        JumbleeRepository repository = app.getWordDatabase();
        // Empties the queue table so the only row read back is the one inserted next.
        repository.database.delete("jumblee", null, null);
        repository.insertJumbles(Arrays.asList("strangely"));
        StoredJumble queued;
        // Ordered by jumble_order, the first row is the queue's head.
        try (Cursor cursor = repository.database.query("jumblee", JumbleeRepository.gameColumns, null, null, null, null, "jumble_order")) {
            assertTrue(cursor.moveToFirst());
            queued = JumbleeRepository.cursorToStoredJumble(cursor);
        }
        assertEquals("strangely", queued.word);

        JumbleDraft draft = new JumbleDraft(queued.word, "g");
        for (String word : new String[]{"angle", "glare", "gently"}) {
            // joinedWords is kept as a comma list beside words: angle,glare,gently.
            draft.joinedWords.append(draft.joinedWords.length() > 0 ? "," : "").append(word);
            draft.words.add(word);
        }
        repository.updateJumbleWords(queued.jumbleId, draft, false);
        CurrentJumble playing = new CurrentJumble(queued.jumbleId, queued.word, "g", draft.words,
                new java.util.ArrayList(), new java.util.ArrayList(), 1000L, 60000L, true, false);
        // glare is a possible word and is accepted; grey isn't, so it lands in rejectedWords, as
        // the reload checks.
        assertTrue(playing.submitWord("glare"));
        assertFalse(playing.submitWord("grey"));
        // Set after play so the reload proves the time left is saved as given.
        playing.millisRemaining = 41000L;
        repository.updateJumble(new JumbleSnapshot(playing));

        CurrentJumble loaded = repository.loadCurrentJumble();
        assertEquals("strangely", loaded.word);
        assertEquals("g", loaded.specialLetter);
        // Possible words come back sorted, not in the draft's order angle, glare, gently.
        assertEquals(Arrays.asList("angle", "gently", "glare"), new java.util.ArrayList<>(loaded.possibleWords));
        assertEquals(Arrays.asList("glare"), new java.util.ArrayList<>(loaded.foundWords));
        assertEquals(Arrays.asList("grey"), new java.util.ArrayList<>(loaded.rejectedWords));
        // Unfound words are the possible ones less glare.
        assertEquals(Arrays.asList("angle", "gently"), new java.util.ArrayList<>(loaded.unfoundWords));
        assertEquals(41000L, loaded.getMillisRemaining());
        assertTrue(loaded.inPlay);
    }

    @Test
    public void purchaseDatabaseKnowsPro() {
        JumbleeApplication app = (JumbleeApplication) RuntimeEnvironment.getApplication();
        ArticleClickListener purchases = app.getWordRepository();
        // No purchase row exists yet, so Pro is off.
        assertFalse(purchases.isProVersion());
        ContentValues row = new ContentValues();
        row.put("_id", "order-1");
        row.put("aaa", "order-1");
        row.put("ccc", "wordgame.ad_free");
        row.put("bbb", 1);
        row.put("ddd", 1000L);
        row.put("eee", 0L);
        // Inserting straight into pdb_2 skips the billing flow; isProVersion then sees the row.
        purchases.store.insert("pdb_2", null, row);
        assertTrue(purchases.isProVersion());
    }
}
