/*
 * Builds an RssFeed, with its RssItems, from SAX callbacks. Each start tag resets the text buffer,
 * and an item tag starts a new RssItem. At each end tag, the collected text is passed to a
 * set<Name>(String) method, found by reflection, on the current item or, outside items, on the
 * feed. Parsing ends with StopParsingException at the first item not newer than the given date, so
 * any items after it in the document are never read.
 */
package au.com.pribetia.jumblee.newsfeed;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import reflection.ReflectionHelper;
import util.JumbleSession;

/**
 * This callback object is used for parsing the RSS feed and uses Reflection to find any of the
 * setXXX() methods on the RssItem and RssFeed objects.
 * It could be a lot more elegant, but it works.
 */
public final class RssFeedHandler extends DefaultHandler {

    public static final StringBuilder NEWLINE = new StringBuilder().append('\n');

    public final long lastRssItemPubDate;
    public RssFeed feed = new RssFeed();
    public StringBuilder textBuffer;
    public RssItem currentItem;

    public RssFeedHandler(long lastRssItemPubDate) {
        this.lastRssItemPubDate = lastRssItemPubDate;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        textBuffer.append(ch, start, length);
    }

    @Override
    public void startDocument() {
        feed = new RssFeed();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {

        // The local name is used when the parser supplies no qualified name.
        if (qName.isEmpty()) {
            qName = localName;
        }
        // The buffer is reset at every start tag, so an element's text is complete only when it
        // has no child elements.
        textBuffer = new StringBuilder(); // Also used in endElement()

        if (qName.equals("item") && feed != null) {
            currentItem = new RssItem();
            currentItem.setFeed(feed);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        final boolean haveQName = !qName.isEmpty();

        if (haveQName) {
            localName = qName;
        }
        // Whitespace runs collapse first and real newlines become spaces. Only the two-character
        // sequence backslash n then becomes a newline, so "a\nb" written that way ends up as a, a
        // newline, then b.
        String content = textBuffer.toString().replaceAll("\\s+", " ").replace("\\n", NEWLINE).trim();
        Method setter;
        if (feed == null || currentItem != null) {
            if (localName.equals("item") && currentItem != null) {
                // With lastRssItemPubDate at 1000, an item dated 1000 stops the parse, while one
                // dated 1001 is added.
                if (currentItem.getPubDateAsMilliseconds() <= lastRssItemPubDate) {
                    throw new StopParsingException();
                }
                feed.addRssItem(currentItem);
                currentItem = null;
            }

            // After a closing item tag currentItem is null, so the item tag itself never reaches a
            // setter.
            if (this.currentItem != null) {
                // The content:encoded element is routed to setContent.
                if (localName.equals("content:encoded")) {
                    localName = "content";
                }
                // For example, "pubDate" becomes "setPubDate".
                String setterName = localName.substring(0, 1).toUpperCase(Locale.ROOT)
                        + localName.substring(1);
                String methodName = JumbleSession.concat("set", setterName);

                Class[] paramTypes = new Class[]{String.class};
                setter = null;
                try {
                    setter = RssItem.class.getMethod(methodName, paramTypes);
                } catch (SecurityException | NoSuchMethodException ignore) {
                }
                // Elements with no matching String setter are logged and skipped, and parsing
                // continues.
                if (setter == null) {
                    Log.w("Lexathon", "Ignoring unexpected RssItem element : '" + setterName + "'");
                    return;
                }
                ReflectionHelper.invokeSetter(currentItem, setter, content);
            }
        } else {
            // Container tags carry no value of their own and are skipped.
            if (localName.equals("rss") || localName.equals("channel") || localName.equals("item")) {
                return;
            }

            // An empty name is skipped here, because substring(0, 1) below would throw on it.
            if (localName.isEmpty()) {
                Log.w("Lexathon", "endElement qname='" + qName + "' localName='" + localName + "' content='" + content + "'");
                return;
            }
            // For example, a channel-level "description" becomes setDescription on the RssFeed.
            String setterName = localName.substring(0, 1).toUpperCase(Locale.ROOT)
                    + localName.substring(1);
            String methodName = JumbleSession.concat("set", setterName);

            Class[] paramTypes = new Class[]{String.class};
            setter = null;
            try {
                setter = RssFeed.class.getMethod(methodName, paramTypes);
            } catch (SecurityException | NoSuchMethodException ignore) {
            }
            if (setter == null) {
                Log.w("Lexathon", "Ignoring unexpected RssFeed element : '" + setterName + "'");
                return;
            }
            ReflectionHelper.invokeSetter(feed, setter, content);
        }
    }

}
