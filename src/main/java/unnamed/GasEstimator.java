package unnamed;

import android.content.Context;

public class GasEstimator
{
    public GasEstimator(Context context)
    {
    }
}
