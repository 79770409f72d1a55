/*
 * Handles a dialog button by kind for the given activity. Kind 3 copies the retrieved-news date
 * into the read-news date, then posts a dismissal event and a PurchaseEvent so listeners close the
 * blocking dialog and go on. Any other kind opens a chooser for an email to support, with the
 * query-failure title as its subject.
 */
package app.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.R;
import de.greenrobot.event.EventBus;
import event.PurchaseEvent;
import events.NotCancelableDialogDismissedEvent;
import prefs.AppPreferences;

/**
 * A dialog button that acts on its activity: kind 3 closes the news list, which counts its news
 * as read; kind 4 writes to support after a failed purchase query.
 */
public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ActivityClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 3) {
            // Read up to the newest item fetched: its publish date, the one the news checks compare.
            AppPreferences prefs = ((JumbleeApplication) activity.getApplication()).getPreferences();
            // With no news retrieved, the default 0 is written as the read date.
            prefs.putLong("dateLastNewsItemRead", prefs.sharedPreferences.getLong("dateLastNewsItemRetrieved", 0L));
            // The dismissal is posted before the PurchaseEvent, so subscribers receive them in
            // that order.
            EventBus.getDefault().post(new NotCancelableDialogDismissedEvent());
            EventBus.getDefault().post(new PurchaseEvent());
        } else {
            // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@wordgame.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.queryFailureAlertDialogTitle));
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.alertFailureSendMessage)));
        }
    }
}
