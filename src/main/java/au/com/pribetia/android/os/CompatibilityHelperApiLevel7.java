package au.com.pribetia.android.os;

import android.content.Context;

public class CompatibilityHelperApiLevel7 extends CompatibilityHelperBasic implements CompatibilityHelper {
    /**
     * Looks the sensor up: the accelerometer feature is declared only from API level 8, so the
     * package manager would deny it here.
     */
    @Override
    public boolean hasAccelerometer(Context context) {
        return super.hasAccelerometer(context);
    }
}
