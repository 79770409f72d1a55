/*
 * Builds the add-or-modify word dialog around an EditText, with OK handled by WordEntryListener
 * and Cancel by NegativeWordListener. The addition argument picks the mode: missing arguments or
 * addition true mean adding, and addition false means modifying. The title and both listeners get
 * the same flag. The word field is saved into the instance state and restored from it.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import au.com.pribetia.jumblee.R;

public final class WordEntryDialog extends DialogFragment {
    public String word;

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // On re-creation, the earlier word is read back from the saved state before the dialog is
        // rebuilt.
        if (savedInstanceState != null) {
            word = savedInstanceState.getString("word");
        }
        // Null arguments count as an addition, so the dialog works without any bundle.
        final boolean addition = getArguments() == null || (getArguments().getBoolean("addition"));
        final int titleId;
        // This mirrors the addition test above; for example, no arguments gives dialog_word_add.
        if (getArguments() != null && !getArguments().getBoolean("addition")) {
            titleId = R.string.dialog_word_modify;
        } else {
            titleId = R.string.dialog_word_add;
        }
        // The root is null because the view has no parent until setView attaches it to the dialog.
        @SuppressLint("InflateParams") final View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_word_content, null);
        final EditText wordInput = view.findViewById(R.id.word_input);
        final AlertDialog add = new AlertDialog.Builder(getActivity())
                .setTitle(titleId)
                .setView(view)
                .setPositiveButton(R.string.button_ok, new WordEntryListener(this, wordInput, addition))
                .setNegativeButton(R.string.button_cancel, new NegativeWordListener(addition))
                .create();
        add.setCanceledOnTouchOutside(false);
        return add;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("word", word);
        super.onSaveInstanceState(outState);
    }

}
