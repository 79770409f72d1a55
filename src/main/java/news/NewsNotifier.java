/*
 * Posts one auto-cancelling notification on the news channel; a tap launches SplashActivity. Its
 * title and text depend on whether it reports an update or news.
 */
package news;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import au.com.pribetia.jumblee.R;
import au.com.pribetia.jumblee.splash.SplashActivity;

/**
 * Tells the user, on the app's channel, that a new version or news is out; a tap opens the app.
 */
public final class NewsNotifier {
    public static final String CHANNEL_ID = "news";

    public static void show(Context context, boolean isUpdate) {
        // Request code 0 and UPDATE_CURRENT make every call reuse one pending intent;
        // FLAG_IMMUTABLE is required for pending intents on recent Android versions.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_icon)
                .setContentTitle(context.getString(isUpdate ? R.string.notification_update_title : R.string.notification_news_title))
                .setContentText(context.getString(isUpdate ? R.string.notification_update_text : R.string.notification_news_text))
                .setContentIntent(open)
                .setAutoCancel(true);
        // Ids 1 and 2 keep update and news notices apart, so a new notice replaces only the old
        // one of its kind.
        context.getSystemService(NotificationManager.class).notify(isUpdate ? 1 : 2, builder.build());
    }
}
