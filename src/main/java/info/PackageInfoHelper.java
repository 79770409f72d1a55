/*
 * Wraps a context to look up this app's own package info, with flags 0, and holds a static view
 * intent aimed at the store page for the app's id.
 */
package info;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * This app's package details, and the intent that opens its page in the store app.
 */
public final class PackageInfoHelper {
    public static final Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=au.com.pribetia.jumblee"));
    public final Context context;

    public PackageInfoHelper(Context context) {
        this.context = context;
    }

    public final PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is of this app's own package, so the checked exception is rethrown
            // unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
    }
}
