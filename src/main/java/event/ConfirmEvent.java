/*
 * Posted by DialogButtonClickListener for codes 4 and 5 with the dialog button's constant.
 */
package event;

/**
 * The end-game confirmation's answer: -1 end, -2 go on.
 */
public final class ConfirmEvent {
    public final int resultCode;

    public ConfirmEvent(int resultCode) {
        this.resultCode = resultCode;
    }
}
