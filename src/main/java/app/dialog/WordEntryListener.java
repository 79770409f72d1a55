/*
 * Validates a word typed into the entry dialog's EditText. If the word is accepted, it is stored
 * on the dialog and a positive WordActionEvent carrying it is posted on the default EventBus.
 */
package app.dialog;

import de.greenrobot.event.EventBus;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

import au.com.pribetia.jumblee.R;

import event.WordActionEvent;

public final class WordEntryListener implements DialogInterface.OnClickListener {
    public final WordEntryDialog fragment;
    public final EditText wordInput;
    public final boolean allowAddition;

    public WordEntryListener(WordEntryDialog fragment, EditText wordInput, boolean allowAddition) {
        this.fragment = fragment;
        this.wordInput = wordInput;
        this.allowAddition = allowAddition;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The word is lowercased with the default locale before the length check, so the stored
        // and posted word is the lowercased text.
        final String word = wordInput.getText().toString().toLowerCase(Locale.getDefault());
        // Input under four characters, including empty input, only shows a toast: no event is
        // posted and fragment.word keeps its previous value.
        if (word.length() < 4) {
            Toast.makeText(fragment.getActivity(), R.string.failed_minimum_word_length, Toast.LENGTH_SHORT).show();
        } else {
            fragment.word = word;
            EventBus.getDefault().post(new WordActionEvent(DialogInterface.BUTTON_POSITIVE, word, allowAddition));
        }
    }
}
