/*
 * Opens and migrates the app's SQLite database, jumblee.db, at schema version 25. A fresh install
 * runs onCreate, which builds the jumblee, gamescore, news and dictionary_modifications tables
 * with their indexes and seeds six starter words through JumbleeRepository.insertJumbles. An older
 * install runs onUpgrade, whose independent version checks apply, in ascending order, every step
 * above the stored version; a version 14 database passes through all of them. columnMissing lets
 * several steps add a column only when it is absent, so they can rerun on a schema that already
 * has it.
 */
package app.jumble.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import au.com.pribetia.jumblee.JumbleeApplication;

import java.util.Arrays;
import java.util.List;

import util.JumbleSession;

public final class JumbleeDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Seed words inserted when the database is created; insertJumbles gives each one a random
     * jumble_order value.
     */
    public final List words = Arrays.asList(new String[]{"uncovered", "motivator", "dislocate", "waterline", "obstinate", "causative"});

    // Returns true when the table has no column with the given name.
    public static boolean columnMissing(SQLiteDatabase db, String tableName, String columnName) {
        String sql = JumbleSession.concat("PRAGMA table_info(", tableName, ")");
        boolean found = false;
        Cursor cursor = db.rawQuery(sql, new String[0]);
        try {
            while (cursor.moveToNext()) {
                if (columnName.equals(cursor.getString(1))) {
                    found = true;
                    break;
                }
            }
        } catch (Throwable t) {
            // On a failure the cursor is closed, any close error is attached as suppressed, and
            // the original is rethrown; the normal path closes the cursor after the loop.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    t.addSuppressed(closeError);
                }
            }
            throw t;
        }
        cursor.close();
        return !found;
    }

    public JumbleeDatabaseHelper(JumbleeApplication jumbleeApplication) {
        // SQLiteOpenHelper compares version 25 with the stored version to choose between onCreate
        // and onUpgrade. Raising it needs a matching oldVersion step in onUpgrade.
        super(jumbleeApplication, "jumblee.db", null, 25);
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        // Logs open failures and rethrows them, so callers still receive the SQLiteException.
        try {
            return super.getWritableDatabase();
        } catch (SQLiteException e) {
            Log.e("Lexathon", "Failed to open database", e);
            throw e;
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        Log.i("Lexathon", "Creating database");
        // This schema already holds every column that later upgrade steps add, such as
        // no_game_timer and rejected_words. The jumblee table has to exist before the seed insert
        // below.
        db.execSQL("CREATE TABLE jumblee(_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, special_letter TEXT, nr_possible_words INTEGER, possible_words TEXT, found_words TEXT, date_started INTEGER, date_last_played INTEGER, date_completed INTEGER, millis_remaining INTEGER DEFAULT 0,current_jumble INTEGER, jumble_order INTEGER,no_game_timer INTEGER DEFAULT 0, rejected_words TEXT)");
        db.execSQL("CREATE INDEX jumblee_current on jumblee (current_jumble)");
        db.execSQL("CREATE INDEX jumble_order on jumblee (jumble_order)");
        // Wraps the db passed to onCreate, which is the database still being opened, so the seed
        // rows are written during its creation.
        new JumbleeRepository(db).insertJumbles(this.words);
        db.execSQL("CREATE TABLE gamescore(_id INTEGER PRIMARY KEY AUTOINCREMENT, date_completed INTEGER, nr_found_words INTEGER, nr_possible_words INTEGER, millis_taken INTEGER, millis_remaining INTEGER, words_per_minute REAL, percentage_words_found REAL, score REAL,post_global_score INTEGER, post_global_percentage INTEGER, post_global_words_per_minute INTEGER,post_global_untimed_percentage INTEGER, no_game_timer INTEGER DEFAULT 0)");
        db.execSQL("CREATE INDEX gamescore_completed on gamescore (date_completed)");
        db.execSQL("CREATE INDEX gamescore_score on gamescore (score)");
        // IF NOT EXISTS matches the upgrade steps that create these same two tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS news(_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, published_date INTEGER, title TEXT, description TEXT, updateNews INTEGER, versionCode INTEGER, versionName TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dictionary_modifications(_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, addition INTEGER DEFAULT 0)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Cursor cursor;
        Log.i("Lexathon", "Upgrading database from " + oldVersion + " to " + newVersion);
        SQLiteStatement statement = null;
        // Recomputes every stored score as percentage found × √(words per minute) × 2. For
        // example, a row with percentage 0.5 and 16 words per minute gets 0.5 × 4 × 2 = 4.0.
        if (oldVersion < 15) {
            Log.v("Lexathon", "#onUpgrade - revising scores to be non-linear for words per minute - start");
            Log.v("Lexathon", "#updateScores - start");
            statement = db.compileStatement("UPDATE gamescore SET score = ? WHERE _id = ?");
            cursor = db.query("gamescore", new String[]{"_id", "words_per_minute", "percentage_words_found", "score"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                // Parameters are bound by position: 2 is the row id in the WHERE clause and 1 is
                // the new score, so the order of the bind calls does not matter.
                statement.bindLong(2, id);
                statement.bindDouble(1, ((double) cursor.getFloat(cursor.getColumnIndex("percentage_words_found"))) * Math.sqrt((double) cursor.getFloat(cursor.getColumnIndex("words_per_minute"))) * 2.0d);
                statement.execute();
            }
            cursor.close();
            statement.close();
        }
        if (oldVersion < 16) {
            Log.v("Lexathon", "#onUpgrade - revising scores to add post_to_global - start");
            // Each of the three posting flags gets default 0 on existing rows.
            db.execSQL("ALTER TABLE gamescore ADD COLUMN post_global_score INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE gamescore ADD COLUMN post_global_percentage INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE gamescore ADD COLUMN post_global_words_per_minute INTEGER DEFAULT 0");
        }
        if (oldVersion < 18) {
            Log.i("Lexathon", "#onUpgrade - ignoring all pending Scoreloop posts - start");
            // Resets all three posting flags to 0 on rows whose post_global_percentage is 1.
            db.execSQL("UPDATE gamescore SET post_global_percentage = 0, post_global_score = 0, post_global_words_per_minute = 0 WHERE post_global_percentage = 1");
        }
        if (oldVersion < 18) {
            // Creates news only when it is absent, leaving an existing table untouched.
            db.execSQL("CREATE TABLE IF NOT EXISTS news(_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, published_date INTEGER, title TEXT, description TEXT, updateNews INTEGER, versionCode INTEGER, versionName TEXT)");
        }
        if (oldVersion < 19) {
            db.execSQL("CREATE TABLE IF NOT EXISTS dictionary_modifications(_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, addition INTEGER DEFAULT 0)");
        }
        if (oldVersion < 20) {
            // The column is checked first because ALTER TABLE ADD COLUMN fails on a duplicate
            // column. The UPDATE then sets every row to 0 either way.
            if (columnMissing(db, "jumblee", "no_game_timer")) {
                db.execSQL("ALTER TABLE jumblee ADD COLUMN no_game_timer INTEGER DEFAULT 0");
            }
            db.execSQL("UPDATE jumblee SET no_game_timer = 0");
        }
        if (oldVersion < 21) {
            // Each column is added only if missing, then both are zeroed on every gamescore row.
            if (columnMissing(db, "gamescore", "post_global_untimed_percentage")) {
                db.execSQL("ALTER TABLE gamescore ADD COLUMN post_global_untimed_percentage INTEGER DEFAULT 0");
            }
            if (columnMissing(db, "gamescore", "no_game_timer")) {
                db.execSQL("ALTER TABLE gamescore ADD COLUMN no_game_timer INTEGER DEFAULT 0");
            }
            db.execSQL("UPDATE gamescore SET post_global_untimed_percentage = 0, no_game_timer = 0");
        }
        if (oldVersion < 22 && columnMissing(db, "jumblee", "rejected_words")) {
            db.execSQL("ALTER TABLE jumblee ADD COLUMN rejected_words TEXT");
        }
        if (oldVersion < 24) {
            Log.v("Lexathon", "Dropping Scoreloop image cache table");
            // There is no IF EXISTS here, so this step expects the table to be present in
            // databases older than 24.
            db.execSQL("DROP TABLE scoreloopImageCache");
        }
        if (oldVersion < 25) {
            Log.v("Lexathon", "Dropping NewsFeed prior to replacement");
            // Dropping and recreating the table discards all earlier news rows; the new table uses
            // the same schema as onCreate.
            db.execSQL("DROP TABLE news");
            db.execSQL("CREATE TABLE IF NOT EXISTS news(_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, published_date INTEGER, title TEXT, description TEXT, updateNews INTEGER, versionCode INTEGER, versionName TEXT)");
        }
    }
}
