package callbacks;

import android.os.Bundle;

/**
 * Single-method callback that receives a Bundle.
 */
public interface BundleCallback {
    void onBundle(Bundle bundle);
}
