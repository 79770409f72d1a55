/*
 * Runs on the given Looper and turns message what codes into calls on its owner fragment. The
 * owner is cast according to type on each message, so a mismatched type and owner fails with
 * ClassCastException. For the meaning owner, messages either dismiss the meaning dialog or fill it
 * with looked-up text. For the menu owner they start games, refresh status or open dialogs. For
 * the splash owner they advance the startup dialogs.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.jumble.data.JumbleSnapshot;
import app.splash.SplashFragment;
import app.ui.MainMenuFragment;
import au.com.pribetia.jumblee.R;
import app.jumble.AppFragment;

public final class WordMeaningHandler extends MessageHandler {
    public final int type;
    public final AppFragment owner;

    public WordMeaningHandler(AppFragment owner, Looper looper, int type) {
        super(looper);
        this.type = type;
        this.owner = owner;
    }

    // The same handler class serves three owners, chosen by type
    @Override
    public final void processMessage(Message msg) {
        switch (type) {
            case 0:
                WordMeaningFragment meaningFragment = (WordMeaningFragment) owner;
                // what 1 dismisses the fragment found for "WordMeaningDialogFragment", if any.
                // Any other what carries lookup text under "message".
                if (msg.what == 1) {
                    DialogFragment dialog = (DialogFragment) meaningFragment.getParentFragmentManager().findFragmentByTag("WordMeaningDialogFragment");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    Bundle data = msg.getData();
                    CharSequence message = data.getCharSequence("message");
                    // Text is dropped if the dialog fragment is gone or its dialog is not created
                    // yet; nothing retries it.
                    WordMeaningDialogFragment meaningDialog = (WordMeaningDialogFragment) meaningFragment.getParentFragmentManager().findFragmentByTag("WordMeaningDialogFragment");
                    if (meaningDialog != null) {
                        Dialog dialog = meaningDialog.getDialog();
                        if (dialog != null) {
                            // waitingContainer and message are searched inside messageContainer,
                            // so the layout must nest them there.
                            View view = dialog.findViewById(R.id.messageContainer);
                            // Hides the waiting indicator once text arrives.
                            view.findViewById(R.id.waitingContainer).setVisibility(View.GONE);
                            TextView messageTextView = view.findViewById(R.id.message);
                            messageTextView.setText(message);
                            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                }
                break;

            case 1:
                MainMenuFragment menuFragment = (MainMenuFragment) owner;
                // what values above 4, or below 0, are ignored.
                int i = msg.what;
                if (i == 0) {
                    menuFragment.startNewGameIfAvailable();
                } else if (i == 1) {
                    menuFragment.refreshStatus();
                } else if (i == 2) {
                    menuFragment.startNewGame(true);
                } else if (i == 3) {
                    Bundle data = msg.getData();
                    // The data must hold a JumbleSnapshot under "jumbleSnapshot"; the class is
                    // Serializable so it can travel in the Bundle.
                    MainMenuFragment.showCompleteDialog(menuFragment, true, (JumbleSnapshot) data.getSerializable("jumbleSnapshot"));
                } else if (i == 4) {
                    menuFragment.showProVersionDialog(true);
                }
                break;

            default:
                // Any type other than 0 or 1 lands here, and what is ignored.
                SplashFragment splashFragment = (SplashFragment) owner;
                splashFragment.showNextStartupDialog();
                break;
        }

    }
}
