package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import au.com.pribetia.jumblee.R;

public final class WordLookupDialogFragment extends DialogFragment {
    /**
     * Returns a new instance of this class.
     * <p>
     * By convention (from DialogFragment documentation), an instance of this class must have an empty
     * public constructor, so there is no way to pass parameters in the constructor. Instead, use
     * #setArguments(Bundle) to include the parameters passed to this constructor.
     * </p>
     *
     * @param word        the word for which a meaning lookup is being made.
     * @param addWord     true if the "Add word" button is shown, false if the "OK" button is shown.
     * @param getMeanings true if the "Meanings" button is shown, false otherwise.
     *
     * @return a new {@link WordLookupDialogFragment} instance to lookup the meaning of the given word.
     */
    public static WordLookupDialogFragment newInstance(final String word, final boolean addWord, final boolean getMeanings) {
        // Craft a lookupBundle of arguments that will be passed to the new dialog fragment when it is created.
        final Bundle lookupBundle = new Bundle();
        // These keys must match the ones read in onCreateDialog and WordLookupDialogListener.
        lookupBundle.putString("word", word);
        lookupBundle.putBoolean("allowAddition", addWord);
        lookupBundle.putBoolean("provideWordDefinition", getMeanings);

        // Create the new dialog fragment.
        final WordLookupDialogFragment lookupDialog = new WordLookupDialogFragment();
        lookupDialog.setArguments(lookupBundle);
        return lookupDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unpack the lookupWord.
        final String word = getArguments().getString("word");
        final boolean meanings = getArguments().getBoolean("provideWordDefinition");
        // When addition is allowed, the positive button reads "Add word"; otherwise it reads "OK".
        final int posBtnText = getArguments().getBoolean("allowAddition") ? R.string.add_word : R.string.ok;

        // Craft the dialog fragment title
        final String title = getString(R.string.dialog_contains, word);

        // Create a new dialog with listeners for the positive and negative buttons.
        AlertDialog.Builder bldr = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setPositiveButton(posBtnText, new WordLookupDialogListener(this,0));
        // The Meanings button is added only when requested. Its listener index 1 posts a
        // BUTTON_NEGATIVE event.
        if (meanings) {
            bldr.setNegativeButton(R.string.button_text_meanings, new WordLookupDialogListener(this,1));
        }
        AlertDialog dialog = bldr.create();
        // Touching outside cancels the dialog. The click listeners are not called, so no
        // MeaningEvent is posted.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
