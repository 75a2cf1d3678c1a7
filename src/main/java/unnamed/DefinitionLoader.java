/*
 * Loads Koin modules into its own Koin instance and, when INFO logging is on, times the load and
 * logs how many definitions are registered.
 */
package unnamed;

import java.util.List;
import org.koin.core.Koin;
import org.koin.core.logger.Level;

public final class DefinitionLoader
{
  public final Koin logger = new Koin();
  public final boolean timed;

  public DefinitionLoader()
  {
    timed = true;
  }

  public final void loadAll(List list)
  {
    Koin logger = this.logger;
    boolean loggable = logger.getLogger().isAt(Level.INFO);
    boolean timed = this.timed;
    // Both branches load with the same arguments, and only the INFO branch measures time; for
    // example, 2,500,000 ns elapsed appears as 2.5 ms in the message.
    if (loggable)
    {
      long startNanos = System.nanoTime();
      logger.loadModules(list, timed, false);
      double tookMs = Double.valueOf((System.nanoTime() - startNanos) / 1000000.0D);
      int defs = logger.getInstanceRegistry().size();
      String msg = "Started " + defs + " definitions in " + tookMs + " ms";
      logger.getLogger().info(msg);
    }
    else
    {
      logger.loadModules(list, timed, false);
    }
  }
}
