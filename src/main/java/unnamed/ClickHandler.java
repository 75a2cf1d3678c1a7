/*
 * Routes a click to the owning FragmentPresenter's primary or secondary callback target, chosen by
 * the kind fixed at construction.
 */
package unnamed;

import android.view.View;

public final class ClickHandler
    implements View.OnClickListener
{
  public final FragmentPresenter owner;
  public final int kind;

  public ClickHandler(FragmentPresenter owner, int i)
  {
    this.kind = i;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    int i = kind;
    MultiplexedCallback multiplexedCallback;
    // Kind 0 triggers onPrimaryAction and any other value triggers onSecondaryAction; a null
    // callback makes the click do nothing, and a target that is not a ScrollableView makes the
    // cast throw.
    switch (i)
    {
      case 0:
        multiplexedCallback = owner.primaryCallback;

        if (multiplexedCallback != null)
        {
          ((ScrollableView) multiplexedCallback.target).onPrimaryAction();
        }

        return;

      default:
        multiplexedCallback = owner.secondaryCallback;

        if (multiplexedCallback != null)
        {
          ((ScrollableView) multiplexedCallback.target).onSecondaryAction();
          return;
        }
    }
  }
}
