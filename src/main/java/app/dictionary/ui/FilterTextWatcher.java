/*
 * Forwards each edit of a search field to the filter of a word list adapter, so the shown list
 * narrows as the user types. Only onTextChanged acts. The other two callbacks do nothing for any
 * kind.
 */
package app.dictionary.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.jumble.AbstractAppActivity;

import au.com.pribetia.jumblee.dictionary.DictionaryActivity;
import au.com.pribetia.jumblee.dictionary.DictionaryModificationsActivity;

public final class FilterTextWatcher implements TextWatcher {
    /**
     * 0 means owner is a DictionaryActivity. Any other value means a
     * DictionaryModificationsActivity, and any other owner type fails the cast with
     * ClassCastException.
     */
    public final int kind;
    public final AbstractAppActivity owner;

    public FilterTextWatcher(
            final AbstractAppActivity owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        switch (kind) {
            case 0:
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence text, final int start, final int count,
                                  final int after) {
        switch (kind) {
            case 0:
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
        // wordAdapter is read on every keystroke, so whichever adapter the activity holds at that
        // moment is the one filtered.
        switch (kind) {
            case 0:
                ((DictionaryActivity)owner).wordAdapter.getFilter().filter(text);
                break;
            default:
                ((DictionaryModificationsActivity)owner).wordAdapter.getFilter().filter(text);
                break;
        }
    }
}
