/*
 * Builds a non-cancelable dialog that queries a NewsCursor from the activity's word database with
 * the argument 3 and binds it through ArticleCursorAdapter into an inflated ListView. The dialog
 * closes only through an OK button that reports code 3 via ActivityClickListener.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.jumble.AbstractAppActivity;
import au.com.pribetia.jumblee.R;
import app.jumble.data.NewsCursor;
import app.listener.ActivityClickListener;


/**
 * Shows the news list, newest first, from a directly queried cursor.
 */
public final class ListDialogFragment extends DialogFragment {

    /**
     * The empty public constructor lets the framework re-create the fragment.
     */
    public ListDialogFragment() {

    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        // requireActivity throws when the fragment is detached, and the cast requires the host to
        // be an AbstractAppActivity.
        final AbstractAppActivity activity = (AbstractAppActivity) requireActivity();
        // The root is null because the view has no parent yet; setView attaches it to the dialog.
        @SuppressLint("InflateParams") final ListView listView = (ListView) activity.getLayoutInflater().inflate(R.layout.dialog_word_list_content,null,false);
        final NewsCursor cursor = NewsCursor.query(activity.getWordDatabase().database,3);
        final ArticleCursorAdapter adapter = new ArticleCursorAdapter(getActivity(), cursor);
        // The rows come from the direct query above.
        listView.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_link_title)
                .setView(listView)
                .setPositiveButton(R.string.button_ok, new ActivityClickListener(3, activity))
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        // The builder's setCancelable does not hold for a DialogFragment: its own flag does.
        setCancelable(false);
        return dialog;
    }
}
