/*
 * Wraps an open SQLiteDatabase with the reads and writes for jumbles, dictionary changes and news.
 * A jumble row is inserted with a word and a random order, then filled in by updateJumbleWords
 * with its possible words, key letter and timer mode. During play, updateJumble saves the row's
 * progress, and loadCurrentJumble reads the row flagged current_jumble = 1 back into a
 * CurrentJumble. Found and rejected word lists are stored as text through WordListCodec. The
 * jumble writers are synchronized on the repository instance; the reads and the dictionary and
 * news writes are not.
 */
package app.jumble.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import au.com.pribetia.jumblee.newsfeed.RssItem;

import codec.WordListCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import app.jumble.CurrentJumble;

import draft.JumbleDraft;

public final class JumbleeRepository {
    /**
     * readJumble looks up each of these ten columns by name, so dropping one here makes
     * getColumnIndex return -1 there.
     */
    public static final String[] gameColumns = {"_id", "word", "special_letter", "possible_words", "found_words", "rejected_words", "date_started", "millis_remaining", "current_jumble", "no_game_timer"};
    /**
     * Selection argument for the value 1 that marks the jumble in play.
     */
    public static final String[] currentJumbleArgs = {"1"};
    public final SQLiteDatabase database;
    public final Random random = new Random();

    public JumbleeRepository(SQLiteDatabase openDatabase) {
        Log.v("Lexathon", "Opening DB version=" + openDatabase.getVersion());
        this.database = openDatabase;
    }

    /**
     * Copies only the id, word, start date and remaining time of the cursor's current row into a
     * StoredJumble; the cursor must include those columns.
     */
    public static StoredJumble cursorToStoredJumble(Cursor cursor) {
        StoredJumble storedJumble = new StoredJumble();
        storedJumble.jumbleId = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("_id")));
        storedJumble.word = cursor.getString(cursor.getColumnIndex("word"));
        storedJumble.dateStarted = cursor.getLong(cursor.getColumnIndex("date_started"));
        storedJumble.millisRemaining = cursor.getLong(cursor.getColumnIndex("millis_remaining"));
        cursor.getInt(cursor.getColumnIndex("current_jumble"));
        return storedJumble;
    }

    public final synchronized void deleteJumble(Integer jumbleId) {
        // Deletes by primary key; an id with no row deletes nothing.
        this.database.delete("jumblee", "_id = ?", new String[]{jumbleId.toString()});
    }

    public final CurrentJumble loadCurrentJumble() {
        Cursor query = this.database.query("jumblee", gameColumns, "current_jumble = ?", currentJumbleArgs, null, null, null);
        try {
            // Only the first matching row is used; with none, CurrentJumble.EMPTY is returned instead
            // of null.
            if (query.moveToFirst()) {
                return readJumble(query);
            }
            return CurrentJumble.EMPTY;
        } finally {
            query.close();
        }
    }

    /**
     * Reads the cursor's current row. A null possible_words becomes the shared empty list, while
     * null found or rejected words become new mutable lists. current_jumble and no_game_timer
     * become true only when they equal 1.
     */
    public final CurrentJumble readJumble(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        String word = cursor.getString(cursor.getColumnIndex("word"));
        String specialLetter = cursor.getString(cursor.getColumnIndex("special_letter"));
        String possibleWords = cursor.getString(cursor.getColumnIndex("possible_words"));
        String foundWords = cursor.getString(cursor.getColumnIndex("found_words"));
        String rejectedWords = cursor.getString(cursor.getColumnIndex("rejected_words"));
        long dateStarted = cursor.getLong(cursor.getColumnIndex("date_started"));
        long millisRemaining = cursor.getLong(cursor.getColumnIndex("millis_remaining"));
        int currentJumble = cursor.getInt(cursor.getColumnIndex("current_jumble"));
        int noGameTimer = cursor.getInt(cursor.getColumnIndex("no_game_timer"));
        List list = possibleWords == null ? Collections.EMPTY_LIST : WordListCodec.decode(possibleWords);
        ArrayList foundList = foundWords == null ? new ArrayList() : WordListCodec.decode(foundWords);
        ArrayList rejectedList = rejectedWords == null ? new ArrayList() : WordListCodec.decode(rejectedWords);
        return new CurrentJumble(Integer.valueOf(id), word, specialLetter, list, foundList, rejectedList, dateStarted, millisRemaining, currentJumble == 1, noGameTimer == 1);
    }

    /**
     * True selects rows with addition 1 and false rows with addition 0, returned sorted by word.
     */
    public final ArrayList loadDictionaryWords(boolean addition) {
        ArrayList arrayList = new ArrayList();
        Cursor query = this.database.query("dictionary_modifications", new String[]{"_id", "word"}, "addition=?", new String[]{addition ? "1" : "0"}, null, null, "word");
        try {
            while (query.moveToNext()) {
                arrayList.add(query.getString(query.getColumnIndex("word")));
            }
        } finally {
            query.close();
        }
        return arrayList;
    }

    public final void saveDictionaryModification(String word, boolean addition) {
        if (word == null) {
            throw new NullPointerException("Word cannot be null");
        }
        String additionFlag = addition ? "1" : "0";
        // The transaction makes the delete and the insert one atomic change.
        this.database.beginTransaction();
        try {
            // A row for the same word with the opposite flag is deleted instead of storing both,
            // and a new row is inserted only when nothing was deleted. For example, saving ("cat",
            // false) after ("cat", true) removes the true row and leaves none. Saving the same
            // word and flag twice inserts a second row.
            if (this.database.delete("dictionary_modifications", "word = ? AND addition != ?", new String[]{word, additionFlag}) == 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("word", word);
                contentValues.put("addition", additionFlag);
                this.database.insert("dictionary_modifications", null, contentValues);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public final synchronized void insertJumbles(List list) {
        this.database.beginTransaction();
        try {
            // One compiled statement is rebound for each word, with jumble_order a random value
            // from 0 to 65535. The transaction makes the batch all-or-nothing: endTransaction in
            // finally rolls back if anything throws before setTransactionSuccessful.
            SQLiteStatement statement = this.database.compileStatement("INSERT INTO jumblee (word, jumble_order) VALUES (?, ?)");
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Each list element is cast to String, so a non-String element throws
                // ClassCastException and the batch rolls back.
                statement.bindString(1, (String) it.next());
                statement.bindLong(2, this.random.nextInt(65536));
                statement.execute();
            }
            statement.close();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public final void insertNews(RssItem rssItem) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("guid", rssItem.getGuid());
        contentValues.put("published_date", Long.valueOf(rssItem.getPubDateAsMilliseconds()));
        contentValues.put("title", rssItem.getTitle());
        contentValues.put("description", rssItem.getDescription());
        // updateNews is 1 only when the category is exactly NEW_VERSION. equals is called on the
        // literal, so a null category gives 0.
        contentValues.put("updateNews", Integer.valueOf("NEW_VERSION".equals(rssItem.getCategory()) ? 1 : 0));
        contentValues.put("versionCode", Integer.valueOf(rssItem.getVersionCode()));
        contentValues.put("versionName", rssItem.getVersionName());
        // insert returns the new row id, or -1 on failure, and that value is only logged.
        Log.d("Lexathon", "Inserted NewsItem id=" + this.database.insert("news", null, contentValues) + " title=" + rssItem.getTitle());
    }

    public final synchronized void updateJumble(JumbleSnapshot jumbleSnapshot) {
        ContentValues contentValues = new ContentValues();
        // date_last_played is stamped with the current wall-clock time in milliseconds.
        long time = new Date().getTime();
        contentValues.put("found_words", WordListCodec.encode(jumbleSnapshot.foundWords));
        contentValues.put("rejected_words", WordListCodec.encode(jumbleSnapshot.rejectedWords));
        contentValues.put("date_last_played", Long.valueOf(time));
        contentValues.put("millis_remaining", Long.valueOf(jumbleSnapshot.millisRemaining));
        contentValues.put("date_started", Long.valueOf(jumbleSnapshot.dateStarted));
        // A jumble not in play gets NULL rather than 0, so it no longer matches
        // loadCurrentJumble's current_jumble = 1 query.
        if (jumbleSnapshot.inPlay) {
            contentValues.put("current_jumble", Integer.valueOf(1));
        } else {
            contentValues.putNull("current_jumble");
        }
        this.database.update("jumblee", contentValues, "_id = ?", new String[]{jumbleSnapshot.jumbleId});
    }

    public final synchronized void updateJumbleWords(Integer jumbleId, JumbleDraft jumbleDraft, boolean noGameTimer) {
        ContentValues contentValues = new ContentValues();
        // Stores the draft's already-joined text as-is instead of using WordListCodec.encode,
        // while readJumble decodes it with WordListCodec.decode; both sides rely on the same
        // format.
        contentValues.put("possible_words", jumbleDraft.joinedWords.toString());
        contentValues.put("nr_possible_words", Integer.valueOf(jumbleDraft.words.size()));
        contentValues.put("special_letter", jumbleDraft.keyLetter);
        contentValues.put("no_game_timer", Integer.valueOf(noGameTimer ? 1 : 0));
        this.database.update("jumblee", contentValues, "_id = ?", new String[]{jumbleId.toString()});
    }
}
