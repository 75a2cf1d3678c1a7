/*
 * Routes callbacks from the NFT asset detail screen to its activity, choosing the behaviour by the
 * type number fixed at construction. onChanged casts the incoming value to what that type expects
 * and either forwards it to an activity method or updates the activity's views, dialog and
 * certified toolbar directly. The expected values are a wallet, token definition, transaction,
 * gas-estimate pair, asset, transaction result, boolean or signature descriptor. onActivityResult
 * handles either a returned transaction hash or a gas selection, and showTSAttributes fills the
 * script attribute grid. The observer holds only its type and activity; every other value it reads
 * or writes belongs to that activity.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.GasEstimate;
import com.taltalor.app.entity.TSAttrCallback;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.opensea.AssetContract;
import com.taltalor.app.entity.opensea.OpenSeaAsset;
import com.taltalor.app.entity.opensea.Rarity;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.ui.NFTAssetDetailActivity;
import com.taltalor.app.ui.widget.entity.NFTAttributeLayout;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.app.widget.CertifiedToolbarView;
import com.taltalor.app.widget.NFTImageView;
import com.taltalor.token.entity.XMLDsigDescriptor;
import com.taltalor.token.tools.TokenDefinition;
import com.evmusdt.wallet.R;

import java.util.List;

public final class NftDetailObserver implements ImportWalletListener, ClickCallback, TSAttrCallback {
    /**
     * Selects which branch of onChanged and onActivityResult runs; showTSAttributes does not read
     * it.
     */
    public final int type;
    public final NFTAssetDetailActivity activity;

    /**
     * Each branch casts obj without checking it, so the type given here must match the kind of
     * value the caller delivers, or a ClassCastException follows.
     */
    public NftDetailObserver(NFTAssetDetailActivity nFTAssetDetailActivity, int i) {
        this.type = i;
        this.activity = nFTAssetDetailActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        NFTAssetDetailActivity nFTAssetDetailActivity = this.activity;
        // Any type not matched below, including 0, 3 and 4, reaches the default branch, which
        // treats obj as a TokenDefinition.
        switch (i) {
            case 1: {
                int screenId = NFTAssetDetailActivity.screenId;
                nFTAssetDetailActivity.onWallet((Wallet) obj);
                return;
            }
            case 2: {
                int screenId = NFTAssetDetailActivity.screenId;
                nFTAssetDetailActivity.onTokenDefinition((TokenDefinition) obj);
                return;
            }
            case 5: {
                int screenId = NFTAssetDetailActivity.screenId;
                nFTAssetDetailActivity.onTransaction((Web3Transaction) obj);
                return;
            }
            case 6:
                // pair.first must be a GasEstimate; pair.second is not read here and travels to
                // the proceed listener inside the pair.
                Pair pair = (Pair) obj;
                Dialog dialog = nFTAssetDetailActivity.actionDialog;
                if (dialog != null && dialog.isShowing()) {
                    nFTAssetDetailActivity.actionDialog.dismiss();
                }
                Dialog dialog2 = nFTAssetDetailActivity.actionDialog;
                if (dialog2 != null && dialog2.isShowing()) {
                    nFTAssetDetailActivity.actionDialog.dismiss();
                }
                // A new dialog replaces any earlier one, so the listeners set below are bound to
                // this pair rather than to a previous estimate.
                nFTAssetDetailActivity.actionDialog = new ActionDialog(nFTAssetDetailActivity);
                nFTAssetDetailActivity.actionDialog.setIconResource(R.drawable.ic_warning);
                // Title and message switch together on hasError: a failed estimate shows its own
                // error text in the message, otherwise a general may-fail warning is shown.
                nFTAssetDetailActivity.actionDialog.setTitle(((GasEstimate) pair.first).hasError() ? R.string.dialog_title_gas_estimation_failed : R.string.confirm_transaction);
                String string = ((GasEstimate) pair.first).hasError() ? nFTAssetDetailActivity.getString(R.string.dialog_message_gas_estimation_failed, ((GasEstimate) pair.first).getError()) : nFTAssetDetailActivity.getString(R.string.error_transaction_may_fail);
                nFTAssetDetailActivity.actionDialog.setSubText(string);
                nFTAssetDetailActivity.actionDialog.setButton1Text(R.string.action_proceed);
                nFTAssetDetailActivity.actionDialog.setButton2Text(R.string.action_cancel);
                // Proceed hands the whole pair to ActionClickListener; cancel gets an
                // NftDialogListener that carries no payload.
                nFTAssetDetailActivity.actionDialog.setButton1Listener(new ActionClickListener(23, nFTAssetDetailActivity, pair));
                nFTAssetDetailActivity.actionDialog.setButton2Listener(new NftDialogListener(nFTAssetDetailActivity, 0));
                nFTAssetDetailActivity.actionDialog.show();
                return;
            case 7:
                // Nothing is rendered unless both the activity's token and the asset are non-null;
                // a null asset leaves the loading layout as it was.
                NFTAsset nFTAsset = (NFTAsset) obj;
                if (nFTAssetDetailActivity.token != null && nFTAsset != null) {
                    // When reloadImage is set, the stored imageUrl is cleared before
                    // setupTokenImage runs; the flag is reset right after, so this applies to one
                    // update only.
                    if (nFTAssetDetailActivity.reloadImage) {
                        nFTAssetDetailActivity.nftImageView.imageUrl = null;
                    }
                    NFTImageView nFTImageView = nFTAssetDetailActivity.nftImageView;
                    nFTImageView.setupTokenImage(nFTAsset);
                    nFTAssetDetailActivity.reloadImage = false;
                    // No image available: fall back to the token icon
                    if (TextUtils.isEmpty(nFTAssetDetailActivity.nftImageView.imageUrl) && TextUtils.isEmpty(nFTAsset.getImage())) {
                        NFTImageView nFTImageView2 = nFTAssetDetailActivity.nftImageView;
                        Token token = nFTAssetDetailActivity.token;
                        nFTImageView2.fallbackLayout.setVisibility(View.VISIBLE);
                        nFTImageView2.tokenIcon.bindData(token);
                        nFTImageView2.tokenIcon.setOnTokenClickListener(new WindowCallback(nFTImageView2, 1));
                    }
                    nFTAssetDetailActivity.showDetails();
                    // Balance is written only when isAssetMultiple is true; otherwise balanceInfo
                    // keeps whatever value it already had.
                    if (nFTAsset.isAssetMultiple()) {
                        nFTAssetDetailActivity.balanceInfo.setValue(nFTAsset.getBalance().toString());
                    }
                    // A null name leaves both the name row and the title unchanged.
                    String name = nFTAsset.getName();
                    if (name != null) {
                        nFTAssetDetailActivity.nameInfo.setValue(name);
                        nFTAssetDetailActivity.setTitleText(name);
                    }
                    nFTAssetDetailActivity.externalLinkInfo.setValue(nFTAsset.getExternalLink());
                    // The description is rendered as HTML; a null or empty one leaves the
                    // description layout's visibility untouched.
                    String description = nFTAsset.getDescription();
                    if (!TextUtils.isEmpty(description)) {
                        nFTAssetDetailActivity.descriptionLayout.setVisibility(View.VISIBLE);
                        nFTAssetDetailActivity.descriptionText.setText(Html.fromHtml(description, 0));
                    }
                    nFTAssetDetailActivity.assetAttributes.bindAsset(nFTAssetDetailActivity.token, nFTAsset);
                    nFTAssetDetailActivity.assetAttributes.bindAsset(nFTAssetDetailActivity.token, nFTAsset);
                    // The loading indicator is stopped and hidden as soon as the asset's own
                    // fields are bound, whether or not marketplace data follows.
                    View view = nFTAssetDetailActivity.loadingView;
                    if (view != null) {
                        view.clearAnimation();
                    }
                    nFTAssetDetailActivity.loadingLayout.setVisibility(View.GONE);
                    // When OpenSea data is present it overrides the title, name and description
                    // set above and fills the creator, contract, supply, rarity, owner and price
                    // rows. The external link is overwritten even when the OpenSea value is empty.
                    OpenSeaAsset openSeaAsset = nFTAsset.getOpenSeaAsset();
                    if (openSeaAsset != null) {
                        nFTAssetDetailActivity.showDetails();
                        String str = openSeaAsset.name;
                        if (!TextUtils.isEmpty(str)) {
                            nFTAssetDetailActivity.setTitleText(str);
                            nFTAssetDetailActivity.nameInfo.setValue(str);
                        }
                        OpenSeaAsset.Creator creator = openSeaAsset.creator;
                        if (creator != null) {
                            OpenSeaAsset.Creator.User user = creator.user;
                            if (user != null) {
                                nFTAssetDetailActivity.creatorInfo.setValue(user.username);
                            }
                        }
                        AssetContract assetContract = openSeaAsset.assetContract;
                        if (assetContract != null) {
                            nFTAssetDetailActivity.contractTypeInfo.setValue(assetContract.getSchemaName());
                        }
                        // Without collection stats, traits are bound with a total count of 0 and
                        // the supply and owner rows keep their earlier values.
                        OpenSeaAsset.Collection collection = openSeaAsset.collection;
                        if (collection != null && collection.stats != null) {
                            nFTAssetDetailActivity.totalSupplyInfo.setValue(String.valueOf(openSeaAsset.collection.stats.totalSupply));
                            nFTAssetDetailActivity.ownersInfo.setValue(String.valueOf(openSeaAsset.collection.stats.numOwners));
                            nFTAssetDetailActivity.assetAttributes.bindTraits(nFTAssetDetailActivity.token, openSeaAsset.traits, openSeaAsset.collection.stats.count);
                        } else {
                            nFTAssetDetailActivity.assetAttributes.bindTraits(nFTAssetDetailActivity.token, openSeaAsset.traits, 0L);
                        }
                        Rarity rarity = openSeaAsset.rarity;
                        // A rank of 0 or below is treated as no rarity; for example, rank 12 is
                        // shown as "#12".
                        if (rarity != null && rarity.rank > 0) {
                            nFTAssetDetailActivity.rarityInfo.setValue("#" + openSeaAsset.rarity.rank);
                        }
                        OpenSeaAsset.Owner owner = openSeaAsset.owner;
                        if (owner != null) {
                            OpenSeaAsset.Owner.User user2 = owner.user;
                            if (user2 != null) {
                                nFTAssetDetailActivity.ownerInfo.setValue(user2.username);
                            }
                        }
                        nFTAssetDetailActivity.lastSaleInfo.setValue(openSeaAsset.getLastSale());
                        nFTAssetDetailActivity.averagePriceInfo.setValue(openSeaAsset.getAveragePrice());
                        nFTAssetDetailActivity.floorPriceInfo.setValue(openSeaAsset.getFloorPrice());
                        nFTAssetDetailActivity.externalLinkInfo.setValue(openSeaAsset.externalLink);
                        String str2 = openSeaAsset.description;
                        if (!TextUtils.isEmpty(str2)) {
                            nFTAssetDetailActivity.descriptionLayout.setVisibility(View.VISIBLE);
                            nFTAssetDetailActivity.descriptionText.setText(Html.fromHtml(str2, 0));
                        }
                        View view2 = nFTAssetDetailActivity.loadingView;
                        if (view2 != null) {
                            view2.clearAnimation();
                        }
                        nFTAssetDetailActivity.loadingLayout.setVisibility(View.GONE);
                    }
                }
                return;
            case 8:
                // Hands the hash of the written transaction to the confirmation sheet.
                TransactionReturn transactionReturn = (TransactionReturn) obj;
                nFTAssetDetailActivity.confirmationSheet.transactionWritten(transactionReturn.hash);
                return;
            case 9:
                // throwable must be non-null here, because its message becomes the dialog's text;
                // the confirmation sheet is dismissed only after the error dialog is shown.
                TransactionReturn transactionReturn2 = (TransactionReturn) obj;
                Dialog dialog3 = nFTAssetDetailActivity.actionDialog;
                if (dialog3 != null && dialog3.isShowing()) {
                    nFTAssetDetailActivity.actionDialog.dismiss();
                }
                nFTAssetDetailActivity.actionDialog = new ActionDialog(nFTAssetDetailActivity);
                nFTAssetDetailActivity.actionDialog.setIconResource(R.drawable.ic_error);
                nFTAssetDetailActivity.actionDialog.setTitle(R.string.error_transaction_failed);
                nFTAssetDetailActivity.actionDialog.setSubText(transactionReturn2.throwable.getMessage());
                nFTAssetDetailActivity.actionDialog.setButton1Text(R.string.button_ok);
                nFTAssetDetailActivity.actionDialog.setButton1Listener(new NftDialogListener(nFTAssetDetailActivity, 1));
                nFTAssetDetailActivity.actionDialog.show();
                nFTAssetDetailActivity.confirmationSheet.dismiss();
                return;
            case 10: {
                // obj must be a non-null Boolean, since it is unboxed. True only reveals the
                // pending icon, and only while certStatus is 0; false resets the status and hides
                // the lock image.
                Boolean bool = (Boolean) obj;
                int screenId = NFTAssetDetailActivity.screenId;
                CertifiedToolbarView certifiedToolbarView = (CertifiedToolbarView) nFTAssetDetailActivity.findViewById(R.id.certified_toolbar);
                certifiedToolbarView.setVisibility(View.VISIBLE);
                if (bool.booleanValue()) {
                    if (certifiedToolbarView.certStatus == 0) {
                        certifiedToolbarView.pendingIcon.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                certifiedToolbarView.resetStatus();
                ((ImageView) certifiedToolbarView.findViewById(R.id.image_lock)).setVisibility(View.GONE);
                certifiedToolbarView.resetStatus();
                return;
            }
            case 11: {
                // Passes the signature descriptor, together with the activity, to the certified
                // toolbar for display.
                XMLDsigDescriptor xMLDsigDescriptor = (XMLDsigDescriptor) obj;
                int screenId = NFTAssetDetailActivity.screenId;
                ((CertifiedToolbarView) nFTAssetDetailActivity.findViewById(R.id.certified_toolbar)).showCertificate(xMLDsigDescriptor, nFTAssetDetailActivity);
                return;
            }
            default: {
                int screenId = NFTAssetDetailActivity.screenId;
                TokenDefinition tokenDefinition = (TokenDefinition) obj;
                CertifiedToolbarView certifiedToolbarView2 = (CertifiedToolbarView) nFTAssetDetailActivity.findViewById(R.id.certified_toolbar);
                // The token is reloaded and the title and wallet are refreshed only when a token
                // is loaded and the definition reports a change; otherwise the toolbar is reset
                // and script setup runs with null.
                if (nFTAssetDetailActivity.token != null && tokenDefinition.isChanged()) {
                    certifiedToolbarView2.resetStatus();
                    certifiedToolbarView2.setVisibility(View.VISIBLE);
                    nFTAssetDetailActivity.viewModel.reloadToken(nFTAssetDetailActivity.token);
                    nFTAssetDetailActivity.setTitleText(nFTAssetDetailActivity.token.getFullName(nFTAssetDetailActivity.viewModel.assetService, 1));
                    nFTAssetDetailActivity.onWallet(nFTAssetDetailActivity.viewModel.wallet);
                    // Attestation tokens always redo script setup with the new definition. Other
                    // token types re-run onTokenDefinition only if a script was already requested,
                    // and otherwise stop after the reload.
                    if (nFTAssetDetailActivity.token.getInterfaceSpec() == ContractType.ATTESTATION) {
                        nFTAssetDetailActivity.setupTokenScript(tokenDefinition);
                        return;
                    } else if (nFTAssetDetailActivity.scriptRequested) {
                        nFTAssetDetailActivity.onTokenDefinition(tokenDefinition);
                        return;
                    } else {
                        return;
                    }
                }
                certifiedToolbarView2.resetStatus();
                nFTAssetDetailActivity.setupTokenScript(null);
                return;
            }
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.type;
        NFTAssetDetailActivity nFTAssetDetailActivity = this.activity;
        ActivityResult gasIndex = (ActivityResult) obj;
        switch (i) {
            case 0:
                int screenId = NFTAssetDetailActivity.screenId;
                nFTAssetDetailActivity.getClass();
                Intent intent = gasIndex.getData();
                // Missing result data or an empty _TXHASH extra leaves the activity open with no
                // result set.
                if (intent == null) {
                    return;
                }
                String stringExtra = intent.getStringExtra("_TXHASH");
                if (TextUtils.isEmpty(stringExtra)) {
                    return;
                }
                // The hash is copied into a new Intent under the same key and returned with
                // RESULT_OK (-1), and then the activity finishes so the caller receives it.
                Intent intent2 = new Intent();
                intent2.putExtra("_TXHASH", stringExtra);
                nFTAssetDetailActivity.setResult(-1, intent2);
                nFTAssetDetailActivity.finish();
                return;
            default:
                // The raw ActivityResult goes to setCurrentGasIndex without any check on its
                // result code.
                nFTAssetDetailActivity.confirmationSheet.setCurrentGasIndex(gasIndex);
                return;
        }
    }

    @Override
    public final void showTSAttributes(List list, boolean z) {
        NFTAssetDetailActivity nFTAssetDetailActivity = this.activity;
        NFTAttributeLayout nFTAttributeLayout = nFTAssetDetailActivity.tokenScriptAttributes;
        nFTAttributeLayout.getClass();
        AttributeAdapter attributeAdapter = new AttributeAdapter(list);
        RecyclerView recyclerView = nFTAttributeLayout.recyclerView;
        recyclerView.setLayoutManager(new GridLayoutManager(nFTAttributeLayout.getContext(), 2));
        recyclerView.setAdapter(attributeAdapter);
        if (z) {
            nFTAssetDetailActivity.onTokenDefinition(nFTAssetDetailActivity.viewModel.assetService.getDefinition(nFTAssetDetailActivity.token));
        }
    }
}
