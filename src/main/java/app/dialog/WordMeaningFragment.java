package app.dialog;

import android.os.Bundle;
import android.os.Looper;

import au.com.pribetia.jumblee.R;

import de.greenrobot.event.EventBus;

import java.util.EnumSet;
import java.util.HashMap;

import event.LookupCancelledEvent;

import app.jumble.AppFragment;

import lookup.DefinitionsResponse;
import lookup.DictionarySource;

/**
 * {@link AppFragment} subclass managing a {@link WordMeaningTask} which looks up word definitions.
 *
 */
public final class WordMeaningFragment extends AppFragment {

    /**
     * Strings for this fragment.
     */
    public final HashMap<Integer, CharSequence> strings = new HashMap<Integer, CharSequence>();

    /**
     * Holds the running {@link WordMeaningTask} so that it can be cancelled.
     */
    public WordMeaningTask task;

    /**
     * The handler is bound to the main looper, so messages sent from any thread are handled on the
     * UI thread.
     */
    public final WordMeaningHandler handler = new WordMeaningHandler(this, Looper.getMainLooper(), 0);

    /**
     * Default no-argument constructor.
     */
    public WordMeaningFragment() {
        super();
    }

    /**
     * The dictionary sources queried for definitions: every lookup queries these three.
     */
    public static final EnumSet<DictionarySource> dictionarySources = EnumSet.of(DictionarySource.ahd, DictionarySource.webster, DictionarySource.wiktionary);

    /**
     * Starts a new {@link WordMeaningTask} to lookup a word
     *
     * @param word the word to lookup
     */
    public synchronized void startLookup(final String word) {
        // A new lookup replaces any previous task reference, so only the latest task can be
        // cancelled.
        task = new WordMeaningTask(this, word);
        task.execute();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is retained across configuration changes, so the running task's fragment,
        // handler and strings stay valid.
        setRetainInstance(true);

        // Strings are cached while attached, so the task can read them on its background thread
        // without a Context.
        strings.put(R.string.wordmeaning_error_word_has_non_letters, getString(R.string.wordmeaning_error_word_has_non_letters));
        strings.put(R.string.wordmeaning_error_no_meaning_found, getString(R.string.wordmeaning_error_no_meaning_found));
        strings.put(R.string.wordmeaning_error_no_response_data, getString(R.string.wordmeaning_error_no_response_data));
        strings.put(R.string.wordmeaning_error_unknown, getString(R.string.wordmeaning_error_unknown));
        strings.put(R.string.synonym_tag, getString(R.string.synonym_tag));
    }

    /**
     * Handles an incoming {@link LookupCancelledEvent} by setting the task's cancelled flags to true.
     *
     * @param event the event, ignored
     */
    @SuppressWarnings("unused")
    public void onEvent(final LookupCancelledEvent event) {
        // Two flags are set: the task's cancelled is checked in finishTask, and the response's
        // cancelled flag is checked in runInBackground.
        if (task != null) {
            task.cancelled = true;
            final DefinitionsResponse resp = task.response;
            if (resp != null) {
                resp.cancelled = true;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Override
    public void onPause() {
        // The lock is the same one WordMeaningHandler can hold, so the activity is not cleared
        // while a message is being handled.
        synchronized (handler) {
            handler.activity = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.attachActivity(getActivity());
    }

}
