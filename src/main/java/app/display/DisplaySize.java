/*
 * Holds a width and height in pixels, taken either from the display's size, which leaves out
 * system decorations such as the navigation bar, or from its real size, the full display.
 */
package app.display;

import android.app.Activity;
import android.graphics.Point;

/**
 * A size in pixels: of the app's window, or of the whole display.
 */
public final class DisplaySize {
    public final int width;
    public final int height;

    public DisplaySize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static DisplaySize getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return new DisplaySize(size.x, size.y);
    }

    public static DisplaySize getPhysicalSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return new DisplaySize(size.x, size.y);
    }
}
