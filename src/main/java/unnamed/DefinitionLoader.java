package unnamed;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class DefinitionLoader
{
  public final Base10Codec logger = new Base10Codec(11);
  public final boolean timed;

  public DefinitionLoader()
  {
    timed = true;
  }

  public final void loadAll(List list)
  {
    Base10Codec logger = this.logger;
    // The load is timed only when INFO is loggable, so the usual path makes no nanoTime calls.
    boolean loggable = ((LogSink) logger.sink).isLoggable(LogLevel.INFO);
    boolean timed = this.timed;
    if (loggable)
    {
      long startNanos = System.nanoTime();
      logger.loadAll(list, timed);
      // Converts nanoseconds to milliseconds, so 2,500,000 ns gives 2.5 ms.
      double tookMs = Double.valueOf((System.nanoTime() - startNanos) / 1000000.0D);
      int defs = ((ConcurrentHashMap) ((Base10Codec) logger.inner).inner).size();
      String msg = "Started " + defs + " definitions in " + tookMs + " ms";
    }
    else
    {
      logger.loadAll(list, timed);
    }
  }
}
