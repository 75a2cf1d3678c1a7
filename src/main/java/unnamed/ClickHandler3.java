/*
 * Acts as one click listener for many screens and widgets. The constructor stores an owner object
 * and a case number, and onClick casts the owner to the type that case expects and performs that
 * owner's action. The actions launch activities with extras, finish or dismiss the owner, forward
 * to callbacks, or toggle between collapsed and expanded layouts while locking action-sheet
 * dragging. The caseId and the owner's type must agree, or the cast throws a ClassCastException at
 * click time. Any caseId outside 0 to 16 falls to the default branch, which expects an
 * ActivityHolder wrapping a WalletsActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.taltalor.app.entity.ActionSheetInterface;
import com.taltalor.app.entity.BackupState;
import com.taltalor.app.entity.analytics.QrScanResultType;
import com.taltalor.app.ui.BackupKeyActivity;
import com.taltalor.app.ui.QRScanning.QRScannerActivity;
import com.taltalor.app.ui.ScammerWarningActivity;
import com.taltalor.app.ui.SearchActivity;
import com.taltalor.app.ui.SetPriceAlertActivity;
import com.taltalor.app.ui.TransactionDetailActivity;
import com.taltalor.app.ui.UnifiedTransactionDetailActivity;
import com.taltalor.app.ui.WalletConnectNotificationActivity;
import com.taltalor.app.ui.WalletConnectSessionActivity;
import com.taltalor.app.ui.WalletConnectV2Activity;
import com.taltalor.app.ui.WalletsActivity;
import com.taltalor.app.widget.SearchToolbar;
import com.taltalor.app.widget.SignDataWidget;
import com.taltalor.app.widget.TokenIcon;
import com.taltalor.app.widget.TokenInfoView;
import com.taltalor.app.widget.TokenSelector;
import com.taltalor.app.widget.TransactionDetailWidget;
import com.evmusdt.wallet.R;

// 各个 setOnClickListener 的点击事件实现, 按 caseId 分派
public final class ClickHandler3 implements View.OnClickListener
{
    /**
     * Held as Object because its real type depends on caseId, which lets one class serve every
     * case.
     */
    public final Object target;
    /**
     * Fixed at construction and selects the onClick branch, so a different action needs a new
     * instance.
     */
    public final int caseId;

    public ClickHandler3(Object owner, int caseId)
    {
        this.caseId = caseId;
        this.target = owner;
    }

    @Override
    public void onClick(View view)
    {
        switch (caseId)
        {
            case 0:
                final ScammerWarningActivity owner = (ScammerWarningActivity)target;
                //点击了ScammerWarningActivity中的View.OnClickListener点击事件
                final Intent intent = new Intent(owner, BackupKeyActivity.class);
                // Puts the owner's wallet and the SHOW_SEED_PHRASE_SINGLE backup state as extras
                // on the BackupKeyActivity intent.
                intent.putExtra("wallet", owner.wallet);
                intent.putExtra("STATE", BackupState.SHOW_SEED_PHRASE_SINGLE);
                owner.startActivity(intent);
                break;
            case 1:
                SearchToolbar owner11 = (SearchToolbar)target;
                // Clears the toolbar's query by setting the search field to an empty string.
                owner11.searchText.setText("");
                break;
            case 2:
                SearchHandler owner2 = (SearchHandler)target;
                // The owner arrives typed as a SearchHandler but must actually be a
                // SearchActivity, because the second cast is what gives access to finish().
                SearchActivity sa = (SearchActivity)owner2;
                sa.finish();
                break;
            case 3:
                WalletDialog owner3 = (WalletDialog)target;
                owner3.dismiss();
                break;
            case 4:
                final SetPriceAlertActivity owner4 = (SetPriceAlertActivity)target;
                // Returns the owner's price alert to the caller under EXTRA_PRICE_ALERT with
                // RESULT_OK. setResult has to run before finish() for the result to be delivered.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("EXTRA_PRICE_ALERT", owner4.priceAlert);
                owner4.setResult(Activity.RESULT_OK, resultIntent);
                owner4.finish();
                break;
            case 5:
                SettingsCallback owner5 = (SettingsCallback)target;
                owner5.onSettingClicked();
                break;
            case 6:
                SignDataWidget owner6 = (SignDataWidget)target;
                ImageView t = owner6.moreArrow;
                View e0 = owner6.scrollView;
                View e = owner6.layoutHolder;

                // The layout holder's visibility is the toggle state. If it is visible, the widget
                // is collapsed and this click expands into the scroll view; otherwise the click
                // collapses it back.
                if (e.getVisibility() == View.VISIBLE)
                {
                    // 展开详细内容
                    e.setVisibility(View.INVISIBLE);
                    // The holder was just set INVISIBLE, which keeps its layout space. Collapsing
                    // instead hides this scroll view with GONE, which releases its space.
                    e0.setVisibility(View.VISIBLE);
                    e0.setEnabled(true);
                    t.setImageResource(R.drawable.ic_expand_less_black);
                    // The action sheet is optional here. When it is present, dragging is locked
                    // while the widget is expanded and unlocked when it collapses.
                    ActionSheetInterface controller1 = owner6.actionSheet;
                    if (controller1 != null)
                        controller1.lockDragging(true);
                    // Only when adjustOnLayout is set, a case-3 PopupLayoutListener is added to
                    // the scroll view's tree observer to react to layout passes after expansion.
                    if (owner6.adjustOnLayout)
                    {
                        ViewTreeObserver vto = e0.getViewTreeObserver();
                        vto.addOnGlobalLayoutListener(new PopupLayoutListener(owner6, 3));
                    }
                }
                else
                {
                    // 收起详细内容
                    e.setVisibility(View.VISIBLE);
                    e0.setVisibility(View.GONE);
                    e0.setEnabled(false);
                    t.setImageResource(R.drawable.ic_expand_more);
                    ActionSheetInterface controller1 = owner6.actionSheet;
                    if (controller1 != null)
                        controller1.lockDragging(false);
                }
                break;

            case 7:
                // Performs the same action as case 3: it dismisses the WalletDialog owner.
                WalletDialog owner7 = (WalletDialog)target;
                owner7.dismiss();
                break;
            case 8:
                final TokenIcon owner8 = (TokenIcon)target;
                // The token click listener is optional, and without one the click does nothing.
                // The clicked view and the owner's token are passed, with null as the third
                // argument.
                if (owner8.tokenClickListener != null)
                {
                    owner8.tokenClickListener.onTokenClick(view, owner8.token, null);
                }
                break;
            case 9:
                TokenInfoView owner9 = (TokenInfoView)target;
                String url = owner9.valueText.getText().toString();
                // Only text starting with "http", which includes "https", opens as an ACTION_VIEW
                // intent. Any other value in the field is ignored.
                if (url.startsWith("http"))
                {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse(url));
                    owner9.getContext().startActivity(intent2);
                }
                break;
            case 10:
                TokenSelector owner10 = (TokenSelector)target;
                // Unlike the token-icon case, this callback is called without a null check, so it
                // must be set before the selector can be clicked.
                owner10.selectorCallback.onSelectorClicked();
                break;
            case 11:
                TransactionDetailActivity owner11a = (TransactionDetailActivity)target;
                owner11a.dialog.dismiss();
                break;
            case 12:
                TransactionDetailWidget owner12 = (TransactionDetailWidget)target;
                View front = owner12.frontLayout;
                View txViewLayout = owner12.detailLayout;
                // A GONE detail layout means the widget is collapsed, so the click shows the
                // details and hides the front layout; otherwise it does the reverse. Here
                // actionSheet must be non-null, unlike in case 6.
                if (txViewLayout.getVisibility() == View.GONE) {
                    txViewLayout.setVisibility(View.VISIBLE);
                    front.setVisibility(View.GONE);
                    owner12.actionSheet.lockDragging(true);
                } else {
                    txViewLayout.setVisibility(View.GONE);
                    front.setVisibility(View.VISIBLE);
                    owner12.actionSheet.lockDragging(false);
                }
                break;
            case 13:
                // The row's rootView supplies the context for starting the detail activity. The
                // clicked view's tag supplies the transaction item.
                View clickView = ((UnifiedTransactionRow) target).rootView;
                // Get transaction item
                UnifiedTransactionItem tx = (UnifiedTransactionItem) view.getTag();
                // Open detail
                if (tx != null) {
                    // Copies each item field into its own "unified_"-prefixed extra. A new field
                    // on the item therefore needs a matching putExtra here to travel with the
                    // intent.
                    Intent toUnifiedDetail = new Intent(clickView.getContext(), UnifiedTransactionDetailActivity.class);
                    toUnifiedDetail.putExtra("unified_network", tx.network);
                    toUnifiedDetail.putExtra("unified_hash", tx.hash);
                    toUnifiedDetail.putExtra("unified_timestamp", tx.timestamp);
                    toUnifiedDetail.putExtra("unified_status", tx.status);
                    toUnifiedDetail.putExtra("unified_direction", tx.direction);
                    toUnifiedDetail.putExtra("unified_symbol", tx.symbol);
                    toUnifiedDetail.putExtra("unified_amount", tx.amount);
                    toUnifiedDetail.putExtra("unified_counterparty", tx.counterparty);
                    toUnifiedDetail.putExtra("unified_explorer", tx.explorer);
                    toUnifiedDetail.putExtra("unified_source", tx.source);
                    toUnifiedDetail.putExtra("unified_order_id", tx.orderId);
                    toUnifiedDetail.putExtra("unified_related_network", tx.relatedNetwork);
                    toUnifiedDetail.putExtra("unified_related_hash", tx.relatedHash);
                    toUnifiedDetail.putExtra("unified_related_explorer", tx.relatedExplorer);
                    clickView.getContext().startActivity(toUnifiedDetail);
                }
                break;
            case 14:
                WalletConnectSessionActivity owner14 = (WalletConnectSessionActivity)target;
                final Intent wcIntent = new Intent(owner14, QRScannerActivity.class);
                // Sets the WALLET_CONNECT result-type value and the UNIVERSAL_SCAN flag on the
                // scanner intent.
                wcIntent.putExtra("resultType", QrScanResultType.WALLET_CONNECT.getValue());
                wcIntent.putExtra("UNIVERSAL_SCAN", true);
                owner14.startActivity(wcIntent);
                break;
            case 15:
                View wcClickView = ((WalletConnectEntry) target).rootView;
                // Opens the notification screen with no extras, using the context of the entry's
                // rootView.
                Intent toWCDetail = new Intent(wcClickView.getContext(), WalletConnectNotificationActivity.class);
                wcClickView.getContext().startActivity(toWCDetail);
                break;
            case 16:
                final WalletConnectV2Activity owner16 = (WalletConnectV2Activity)target;
                String url2 = owner16.peerUrl.getText().toString();
                // Applies the same "http"-prefix rule as case 9, this time to the peer URL text.
                if (url2.startsWith("http"))
                {
                    Intent intent2a = new Intent(Intent.ACTION_VIEW);
                    intent2a.setData(Uri.parse(url2));
                    owner16.startActivity(intent2a);
                }
                break;
            // Handles every other caseId. The owner must be an ActivityHolder whose activity is a
            // WalletsActivity, and that activity's dialog is dismissed.
            default:
                ((WalletsActivity)(((ActivityHolder)target).activity)).dialog.dismiss();
        }
    }
}
