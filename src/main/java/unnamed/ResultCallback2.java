package unnamed;

/**
 * Two callbacks, one for success and one for failure, each given the holder concerned.
 */
public interface ResultCallback2
{
    void onSuccess(ItemViewHolder holder);
    void onFailure(ItemViewHolder holder);
}
