/*
 * Shows a meaning dialog titled with the word from the arguments. Its text either arrives later
 * from WordMeaningHandler, which finds the dialog by the tag "WordMeaningDialogFragment", or is
 * restored from saved state. Close reports listener id 16. The Speak button gets its click
 * behaviour from WordDialogShowListener once the dialog is shown.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import au.com.pribetia.jumblee.R;
import app.listener.DialogButtonClickListener;

public final class WordMeaningDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        String targetWord = arguments.getString("word");
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_word_meaning, null);
        AlertDialog.Builder builder = (new AlertDialog.Builder(this.getActivity()))
            .setTitle(this.getString(R.string.meaning_title, targetWord))
            .setView(view)
            .setPositiveButton(R.string.meaning_close, new DialogButtonClickListener(16));
        // The button is declared here with no listener so that it exists when
        // WordDialogShowListener looks it up after show.
        builder.setNeutralButton(R.string.meaning_speak, null);
        // After recreation the saved text is restored without a new lookup. GONE hides the waiting
        // view, and LinkMovementMethod makes links clickable.
        if (savedInstanceState != null) {
            CharSequence message = savedInstanceState.getCharSequence("message");
            view.findViewById(R.id.waitingContainer).setVisibility(View.GONE);
            TextView messageView = view.findViewById(R.id.message);
            messageView.setText(message);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The show listener needs the built dialog, so it can only be attached after create.
        alertDialog.setOnShowListener(new WordDialogShowListener(alertDialog, targetWord));
        return alertDialog;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the shown text so onCreateDialog can restore it after recreation.
        Dialog dialog = this.getDialog();
        // If no text has arrived yet, the layout's initial text is saved. A restore still hides
        // the waiting view and shows that initial text.
        TextView messageView = dialog.findViewById(R.id.message);
        outState.putCharSequence("message", messageView.getText());
        super.onSaveInstanceState(outState);
    }
}
