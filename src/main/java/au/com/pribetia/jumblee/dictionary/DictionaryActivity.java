/*
 * The screen lists dictionary words with a search filter that narrows the list. WordListLoadTask
 * fills the adapter in the background, and a long press on a word goes to
 * DictionaryLongClickListener. A headless WordMeaningFragment is added once under a fixed tag,
 * which the meaning lookup uses. Dialog results come back as events: a positive MeaningEvent opens
 * an add or remove confirmation and any other code starts a meaning lookup. A positive
 * WordActionEvent runs the change through a new list load.
 */
package au.com.pribetia.jumblee.dictionary;

import au.com.pribetia.jumblee.R;

import app.dialog.WordConfirmDialog;
import app.dialog.WordMeaningFragment;
import app.dialog.WordRemoveDialog;
import app.dialog.WordUpdateNotice;
import app.dialog.WordUpdateTask;
import app.dictionary.ui.DictionaryLongClickListener;
import app.dictionary.ui.FilterTextWatcher;
import app.dictionary.ui.WordListLoadTask;
import event.MeaningEvent;
import event.WordActionEvent;
import app.jumble.AbstractAppActivity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public final class DictionaryActivity extends AbstractAppActivity {

    public ListView wordList;

    public EditText searchField;

    public ArrayAdapter wordAdapter;

    public View progressView;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictionary);

        // Looks the fragment up by tag first, so a recreated activity reuses the restored fragment
        // instead of adding a second one.
        final String tag = "WordMeaningTaskFragment";
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            final WordMeaningFragment newFragment = new WordMeaningFragment();
            getSupportFragmentManager().beginTransaction().add(newFragment, tag).commit();
        }

        // The capacity of 55000 only preallocates space; the list starts empty and the load task
        // fills it.
        final List<String> wordList = new ArrayList<>(55000);
        wordAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, wordList);

        progressView = findViewById(R.id.container);

        this.wordList = findViewById(android.R.id.list);

        // Locate the EditText field
        searchField = findViewById(R.id.searchField);

        // The watcher is given this activity and mode 0; the modifications screen passes 1.
        searchField.addTextChangedListener(new FilterTextWatcher(DictionaryActivity.this, 0));

        this.wordList.setAdapter(wordAdapter);

        // The long-click listener holds this activity so it can act on the chosen word.
        final DictionaryLongClickListener longClickListener = new DictionaryLongClickListener(DictionaryActivity.this);
        this.wordList.setOnItemLongClickListener(longClickListener);

        // Create and execute the background task that will populate
        // the adapter with words
        new WordListLoadTask(DictionaryActivity.this, null, null).execute();
    }

    /**
     * Only the positive button acts. Any other result code is ignored.
     */
    public void onEvent(final WordActionEvent event) {
        final int resultCode = event.resultCode;

        if (resultCode == DialogInterface.BUTTON_POSITIVE) {
            final String word = event.word;
            final boolean add = event.addition;

            final WordUpdateTask changeRequestTask;

            // Mode 0 adds the word and mode 1 removes it. Both the change task and the notice
            // are handed to a fresh list load.
            if (add) {
                // The change task is not run here; it is handed to the load task below.
                changeRequestTask = new WordUpdateTask(DictionaryActivity.this, word, 0);

            } else {
                changeRequestTask = new WordUpdateTask(DictionaryActivity.this, word, 1);
            }

            // The notice carries the add flag and the word, so it can report which change was
            // made.
            final WordUpdateNotice successAction = new WordUpdateNotice(DictionaryActivity.this, add, word);

            // The reload carries both the change and the notice, so the shown list reflects the
            // word just added or removed.
            final WordListLoadTask loadTask = new WordListLoadTask(DictionaryActivity.this, changeRequestTask, successAction);
            loadTask.execute();
        }
    }

    /**
     * On the positive button the addition flag picks which confirmation dialog is shown. Any other code looks up
     * the meaning through the fragment registered in onCreate.
     */
    public void onEvent(final MeaningEvent event) {
        final int resultCode = event.resultCode;
        final String word = event.word;

        if (resultCode == DialogInterface.BUTTON_POSITIVE) {
            final boolean wordFound = event.addition;

            // The local name differs from the event field; a true addition flag shows the addition
            // confirmation.
            if (wordFound) {
                final String tag = "DictionaryWordAdditionConfirmationFragment";
                WordConfirmDialog dialog = WordConfirmDialog.newInstance(word);
                dialog.show(getSupportFragmentManager(), tag);
            } else {
                final String tag = "DictionaryWordRemovalConfirmationFragment";
                WordRemoveDialog dialog = WordRemoveDialog.newInstance(word);
                dialog.show(getSupportFragmentManager(), tag);
            }
        } else {
            // Finds the headless fragment under the same tag onCreate added it with, and starts
            // the lookup for this event's word.
            final WordMeaningFragment meaningFragment = (WordMeaningFragment) getSupportFragmentManager().findFragmentByTag("WordMeaningTaskFragment");
            meaningFragment.startLookup(word);

        }
    }
}
