package app.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import lookup.Synonym;

import java.util.EnumSet;

/**
 * Clickable span for one linked word inside the meaning text. fragment.fragment hosts the dialogs.
 */
public final class WordLinkSpan extends ClickableSpan {
    public final Synonym meaning;
    public final WordMeaningTask fragment;

    public WordLinkSpan(WordMeaningTask fragment, Synonym meaning) {
        this.fragment = fragment;
        this.meaning = meaning;
    }

    // Closes the open meaning dialog and looks up the clicked word instead
    @Override
    public final void onClick(View view) {
        Fragment f = this.fragment.fragment;
        EnumSet sources = WordMeaningFragment.dictionarySources;
        Fragment df = f.getParentFragmentManager().findFragmentByTag("WordMeaningDialogFragment");
        DialogFragment dialog = (DialogFragment) df;

        if (dialog != null) {
            dialog.dismiss();
        }

        df = f.getParentFragmentManager().findFragmentByTag("WordMeaningTaskFragment");
        // The result for "WordMeaningTaskFragment" must be a WordMeaningFragment. If it is absent,
        // startLookup throws NullPointerException.
        WordMeaningFragment f_2 = (WordMeaningFragment) df;
        f_2.startLookup(this.meaning.text);
    }
}
