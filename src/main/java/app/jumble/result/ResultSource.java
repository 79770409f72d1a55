/*
 * Exposes a PendingResult through getResult.
 */
package app.jumble.result;

import pending.PendingResult;

public interface ResultSource {
    PendingResult getResult();
}
