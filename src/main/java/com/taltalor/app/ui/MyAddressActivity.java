/*
 * Shows the wallet's receiving screens: a searchable token list, a per-token receive page with the
 * checksummed wallet address as a QR code and network notes, a token's contract address, and a
 * point-of-sale mode that encodes an EIP-681 payment request for a typed amount. onCreate reads
 * the intent through getIntentData, then picks one screen. showTokenList, showReceiveAddress and
 * showContract each swap the content view and call initViews, so view fields are rebound per
 * screen and may be null on layouts that lack those views. currentMode and showingReceive record
 * which screen is up and steer the menu, back navigation and QR drawing, while token search and
 * ENS lookup run on an I/O scheduler and report on the main thread through observers held in
 * tokenDisposable and ensDisposable.
 */
package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.entity.AddressMode;
import com.taltalor.app.entity.CustomViewSettings;
import com.taltalor.app.entity.EIP681Request;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.swap.UsdtAssetRegistry;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.util.ens.EnsResolver;
import com.taltalor.app.widget.CopyTextView;
import com.taltalor.app.widget.InputAmount;
import com.taltalor.app.widget.TokenIcon;
import com.evmusdt.wallet.R;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import java.math.BigDecimal;
import java.util.ArrayList;

import unnamed.AmountReadyCallback;
import unnamed.BaseActivity;
import unnamed.ActivityInjector2;
import unnamed.DisplayUtils;
import unnamed.KeyboardUtils;
import unnamed.MyAddressCallback;
import unnamed.MyAddressClickListener;
import unnamed.MyAddressViewModel;
import unnamed.NetworkRegistry;
import unnamed.Encoder;
import unnamed.ReceiveTokenAdapter;
import unnamed.TextChangeWatcher;
import org.web3j.crypto.Keys;
import unnamed.CallbackObserver;
import unnamed.BackgroundSchedulers;
import unnamed.Deferred;
import unnamed.UiSchedulers;
import androidx.lifecycle.ViewModelProvider;
import unnamed.ActivityResultContract;
import androidx.activity.result.ActivityResultLauncher;

@AndroidEntryPoint
public class MyAddressActivity extends BaseActivity implements  AmountReadyCallback, GeneratedComponentManagerHolder
{
	/**
	 * Set to 0 in the static initializer below.
	 */
	public static final int NONE;
	public MyAddressViewModel viewModel;
	public ReceiveTokenAdapter tokenAdapter;

	/**
	 * Pixel edge of every QR bitmap drawn here, fixed once in onCreate.
	 */
	public int qrSize;
	public NetworkInfo networkInfo;
	/**
	 * Starts as MODE_ADDRESS in the constructor and is reassigned by each screen switch;
	 * onCreateOptionsMenu reads it to hide menu items.
	 */
	public AddressMode currentMode;
	public Wallet wallet;
	public Token selectedToken;
	public TextView networkLabel;
	public CopyTextView copyAddress;
	public CopyTextView copyWalletName;
	public ImageView qrImageView;
	public LinearLayout defineRequestLayout;
	public RecyclerView tokenList;
	public EditText searchEdit;
	public TextView noResultsText;
	public LinearLayout recentTokensLayout;
	public ProgressBar ensFetchProgress;
	public InputAmount amountInput;
	/**
	 * True only while the per-token receive page is shown; back and home navigation use it to
	 * return to the token list instead of leaving.
	 */
	public boolean showingReceive;
	/**
	 * Checksummed address encoded in the QR: the wallet address on receive and POS screens, the
	 * token contract on the contract screen.
	 */
	public String displayAddress;
	/**
	 * Filled by displayEnsName only when a non-empty name arrives, and an empty value is what
	 * triggers a new reverse lookup in showReceiveAddress.
	 */
	public String displayName;
	public CallbackObserver tokenDisposable;
	private CallbackObserver ensDisposable;
	public final Handler handler;
	/**
	 * Chain whose network info and requests are used; getIntentData fills it from the "override"
	 * extra, falling back to the selected token's chain or 1.
	 */
	public long overrideChainId;
	public final ActivityResultLauncher networkChooserLauncher;
	static {
		NONE = 0;
	}

	/**
	 * Lock object for the lazy creation in componentManager.
	 */
	public final Object componentManagerLock = new Object();
	/**
	 * Volatile so the double-checked creation in componentManager publishes a fully built manager
	 * to other threads.
	 */
	public volatile ActivityComponentManager activityComponentManager;
	public boolean injected = false;
	public SavedStateHandleHolder savedStateHandleHolder;
	@Override public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	/**
	 * Double-checked locking: the unsynchronized null test skips the lock once the manager exists,
	 * and the second test inside the lock stops two threads racing past the first check from
	 * creating two managers.
	 */
	@Override
	public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
		if (activityComponentManager == null) {
			synchronized (componentManagerLock) {
				if (activityComponentManager == null) {
					activityComponentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
				}
			}
		}
		return activityComponentManager;
	}

	@Override
 public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the default factory so view models fetched through ViewModelProvider(this), such
		// as MyAddressViewModel, are built by Hilt.
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
			this, super.getDefaultViewModelProviderFactory());
	}

	public MyAddressActivity() {
		super();
		// Context-available listeners run before onCreate's body, so anything this listener sets
		// up is in place when onCreate reads the view model.
		addOnContextAvailableListener(new ActivityInjector2(this, 28));
		currentMode = AddressMode.MODE_ADDRESS;
		// Bound to the main looper; anything queued on it is dropped in onDestroy.
		handler = new Handler(Looper.getMainLooper());
		// Result launchers must be registered before the activity is started, which doing it in
		// the constructor guarantees.
		networkChooserLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContract(3), new MyAddressCallback(this, 3));
	}

	@Override
 public final void onCreate(Bundle savedInstanceState)
	{
		// QR code size: 80% of the screen width, capped
		qrSize = (Math.min(((int)(DisplayUtils.getScreenSize(this).x * 0.8f)), 1900));
		// Must run before the ViewModelProvider call below, since it invokes super.onCreate and
		// prepares the saved-state holder the Hilt factory uses.
		createWithHilt(savedInstanceState);
		viewModel = ((MyAddressViewModel) new ViewModelProvider(this).get(MyAddressViewModel.class));
		// Cleared here, but getIntentData on the next line always overwrites it from the intent.
		overrideChainId = 0;
		getIntentData();
		Intent intent = getIntent();
		// A non-fungible token skips the mode extra and opens straight on its contract address.
		if (selectedToken != null && selectedToken.isNonFungible()) {
			showContract();
		} else if (intent != null) {
			// The extra holds an enum ordinal, defaulting to MODE_ADDRESS; a stored value outside
			// the enum's range would throw here.
			AddressMode mode = AddressMode.values()[intent.getIntExtra("mode", AddressMode.MODE_ADDRESS.ordinal())];
			if (mode == AddressMode.MODE_POS) {
				setContentView(R.layout.activity_eip681);
				initViews();
				findViewById(R.id.toolbar_title).setVisibility (View.GONE);
				setToolbarTitle("");
				displayAddress = Keys.toChecksumAddress(wallet.address);
				// POS requests use the network of overrideChainId as resolved by getIntentData.
				networkInfo = ((NetworkRegistry) viewModel.ethereumNetworkRepository).getNetworkByChain(overrideChainId);
				currentMode = AddressMode.MODE_POS;
				defineRequestLayout.setVisibility (View.VISIBLE);
				amountInput = (findViewById(R.id.input_amount));
				setupPosMode(networkInfo);
			} else {
				showTokenList();
			}
		}
	}

	/**
	 * Stands in for the superclass onCreate so Hilt's saved-state holder gets creation extras
	 * before any view model is requested.
	 */
	public final void createWithHilt(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
			savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
			// Extras are set only when the holder reports itself invalid, so a holder that is
			// still valid keeps its existing state.
			if (savedStateHandleHolder.isInvalid()) {
				savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
			}
		}
	}

	public final void destroyWithHilt() {
		super.onDestroy();
		if (savedStateHandleHolder != null) {
			savedStateHandleHolder.clear();
		}
	}

	/**
	 * When no token came in the intent, looks one up on the network's chain by the wallet address,
	 * then binds it to the amount field and draws an initial request for an amount of zero.
	 */
	public final void setupPosMode(NetworkInfo info) {
		if (selectedToken == null) selectedToken = viewModel.tokensService.getToken(info.chainId, wallet.address);
		amountInput.setupToken(selectedToken, viewModel.tokensService, this);
		amountInput.setAmount("");
        amountReady(BigDecimal.ZERO);	}

	/**
	 * Rebuilds the token list screen from scratch each time, including when coming back from a
	 * receive page, so intent data and views are reloaded.
	 */
	public final void showTokenList() {
		getIntentData();
		setContentView(R.layout.activity_my_address);
		initViews();
		findViewById(R.id.toolbar_title).setVisibility (View.VISIBLE);
		showingReceive = false;
		// Releasing and nulling the amount input makes onWindowFocusChanged stop treating the
		// screen as POS.
		if (amountInput != null) {
			amountInput.release();
			amountInput = null;
		}

		currentMode = AddressMode.MODE_ADDRESS;
		setToolbarTitle(getString(R.string.receive));
		searchEdit = (findViewById(R.id.receive_search));
		tokenList = (findViewById(R.id.receive_token_list));
		recentTokensLayout = (findViewById(R.id.layout_recent_tokens));
		noResultsText = (findViewById(R.id.receive_no_results));
		tokenList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
		ReceiveTokenAdapter adapter = new ReceiveTokenAdapter(viewModel.tokensService, new MyAddressCallback(this, 0));
		tokenAdapter = adapter;
		tokenList.setAdapter(adapter);
		findViewById(R.id.layout_receive_network).setOnClickListener(new MyAddressClickListener(this, 1));
		searchEdit.addTextChangedListener(new TextChangeWatcher(this, 7));
		// Both pending lookups are disposed before a new search starts, so a late result from an
		// earlier screen cannot reach this list.
		if (tokenDisposable != null && !tokenDisposable.isDisposed()) { tokenDisposable.dispose(); }
		if (ensDisposable != null && !ensDisposable.isDisposed()) { ensDisposable.dispose(); }
		// Starts a search with an empty query, running the work on the I/O scheduler and
		// delivering results on the main thread.
		Deferred search = viewModel.tokensService.searchTokens("").subscribeOn(BackgroundSchedulers.io).observeOn(UiSchedulers.mainThread());
		MyAddressCallback onResult = new MyAddressCallback(this, 1);
		MyAddressCallback onError = new MyAddressCallback(this, 2);
		tokenDisposable = new CallbackObserver(1, onResult, onError);
		search.subscribe(tokenDisposable);
		if (getCurrentFocus() != null) KeyboardUtils.hideKeyboard(getCurrentFocus());
	}
	/**
	 * Requires selectedToken to be non-null, since its address becomes the displayed and encoded
	 * text.
	 */
	public final void showContract() {
		getIntentData();
		setContentView(R.layout.activity_contract_address);
		initViews();
		findViewById(R.id.toolbar_title).setVisibility (View.VISIBLE);
		copyAddress = findViewById(R.id.copy_address);
		copyAddress.setVisibility(View.VISIBLE);
		currentMode = AddressMode.MODE_CONTRACT;
		displayAddress = Keys.toChecksumAddress(selectedToken.getAddress());
		setToolbarTitle(getString(R.string.contract_address));
		copyAddress.setText(displayAddress);
		// Called directly so the contract QR is drawn at once rather than on the next real focus
		// change.
		onWindowFocusChanged(true);
	}
    /**
     * Returns at once without a wallet; otherwise switches the chain to the tapped token's chain
     * before building the page.
     */
    public final void showReceiveAddress(Token token) {
		if (wallet == null) return;

		selectedToken = token;
		overrideChainId = token.tokenInfo.chainId;
		networkInfo = ((NetworkRegistry) viewModel.ethereumNetworkRepository).getNetworkByChain(overrideChainId);
		displayAddress = Keys.toChecksumAddress(wallet.address);
		setContentView(R.layout.activity_receive_address);
		initViews();
		findViewById(R.id.toolbar_title).setVisibility (View.VISIBLE);
		copyWalletName = findViewById(R.id.copy_wallet_name);
		copyAddress = findViewById(R.id.copy_address);
		networkLabel = findViewById(R.id.receive_network_label);
		showingReceive = true;

		setToolbarTitle(getString(R.string.receive));
		copyAddress.setFixedText(displayAddress);
		copyAddress.setVisibility(View.VISIBLE);
		if (networkLabel != null) {
			NetworkInfo network = ((NetworkRegistry) viewModel.ethereumNetworkRepository).getNetworkByChain(overrideChainId);
			if (network == null) {
				networkLabel.setVisibility(View.GONE);
			} else {
				// For a USDT token on Ethereum the text is symbol, network name, wallet address,
				// contract address, a blank line, then the network warning, in the negative color.
				String label = selectedToken != null ? selectedToken.getSymbol() : network.symbol;
				StringBuilder receiveText = new StringBuilder();
				receiveText.append(label).append('\n');
				receiveText.append(network.name).append('\n');
				receiveText.append(displayAddress);
				if (selectedToken != null && selectedToken.isERC20()) {
					receiveText.append('\n').append(selectedToken.getAddress());
				}
				// USDT tokens get a warning naming this network; every other token gets the
				// general notice in secondary text color.
				if (selectedToken != null && UsdtAssetRegistry.isUsdt(selectedToken.tokenInfo.chainId, selectedToken.getAddress())) {
					receiveText.append("\n\n")
						.append(getString(R.string.receive_network_warning, network.name));
					networkLabel.setTextColor(getColor(R.color.negative));
				} else {
					receiveText.append("\n\n").append(getString(R.string.receive_evm_usdt_notice));
					networkLabel.setTextColor(getColor(R.color.text_secondary));
				}
				networkLabel.setText(receiveText.toString());
				networkLabel.setVisibility(View.VISIBLE);
			}
		}
		// Draws the plain-address QR right away, since showingReceive is now true and no amount
		// input exists.
		onWindowFocusChanged(true);
		displayEnsName(wallet.ENSname);
		// A payment request for an amount (EIP-681) is this screen again in point-of-sale mode.
		View requestAmount = findViewById(R.id.action_request_amount);
		requestAmount.setVisibility(CustomViewSettings.hideEIP681() ? View.GONE : View.VISIBLE);
		// The request intent carries the same wallet, chain and token address plus the POS
		// ordinal, which onCreate of the new instance uses to open the amount screen.
		requestAmount.setOnClickListener(v -> startActivity(new Intent(this, MyAddressActivity.class)
				.putExtra("wallet", wallet).putExtra("CHAIN_ID", overrideChainId).putExtra("override", overrideChainId)
				.putExtra("ADDRESS", token.getAddress()).putExtra("mode", AddressMode.MODE_POS.ordinal())));

		// Skips the network lookup when a name is already known from an earlier result.
		if (TextUtils.isEmpty(displayName)) {
			// Look up the ENS name of the address on mainnet
			Deferred ens = new EnsResolver(ChainRepository.getWeb3j(1L), this.getApplicationContext()).reverseResolve(displayAddress)
						.observeOn(UiSchedulers.mainThread())
						.subscribeOn(BackgroundSchedulers.io);
			MyAddressCallback onENS = new MyAddressCallback(this, 4);
			MyAddressCallback onError = new MyAddressCallback(this, 5);
			CallbackObserver reversed = new CallbackObserver(1, onENS, onError);
			// Any earlier lookup is disposed first so only the newest one can update the name.
			if (ensDisposable != null && !ensDisposable.isDisposed()) { ensDisposable.dispose(); }
			ensDisposable = reversed;
			ens.subscribe(reversed);
			reversed.isDisposed();
			// The spinner is hidden again by displayEnsName.
			if (ensFetchProgress != null) ensFetchProgress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the spinner even when the name view is absent on this layout; an empty name hides the
	 * name row and leaves displayName unchanged.
	 */
	public final void displayEnsName(String ensName) {
		if (ensFetchProgress != null) ensFetchProgress.setVisibility(View.GONE);
		if (copyWalletName == null) return;
		if (!TextUtils.isEmpty(ensName))
		{
			displayName = ensName;
			copyWalletName.setVisibility(View.VISIBLE);
			copyWalletName.setText(ensName);
		}
		else
		{
			copyWalletName.setVisibility(View.GONE);
		}
	}
    /**
     * Reloads wallet, token and chain from the intent on every screen switch, creating the view
     * model first if needed because the token lookup goes through it.
     */
    public final void getIntentData() {
        if (viewModel == null) {
            viewModel = ((MyAddressViewModel) new ViewModelProvider(this).get(MyAddressViewModel.class));
        }
        wallet = getIntent().getParcelableExtra("wallet");
        long chainId = (getIntent().getLongExtra("CHAIN_ID", 1));
        selectedToken = viewModel.tokensService.getToken(chainId, getIntent().getStringExtra("ADDRESS"));
        // The override extra falls back to the token's own chain, or to 1 when the token was not
        // found.
        long primaryChain = selectedToken != null ? selectedToken.tokenInfo.chainId : 1;
        overrideChainId = getIntent().getLongExtra("override", primaryChain);
        // With no wallet in the intent the activity is asked to finish.
        if (wallet == null) finish();
    }

    /**
     * Shows at most six tokens: given ten, only the first six are inflated.
     */
    public final void showRecentTokens(ArrayList<Token> tokens) {
        recentTokensLayout.removeAllViews();
        int limit = Math.min(tokens.size(), 6);
        for (int i = 0; i < limit; i++) {
            Token token = tokens.get(i);
            View view = getLayoutInflater().inflate(R.layout.item_receive_recent_token, recentTokensLayout, false);
            TokenIcon icon = view.findViewById(R.id.token_icon);
            TextView symbol = view.findViewById(R.id.token_symbol);
            TextView network = view.findViewById(R.id.token_network);
            icon.bindData(token);
            symbol.setText(token.getSymbol());
            // Base-currency tokens show their network name; other tokens show their formatted
            // contract address.
            network.setText(token.isEthereum()
                    ? token.getNetworkName()
                    : AddressUtils.formatAddress(token.getAddress()));
            view.setOnClickListener(v -> showReceiveAddress(token));
            recentTokensLayout.addView(view);
        }
    }

    /**
     * Run after each setContentView, so the toolbar and shared view fields point at the new
     * layout; views missing from it come back null.
     */
    public final void initViews() {
        setupToolbar();
        defineRequestLayout = findViewById(R.id.layout_define_request);
        qrImageView = findViewById(R.id.qr_image);
        if (qrImageView != null) qrImageView.setBackgroundResource(R.color.surface);
        ensFetchProgress = findViewById(R.id.ens_fetch_progress);
        if (viewModel == null) {
            viewModel = ((MyAddressViewModel) new ViewModelProvider(this).get(MyAddressViewModel.class));
        }
    }

    @Override
    public final void updateAmounts(BigDecimal weiValue, BigDecimal gasLimit) {
    }

    /** Each typed edit settles the amount at once, so the request's QR follows the field. */
    @Override
    public final void onAmountChanged(String amount) {
        amountInput.updateFocusState(false);
    }

    /**
     * Builds the EIP-681 text from the display address and the current network's chain id; tokens
     * that are neither the base currency nor ERC-20 leave the QR as it was.
     */
    @Override
 public final void amountReady(BigDecimal weiValue) {
		if (selectedToken != null)
		{
			String qrUrl = "";
			String weiValueStr = weiValue.toString();
			if (selectedToken.isEthereum())
			{
				qrUrl = new EIP681Request(displayAddress, networkInfo.chainId, weiValue).generateRequest();
			}
			else if (selectedToken.isERC20())
			{
				qrUrl = new EIP681Request(displayAddress, selectedToken.getAddress(), networkInfo.chainId, weiValue).generateERC20Request();
			}
			else
			{
				 return;
			}
			qrImageView.setImageBitmap(Encoder.createQrBitmap(this, qrUrl, qrSize));
		}
	}

	@Override
 public final void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
		{
			// The plain-address QR is drawn only on the receive or contract screen with no amount
			// input. With an amount input, the token is bound again instead.
			if (amountInput == null && (showingReceive || currentMode == AddressMode.MODE_CONTRACT) && qrImageView != null)
			{
				qrImageView.setImageBitmap(Encoder.createQrBitmap(this, displayAddress, qrSize));
				Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
				qrImageView.startAnimation(fadeIn);
			}
			else if (amountInput != null)
			{
				// In POS mode, focus gain binds the selected token to the amount input again.
				amountInput.setupToken(selectedToken, viewModel.tokensService, this);
			}
		}
	}

	@Override
 public final void onResume() {
		super.onResume();
		View layoutHolder = findViewById(R.id.layout_holder);
		if (layoutHolder != null)
		{
			layoutHolder.setOnClickListener(new MyAddressClickListener(this, 0));
		}
	}

	@Override
 public final void onDestroy() {
		// Hilt teardown runs first, then pending main-thread callbacks, the token search, the ENS
		// lookup and the amount input are released.
		destroyWithHilt();
		// Clearing with null removes every queued callback and message, so nothing posted earlier
		// runs against a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		if (tokenDisposable != null && !tokenDisposable.isDisposed()) { tokenDisposable.dispose(); }
		if (ensDisposable != null && !ensDisposable.isDisposed()) { ensDisposable.dispose(); }
		if (amountInput != null) amountInput.release();
	}

	@Override
 public final void onBackPressed()
	{
		// On the receive page back returns to the token list rather than closing the activity.
		if (showingReceive)
		{
			showTokenList();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
 public final boolean onCreateOptionsMenu(Menu menu)
	{
		// With EIP-681 hidden, no receive menu is inflated at all.
		if (CustomViewSettings.hideEIP681()) {
		return super.onCreateOptionsMenu(menu);
	}

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_receive, menu);
		// The networks item is hidden in each of the three handled modes, and the contract item is
		// also hidden on any mode when there is no token or it is the base currency.
		switch (currentMode)
		{
			case MODE_ADDRESS:
				menu.findItem(R.id.action_my_address).setVisible(false);
				menu.findItem(R.id.action_networks).setVisible(false);
				break;
			case MODE_CONTRACT:
				menu.findItem(R.id.action_show_contract).setVisible(false);
				menu.findItem(R.id.action_networks).setVisible(false);
				break;
			case MODE_POS:
				menu.findItem(R.id.action_my_address).setVisible(false);
				menu.findItem(R.id.action_show_contract).setVisible(false);
				menu.findItem(R.id.action_networks).setVisible(false);
				break;
		}
		if (selectedToken == null || selectedToken.isEthereum()) menu.findItem(R.id.action_show_contract).setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
 public final boolean onOptionsItemSelected(MenuItem item)
	{
		// Toolbar home on the receive page acts like back and returns to the list.
		if (item.getItemId() == android.R.id.home && showingReceive)
		{
			showTokenList();
			return true;
		}
		if (item.getItemId() == R.id.action_show_contract)
		{
			showContract();
		}
		else if (item.getItemId() == R.id.action_my_address)
		{
			showTokenList();
		}
		else if (item.getItemId() == R.id.action_networks)
		{
			Intent intent = new Intent(this, NetworkChooserActivity.class); 
			// Sends the current chain id, or 1 when no network is set.
			intent.putExtra("CHAIN_ID", networkInfo != null ? networkInfo.chainId : 1L);
			networkChooserLauncher.launch(intent);
		}
		super.onOptionsItemSelected(item);
		// Returns true for every item, whatever the superclass call reports.
		return true;
	}

	/**
	 * Safe to call on screens without the no-results view, where the field is null.
	 */
	public final void showNoResults(boolean visible) { View resultsView = noResultsText; if (resultsView != null) { resultsView.setVisibility(visible ? View.VISIBLE : View.GONE); } }

}
