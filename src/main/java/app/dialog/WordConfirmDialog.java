/*
 * Asks the user to confirm a word passed in through newInstance and formats that word into the
 * message. OK and Cancel each get a WordEntryClickListener, with which values 1 and 0, and each
 * posts a WordActionEvent carrying the word.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import au.com.pribetia.jumblee.R;

public final class WordConfirmDialog extends DialogFragment {

    /**
     * The public no-argument constructor lets the framework re-create the fragment, and the word
     * survives in the arguments.
     */
    public WordConfirmDialog() {
    }

    public static WordConfirmDialog newInstance(final String word) {
        final Bundle bundle = new Bundle();
        bundle.putString("word", word);
        final WordConfirmDialog wordConfirmDialog = new WordConfirmDialog();
        wordConfirmDialog.setArguments(bundle);
        return wordConfirmDialog;
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        // getArguments() is null if the fragment was built without newInstance; the suppressed
        // warning hides that case.
        final String string = getString(R.string.dialog_word_confirm_message, getArguments().getString("word"));
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_word_confirm_title)
                .setMessage(string)
                .setPositiveButton(R.string.button_ok, new WordEntryClickListener(this, 1))
                .setNegativeButton(R.string.button_cancel, new WordEntryClickListener(this, 0))
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
