/*
 * Performs the one-time dependency setup for a host activity, with the work chosen by the integer
 * injectorKind fixed at construction. Kind 0 sets up the host's AppCompat delegate from its saved
 * state. Kinds 1 to 28, and every other value, cast the host to one activity class, set that
 * activity's injected flag, and fetch its generated component. Kinds 9 to 12, 18, 21 and 24 then
 * copy objects from the component's singletonComponent providers into activity fields; the other
 * kinds write none. The flag makes each activity's setup run at most once, and the kind must match
 * the host's real class or the cast throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.taltalor.app.ui.AddCustomRPCNetworkActivity;
import com.taltalor.app.ui.AddEditDappActivity;
import com.taltalor.app.ui.AddTokenActivity;
import com.taltalor.app.ui.AdvancedSettingsActivity;
import com.taltalor.app.ui.ApiV1Activity;
import com.taltalor.app.ui.AssetDisplayActivity;
import com.taltalor.app.ui.BackupFlowActivity;
import com.taltalor.app.ui.BackupKeyActivity;
import com.taltalor.app.ui.BitcoinExternalPsbtActivity;
import com.taltalor.app.ui.BitcoinMessageSignActivity;
import com.taltalor.app.ui.BitcoinSendActivity;
import com.taltalor.app.ui.BitcoinWalletActivity;
import com.taltalor.app.ui.CoinbasePayActivity;
import com.taltalor.app.ui.CrashReportSettingsActivity;
import com.taltalor.app.ui.Erc1155AssetListActivity;
import com.taltalor.app.ui.Erc1155AssetSelectActivity;
import com.taltalor.app.ui.Erc20DetailActivity;
import com.taltalor.app.ui.ExportPrivateKeyActivity;
import com.taltalor.app.ui.FunctionActivity;
import com.taltalor.app.ui.GasSettingsActivity;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.ImportTokenActivity;
import com.taltalor.app.ui.ImportWalletActivity;
import com.taltalor.app.ui.LifiQuoteActivity;
import com.taltalor.app.ui.MultiChainTokenDetailActivity;
import com.taltalor.app.ui.MultiChainTokenManagementActivity;
import com.taltalor.app.ui.MultiChainWalletActivity;
import com.taltalor.app.ui.MyAddressActivity;
import com.taltalor.app.ui.NFTActivity;
import com.taltalor.app.service.PriceAlertsService;
import com.taltalor.app.walletconnect.AWWalletConnectClient;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Runs the one-time injection for the activity selected by {@code injectorKind};
 * kind 0 sets up the host's UI delegate instead.
 */
public final class ActivityInjector2 implements InjectionTask {
   /**
    * Selects the branch in inject(). Values 0 to 28 have their own cases, and any other value,
    * negative or above 28, goes to the default branch.
    */
   public final int injectorKind;
   /**
    * The activity being set up. Every branch but kind 0 downcasts it, so its runtime class must be
    * the one its kind expects.
    */
   public final BaseActivity host;
   /**
    * Both values are stored unchecked, so a host that does not match its kind fails only when
    * inject() runs, not here.
    */
   public ActivityInjector2(BaseActivity host, int injectorKind) {
      this.injectorKind = injectorKind;
      this.host = host;
   }
   /**
    * For kinds 1 and up, a second call on the same activity returns at once because the injected
    * flag is already true. Kind 0 has no flag check and repeats the delegate setup on every call.
    */
   @Override public final void inject() {
      // Each case ends in break or return, so no case falls through into the next. Both leave
      // inject(), since no statement follows the switch.
      switch(this.injectorKind) {
         case 0: {
            // Kind 0 uses only the base type, so any BaseActivity host works here, whatever its
            // subclass.
            final BaseActivity holder = this.host;
            // installViewFactory runs before the delegate's onCreate, the order AppCompat needs so
            // that later layout inflation goes through the delegate's view factory.
            AppCompatDelegate delegate = holder.getDelegate();
            delegate.installViewFactory();
            // consumeRestoredStateForKey returns the Bundle saved under this key and removes it,
            // so a second consume gets null. On a fresh start it is null as well, and the
            // delegate's onCreate then receives null.
            Bundle state = holder.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
            delegate.onCreate(state);
            break;
         }
         // Kind 1 shows the plain branch shape that most later kinds repeat: check the flag, set
         // it, fetch and cast the component, check it for null, return.
         case 1: {
            final AddCustomRPCNetworkActivity holder = (AddCustomRPCNetworkActivity) this.host;
            // Once the flag is true, every later call for this activity takes the else branch and
            // returns without touching the component again.
            if(holder.injected == false) {
               final AddCustomRpcNetworkEntryPoint holderEntryPoint;
               // The flag is set before generatedComponent() is called. If that call or a cast
               // after it throws, the flag stays true and later calls skip this activity without
               // retrying.
               holder.injected = true;
               // The component must implement this activity's entry-point interface or
               // ClassCastException is thrown here, after the flag is already set.
               holderEntryPoint = (AddCustomRpcNetworkEntryPoint) holder.generatedComponent();
               // UnsafeCasts.unsafeCast only changes the static type; the checked cast to the
               // activity class is the one that tests the runtime type.
               AddCustomRPCNetworkActivity ie = (AddCustomRPCNetworkActivity) UnsafeCasts.unsafeCast(holder);
               // getClass() dereferences the component, so a null from generatedComponent() fails
               // here with NullPointerException. Nothing is assigned for this kind.
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         // Kind 2 follows the kind 1 shape with its own activity and entry-point types: flag,
         // component fetch, null check, no fields written.
         case 2: {
            final AddEditDappActivity holder = (AddEditDappActivity) this.host;
            if(holder.injected == false) {
               final AddEditDappEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (AddEditDappEntryPoint) holder.generatedComponent();
               AddEditDappActivity ie = (AddEditDappActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         // Kinds 3 through 8 repeat the kind 1 shape. Only the activity class and the entry-point
         // interface in the casts differ.
         case 3: {
            final AddTokenActivity holder = (AddTokenActivity) this.host;
            if(holder.injected == false) {
               final AddTokenEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (AddTokenEntryPoint) holder.generatedComponent();
               AddTokenActivity ie = (AddTokenActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         // Kind 4 writes no fields. Its only effects are the flag and the component's cast and
         // null check.
         case 4: {
            final AdvancedSettingsActivity holder = (AdvancedSettingsActivity) this.host;
            if(holder.injected == false) {
               final AdvancedSettingsEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (AdvancedSettingsEntryPoint) holder.generatedComponent();
               AdvancedSettingsActivity ie = (AdvancedSettingsActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         // Kind 5 casts the component to an ActivityEntryPoint-named interface; the steps are the
         // same as in kind 1.
         case 5: {
            final ApiV1Activity holder = (ApiV1Activity) this.host;
            if(holder.injected == false) {
               final ApiV1ActivityEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (ApiV1ActivityEntryPoint) holder.generatedComponent();
               ApiV1Activity ie = (ApiV1Activity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         case 6: {
            final AssetDisplayActivity holder = (AssetDisplayActivity) this.host;
            if(holder.injected == false) {
               final AssetDisplayEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (AssetDisplayEntryPoint) holder.generatedComponent();
               AssetDisplayActivity ie = (AssetDisplayActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         // Kind 7 has the same flag-then-fetch order as kind 1, so a failing component fetch
         // leaves this activity marked injected.
         case 7: {
            final BackupFlowActivity holder = (BackupFlowActivity) this.host;
            if(holder.injected == false) {
               final BackupFlowEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (BackupFlowEntryPoint) holder.generatedComponent();
               BackupFlowActivity ie = (BackupFlowActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         case 8: {
            final BackupKeyActivity holder = (BackupKeyActivity) this.host;
            if(holder.injected == false) {
               final BackupKeyEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (BackupKeyEntryPoint) holder.generatedComponent();
               BackupKeyActivity ie = (BackupKeyActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         // Kinds 9 to 12 and 18 differ from kind 1: after the flag and the component fetch, each
         // assigns the key service into one activity field and then breaks.
         case 9: {
            final BitcoinExternalPsbtActivity holder = (BitcoinExternalPsbtActivity) this.host;
            if(holder.injected == false) {
               final BitcoinPsbtActivityEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (BitcoinPsbtActivityEntryPoint) holder.generatedComponent();
               BitcoinExternalPsbtActivity ie = (BitcoinExternalPsbtActivity) UnsafeCasts.unsafeCast(holder);
               // The field is read through HiltComponentImpl, so the component must be that
               // exact class, not just any implementation of the entry-point interface. The key
               // service comes from the singleton component's provider, which every key-service
               // branch reads.
               ie.psbtSigner = (ActivityInjector) ((HiltComponentImpl) holderEntryPoint).singletonComponent.activityInjector.get();
               break;
            } else {
               // Reached on every call after the first for this activity, so the provider's get()
               // runs only once per activity instance on this path.
               return;
            }
         }
         // Kind 10 fills one field from the activityInjector provider. Whether each get() hands
         // back a shared or a new object depends on that provider.
         case 10: {
            final BitcoinMessageSignActivity holder = (BitcoinMessageSignActivity) this.host;
            if(holder.injected == false) {
               final BitcoinMessageSignEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (BitcoinMessageSignEntryPoint) holder.generatedComponent();
               BitcoinMessageSignActivity ie = (BitcoinMessageSignActivity) UnsafeCasts.unsafeCast(holder);
               // authenticator receives the key service from the same singleton provider the
               // PSBT branch uses.
               ie.authenticator = (ActivityInjector) ((HiltComponentImpl) holderEntryPoint).singletonComponent.activityInjector.get();
               break;
            } else {
               return;
            }
         }
         // Kind 11 casts the component to an injector-named interface rather than an entry point.
         // The HiltComponentImpl cast below still decides whether the assignment succeeds.
         case 11: {
            final BitcoinSendActivity holder = (BitcoinSendActivity) this.host;
            if(holder.injected == false) {
               final BitcoinSendActivityInjector holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (BitcoinSendActivityInjector) holder.generatedComponent();
               BitcoinSendActivity ie = (BitcoinSendActivity) UnsafeCasts.unsafeCast(holder);
               // Here the field named injector holds the key service.
               ie.injector = (ActivityInjector) ((HiltComponentImpl) holderEntryPoint).singletonComponent.activityInjector.get();
               break;
            } else {
               return;
            }
         }
         case 12: {
            final BitcoinWalletActivity holder = (BitcoinWalletActivity) this.host;
            if(holder.injected == false) {
               final BitcoinWalletEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (BitcoinWalletEntryPoint) holder.generatedComponent();
               BitcoinWalletActivity ie = (BitcoinWalletActivity) UnsafeCasts.unsafeCast(holder);
               // Same provider as the other Bitcoin branches. The cast to HiltComponentImpl
               // must hold here too.
               ie.authenticator = (ActivityInjector) ((HiltComponentImpl) holderEntryPoint).singletonComponent.activityInjector.get();
               break;
            } else {
               return;
            }
         }
         // Kinds 13 to 17 write no fields. Each only marks its activity injected and checks that
         // the component is non-null.
         case 13: {
            final CoinbasePayActivity holder = (CoinbasePayActivity) this.host;
            if(holder.injected == false) {
               final CoinbasePayEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (CoinbasePayEntryPoint) holder.generatedComponent();
               CoinbasePayActivity ie = (CoinbasePayActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         // Kind 14 casts the component to a _GeneratedInjector interface instead of an EntryPoint
         // one; the steps and effects are the same.
         case 14: {
            final CrashReportSettingsActivity holder = (CrashReportSettingsActivity) this.host;
            if(holder.injected == false) {
               final CrashReportSettingsActivity_GeneratedInjector holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (CrashReportSettingsActivity_GeneratedInjector) holder.generatedComponent();
               CrashReportSettingsActivity ie = (CrashReportSettingsActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         case 15: {
            final Erc1155AssetListActivity holder = (Erc1155AssetListActivity) this.host;
            if(holder.injected == false) {
               final Erc1155AssetListEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (Erc1155AssetListEntryPoint) holder.generatedComponent();
               Erc1155AssetListActivity ie = (Erc1155AssetListActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         case 16: {
            final Erc1155AssetSelectActivity holder = (Erc1155AssetSelectActivity) this.host;
            if(holder.injected == false) {
               final Erc1155AssetSelectEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (Erc1155AssetSelectEntryPoint) holder.generatedComponent();
               Erc1155AssetSelectActivity ie = (Erc1155AssetSelectActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         case 17: {
            final Erc20DetailActivity holder = (Erc20DetailActivity) this.host;
            if(holder.injected == false) {
               final Erc20DetailEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (Erc20DetailEntryPoint) holder.generatedComponent();
               Erc20DetailActivity ie = (Erc20DetailActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         // Kind 18 is the last single-field branch and reads the same activityInjector provider as
         // kinds 9 to 12.
         case 18: {
            final ExportPrivateKeyActivity holder = (ExportPrivateKeyActivity) this.host;
            if(holder.injected == false) {
               final ExportPrivateKeyEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (ExportPrivateKeyEntryPoint) holder.generatedComponent();
               ExportPrivateKeyActivity ie = (ExportPrivateKeyActivity) UnsafeCasts.unsafeCast(holder);
               // The field named viewModel receives the key service. Its declared type must
               // accept that service.
               ie.viewModel = (ActivityInjector) ((HiltComponentImpl) holderEntryPoint).singletonComponent.activityInjector.get();
               break;
            } else {
               return;
            }
         }
         // Kinds 19, 20, 22, 23, 25, 26 and 28 follow the kind 1 shape and assign nothing.
         case 19: {
            final FunctionActivity holder = (FunctionActivity) this.host;
            if(holder.injected == false) {
               final FunctionEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (FunctionEntryPoint) holder.generatedComponent();
               FunctionActivity ie = (FunctionActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         case 20: {
            final GasSettingsActivity holder = (GasSettingsActivity) this.host;
            if(holder.injected == false) {
               final GasSettingsEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (GasSettingsEntryPoint) holder.generatedComponent();
               GasSettingsActivity ie = (GasSettingsActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         // Kind 21 fills two fields from two separate providers, in the order shown. If the first
         // get() throws, the second field stays unset while the flag is already true, and no later
         // call retries.
         case 21: {
            final HomeActivity holder = (HomeActivity) this.host;
            if(holder.injected == false) {
               final HomeActivityEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (HomeActivityEntryPoint) holder.generatedComponent();
               HomeActivity ie = (HomeActivity) UnsafeCasts.unsafeCast(holder);
               // Both lines cast the entry point to HiltComponentImpl, so the component must be
               // that class for either field to be filled.
               ie.walletConnectClient = (AWWalletConnectClient) ((HiltComponentImpl) holderEntryPoint).singletonComponent.walletConnectClient.get();
               ie.priceAlertsService = (PriceAlertsService) ((HiltComponentImpl) holderEntryPoint).singletonComponent.priceAlertsService.get();
               break;
            } else {
               return;
            }
         }
         case 22: {
            final ImportTokenActivity holder = (ImportTokenActivity) this.host;
            if(holder.injected == false) {
               final ImportTokenEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (ImportTokenEntryPoint) holder.generatedComponent();
               ImportTokenActivity ie = (ImportTokenActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         case 23: {
            final ImportWalletActivity holder = (ImportWalletActivity) this.host;
            if(holder.injected == false) {
               final ImportWalletEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (ImportWalletEntryPoint) holder.generatedComponent();
               ImportWalletActivity ie = (ImportWalletActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         // Kind 24 fills tokenRepository, declared as WalletTokenSync, from the provider of the
         // same name on the singleton component.
         case 24: {
            final LifiQuoteActivity holder = (LifiQuoteActivity) this.host;
            if(holder.injected == false) {
               final LifiQuoteEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (LifiQuoteEntryPoint) holder.generatedComponent();
               LifiQuoteActivity ie = (LifiQuoteActivity) UnsafeCasts.unsafeCast(holder);
               // The cast to WalletTokenSync on the provider's result must match the field's
               // declared type, or ClassCastException is thrown after the flag is set.
               ie.tokenRepository = (WalletTokenSync) ((HiltComponentImpl) holderEntryPoint).singletonComponent.walletTokenSync.get();
               break;
            } else {
               return;
            }
         }
         case 25: {
            final MultiChainTokenDetailActivity holder = (MultiChainTokenDetailActivity) this.host;
            if(holder.injected == false) {
               final MultiChainTokenDetailEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (MultiChainTokenDetailEntryPoint) holder.generatedComponent();
               MultiChainTokenDetailActivity ie = (MultiChainTokenDetailActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         case 26: {
            final MultiChainTokenManagementActivity holder = (MultiChainTokenManagementActivity) this.host;
            if(holder.injected == false) {
               final MultiChainTokenManagementEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (MultiChainTokenManagementEntryPoint) holder.generatedComponent();
               MultiChainTokenManagementActivity ie = (MultiChainTokenManagementActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         // Kind 27 casts the component to HiltComponentImpl like the key-service branches, so that
         // exact class is required here too, and it calls the activityInjector provider's get().
         case 27: {
            final MultiChainWalletActivity holder = (MultiChainWalletActivity) this.host;
            if(holder.injected == false) {
               final MultiChainWalletEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (MultiChainWalletEntryPoint) holder.generatedComponent();
               MultiChainWalletActivity ie = (MultiChainWalletActivity) UnsafeCasts.unsafeCast(holder);
               ActivityInjector keyService = (ActivityInjector) ((HiltComponentImpl) holderEntryPoint).singletonComponent.activityInjector.get();
               // getClass() here dereferences the activity reference, which can't be null at this
               // point because holder was already dereferenced above.
               ie.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         case 28: {
            final MyAddressActivity holder = (MyAddressActivity) this.host;
            if(holder.injected == false) {
               final MyAddressEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (MyAddressEntryPoint) holder.generatedComponent();
               MyAddressActivity ie = (MyAddressActivity) UnsafeCasts.unsafeCast(holder);
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
         // Every kind outside 0 to 28 lands here, for example 29 or -1. The host must then be an
         // NFTActivity, or the first cast throws ClassCastException.
         default: {
            final NFTActivity holder = (NFTActivity) this.host;
            if(holder.injected == false) {
               final NftEntryPoint holderEntryPoint;
               holder.injected = true;
               holderEntryPoint = (NftEntryPoint) holder.generatedComponent();
               NFTActivity ie = (NFTActivity) UnsafeCasts.unsafeCast(holder);
               // As in kind 1, this only checks that the component is non-null before returning,
               // and no fields are assigned.
               holderEntryPoint.getClass();
               {
                  return;
               }
            } else {
               return;
            }
         }
      }
   }
}
