package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import app.jumble.data.JumbleSnapshot;
import app.splash.SplashFragment;
import app.ui.MainMenuFragment;
import au.com.pribetia.jumblee.R;
import app.jumble.AppFragment;

import java.util.EnumSet;

public final class WordMeaningHandler extends MessageHandler {
    public final int type;
    public final AppFragment owner;

    public WordMeaningHandler(AppFragment o, Looper l, int type) {
        super(l);
        this.type = type;
        this.owner = o;
    }

    // The same handler class serves three owners, chosen by type
    @Override
    public final void processMessage(Message msg) {
        // The owner's runtime class must match type, or the cast throws ClassCastException.
        switch (type) {
            case 0:
                WordMeaningFragment s = (WordMeaningFragment) owner;
                // what 1 calls j on the fragment found for "WordMeaningDialogFragment", if any.
                // Any other what carries lookup text under "message".
                if (msg.what == 1) {
                    EnumSet sources = WordMeaningFragment.dictionarySources;
                    Fragment df = s.getParentFragmentManager().findFragmentByTag("WordMeaningDialogFragment");
                    DialogFragment dialog = (DialogFragment) df;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    Bundle data = msg.getData();
                    CharSequence message = data.getCharSequence("message");
                    Fragment fr = s.getParentFragmentManager().findFragmentByTag("WordMeaningDialogFragment");
                    WordMeaningDialogFragment w_m_d_f = (WordMeaningDialogFragment) fr;
                    // The fragment or its dialog may be gone when the message arrives; the update
                    // is then dropped.
                    if (w_m_d_f != null) {
                        Dialog dialog = w_m_d_f.getDialog();
                        if (dialog != null) {
                            View view = dialog.findViewById(R.id.messageContainer);
                            View view1 = view;
                            // Hides the waiting indicator once text arrives.
                            view.findViewById(R.id.waitingContainer).setVisibility(View.GONE);
                            TextView messageTextView = (TextView) view1.findViewById(R.id.message);
                            messageTextView.setText(message);
                            // Needed for ClickableSpans such as WordLinkSpan to respond to taps.
                            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                }
                break;

            case 1:
                MainMenuFragment f = (MainMenuFragment) owner;
                int i = msg.what;
                // what values 0–4 select a menu action; any other value is ignored.
                if (i == 0) {
                    f.startNewGameIfAvailable();
                } else if (i == 1) {
                    f.refreshStatus();
                } else if (i == 2) {
                    f.startNewGame(true);
                } else if (i == 3) {
                    Bundle as = msg.getData();
                    // The snapshot travels as a Serializable under "jumbleSnapshot".
                    MainMenuFragment.showCompleteDialog(f, true, (JumbleSnapshot) as.getSerializable("jumbleSnapshot"));
                } else if (i == 4) {
                    f.showProVersionDialog(true);
                }
                break;

            default:
                SplashFragment sf = (SplashFragment) owner;
                // The message content is not used for this owner.
                sf.showNextStartupDialog();
                break;
        }

    }
}
