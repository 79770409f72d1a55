/*
 * The screen lists the words the user has added to or removed from the dictionary. The
 * "intent.additions" extra picks the mode, which sets the title, the empty-list message and the
 * empty-state button text. ModificationsLoadTask fills the words list in the background, and a
 * search field filters it. A positive WordActionEvent applies an add or remove and reloads the
 * list.
 */
package au.com.pribetia.jumblee.dictionary;

import au.com.pribetia.jumblee.R;

import actions.ActionClickListener;
import app.dialog.WordUpdateNotice;
import app.dialog.WordUpdateTask;
import app.dictionary.ui.FilterTextWatcher;
import app.dictionary.ui.ItemClickHandler;
import app.dictionary.ui.ModificationsLoadTask;
import event.WordActionEvent;
import app.jumble.AbstractAppActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public final class DictionaryModificationsActivity extends AbstractAppActivity {

    /**
     * Created in the constructor so it exists before onCreate wraps it in the adapter; the load
     * task fills it, starting from a capacity of 100.
     */
    public final ArrayList words;

    public ListView wordList;
    public View progressView;
    public EditText searchField;
    public View emptyView;
    public ArrayAdapter wordAdapter;
    /**
     * True shows additions and false shows removals; it is set once in onCreate from the intent
     * extra.
     */
    public boolean additionsMode;

    public DictionaryModificationsActivity() {
        super();
        this.words = new ArrayList<>(100);
    }

    @Override
    public final boolean showsOptionsMenu() {
        return false;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dictionary);
        wordAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, words);

        wordList = findViewById(android.R.id.list);
        searchField = findViewById(R.id.searchField);
        progressView = findViewById(R.id.container);
        emptyView = findViewById(R.id.empty);

        final TextView emptyTextView = findViewById(R.id.emptyMessage);
        final Button emptyActionButton = findViewById(R.id.emptyMessageStrut);

        // Mode 1 here, where DictionaryActivity passes 0.
        searchField.addTextChangedListener(new FilterTextWatcher(this, 1));

        // A missing intent or missing extras both fall back to an empty Bundle, so the lookup
        // below gets its default instead of failing.
        final Intent intent = getIntent();
        final Bundle extras;
        if (intent == null) {
            Log.w("Lexathon", "BundleHelper#getExtras no intent found - returning empty Bundle");
            extras = new Bundle();
        } else if (intent.getExtras() == null) {
            Log.w("Lexathon", "BundleHelper#getExtras no extras found - returning empty Bundle");
            extras = new Bundle();
        } else {
            extras = intent.getExtras();
        }

        // Defaults to true, so opening the screen without the extra shows additions.
        additionsMode = extras.getBoolean("intent.additions", true);
        if (additionsMode) {
            setTitle(R.string.additionsTitle);

            emptyTextView.setText(R.string.noAdditions);
            emptyActionButton.setText(R.string.addDictionaryWords);

        } else {
            setTitle(R.string.removalsTitle);

            emptyTextView.setText(R.string.noRemovals);
            emptyActionButton.setText(R.string.removeDictionaryWords);
        }

        // The empty-state button is given action 2 and this activity.
        emptyActionButton.setOnClickListener(new ActionClickListener(2, this));

        wordList.setAdapter(wordAdapter);

        // A tap on a listed word goes to the handler with code 0 and this activity.
        final ItemClickHandler itemClickHandler = new ItemClickHandler(0, this);
        wordList.setOnItemClickListener(itemClickHandler);

        // The initial load has no change task and no notice, so it only fills the list.
        new ModificationsLoadTask(this, null, null).execute();
    }

    /**
     * Only the positive button acts; other codes are ignored. Mode 0 adds and 1 removes, and the
     * modifications list reloads with the change.
     */
    public void onEvent(final WordActionEvent event) {
        final int resultCode = event.resultCode;

        if (resultCode == DialogInterface.BUTTON_POSITIVE) {
            final String word = event.word;
            final boolean add = event.addition;

            final WordUpdateTask changeRequestTask;

            if (add) {
                changeRequestTask = new WordUpdateTask(this, word, 0);
            } else {
                changeRequestTask = new WordUpdateTask(this, word, 1);
            }

            final WordUpdateNotice successAction = new WordUpdateNotice(this, add, word);

            // Unlike onCreate's load, this one carries the change and the notice, so the list is
            // reloaded after the word is added or removed.
            new ModificationsLoadTask(this, changeRequestTask, successAction).execute();
        }
    }
}
