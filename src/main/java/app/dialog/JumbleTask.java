/*
 * Loads the next playable jumble in the background and publishes it as the app's game state. Each
 * pass of the loop reads the head of the queued "jumblee" rows and asks JumbleFinderService to
 * refill a short queue. It then tries the head word's distinct letters, in random order, as key
 * letters, gathering matching words from the raw word list and the extra dictionary words. The
 * first letter whose word count falls in an enabled size band is saved and returned. If none fits,
 * the head row is deleted and the next pass tries the following row. finishTask then posts a
 * JumbleLoadedEvent and clears the fragment's task.
 */
package app.dialog;

import game.GameController;
import de.greenrobot.event.EventBus;
import events.JumbleLoadedEvent;
import prefs.AppPreferences;
import draft.JumbleDraft;
import queue.QueueHead;
import task.TaskBase;
import app.jumble.CurrentJumble;
import app.jumble.data.JumbleeRepository;
import app.jumble.data.StoredJumble;
import app.linereader.LineReader;
import streams.StreamUtils;
import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.R;
import au.com.pribetia.jumblee.jumblefinder.JumbleFinderService;
import au.com.pribetia.jumblee.prefs.GameSizeLimits;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

public final class JumbleTask extends TaskBase {
    /**
     * Supplies the settings, the GameController and the application whose game state receives the
     * result.
     */
    public final JumbleFragment fragment;
    /**
     * Set by JumbleFragment.onEvent on a cancel request, and read here only in finishTask.
     */
    public boolean cancelled = false;
    /**
     * Set on every exit of runInBackground. finishTask reads its inPlay when the load was not
     * cancelled.
     */
    public CurrentJumble result;

    public JumbleTask(JumbleFragment fragment) {
        super(4);
        this.fragment = fragment;
    }

    @Override
    public final void runInBackground() {

        AppPreferences settings = fragment.getSettings();
        SharedPreferences prefs = settings.sharedPreferences;
        // One flag per size band, indexed like GameSizeLimits.sizeLimits. Every band counts as
        // enabled when unset.
        boolean[] sizeLimitFilter = new boolean[]{
            prefs.getBoolean("gameSizeBand1", true),
            prefs.getBoolean("gameSizeBand2", true),
            prefs.getBoolean("gameSizeBand3", true),
            prefs.getBoolean("gameSizeBand4", true),
            prefs.getBoolean("gameSizeBand5", true),
            prefs.getBoolean("gameSizeBand6", true)
        };

        // Clears any cancel flag left from an earlier load, so the checks in this run start fresh.
        fragment.getGameController().setCancelled(false);
        GameController controller = fragment.getGameController();
        // Words from loadDictionaryWords(true) are appended as extra candidates. Words from loadDictionaryWords(false)
        // go into a set so each dictionary word is checked in constant time.
        ArrayList extraWords = controller.repository.loadDictionaryWords(true);
        ArrayList excludedList = controller.repository.loadDictionaryWords(false);
        HashSet excludedWords = new HashSet<>();
        excludedWords.addAll(excludedList);
        CurrentJumble jumble;

        while (true) {
            // Checked at the top of each pass, so a cancel that arrives during a deletion stops
            // the loop before the next query.
            if (controller.isCancelled()) {
                jumble = CurrentJumble.EMPTY;
                break;
            }

            // Take the first queued jumble and stamp it with the current time
            JumbleeRepository repository = controller.repository;
            QueueHead next;
            // Count and head are read together under the repository lock. The cursor is closed in
            // finally even if cursorToStoredJumble throws.
            synchronized (repository) {
                // A null selection reads every row, and ordering by jumble_order makes the first
                // row the queue head.
                Cursor cursor = repository.database.query("jumblee", JumbleeRepository.gameColumns, null, null, null, null, "jumble_order");
                int count;
                StoredJumble first = null;
                try {
                    count = cursor.getCount();
                    if (count != 0) {
                        cursor.moveToFirst();
                        first = JumbleeRepository.cursorToStoredJumble(cursor);
                    }
                } finally {
                    cursor.close();
                }
                // An empty table gives count 0 and no item, which ends the loop below with
                // CurrentJumble.EMPTY.
                if (count == 0) {
                    next = new QueueHead(0, null, 4);
                } else {
                    // Every load restamps the head: the start date becomes now and the time left
                    // becomes 60000 ms, one minute.
                    first.dateStarted = new Date().getTime();
                    first.millisRemaining = 60000L;
                    next = new QueueHead(count, first, 4);
                }
            }

            int jumbleCount = next.count;
            // Fewer than 25 queued rows, counting the head, triggers a refill. The check runs on
            // every pass, including when the queue is empty.
            if (jumbleCount < 25) {
                // Refill the queue of jumbles in the background
                try {
                    controller.context.startService(new Intent(controller.context, JumbleFinderService.class));
                } catch (IllegalStateException e) {
                    Log.w("Lexathon", "JumbleFactory not starting JumbleFinder Service now - app is in background", e);
                }
            }

            StoredJumble head = next.item;
            if (head == null) {
                jumble = CurrentJumble.EMPTY;
                break;
            }

            HashSet letterSet = new HashSet<>();
            int i = 0;
            // substring(i, ++i) takes one character and advances i, so "eerie" yields the set {e,
            // r, i}. A repeated letter is tried only once.
            while (i < head.word.length()) {
                letterSet.add(head.word.substring(i, ++i));
            }
            ArrayList letters = new ArrayList<>();
            letters.addAll(letterSet);
            // Shuffling gives a random order of key letters, so the same head can produce a
            // different game on each load.
            Collections.shuffle(letters);

            for (Object letter : letters) {
                String s = (String) letter;
                StoredJumble current = next.item;
                JumbleDraft draft = new JumbleDraft(current.word, s);

                // The word list is reopened and read from the start for every key letter.
                InputStream stream = controller.context.getResources().openRawResource(R.raw.word_list);
                StringBuilder builder = new StringBuilder();
                LineReader reader = new LineReader(0, stream);
                // A line accepted by draft.matches is kept unless it is excluded. A kept word is
                // added to both the comma-joined string and the word list.
                while (reader.skipAndReadLine(builder)) {
                    if (draft.matches(builder)) {
                        String word = builder.toString();
                        boolean contains = excludedWords.contains(word);
                        if (contains) {
                            continue;
                        }
                        StringBuilder joined = draft.joinedWords;
                        // A comma goes only between words: a followed by b gives "a,b".
                        if (joined.length() > 0) {
                            joined.append(',');
                        }
                        String added = builder.toString();
                        joined.append(added);
                        draft.words.add(added);
                    }
                }
                StreamUtils.closeQuietly(stream);

                // Extra dictionary words go through the same exclusion and match tests and are
                // appended after the word-list matches.
                for (Object extra : extraWords) {
                    String word = (String) extra;
                    if (excludedWords.contains(word) || !draft.matches(word)) {
                        continue;
                    }
                    StringBuilder joined = draft.joinedWords;
                    if (joined.length() > 0) {
                        joined.append(',');
                    }
                    joined.append(word);
                    draft.words.add(word);
                }

                int nrPossibleWords = draft.words.size();

                // Accept the draft when its word count falls in an enabled size band
                int prevSize = 0;
                // A band holds counts from the previous bound up to, but not including, its own:
                // with bounds 10 and 20, counts 10 and 15 fit band 1 and 20 fits band 2.
                for (int band = 0; band < 6; band++) {
                    int element = GameSizeLimits.sizeLimits[band];
                    // Bands are checked lowest first, and a band that is switched off is skipped.
                    // A count at or above the last bound fits no band.
                    if ((prevSize <= nrPossibleWords)
                        && (nrPossibleWords < element)
                        && (sizeLimitFilter[band])) {
                        // noTimerMode is read at the moment a draft is accepted and passed both to
                        // the saved words and to the new CurrentJumble.
                        boolean timerOff = controller.preferences.sharedPreferences.getBoolean("noTimerMode", false);
                        controller.repository.updateJumbleWords(next.item.jumbleId, draft, timerOff);
                        StoredJumble chosen = next.item;
                        // The new game gets two fresh empty lists plus the restamped start date
                        // and time left.
                        jumble = new CurrentJumble(chosen.jumbleId, chosen.word, draft.keyLetter, draft.words,
                                new ArrayList(), new ArrayList(), chosen.dateStarted, chosen.millisRemaining, true, timerOff);
                        result = jumble;
                        ((JumbleeApplication) fragment.application).setGameState(jumble);
                        // This path never deletes the head row.
                        return;
                    }
                    prevSize = element;
                }
                // Checked after each key letter that fits no band, so a cancel ends the load
                // without deleting the head.
                if (controller.isCancelled()) {
                    jumble = CurrentJumble.EMPTY;
                    result = jumble;
                    ((JumbleeApplication) fragment.application).setGameState(jumble);
                    return;
                }
            }
            // Reached only when every key letter has failed. The unusable head is removed so the
            // next pass reads the following row.
            controller.repository.deleteJumble(next.item.jumbleId);
        }

        // Reached through the two breaks: a cancel at the top of a pass, or an empty queue.
        result = jumble;
        ((JumbleeApplication) fragment.application).setGameState(jumble);
    }

    @Override
    public final void finishTask() {
        // A cancelled load posts false whatever result holds.
        if (cancelled) {
            EventBus.getDefault().post(new JumbleLoadedEvent(false));
            JumbleFragment.clearTask(this.fragment);
        } else {
            if (result.inPlay) {
                AppPreferences prefs = fragment.getSettings();
                // putInt takes the value first and the key second. The count rises only when
                // result.inPlay is set.
                prefs.putInt(prefs.sharedPreferences.getInt("nrGamesStarted", 0) + 1, "nrGamesStarted");
            }

            // Posted as true even for an EMPTY result; only the counter above depends on inPlay.
            EventBus.getDefault().post(new JumbleLoadedEvent(true));
            // Both branches clear the task under the fragment's lock, so JumbleFragment.onEvent no
            // longer reaches this task.
            JumbleFragment.clearTask(this.fragment);
        }
    }

    @Override
    public final void prepareTask() {

    }
}
