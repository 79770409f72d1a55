/*
 * Handles the hint dialog's Next button. It hides the button, retitles the dialog with one fewer
 * token, fills the list with the hint words and posts a HintRequestEvent on the default EventBus.
 */
package app.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import de.greenrobot.event.EventBus;
import event.HintRequestEvent;
import au.com.pribetia.jumblee.R;

public final class HintButtonClickListener implements View.OnClickListener {
    public final HintShowListener listener;
    public final AlertDialog dialog;

    public HintButtonClickListener(HintShowListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final AlertDialog dialog = this.dialog;
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
        // For example, a hintCount of 3 formats the title with 2.
        dialog.setTitle(listener.owner.getString(R.string.dialog_hint_retrieve, listener.hintCount - 1));
        dialog.getListView().setAdapter(new ArrayAdapter<>(listener.owner.getContext(), R.layout.hint_item, R.id.hint_item_text, listener.hintWords));
        EventBus.getDefault().post(new HintRequestEvent());
    }
}
