package app.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import lookup.Synonym;

/**
 * Clickable span for one linked word inside the meaning text. task.fragment hosts the dialogs.
 */
public final class WordLinkSpan extends ClickableSpan {
    public final Synonym meaning;
    public final WordMeaningTask task;

    public WordLinkSpan(WordMeaningTask task, Synonym meaning) {
        this.task = task;
        this.meaning = meaning;
    }

    // Closes the open meaning dialog and looks up the clicked word instead
    @Override
    public final void onClick(View view) {
        Fragment fragment = this.task.fragment;
        DialogFragment dialog = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("WordMeaningDialogFragment");

        if (dialog != null) {
            dialog.dismiss();
        }

        // The result for "WordMeaningTaskFragment" must be a WordMeaningFragment. If it is absent,
        // startLookup throws NullPointerException.
        WordMeaningFragment meaningFragment = (WordMeaningFragment) fragment.getParentFragmentManager().findFragmentByTag("WordMeaningTaskFragment");
        meaningFragment.startLookup(this.meaning.text);
    }
}
