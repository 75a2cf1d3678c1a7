package unnamed;

public final class FlowEmitContinuation2 extends ContinuationBase {
    public Object result;
    public int label;
    public final Flow2 flow;

    public FlowEmitContinuation2(Flow2 flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit in label tells emit that this call resumes this continuation rather
        // than starting a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
