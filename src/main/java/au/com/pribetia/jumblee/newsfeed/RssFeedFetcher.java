/*
 * Downloads the news RSS feed and parses it into an RssFeed. The constructor builds one SAX
 * reader, whose entity resolver returns empty input. fetchFeed builds the URL from a system
 * property plus the app's version name and sends a GET request. That request carries
 * If-Modified-Since when a date is stored. It reads the whole body into a string and parses it
 * with an RssFeedHandler only on a 2xx status. After parsing it stores the response's
 * Last-Modified value. It returns the handler's feed, which has no items added when nothing was
 * parsed.
 */
package au.com.pribetia.jumblee.newsfeed;

import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.util.Log;

import au.com.pribetia.jumblee.JumbleeApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import info.PackageInfoHelper;
import prefs.AppPreferences;
import util.JumbleSession;

public final class RssFeedFetcher {

    public final JumbleeApplication application;
    public final XMLReader xmlReader;

    /**
     * A parser configuration error is rethrown as SAXException, which NewsFeedReader already
     * catches.
     */
    public RssFeedFetcher(JumbleeApplication application) throws SAXException {
        this.application = application;
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        SAXParser parser;
        try {
            parser = parserFactory.newSAXParser();
        } catch (ParserConfigurationException e) {
            throw new SAXException("Could not create SAX Parser", e);
        }
        xmlReader = parser.getXMLReader();
        // Never resolve external entities from the downloaded feed
        xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
    }

    public final RssFeed fetchFeed(long lastPubDate) throws IOException, SAXException {

        XMLReader reader = this.xmlReader;

        // The app's version name is sent as a query parameter on each request.
        String lexathonVersion = new PackageInfoHelper(application).getPackageInfo().versionName;

        AppPreferences preferences = this.application.getPreferences();

        // The feed server's address is a setting: the system property newsfeed.url.
        String urlString = JumbleSession.concat(System.getProperty("newsfeed.url", "http://127.0.0.1:8078"), "/newsfeed2.rss?LexathonVersion=",
                lexathonVersion);

        URL requestUrl = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();

        // Only HTTPS connections get a TLS socket factory. Passing a null KeyStore makes the
        // factory use the platform's default trust store. If this setup fails, it is logged and
        // the connection proceeds with its existing factory.
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, trustManagerFactory.getTrustManagers(), null);
                SSLSocketFactory socketFactory = context.getSocketFactory();
                httpsConn.setSSLSocketFactory(socketFactory);
            } catch (GeneralSecurityException gsx) {
                Log.e("Lexathon", "Could not configure SSL for request to " + httpsConn.getURL(), gsx);
            }
        }

        // The connect timeout is 12 seconds. The read timeout is 3 seconds and applies to each
        // blocking read, not to the whole download.
        conn.setConnectTimeout(12000);
        conn.setReadTimeout(3000);

        conn.setRequestProperty("User-Agent", "Android");
        conn.setRequestProperty("Accept", "application/rss+xml");

        SharedPreferences prefs = preferences.sharedPreferences;
        Log.d("Lexathon", "NewsFeed lastModified=" + prefs.getLong("dateNewsFeedLastModified", 0L));
        // A stored value of 0 means there is no usable date, so the header is left out and the
        // full feed is requested.
        if (prefs.getLong("dateNewsFeedLastModified", 0L) != 0) {
            conn.setIfModifiedSince(prefs.getLong("dateNewsFeedLastModified", 0L));
        }

        String content = null;
        int statusCode = 0;
        long lastModified = 0L;

        // Tags this thread's network traffic with its thread id for TrafficStats accounting.
        TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());

        conn.connect();

        int status = conn.getResponseCode();
        // Only statuses 200 to 299 count as success. A 304 Not Modified falls outside that range,
        // so nothing is parsed and the stored date is unchanged.
        final boolean hasOkResponse = status >= HttpURLConnection.HTTP_OK && status < HttpURLConnection.HTTP_MULT_CHOICE;
        InputStream is;
        if (hasOkResponse) {
            // getLastModified() returns 0 without a Last-Modified header, which turns off the
            // conditional request next time. It is stored once the body has been parsed.
            lastModified = conn.getLastModified();

            is = conn.getInputStream();
        } else {
            Log.w("Lexathon", "Host returned error code "
                    + status + " - could not execute request for " + requestUrl);

            is = conn.getErrorStream();
        }
        // getErrorStream can return null, in which case content stays null. That only happens on
        // the non-2xx path, which never parses.
        if (is != null) {

            final int BUFFER_SIZE = 4 * 1024;
            ByteArrayOutputStream baos = new ByteArrayOutputStream(BUFFER_SIZE);

            byte[] buff = new byte[BUFFER_SIZE];
            // Reads until read returns -1, buffers the whole body in memory and decodes it as
            // UTF-8 whatever charset the server declares.
            while (true) {
                int read = is.read(buff, 0, buff.length);
                if (read < 0) {
                    break;
                }
                baos.write(buff, 0, read);
            }
            byte[] out = baos.toByteArray();

            content = new String(out, StandardCharsets.UTF_8);
        }

        statusCode = conn.getResponseCode();
        conn.getResponseMessage();
        conn.disconnect();

        RssFeedHandler handler = new RssFeedHandler(lastPubDate);

        // This test matches the one above, so content is always set from the success stream
        // whenever parsing happens.
        if (statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
            try {
                reader.setContentHandler(handler);
                InputSource inputSource = new InputSource(new StringReader(content));

                reader.parse(inputSource);
            } catch (StopParsingException spe) {
                // Reached an item that was already retrieved
            }
            // Last-Modified is saved only when parsing finishes or stops early. A SAXException
            // thrown by parse skips this step and leaves the old date in place.
            preferences.putLong("dateNewsFeedLastModified", lastModified);
        }

        return handler.feed;
    }
}
