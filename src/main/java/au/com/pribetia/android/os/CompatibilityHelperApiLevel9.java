/*
 * Implements the helper with StrictMode and the package manager for devices that have them.
 * enableStrictMode installs strict policies. allowThreadDiskWrites loosens the current thread and
 * returns the previous policy wrapped in a private token, which must be passed back to
 * setStrictModeThreadPolicy to restore it. The screen-size tests come from the base class, and
 * this class adds the extra-large check.
 */
package au.com.pribetia.android.os;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.util.Log;

import au.com.pribetia.android.DebugFlags;

public final class CompatibilityHelperApiLevel9 extends CompatibilityHelperBasic implements CompatibilityHelper {
    @Override
    public void enableStrictMode() {
        if (DebugFlags.DEBUG) Log.d("pribetia", "#enableStrictMode");

        // Network access on this thread is logged and shown in a dialog rather than thrown.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectNetwork()
                .penaltyLog()
                .penaltyDialog()
                .build());

        // Any VM-wide violation is logged and then ends the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .penaltyDeath()
                .build());
    }

    @Override
    public StrictModeThreadPolicy allowThreadDiskWrites() {
        final StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
        return new ThreadPolicy(policy);
    }

    @Override
    public void setStrictModeThreadPolicy(StrictModeThreadPolicy policy) {
        // Only tokens made by allowThreadDiskWrites in this class carry a real policy; any other
        // token, such as the base class's empty one, is logged and dropped.
        if (!(policy instanceof ThreadPolicy)) {
            Log.e("pribetia", "#setStrictModeThreadPolicy expected instance of CompatibilityHelperApiLevel9#ThreadPolicy but received " + policy.getClass() + " ignoring policy");
            return;
        }
        ((ThreadPolicy) policy).applyPolicy();
    }

    @Override
    public boolean hasAccelerometer(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
    }

    @Override
    public boolean isXLargeScreen(Configuration configuration) {
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    private static final class ThreadPolicy implements StrictModeThreadPolicy {
        private StrictMode.ThreadPolicy policy;

        private ThreadPolicy(StrictMode.ThreadPolicy policy) {
            this.policy = policy;
        }

        public void applyPolicy() {
            StrictMode.setThreadPolicy(policy);
        }
    }
}
