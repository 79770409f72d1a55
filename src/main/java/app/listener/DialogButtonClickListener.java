/*
 * Turns a button code, fixed at construction, into one or two events on the default EventBus; the
 * dialog and the pressed button are ignored. Paired codes share one event type and differ by the
 * result they carry, BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2). Code 6, and any code above 17,
 * posts nothing.
 */
package app.listener;

import android.content.DialogInterface;

import de.greenrobot.event.EventBus;
import dialog.PermissionRequestEvent;
import event.ConfirmEvent;
import event.GameOverEvent;
import event.GameResumeEvent;
import event.GameStopEvent;
import event.GameTimerEvent;
import event.LookupCancelledEvent;
import event.ProductEvent;
import events.CancelLoadEvent;
import events.EulaResultEvent;
import events.NotCancelableDialogDismissedEvent;
import events.PromptBuyAppEvent;
import events.SetHowToPlayOnStartupEvent;
import events.ShowRateCallback;

/**
 * One listener for the dialogs' buttons: each dialog's button code posts its answer on the bus.
 * The events closing a dialog over the game screen let it resume the game.
 */
public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int code;

    public DialogButtonClickListener(int code) {
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventBus bus = EventBus.getDefault();
        switch (code) {
            case 1: bus.post(new GameResumeEvent()); break;
            case 2: case 3:
                // Code 2 gives an EulaResultEvent of -1 and code 3 one of -2; a GameStopEvent
                // follows either way.
                bus.post(new EulaResultEvent(code == 2 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE));
                bus.post(new GameStopEvent());
                break;
            // Here the lower code is positive: 4 gives -1 and 5 gives -2.
            case 4: case 5: bus.post(new ConfirmEvent(code == 4 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)); break;
            case 7:
                // Code 7 posts the dismissal first, then the timer event.
                bus.post(new NotCancelableDialogDismissedEvent());
                bus.post(new GameTimerEvent());
                break;
            case 8: bus.post(new PermissionRequestEvent()); break;
            // Here the higher code is positive: 10 gives -1 and 9 gives -2. Pairs 11/12 and 14/15
            // follow the same rule.
            case 9: case 10: bus.post(new ProductEvent(code == 10 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)); break;
            case 11: case 12: bus.post(new ShowRateCallback(code == 12 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)); break;
            case 13: bus.post(new CancelLoadEvent()); break;
            case 14: case 15: bus.post(new PromptBuyAppEvent(code == 15 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)); break;
            case 16:
                bus.post(new LookupCancelledEvent());
                bus.post(new GameOverEvent());
                break;
            case 17:
                bus.post(new SetHowToPlayOnStartupEvent());
                bus.post(new GameTimerEvent());
                break;
            default: break;
        }
    }
}
