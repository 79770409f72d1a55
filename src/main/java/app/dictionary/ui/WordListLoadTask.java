/*
 * Builds the full dictionary list in the background and then shows it in the dictionary activity.
 * runInBackground reads the bundled word list one line per word, adds the user's added words,
 * removes the user's removed words and sorts the result. finishTask wraps the sorted words in an
 * ArrayAdapter, installs it on the activity's list and reapplies the current search text.
 */
package app.dictionary.ui;

import task.TaskBase;

import android.content.res.Resources;
import android.view.View;
import android.widget.ArrayAdapter;

import app.dialog.WordUpdateNotice;

import au.com.pribetia.jumblee.R;
import au.com.pribetia.jumblee.dictionary.DictionaryActivity;

import app.linereader.LineReader;

import streams.StreamUtils;

import app.logging.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public final class WordListLoadTask extends TaskBase {
    public final DictionaryActivity activity;
    public final Runnable beforeTask;
    public final Runnable afterTask;
    /**
     * 55000 is only the initial capacity. Longer word lists simply grow the list.
     */
    public final ArrayList<String> words = new ArrayList<>(55000);

    public WordListLoadTask(
            final DictionaryActivity activity,
            final Runnable beforeTask,
            final WordUpdateNotice afterTask) {
        super(4);
        this.activity = activity;
        this.beforeTask = beforeTask;
        this.afterTask = afterTask;
    }

    @Override
    public final void runInBackground() {
        final Resources resources;
        final ArrayList<String> fileWords;
        final InputStream input;
        final LineReader lineReader;
        final StringBuilder stringBuilder;

        Logger.getInstance().log("DictionaryActivity PopulateListTask#doInBackground()");

        if (beforeTask != null) {
            beforeTask.run();
        }

        resources = activity.getResources();

        fileWords = new ArrayList<>(55000);

        stringBuilder = new StringBuilder();

        // Bundled word list, one word per line
        input = resources.openRawResource(R.raw.word_list);
        lineReader = new LineReader(0, input);
        while (lineReader.skipAndReadLine(stringBuilder)) {
            fileWords.add(stringBuilder.toString());
        }
        StreamUtils.closeQuietly(input);

        // Apply the user's additions and removals
        words.addAll(fileWords);
        // Additions are appended without a check, so a word found both in the file and in the
        // additions appears twice unless it is also removed.
        words.addAll(activity.getWordDatabase().loadDictionaryWords(true));
        // removeAll drops every occurrence of each removed word, so removals win over additions.
        // For example, "cat" listed in the file, the additions and the removals leaves no "cat" at
        // all.
        words.removeAll(activity.getWordDatabase().loadDictionaryWords(false));
        // This is the natural String order, which is case-sensitive, so every uppercase letter
        // sorts before any lowercase letter.
        Collections.sort(words);
    }

    @Override
    public final void finishTask() {
        final ArrayAdapter<String> adapter;

        Logger.getInstance().log("DictionaryActivity PopulateListTask#onPostExecute()");

        if (afterTask != null) {
            afterTask.run();
        }

        activity.progressView.setVisibility(View.GONE);

        adapter = new ArrayAdapter<>(
                activity,
                android.R.layout.simple_list_item_1,
                words);
        activity.wordAdapter = adapter;

        activity.wordList.setAdapter(adapter);

        // Reapplies any search text typed while the list was loading, because the new adapter
        // starts unfiltered.
        activity.wordAdapter.getFilter().filter(activity.searchField.getText());

        activity.wordList.setVisibility(View.VISIBLE);
    }
}
