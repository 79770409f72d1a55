/*
 * Handles a long press on a dictionary list row by opening a word lookup dialog for the pressed
 * word, shown through the activity's support fragment manager.
 */
package app.dictionary.ui;

import android.view.View;
import android.widget.AdapterView;

import au.com.pribetia.jumblee.dictionary.DictionaryActivity;

import app.dialog.WordLookupDialogFragment;

public final class DictionaryLongClickListener implements AdapterView.OnItemLongClickListener {

    public final DictionaryActivity activity;

    public DictionaryLongClickListener(final DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        final String item = (String) parent.getItemAtPosition(position);

        WordLookupDialogFragment.newInstance(item, false, true).show(activity.getSupportFragmentManager(), "WordPopupFragment");

        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
