/*
 * Tests the news feed path end to end. A Python script serves JSON items from a temporary folder
 * on a free local port, and the newsfeed.url system property points the app at that server.
 * WorkManager then runs NewsFeedReader, after which the tests expect items in the news table, a
 * raised latest version code and an update notification. The class-level setup starts the server
 * once and the teardown stops it. Because each test gets a new application, WorkManager's static
 * instances are cleared by reflection before every test. The dialog tests check the news list's
 * ordering, and check how the time of the last retrieved item decides whether a feed update is
 * announced.
 */
package au.com.pribetia.jumblee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import au.com.pribetia.jumblee.newsfeed.NewsFeedReader;
import au.com.pribetia.jumblee.newsfeed.NewsFeedUpdatedEvent;
import au.com.pribetia.jumblee.newsfeed.RssItem;
import au.com.pribetia.jumblee.overview.OverviewActivity;
import au.com.pribetia.jumblee.splash.SplashActivity;
import task.TaskBase;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private static Process server;
    private static File items;
    private JumbleeApplication app;

    /**
     * Formats the time that lies the given number of hours before now in the pattern RssItem's
     * pubDate takes. Locale.US keeps the day and month names in English on any machine, 3600000 is
     * the number of milliseconds in an hour, and the L keeps the product in long arithmetic.
     */
    private static String hoursAgo(int hours) {
        return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(new Date(System.currentTimeMillis() - hours * 3600000L));
    }

    /**
     * Each item is one UTF-8 JSON file, named after the item, in the folder whose path is passed
     * to the server.
     */
    private static void item(String name, String json) throws Exception {
        Files.write(new File(items, name + ".json").toPath(), json.getBytes("UTF-8"));
    }

    /** The stand-in feed server, as the README starts it, serving a news item and a new version. */
    @BeforeClass
    public static void startServer() throws Exception {
        items = Files.createTempDirectory("news").toFile();
        // The news item is dated a day ago and the version item two hours ago; the version item
        // carries category NEW_VERSION and version code 5.
        item("news", "{\"guid\": \"n1\", \"pubDate\": \"" + hoursAgo(24) + "\", \"title\": \"Word of the week\", \"description\": \"Try jumbles of nine\"}");
        item("version", "{\"guid\": \"v2\", \"pubDate\": \"" + hoursAgo(2) + "\", \"title\": \"Version 2.0\", \"description\": \"Faster\", "
                + "\"category\": \"NEW_VERSION\", \"versionCode\": 5, \"versionName\": \"2.0\"}");
        int port;
        // Port 0 makes the system pick a free port, which is read here and released when the
        // socket closes so that the server can bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new ProcessBuilder("python3", "stubs/servers/news_server.py", "--items", items.getPath(), "--port", String.valueOf(port))
                .redirectErrorStream(true).start();
        // Waits for the server's first line of output before any test runs; stderr is merged into
        // the same stream.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // The feed address reaches the app through the newsfeed.url system property.
        System.setProperty("newsfeed.url", "http://127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopServer() {
        // Ends the Python process after the last test in the class.
        server.destroy();
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        TaskBase.executor = Runnable::run;
        app = (JumbleeApplication) RuntimeEnvironment.getApplication();
        // Each test has its own application: WorkManager starts anew for it.
        for (String instance : new String[]{"sDefaultInstance", "sDelegatedInstance"}) {
            // sDefaultInstance and sDelegatedInstance are static fields of WorkManagerImpl reached
            // by reflection. Nulling both makes the next WorkManager.getInstance call build an
            // instance for this test's application.
            java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(instance);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private int newsCount() {
        return (int) android.database.DatabaseUtils.queryNumEntries(app.getWordDatabase().database, "news");
    }

    /**
     * Polls up to 200 times, 50 ms apart, which is about ten seconds, and drains the main looper
     * on each round. It returns once at least one work request tagged with NewsFeedReader's class
     * name exists and every such request is finished. An empty list does not count as done,
     * because the check may not have been queued yet.
     */
    private void awaitNewsCheck() throws Exception {
        for (int wait = 0; wait < 200; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag(NewsFeedReader.class.getName()).get();
            if (!work.isEmpty() && work.stream().allMatch(info -> info.getState().isFinished())) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the news check did not finish");
    }

    @Test
    public void theDailyCheckStoresTheNewsRaisesTheVersionAndNotifies() throws Exception {
        // Opening the splash screen is what queues the news check in this test.
        Robolectric.buildActivity(SplashActivity.class).setup();
        awaitNewsCheck();
        // Both served items are stored.
        assertEquals(2, newsCount());
        // 5 is the versionCode of the served version item.
        assertEquals(5, app.getPreferences().sharedPreferences.getInt("latestVersionCode", 0));
        List<Notification> notes = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // A notification whose title is the update string shows that the new version was
        // announced.
        assertTrue(notes.stream().anyMatch(note -> app.getString(R.string.notification_update_title).equals(note.extras.getString(Notification.EXTRA_TITLE))));

        // A third item, dated an hour ago, is added to the served folder before a second run is
        // forced.
        item("later", "{\"guid\": \"n3\", \"pubDate\": \"" + hoursAgo(1) + "\", \"title\": \"More\", \"description\": \"More news\"}");
        WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(NewsFeedReader.class).build());
        awaitNewsCheck();
        // The count is still 2 after the second run, so that run stored no new item.
        assertEquals(2, newsCount());
        // Removes the extra file so that the shared folder holds only the two original items for
        // the later tests.
        new File(items, "later.json").delete();
    }

    @Test
    public void theNewsListShowsNewestFirstAndReadNewsIsNotAnnouncedAgain() {
        // The two items, 30 and 3 hours old, are written straight to the database oldest first, so
        // a newest-first list cannot come from insertion order alone.
        String[][] news = {{"a", hoursAgo(30), "Older"}, {"b", hoursAgo(3), "Newer"}};
        for (String[] n : news) {
            RssItem item = new RssItem();
            item.setGuid(n[0]);
            item.setPubDate(n[1]);
            item.setTitle(n[2]);
            item.setDescription(n[2] + " news");
            app.getWordDatabase().insertNews(item);
        }
        // Marks the last retrieved item as three hours old.
        app.getPreferences().putLong("dateLastNewsItemRetrieved", System.currentTimeMillis() - 3 * 3600000L);
        OverviewActivity menu = Robolectric.buildActivity(OverviewActivity.class).setup().get();
        assertTrue(shadowOf(menu).clickMenuItem(R.id.mi_news));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("NewsFragment")).getDialog();
        // The dialog's custom frame holds the ListView as its first child.
        ListView rows = (ListView) ((android.widget.FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        android.widget.ListAdapter adapter = rows.getAdapter();
        assertEquals(2, adapter.getCount());
        TextView first = adapter.getView(0, null, rows).findViewById(R.id.titleView);
        assertEquals("Newer", first.getText().toString());

        // Confirming the dialog marks the news as read, and the feed event that follows then posts
        // no notification.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.onEvent(new NewsFeedUpdatedEvent());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void newsPublishedBeforeTheListWasReadButFetchedLaterIsAnnounced() {
        // Uses the same three-hour mark as the test above, then opens and confirms the list, so
        // the news counts as read from this point.
        app.getPreferences().putLong("dateLastNewsItemRetrieved", System.currentTimeMillis() - 3 * 3600000L);
        OverviewActivity menu = Robolectric.buildActivity(OverviewActivity.class).setup().get();
        assertTrue(shadowOf(menu).clickMenuItem(R.id.mi_news));
        shadowOf(Looper.getMainLooper()).idle();
        Player.answer(menu, "NewsFragment", DialogInterface.BUTTON_POSITIVE);
        // Moving the last retrieved time to one second ago, which is after the list was read, is
        // what makes the next feed event post a notification.
        app.getPreferences().putLong("dateLastNewsItemRetrieved", System.currentTimeMillis() - 1000L);
        app.onEvent(new NewsFeedUpdatedEvent());
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }
}
