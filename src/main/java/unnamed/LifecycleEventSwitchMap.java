/*
 * Builds a table from each Lifecycle.Event ordinal to a fixed case number, ON_CREATE through
 * ON_ANY as 1 to 7, so switches can branch on these numbers instead of ordinals. Each assignment
 * has its own try, so a constant missing at runtime costs only its slot, which stays 0 and matches
 * no case.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventSwitchMap
{
    public static final int[] $SwitchMap$unnamed$LifecycleEvent;

    static
    {
        int[] iArr = new int[Lifecycle.Event.values().length];
        try
        {
            iArr[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            iArr[Lifecycle.Event.ON_START.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            iArr[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            iArr[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            iArr[Lifecycle.Event.ON_STOP.ordinal()] = 5;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            iArr[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            iArr[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        // Published only after every slot is filled.
        $SwitchMap$unnamed$LifecycleEvent = iArr;
    }
}
