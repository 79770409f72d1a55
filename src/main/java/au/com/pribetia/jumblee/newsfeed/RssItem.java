/*
 * Holds one feed item's fields as the parser sets them, turning versionCode into an int when set
 * and the publish date into a Date only when asked.
 */
package au.com.pribetia.jumblee.newsfeed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One item of the news feed, filled by RssFeedHandler through its setters.
 */
public final class RssItem {
    private RssFeed feed;
    private String title;
    private String description;
    private String pubDate;
    private String guid;
    private String category;
    /**
     * Stays 0 until setVersionCode runs.
     */
    private int versionCode;
    private String versionName;
    private String link;
    private String content;

    public void setFeed(RssFeed feed) { this.feed = feed; }
    public void setTitle(String title) { this.title = title; }
    public void setDescription(String description) { this.description = description; }
    /**
     * Kept as text; getPubDateAsDate parses it again on each call.
     */
    public void setPubDate(String pubDate) { this.pubDate = pubDate; }
    public void setGuid(String guid) { this.guid = guid; }
    public void setCategory(String category) { this.category = category; }
    /**
     * Integer.parseInt throws NumberFormatException for anything but a whole number, for example
     * text with a space around it, and the field then keeps its previous value.
     */
    public void setVersionCode(String versionCode) { this.versionCode = Integer.parseInt(versionCode); }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public void setLink(String link) { this.link = link; }
    public void setContent(String content) { this.content = content; }

    public RssFeed getFeed() { return feed; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getGuid() { return guid; }
    public String getCategory() { return category; }
    public int getVersionCode() { return versionCode; }
    public String getVersionName() { return versionName; }
    public String getLink() { return link; }
    public String getContent() { return content; }

    /** The RFC 822 pubDate; a missing or unreadable one gives the epoch. */
    public Date getPubDateAsDate() {
        try {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe.
            // Locale.US keeps the English day and month names parseable whatever the device
            // language.
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(pubDate);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }

    public long getPubDateAsMilliseconds() {
        // The epoch fallback makes a missing or unreadable date give 0, earlier than any real
        // date.
        return getPubDateAsDate().getTime();
    }

    @Override
    public String toString() {
        // Names only guid, category and title.
        return "RssItem{guid='" + guid + "' category='" + category + "' title='" + title + "'}";
    }
}
