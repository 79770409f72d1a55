/*
 * Collects parsed channel fields, and items in the order addRssItem is called. getRssItems returns
 * the live list, so a caller's changes alter the feed. Title, link and description stay null until
 * set.
 */
package au.com.pribetia.jumblee.newsfeed;

import java.util.ArrayList;
import java.util.List;

/**
 * The news feed's channel, filled by RssFeedHandler through its setters, with its items.
 */
public final class RssFeed {
    private final List<RssItem> rssItems = new ArrayList<>();
    private String title;
    private String link;
    private String description;

    public void addRssItem(RssItem item) { rssItems.add(item); }
    public List<RssItem> getRssItems() { return rssItems; }
    public void setTitle(String title) { this.title = title; }
    public void setLink(String link) { this.link = link; }
    public void setDescription(String description) { this.description = description; }
    public String getTitle() { return title; }
    public String getLink() { return link; }
    public String getDescription() { return description; }
}
