/*
 * Holds a listener list plus a target and an enabled flag. For a BaseActivity the constructor sets
 * kind 0 with enabled true, and for a FragmentManager it sets kind 1 with enabled false.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class Listeners
{
  /**
   * Copy-on-write, so it can be iterated while listeners are added or removed without a
   * ConcurrentModificationException.
   */
  public final CopyOnWriteArrayList listeners;
  public int kind;
  public Object target;
  public ChangeNotifier owner;
  public boolean enabled;

  public Listeners(final boolean enabled)
  {
    this.enabled = enabled;
    this.listeners = new CopyOnWriteArrayList();
  }

  public Listeners(final BaseActivity baseActivity)
  {
    this(true);
    this.kind = 0;
    this.target = baseActivity;
  }

  public Listeners(final androidx.fragment.app.FragmentManager fragmentHost)
  {
    this(false);
    this.kind = 1;
    this.target = fragmentHost;
  }
}
