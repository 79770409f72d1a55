package au.com.pribetia.android.os;

import android.content.Context;
import android.content.pm.PackageManager;

public class CompatibilityHelperApiLevel5 extends CompatibilityHelperBasic implements CompatibilityHelper {
    /**
     * Asks the package manager whether the device declares the accelerometer feature, instead of
     * looking the sensor up.
     */
    @Override
    public boolean hasAccelerometer(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
    }
}
