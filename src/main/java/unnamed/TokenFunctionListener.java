package unnamed;

import androidx.activity.result.ActivityResult;

import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.ui.TokenFunctionActivity;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.app.widget.FunctionButtonBar;
import com.evmusdt.wallet.R;

public final class TokenFunctionListener implements ImportWalletListener, ClickCallback {

   public final int kind;
   public final TokenFunctionActivity activity;

   public TokenFunctionListener(TokenFunctionActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public void onResult(Object o) {
      int kind = this.kind;
      TokenFunctionActivity activity = this.activity;
      switch (kind) {
         case 1:
            Token currentToken = (Token)o;
            // Any dialog still showing is dismissed before a new one replaces it, so only one
            // alert is on screen.
            if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
               activity.alertDialog.dismiss();
            }

            activity.alertDialog = new WalletAlertDialog(activity);
            activity.alertDialog.setIconResource(R.drawable.ic_error);
            activity.alertDialog.setTitle(R.string.error_insufficient_funds);
            activity.alertDialog.setSubText(activity.getString(R.string.current_funds, new Object[]{currentToken.getCorrectedBalance(currentToken.tokenInfo.decimals), currentToken.getSymbol()}));
            activity.alertDialog.setButton1Text(R.string.button_ok);
            // Each error dialog passes a different kind (2 here, 0 and 1 in the others), which
            // selects what DialogButtonHandler does when OK is pressed.
            activity.alertDialog.setButton1Listener(new DialogButtonHandler(activity, 2));
            activity.alertDialog.show();
            break;
         case 2:
            String address = (String)o;
            if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
               activity.alertDialog.dismiss();
            }

            activity.alertDialog = new WalletAlertDialog(activity);
            activity.alertDialog.setIconResource(R.drawable.ic_error);
            activity.alertDialog.setTitle(R.string.error_invalid_address);
            activity.alertDialog.setSubText(activity.getString(R.string.invalid_address_explain, new Object[]{address}));
            activity.alertDialog.setButton1Text(R.string.button_ok);
            activity.alertDialog.setButton1Listener(new DialogButtonHandler(activity, 0));
            activity.alertDialog.show();
            break;
         case 3:
            Wallet wallet = (Wallet)o;
            TokenScriptViewModel viewModel = activity.viewModel;
            // Watch-type wallets get no function buttons; every other type gets them set up for
            // the current token.
            if(viewModel.wallet.type != WalletType.WATCH) {
               FunctionButtonBar functionBar = activity.functionBar;
               functionBar.showButtons = true;
               functionBar.setupFunctions(activity, viewModel.assetDefinitionService, activity.token, null, activity.idList);
               activity.functionBar.setWalletType(wallet.type);
            }

            activity.realm = activity.viewModel.realmStore.getRealm(wallet);
            // Listeners on the previous query's results are removed, so updates from the old query
            // stop arriving.
            if(activity.realmUpdates != null) {
               activity.realmUpdates.removeAllChangeListeners();
            }

            TokenInfo tokenInfo = activity.token.tokenInfo;
            // Tokens are keyed by chain id plus the lower-cased address, so the query matches
            // whatever case the address was stored in.
            String addressKey = RealmProvider.databaseKey(tokenInfo.chainId, tokenInfo.address.toLowerCase());
            // findAllAsync runs the query in the background, and ChangeHandler kind 4 receives the
            // change notifications.
            activity.realmUpdates = activity.realm.where(RealmToken.class).equalTo("address", addressKey).findAllAsync();
            activity.realmUpdates.addChangeListener(new ChangeHandler(activity, 4));
            viewModel = activity.viewModel;
            TokenAdapter adapter = new TokenAdapter(viewModel.tokenSource, viewModel.realmStore, viewModel.assetDefinitionService);
            adapter.wallet = wallet;
            adapter.initialize();
            activity.detailView.setupAdapter(adapter);
            // The detail view gets its own realm from a second getRealm call for the same wallet.
            activity.detailView.setupToken(viewModel.realmStore.getRealm(wallet), wallet, activity.token, viewModel.realmStore, 5);
            break;
         case 4:
            TransactionReturn transactionReturn = (TransactionReturn)o;
            if(activity.alertDialog != null && activity.alertDialog.isShowing()) {
               activity.alertDialog.dismiss();
            }

            activity.alertDialog = new WalletAlertDialog(activity);
            activity.alertDialog.setIconResource(R.drawable.ic_error);
            activity.alertDialog.setTitle(R.string.error_transaction_failed);
            activity.alertDialog.setSubText(transactionReturn.throwable.getMessage());
            activity.alertDialog.setButton1Text(R.string.button_ok);
            activity.alertDialog.setButton1Listener(new DialogButtonHandler(activity, 1));
            activity.alertDialog.show();
            // The confirmation dialog is dismissed after the error alert is shown, leaving only
            // the alert.
            activity.confirmationDialog.dismiss();
            break;
         case 5:
            Web3Transaction transaction = (Web3Transaction)o;
            int requestCode = TokenFunctionActivity.REQUEST_CODE;
            activity.showConfirmDialog(transaction);
            break;
         default:
            // Kind 0 or any other unlisted kind treats the result as a written transaction and
            // passes its hash to the confirmation dialog.
            TransactionReturn tr = (TransactionReturn)o;
            activity.confirmationDialog.transactionWritten(tr.hash);
      }
   }

   @Override
   public void onActivityResult(Object o) {
      ActivityResult result = (ActivityResult)o;
      // The activity result goes straight to the confirmation dialog as its current gas index.
      this.activity.confirmationDialog.setCurrentGasIndex(result);
   }
}
