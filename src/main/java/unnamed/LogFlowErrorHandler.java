/*
 * Kotlin coroutine lambda used as a flow error handler. invoke takes the collector, the thrown
 * error and a continuation, builds a fresh instance bound to the same owner with that error, and
 * runs its body at once. The body passes the error to the owner's logger and completes with Unit.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

public final class LogFlowErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public Throwable error;
   public final LogFlowHost owner;

   public LogFlowErrorHandler(LogFlowHost owner, Continuation continuation) {
      super(3, continuation);
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object collectorArg, Object errorArg, Object continuationArg) {
      FlowCollector collector = (FlowCollector)collectorArg;
      Throwable thrown = (Throwable)errorArg;
      Continuation continuation = (Continuation)continuationArg;
      // A new instance per call keeps each error separate, since error is a field of the lambda.
      LogFlowErrorHandler handler = new LogFlowErrorHandler(this.owner, continuation);
      handler.error = thrown;
      Unit result = Unit.INSTANCE;
      handler.invokeSuspend(result);
      return result;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the value it is resumed with is a failure.
      ResultKt.throwOnFailure(result);
      Throwable thrown = this.error;
      LogFlowHost host = this.owner;
      host.getLogger().error(thrown);
      return Unit.INSTANCE;
   }
}
