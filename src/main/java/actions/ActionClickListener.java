/*
 * Routes a click by kind to one of three actions on its owner. Kind 1 posts a SpokenWordEvent with
 * the word pop-up's word. Kind 2 opens a WordEntryDialog on a fragment activity. Any other kind
 * asks the application's ad manager to start a purchase. The owner must be of the type each branch
 * casts it to.
 */
package actions;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialog.WordDialogShowListener;
import app.dialog.WordEntryDialog;
import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.dictionary.DictionaryModificationsActivity;
import de.greenrobot.event.EventBus;
import events.SpokenWordEvent;

/**
 * A button that acts for its owner: kind 1 speaks the word pop-up's word, kind 2 opens the word
 * entry of the dictionary changes screen, kind 4 starts the purchase of Pro.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Held as Object and cast per kind, so an owner of the wrong type throws ClassCastException
     * only when clicked.
     */
    public final Object owner;

    public ActionClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            EventBus.getDefault().post(new SpokenWordEvent(((WordDialogShowListener) owner).word));
        } else if (kind == 2) {
            Bundle args = new Bundle();
            args.putBoolean("addition", ((DictionaryModificationsActivity) owner).additionsMode);
            WordEntryDialog dialog = new WordEntryDialog();
            dialog.setArguments(args);
            // The same owner is cast both to DictionaryModificationsActivity and to
            // FragmentActivity, so it must be both.
            dialog.show(((FragmentActivity) owner).getSupportFragmentManager(), "WordEntryDialog");
        } else {
            Activity activity = (Activity) owner;
            ((JumbleeApplication) activity.getApplication()).adManager.startPurchase(activity);
        }
    }
}
