package app.dialog;

import android.os.Bundle;

import app.jumble.AppFragment;
import de.greenrobot.event.EventBus;
import events.CancelLoadEvent;

public final class JumbleFragment extends AppFragment {
    public JumbleTask task;

    public static void clearTask(JumbleFragment fragment) {
        // Cleared under the fragment's lock, the same object onEvent's caller holds as the
        // fragment.
        synchronized (fragment) {
            fragment.task = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes so the running task reference survives activity
        // recreation.
        this.setRetainInstance(true);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered only between onStart and onStop; a CancelLoadEvent posted while stopped is
        // not seen here.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // Delivered by the event bus; cancels a running load
    public void onEvent(CancelLoadEvent stop) {
        if (task != null) {
            // Both flags are needed. The task flag makes finishTask post false, and the
            // controller flag stops the loop in runInBackground.
            task.cancelled = true;
            task.fragment.getGameController().setCancelled(true);
        }

    }
}
