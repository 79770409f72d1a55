/*
 * Loads one of the user's two sets of dictionary changes in the background and then shows it in
 * the modifications activity's list. runInBackground fills the task's own loaded list from the
 * word database. finishTask then copies it into the activity's words, builds a fresh ArrayAdapter
 * over them, reapplies the current search text and swaps the progress view for the list.
 */
package app.dictionary.ui;

import task.TaskBase;

import android.view.View;
import android.widget.ArrayAdapter;

import app.dialog.WordUpdateNotice;

import au.com.pribetia.jumblee.dictionary.DictionaryModificationsActivity;

import app.logging.Logger;

import java.util.ArrayList;

public final class ModificationsLoadTask extends TaskBase {
    public final DictionaryModificationsActivity activity;
    /**
     * Either hook may be null. beforeTask runs at the start of the background work, and afterTask
     * at the start of finishTask.
     */
    public final Runnable beforeTask;
    public final Runnable afterTask;

    public ModificationsLoadTask(
            final DictionaryModificationsActivity activity,
            final Runnable beforeTask,
            final WordUpdateNotice afterTask) {
        super(4);
        this.activity = activity;
        this.beforeTask = beforeTask;
        this.afterTask = afterTask;
    }

    /** The words loaded, handed to the activity's list on the UI thread. */
    public final ArrayList<String> loaded = new ArrayList<>();

    @Override
    public final void runInBackground() {
        final ArrayList<String> words;

        // Filled apart from the activity's list, which its adapter shows meanwhile; finishTask
        // copies it over.
        words = loaded;

        Logger.getInstance().log("DictionaryModificationsActivity PopulateListTask#doInBackground()");

        if (beforeTask != null) {
            beforeTask.run();
        }

        // Clearing first means that running the task again replaces the previous results instead
        // of appending duplicates.
        words.clear();

        // additionsMode picks which of the two word sets is listed: loadDictionaryWords(true) in
        // additions mode, loadDictionaryWords(false) otherwise.
        if (activity.additionsMode) {
            words.addAll(activity.getWordDatabase().loadDictionaryWords(true));
        } else {
            words.addAll(activity.getWordDatabase().loadDictionaryWords(false));
        }
    }

    @Override
    public final void finishTask() {
        final ArrayAdapter<String> adapter;

        Logger.getInstance().log("DictionaryModificationsActivity PopulateListTask#onPostExecute()");

        if (afterTask != null) {
            afterTask.run();
        }

        // The activity's list is emptied and refilled in place, so an empty load leaves it empty
        // instead of keeping stale entries.
        activity.words.clear();
        activity.words.addAll(loaded);
        adapter = new ArrayAdapter<>(
                activity,
                android.R.layout.simple_list_item_1,
                activity.words);
        activity.wordAdapter = adapter;

        activity.wordList.setAdapter(adapter);

        // A new adapter starts unfiltered, so the text already in the search field is applied
        // again.
        activity.wordAdapter.getFilter().filter(activity.searchField.getText());

        activity.progressView.setVisibility(View.GONE);
        activity.wordList.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }
}
