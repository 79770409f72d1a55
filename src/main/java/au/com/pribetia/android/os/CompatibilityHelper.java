/*
 * Declares the per-platform operations callers use: turning on StrictMode, saving and restoring a
 * thread policy around disk writes, detecting an accelerometer, and testing the screen size class.
 */
package au.com.pribetia.android.os;

import android.content.Context;
import android.content.res.Configuration;

public interface CompatibilityHelper {
    void enableStrictMode();

    StrictModeThreadPolicy allowThreadDiskWrites();

    void setStrictModeThreadPolicy(StrictModeThreadPolicy threadPolicy);

    boolean hasAccelerometer(Context context);

    boolean isSmallScreen(Configuration configuration);

    boolean isNormalScreen(Configuration configuration);

    boolean isLargeScreen(Configuration configuration);

    boolean isXLargeScreen(Configuration configuration);
}
