package callbacks;

import android.os.Bundle;

/**
 * Single-method callback that receives a Bundle together with a String.
 */
public interface KeyedBundleCallback {
    void onKeyedBundle(Bundle bundle, String str);
}
