/*
 * Handles a tap on a word in the modifications list by asking the user to confirm a change to that
 * word. The activity's additionsMode picks the dialog. In additions mode the tapped word is
 * offered for removal, and otherwise it is offered for addition.
 */
package app.dictionary.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import au.com.pribetia.jumblee.dictionary.DictionaryModificationsActivity;

import app.dialog.WordConfirmDialog;
import app.dialog.WordRemoveDialog;


/**
 * kind decides how owner is cast. With 0, owner must be a DictionaryModificationsActivity.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object owner;

    public ItemClickHandler(
            final int kind,
            final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onItemClick(
            final AdapterView<?> parent, final View view, final int position, final long id) {
        // Only kind 0 has a case. Any other kind matches nothing, so taps are ignored.
        switch (kind) {
            case 0: {
                final String item = (String) parent.getItemAtPosition(position);

                Log.d("Lexathon", "Select dictionary Word='" + item);

                final DictionaryModificationsActivity activity = (DictionaryModificationsActivity) owner;
                // The two dialogs are shown under distinct fragment tags, so each can be looked up
                // on its own in the fragment manager.
                if (activity.additionsMode) {
                    WordRemoveDialog.newInstance(item)
                            .show(activity.getSupportFragmentManager(), "DictionaryWordRemovalConfirmationFragment");
                } else {
                    WordConfirmDialog.newInstance(item)
                            .show(activity.getSupportFragmentManager(), "DictionaryWordAdditionConfirmationFragment");
                }
                break;
            }
        }
    }
}
