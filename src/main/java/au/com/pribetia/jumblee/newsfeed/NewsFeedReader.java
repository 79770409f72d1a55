/*
 * Runs as a WorkManager job that, at most once a day, downloads the news RSS feed and applies it
 * to the local database and preferences. doWork returns Retry when there is no connected network
 * and skips the run if the last check was under a day ago. It records the check time before
 * fetching. It then asks RssFeedFetcher only for items newer than the stored newest date and hands
 * them to processRssItems. When an item's date is later than the stored one, it advances that
 * date. It then posts NewsFeedUpdatedEvent. Network and parse errors end the run with Failure.
 */
package au.com.pribetia.jumblee.newsfeed;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import au.com.pribetia.jumblee.JumbleeApplication;

import app.jumble.data.JumbleeRepository;
import prefs.AppPreferences;

import java.io.IOException;
import java.net.NoRouteToHostException;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

public final class NewsFeedReader extends Worker {

    public final JumbleeApplication application;

    public NewsFeedReader(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        application = (JumbleeApplication) context.getApplicationContext();

    }

    /**
     * Returns the latest publication time among the items it keeps, or 0 when none qualify. Each
     * kept item is handled by its category: delete, version notice, or plain news.
     */
    public final long processRssItems(List<RssItem> rssItems) {
        Log.d("Lexathon", "#processRssItems started nrItems=" + rssItems.size());
        AppPreferences preferences = application.getPreferences();
        JumbleeRepository repository = application.getWordDatabase();
        long lastPubDate = 0;
        for (RssItem newsItem : rssItems) {
            // Null items and items dated in the future are left out of both storage and the
            // returned maximum.
            if (newsItem == null || newsItem.getPubDateAsMilliseconds() > System.currentTimeMillis()) {
                continue;
            }
            if (newsItem.getPubDateAsMilliseconds() > lastPubDate) {
                lastPubDate = newsItem.getPubDateAsMilliseconds();
            }

            // A removal item deletes the stored news row with the same guid, under the repository
            // lock.
            if ("REMOVE_ITEM".equals(newsItem.getCategory())) {
                synchronized (repository) {
                    repository.database.delete("news", "guid = ?", new String[]{newsItem.getGuid()});
                }
            } else if ("NEW_VERSION".equals(newsItem.getCategory())) {
                // The stored version code defaults to 0, so the first version notice with a
                // positive code is always recorded. Later notices are recorded only if their code
                // is higher.
                if ((preferences.sharedPreferences.getInt("latestVersionCode", 0)
                        < newsItem.getVersionCode())) {
                    int versionCode = newsItem.getVersionCode();
                    String versionName = newsItem.getVersionName();
                    Date pubDate = newsItem.getPubDateAsDate();
                    SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
                    editor.putInt("latestVersionCode", versionCode);
                    editor.putString("latestVersionName", versionName);
                    editor.putLong("latestVersionDatePublished", pubDate.getTime());
                    editor.apply();
                    // Setting the nag time to now makes a newly recorded version due for a
                    // reminder at once.
                    preferences.putLong("nextUpdateNagTime", System.currentTimeMillis());
                }
                // The notice is stored as news even when its version is not newer.
                repository.insertNews(newsItem);
            } else {
                // Items without a category are stored as news. Any other category is logged and
                // dropped.
                if (newsItem.getCategory() == null) {
                    repository.insertNews(newsItem);
                } else {
                    Log.w("Lexathon", "Unexpected category in NewsItem : " + newsItem);
                }
            }

        }
        Log.d("Lexathon", "#processRssItems finished");
        return lastPubDate;
    }

    @Override
    public final Result doWork() {
        boolean hasConnection = false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        hasConnection = networkInfo != null && networkInfo.isConnected();

        Log.d("Lexathon", "NewsFeedReader hasConnection=" + hasConnection);
        // The network is checked a second time, and this second result alone decides whether to
        // retry. The first check only feeds the log line.
        ConnectivityManager connManager =
                (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connManager.getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isConnected()) {
            return new Result.Retry();
        }
        AppPreferences preferences = application.getPreferences();
        SharedPreferences prefs = preferences.sharedPreferences;

        // For example, with the last check at time T, a run at T plus 23 hours returns Success
        // without fetching, and a run at T plus 25 hours fetches.
        boolean timeToCheck =
                (prefs.getLong("dateLastNewsFeedCheck", 0L) + DateUtils.DAY_IN_MILLIS) < System.currentTimeMillis();
        Log.d("Lexathon", "NewsFeedReader#doWork timeToCheck=" + timeToCheck);
        if (!timeToCheck) {
            return new Result.Success(Data.EMPTY);
        }
        // The time is saved before the fetch, so a failed fetch also waits a full day before the
        // next attempt.
        preferences.putLong("dateLastNewsFeedCheck", System.currentTimeMillis());

        try {
            RssFeedFetcher feedFetcher;
            Log.d("Lexathon", "About to execute NewsFeed");
            feedFetcher = new RssFeedFetcher(application);

            // The handler stops parsing at the first item whose date is not after this stored
            // value.
            long lastPubDate = prefs.getLong("dateLastNewsItemRetrieved", 0L);
            RssFeed newsFeed = feedFetcher.fetchFeed(lastPubDate);
            lastPubDate = processRssItems(newsFeed.getRssItems());

            // The stored date only moves forward. An empty result returns 0, which never
            // overwrites it.
            if (lastPubDate > prefs.getLong("dateLastNewsItemRetrieved", 0L)) {
                preferences.putLong("dateLastNewsItemRetrieved", lastPubDate);
            }
            EventBus.getDefault().post(new NewsFeedUpdatedEvent());
        } catch (NoRouteToHostException e) {
            Log.e("Lexathon", "Could not retrieve NewsFeed RSS Feed", e);
            return new Result.Failure();
        } catch (IOException e) {
            Log.e("Lexathon", "Could not retrieve NewsFeed RSS Feed", e);
            return new Result.Failure();
        } catch (SAXException e) {
            // Report the exception that directly wraps the root cause
            Throwable cause = e;
            Throwable lastWrapper = e;
            // For a SAXException wrapping X, which wraps Y, the loop ends with the root cause Y
            // and lastWrapper X. With no cause at all, lastWrapper stays the SAXException itself.
            while (cause.getCause() != null) {
                lastWrapper = cause;
                cause = cause.getCause();
            }
            Log.w("Lexathon", "Failed to parse NewsFeed RSS Feed - " + lastWrapper.getMessage(), e);
            return new Result.Failure();
        }

        Log.d("Lexathon", "NewsFeedReader successful read");
        return new Result.Success(Data.EMPTY);
    }
}
