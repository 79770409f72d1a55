/*
 * Acts as the Parcelable creator for both RssFeed and RssItem, chosen by typeIndex. The value 0
 * builds RssFeed objects and arrays, and any other value builds RssItem.
 */
package au.com.pribetia.jumblee.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RssCreator implements Parcelable.Creator {
    /**
     * Any value other than 0, including negative ones, selects RssItem.
     */
    public final int typeIndex;

    public RssCreator(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (typeIndex) {
            case 0:
                return new RssFeed(source);
            default:
                return new RssItem(source);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (typeIndex) {
            case 0:
                return new RssFeed[size];
            default:
                return new RssItem[size];
        }
    }
}
