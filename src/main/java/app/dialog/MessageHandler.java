/*
 * Holds messages that arrive while no Activity is attached and replays them once one is.
 * handleMessage copies each message into pendingMessages while activity is null, because the
 * framework recycles the original after handling. attachActivity sets the activity and re-sends
 * the queue in arrival order, and subclasses act on each message in processMessage.
 */
package app.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MessageHandler extends Handler {

    public final List pendingMessages = Collections.synchronizedList(new ArrayList());
    public Activity activity;

    public MessageHandler(final Looper looper) {
        super(looper);
    }

    public final synchronized void attachActivity(final FragmentActivity activity) {
        this.activity = activity;
        // Re-sent messages go back through the looper, so processMessage runs later on the
        // handler's thread, not inside this call.
        while (!pendingMessages.isEmpty()) {
            final Message message = (Message) pendingMessages.get(0);
            pendingMessages.remove(0);
            sendMessage(message);
        }
    }

    @Override
    public final synchronized void handleMessage(final Message msg) {
        if (activity == null) {
            final Message message = new Message();
            message.copyFrom(msg);
            pendingMessages.add(message);
        } else {
            processMessage(msg);
        }
    }

    public abstract void processMessage(final Message msg);
}
