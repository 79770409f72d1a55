/*
 * Posted by DialogButtonClickListener: code 10 gives -1 and code 9 gives -2.
 */
package event;

/**
 * The Pro offer's answer: -1 buy, -2 not now.
 */
public final class ProductEvent {
    public final int resultCode;

    public ProductEvent(int resultCode) {
        this.resultCode = resultCode;
    }
}
