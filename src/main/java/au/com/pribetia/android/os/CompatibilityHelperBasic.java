/*
 * Gives the fallback behaviour where there is no StrictMode: the strict-mode calls do nothing, the
 * accelerometer is found through the sensor service, and screen size is read from the layout bits
 * of a Configuration.
 */
package au.com.pribetia.android.os;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class CompatibilityHelperBasic implements CompatibilityHelper {
    /**
     * Every allowThreadDiskWrites call hands out this one shared empty token, since there is no
     * policy to save.
     */
    private final StrictModeThreadPolicy threadPolicy = new StrictModeThreadPolicy() {
    };

    @Override
    public void enableStrictMode() {
    }

    @Override
    public StrictModeThreadPolicy allowThreadDiskWrites() {
        return threadPolicy;
    }

    @Override
    public void setStrictModeThreadPolicy(StrictModeThreadPolicy threadPolicy) {
    }

    @Override
    public boolean hasAccelerometer(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A null default sensor means the device reports no accelerometer.
        return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }

    @Override
    public final boolean isSmallScreen(Configuration configuration) {
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    @Override
    public final boolean isNormalScreen(Configuration configuration) {
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }

    @Override
    public final boolean isLargeScreen(Configuration configuration) {
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_LARGE) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public boolean isXLargeScreen(Configuration configuration) {
        // Always false here; the API level 9 helper overrides it.
        return false;
    }
}
