package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Logs an error from a flow through the host's logger.
 */
public final class LogFlowErrorHandler extends SuspendBlock implements TriFunction {
   public Throwable error;
   public final LogFlowHost owner;

   public LogFlowErrorHandler(LogFlowHost owner, ContinuationRef continuation) {
      super(3, continuation);
      this.owner = owner;
   }

   /**
    * Each call builds a fresh handler holding that error and runs it at once. It returns Unit and
    * never rethrows the error.
    */
   @Override
   public final Object invoke(Object collectorArg, Object errorArg, Object continuationArg) {
      FlowCollector collector = (FlowCollector)collectorArg;
      Throwable thrown = (Throwable)errorArg;
      ContinuationRef continuation = (ContinuationRef)continuationArg;
      LogFlowErrorHandler handler = new LogFlowErrorHandler(this.owner, continuation);
      handler.error = thrown;
      UnitValue result = UnitValue.INSTANCE;
      handler.invokeSuspend(result);
      return result;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SuspendState state = SuspendState.COROUTINE_SUSPENDED;
      // A failure result is rethrown here, before anything is logged.
      ChainCleanerBase.throwOnFailure(result);
      Throwable thrown = this.error;
      LogFlowHost host = this.owner;
      host.getLogger().error(thrown);
      return UnitValue.INSTANCE;
   }
}
