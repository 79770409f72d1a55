/*
 * Base for contracts that build an Intent from an input and parse the returned result.
 */
package app.jumble.contract;

import results.ImmediateResult;

import android.content.Context;
import android.content.Intent;

public abstract class ResultContract {
    public ImmediateResult getSynchronousResult(final Context context, final Object prefs) {
        return null;
    }

    public abstract Object parseResult(int resultCode, Intent data);

    public abstract Intent createIntent(Context context, Object input);
}
