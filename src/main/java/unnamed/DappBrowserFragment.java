package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.DApp;
import com.taltalor.app.util.DAppStorage;
import com.taltalor.app.web3.Web3ViewClient;

/**
 * The browser page of the home screen: an address field, the user's saved dapps, and the web view
 * they open in, with an add button for the page loaded. A tap on a saved dapp comes back as a
 * "dapp_click" fragment result and loads it.
 */
public class DappBrowserFragment extends BaseFragment {
    public MultiTypeAdapter dappsAdapter;
    public EditText urlInput;
    public RecyclerView myDappsList;
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dapp_browser, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        urlInput = view.findViewById(R.id.dapp_browser_url);
        myDappsList = view.findViewById(R.id.dapp_browser_my_dapps);
        webView = view.findViewById(R.id.dapp_browser_webview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new Web3ViewClient() {
            @Override
            public void onPageFinished(WebView page, String url) {
                super.onPageFinished(page, url);
                urlInput.setText(url);
            }
        });
        // A page's title, once it has one, makes the page one the user can add to My Dapps.
        View addButton = view.findViewById(R.id.dapp_browser_add);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView page, String title) {
                addButton.setOnClickListener(new MyDappClickListener(dappsAdapter, new DApp(title, page.getUrl()), 3));
                addButton.setVisibility(View.VISIBLE);
            }
        });
        urlInput.setOnEditorActionListener(this::onUrlAction);

        dappsAdapter = new MultiTypeAdapter(DAppStorage.getMyDapps(requireContext()), new DappClickHandler(this),
                new KindedCallbackHandler(this, 0));
        myDappsList.setLayoutManager(new LinearLayoutManager(requireContext()));
        myDappsList.setAdapter(dappsAdapter);
        onDappsChanged();

        FragmentResultListener dappClick = (key, result) -> {
            DApp dapp = result.getParcelable("dapp_click");
            if (dapp != null) {
                loadUrl(dapp.getUrl());
            }
        };
        getParentFragmentManager().setFragmentResultListener("dapp_click", getViewLifecycleOwner(), dappClick);
        // The My Dapps and discover pages below the address field send their taps to this page.
        getChildFragmentManager().setFragmentResultListener("dapp_click", getViewLifecycleOwner(), dappClick);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.dapp_browser_my_dapps_page, new DAppRemover())
                    .replace(R.id.dapp_browser_discover, new DiscoverDappsFragment())
                    .commit();
        }
    }

    private boolean onUrlAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
            loadUrl(view.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    public void openUrl(long chainId, String url) {
        loadUrl(url);
    }

    /** Loads {@code url} in the web view; text without a scheme is taken as an https address. */
    public void loadUrl(String url) {
        if (webView == null || url == null || url.trim().isEmpty()) {
            return;
        }
        String target = url.trim();
        if (!target.contains("://")) {
            target = "https://" + target;
        }
        urlInput.setText(target);
        webView.loadUrl(target);
    }

    /** The saved-dapps list changed: both lists read it again, and this one shows only while it has entries. */
    public void onDappsChanged() {
        if (myDappsList != null && dappsAdapter != null) {
            dappsAdapter.items = DAppStorage.getMyDapps(requireContext());
            dappsAdapter.refresh();
            myDappsList.setVisibility(dappsAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }
        Fragment page = isAdded() ? getChildFragmentManager().findFragmentById(R.id.dapp_browser_my_dapps_page) : null;
        if (page instanceof DAppRemover) {
            ((DAppRemover) page).refresh();
        }
    }

    /** A dapp added or edited on another screen shows when the page comes back. */
    @Override
    public void onResume() {
        super.onResume();
        onDappsChanged();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
