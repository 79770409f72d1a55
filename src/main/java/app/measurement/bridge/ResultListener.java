/*
 * Declares a single-method callback that is handed an AdManager when invoked.
 */
package app.measurement.bridge;

import ads.AdManager;

public interface ResultListener {

    void onResult(AdManager manager);
}
