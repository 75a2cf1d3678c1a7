/*
 * Serves the token-selector events of SwapActivity and branches on delegateId. Id 0 serves the
 * first selector: it opens a picker over the full token list, forwards picks to the destination
 * handler, fills in a maximum amount and resets swap state on refresh. Other ids open a picker
 * over the selected tokens, but only when resumeAfterApproval is set. On a pick they update the
 * second selector and the open dialog's list. Each dialog is stored on the activity, and later
 * events read it from there.
 */
package unnamed;

import android.widget.Toast;

import com.taltalor.app.entity.lifi.Token;
import com.taltalor.app.swap.SwapGasReservePolicy;
import com.taltalor.app.swap.SwapMaxAmountPolicy;
import com.taltalor.app.swap.SwapTokenPinning;
import com.taltalor.app.ui.SwapActivity;
import com.evmusdt.wallet.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Token selector callbacks for {@link SwapActivity}.
 *
 * <p>A {@code delegateId} of 0 serves the first selector; any other value serves the second.</p>
 */
public final class SwapActivityCallbacks
        implements
        TokenSelectorCallback
{
    /** Selects which of the activity's selectors this instance serves. */
    public final int delegateId;

    public final SwapActivity activity;

    public SwapActivityCallbacks(SwapActivity activity, int delegateId)
    {
        this.activity = activity;
        this.delegateId = delegateId;
    }

    private void noOp()
    {
    }

    private void noOpAlternate()
    {
    }

    @Override
    public void showTokenPicker()
    {
        switch (delegateId)
        {
            case 0:
            {
                // The picker works on a copy, so refreshing balances and sorting leave
                // activity.tokenList unchanged.
                ArrayList<Token> copy = new ArrayList<>(activity.tokenList);

                activity.refreshTokenBalances(copy);
                List<Token> pickerTokens = SwapTokenPinning.sorted(copy, activity.selectedChainId);
                SwapResultHandler selectionCallback = new SwapResultHandler(activity, 8);
                TokenPinningListener resultListener = new TokenPinningListener(activity, activity.selectedChainId, 6);
                // Storing the dialog on the activity keeps it reachable after this method returns.
                activity.tokenInfoHolder = new WalletDialog(pickerTokens, activity, selectionCallback, resultListener);
                activity.tokenInfoHolder.show();
                break;
            }

            default:
            {
                // When resumeAfterApproval is false, balances are only refreshed and no picker is
                // shown.
                if (!activity.resumeAfterApproval)
                {
                    activity.refreshBalances(false);
                    break;
                }

                ArrayList<Token> copy = new ArrayList<>(activity.selectedTokens);

                activity.refreshTokenBalances(copy);
                List<Token> pickerTokens = SwapTokenPinning.sorted(copy, activity.selectedChainId);
                SwapResultHandler selectionCallback = new SwapResultHandler(activity, 7);
                TokenPinningListener resultListener = new TokenPinningListener(activity, activity.selectedChainId, 6);
                // onTokenSelected for this id later reads this field, so a pick here relies on
                // this dialog having been stored.
                activity.secondaryInputHolder = new WalletDialog(pickerTokens, activity, selectionCallback, resultListener);
                activity.secondaryInputHolder.show();
                break;
            }
        }
    }

    @Override
    public void onTokenSelected(Token token)
    {
        switch (delegateId)
        {
            case 0:
            {
                activity.onDestinationTokenSelected(token);
                break;
            }

            default:
            {
                activity.toTokenSelector.setBalance(activity.swapViewModel.formatTokenBalance(token));
                WalletDialog holder = activity.secondaryInputHolder;
                String address = token.address;
                // Relies on the dialog's content view being a MultiTypeAdapter; setting its
                // callback to the picked address and refreshing redraws the list against the new
                // token.
                MultiTypeAdapter adapter = (MultiTypeAdapter) holder.contentView;
                adapter.callback = address;
                adapter.refreshItems();
                activity.resetSwapState();
                break;
            }
        }
    }

    @Override
    public void applyMaxAmount()
    {
        switch (delegateId)
        {
            case 0:
            {
                Token token = activity.fromTokenSelector.getToken();
                // With no source token chosen there is nothing to fill in, and no toast is shown.
                if (token == null) return;

                SwapViewModel viewModel = activity.swapViewModel;
                String balance = viewModel.formatTokenBalance(token);

                String amount;
                try
                {
                    BigDecimal balanceDecimal = new BigDecimal(balance);
                    // Non-native tokens use their full formatted balance at their own decimals.
                    // Native tokens pass through the gas-reserve policy and are formatted to 8
                    // decimals.
                    if (!token.isNativeToken())
                    {
                        amount = SwapMaxAmountPolicy.format(balanceDecimal, (int) token.decimals);
                    }
                    else
                    {
                        BigDecimal reserve = SwapMaxAmountPolicy.resolveReserve(
                                (BigDecimal) viewModel.cache.get(token.chainId),
                                SwapGasReservePolicy.getNativeReserve(token.chainId));
                        amount = SwapMaxAmountPolicy.format(
                                SwapMaxAmountPolicy.max(balanceDecimal, reserve), 8);
                    }
                }
                catch (RuntimeException e)
                {
                    // Any runtime error, such as an unparsable or null balance string, falls back
                    // to the raw balance, or to "0" when the balance is null.
                    amount = balance == null ? "0" : balance;
                }
                BigDecimal amountDecimal;
                try
                {
                    amountDecimal = new BigDecimal(amount);
                }
                catch (RuntimeException e)
                {
                    // A result that still will not parse counts as zero, which leads to the
                    // insufficient-amount toast below.
                    amountDecimal = BigDecimal.ZERO;
                }

                // For example, a balance of "0" gives an amount of 0, so the toast is shown and
                // the selector amount stays unchanged; native tokens get the gas message and
                // others the balance message.
                if (amountDecimal.signum() <= 0)
                {
                    Toast.makeText(activity, token.isNativeToken() ? R.string.swap_max_insufficient_gas : R.string.swap_max_insufficient_balance, Toast.LENGTH_SHORT).show();
                    break;
                }
                activity.fromTokenSelector.setAmount(amount);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void refresh()
    {
        switch (delegateId)
        {
            case 0:
                // Only the first selector resets swap state on refresh; other ids do nothing.
                activity.resetSwapState();
                break;

            default:
                break;
        }
    }
}
