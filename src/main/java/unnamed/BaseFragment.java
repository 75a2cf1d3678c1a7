package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, TextWatcher, Resettable {
    /**
     * The page header's title view, set by pages that draw one; the home screen writes the wallet
     * name into it.
     */
    public TextView titleView;

    public BaseFragment()
    {
        super();
    }

    /**
     * A page whose layout the fragment inflates by itself; 0 means the page builds its own view.
     */
    public BaseFragment(int contentLayoutId)
    {
        super(contentLayoutId);
    }

    /**
     * Does nothing here; subclasses override it to clear their own state.
     */
    public void resetState()
    {
    }

    /**
     * Tokens the user added elsewhere; pages that list tokens or their activity pick them up.
     */
    public void onTokensAdded(ArrayList tokens)
    {
    }

    /**
     * Opens a URL in the page; only the browser page shows web content.
     */
    public void openUrl(long chainId, String url)
    {
    }

    /**
     * Wallet data that arrived before the page was ready (e.g. a scanned payment request).
     */
    public void processPending(String data)
    {
    }

    /**
     * Brings the page to its initial view when the home screen opens on it.
     */
    public void showDefault()
    {
    }

    /**
     * Import pages show or hide their import button and hint as their input becomes usable.
     */
    public void showImportViews()
    {
    }

    public void hideImportViews()
    {
    }

    /**
     * The keyboard's done action on an import page's input.
     */
    public void onInputDoneClick(View view)
    {
    }

    /**
     * An import page is cleared after a failed import or when the user switches pages.
     */
    public void onReset()
    {
    }

    /**
     * Pages without clickable views or text fields inherit these empty answers.
     */
    @Override
    public void onClick(View view)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
