/*
 * Builds the game-over prompt, whose Yes button reports code 2 through DialogButtonClickListener
 * and whose optional No button reports code 3. newInstance stores allowCancel in the fragment
 * arguments, which survive re-creation, and onCreateDialog reads it back.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import au.com.pribetia.jumblee.R;
import app.listener.DialogButtonClickListener;

public final class CancelableConfirmDialog extends DialogFragment {

    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_gameover_title)
                .setMessage(R.string.dialog_gameover_message)
                .setPositiveButton(R.string.button_yes, new DialogButtonClickListener(2));
        // getArguments() is null when the fragment is built without newInstance, so this line
        // depends on the factory.
        if (getArguments().getBoolean("allowCancel")) {
            builder = builder.setNegativeButton(R.string.button_no, new DialogButtonClickListener(3));
        }
        final AlertDialog dialog = builder.create();
        // Outside touches and Back are ignored, so the prompt ends only through a button.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    /**
     * Use this factory rather than the bare constructor, since onCreateDialog needs the
     * allowCancel argument.
     */
    public static CancelableConfirmDialog newInstance(final boolean allowCancel) {
        final Bundle args = new Bundle();
        args.putBoolean("allowCancel", allowCancel);
        final CancelableConfirmDialog fragment = new CancelableConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }
}
