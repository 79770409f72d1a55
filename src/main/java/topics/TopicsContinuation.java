/*
 * Continuation for a suspended TopicsBase.getTopics call. runStep stores the resumed value in
 * result, marks state, and calls getTopics again with this object and null as its second argument.
 */
package topics;

import coroutine.ResumeCallback;

import coroutineimpl.SuspendBlock;

public final class TopicsContinuation extends SuspendBlock {
    public Object result;
    public int state;

    public TopicsBase savedDelegate;
    public final TopicsBase delegate;

    public TopicsContinuation(TopicsBase topicsBase, ResumeCallback continuation) {
        super(continuation);
        this.delegate = topicsBase;
    }

    @Override
    public final Object runStep(Object obj) {
        this.result = obj;
        // Flag the state as resumed before re-entering the call.
        this.state |= Integer.MIN_VALUE;
        return TopicsBase.getTopics(this.delegate, null, this);
    }
}
