/*
 * Material bottom sheet dialog whose constructor chooses one of four setups and records it in
 * mode. Mode 3 is a bare sheet, mode 0 a common title, content and confirm sheet, mode 1 a dapp
 * request sheet showing app info with connect or sign buttons, and mode 2 a searchable token list.
 * The three Object fields hold different views or helpers in each mode, so every cast must match
 * mode. setTitle writes into the mode-0 title view; the other modes fall back to the platform
 * title.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.ui.AddTokenActivity;
import com.taltalor.app.widget.BottomSheetToolbarView;
import com.taltalor.app.widget.FunctionButtonBar;
import com.evmusdt.wallet.R;

import java.util.List;

public final class WalletDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
    public static final int FLAGS = 0;
    public final int mode;
    /**
     * The type depends on mode: a TextView title in mode 0, a LinearLayout in mode 1, a
     * MultiTypeAdapter in mode 2. Cast it only under the matching mode.
     */
    public Object contentView;
    /**
     * Holds the confirm Button in mode 0, the BottomSheetToolbarView in mode 1 and a main-thread
     * Handler in mode 2; it stays unset in mode 3.
     */
    public Object primaryView;
    /**
     * Holds the content TextView in mode 0, the FunctionButtonBar in mode 1 and the no-results
     * TextView in mode 2.
     */
    public Object secondaryView;
    /** The slippage field of the swap settings sheet. */
    public com.taltalor.app.widget.SlippageWidget slippageWidget;

    /**
     * Mode 3 sets no layout and fills none of the view fields.
     */
    public WalletDialog(Context context) {
        super(context);
        this.mode = 3;
    }

    public WalletDialog(AddTokenActivity addTokenActivity, CallbackAdapter2 callbackAdapter2) {
        super(addTokenActivity);
        this.mode = 0;
        // The back key and touches outside cancel the dialog, and cancelling reaches the
        // DialogCancelHandler attached below.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.layout_dialog_common);
        this.contentView = (TextView) findViewById(R.id.title);
        this.secondaryView = (TextView) findViewById(R.id.content);
        ImageView imageView = (ImageView) findViewById(R.id.close_action);
        Button button = (Button) findViewById(R.id.button_confirm);
        this.primaryView = button;
        // The close icon and the confirm button share one listener class and are told apart by the
        // last argument, 3 or 7; both close the dialog.
        imageView.setOnClickListener(new ClickHandler3(this, 3));
        button.setOnClickListener(new ClickHandler3(this, 7));
        // Only cancellation, not a plain dismiss, notifies callbackAdapter2 through this handler.
        setOnCancelListener(new DialogCancelHandler(callbackAdapter2, 0));
    }

    public WalletDialog(Context context, MapBuilder mapBuilder) {
        super(context);
        Context context2 = context;
        this.mode = 1;
        View inflate = View.inflate(getContext(), R.layout.dialog_api_v1, null);
        setContentView(inflate);
        BottomSheetToolbarView bottomSheetToolbarView = (BottomSheetToolbarView) inflate.findViewById(R.id.bottom_sheet_toolbar);
        this.primaryView = bottomSheetToolbarView;
        this.contentView = (LinearLayout) inflate.findViewById(R.id.layout_info);
        FunctionButtonBar functionButtonBar = (FunctionButtonBar) inflate.findViewById(R.id.layoutButtons);
        this.secondaryView = functionButtonBar;
        // Touching outside and dragging are both disabled, so the sheet cannot be closed by
        // gesture; back-key cancellation stays at its default.
        setCanceledOnTouchOutside(false);
        getBehavior().setDraggable(false);
        // The info and request of the MapBuilder are cast to DappInfo and LabelledValue, so any
        // other type throws ClassCastException here.
        DappInfo dappInfo = (DappInfo) mapBuilder.info;
        String str = dappInfo.iconUrl;
        // A null icon URL leaves the toolbar logo unset; otherwise Glide loads the icon, crops it
        // to a circle and puts it into the logo view.
        if (str != null) {
            bottomSheetToolbarView.getClass();
            com.bumptech.glide.RequestBuilder load = com.bumptech.glide.Glide.with(context2).load(str);
            ((com.bumptech.glide.RequestBuilder) load.circleCrop()).into(bottomSheetToolbarView.logoView);
        }
        addInfoRow(R.string.label_api_v1_app_name, dappInfo.name);
        addInfoRow(R.string.label_api_v1_app_url, dappInfo.appUrl);
        LabelledValue labelledValue = (LabelledValue) mapBuilder.request;
        // Only the exact, case-sensitive values connect and signpersonalmessage set a title and
        // button texts; any other value keeps the defaults from the layout.
        if (labelledValue.value.equals("connect")) {
            bottomSheetToolbarView.setTitle((int) R.string.title_api_v1_connect_to);
            functionButtonBar.setPrimaryButtonText((int) R.string.action_connect);
            functionButtonBar.setSecondaryButtonText((int) R.string.dialog_reject);
        } else if (labelledValue.value.equals("signpersonalmessage")) {
            bottomSheetToolbarView.setTitle((int) R.string.dialog_title_sign_transaction);
            functionButtonBar.setPrimaryButtonText((int) R.string.action_sign);
            functionButtonBar.setSecondaryButtonText((int) R.string.action_cancel);
        }
    }

    public WalletDialog(List list, Activity activity, LifiTokenStore lifiTokenStore, TokenPinningListener tokenPinningListener) {
        super(activity);
        this.mode = 2;
        Looper mainLooper = Looper.getMainLooper();
        // Handler on the main looper, stored in primaryView so work can be posted to the UI
        // thread.
        this.primaryView = new Handler(mainLooper);
        View inflate = View.inflate(getContext(), R.layout.dialog_select_token, null);
        setContentView(inflate);
        setOnShowListener(new ShowListener(inflate, 0));
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.token_list);
        EditText editText = (EditText) inflate.findViewById(R.id.edit_search);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.layout_search_tokens);
        TextView textView = (TextView) inflate.findViewById(R.id.no_results);
        this.secondaryView = textView;
        ((ImageView) inflate.findViewById(R.id.image_close)).setOnClickListener(new ClickHandler3(this, 3));
        // 8 and 0 are View.GONE and View.VISIBLE, so the no-results text shows only when the
        // initial list is empty.
        textView.setVisibility(list.size() > 0 ? 8 : 0);
        MultiTypeAdapter tokenListAdapter = new MultiTypeAdapter(list, lifiTokenStore);
        this.contentView = tokenListAdapter;
        getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(tokenListAdapter);
        linearLayout.setOnClickListener(new ViewClickListener(2));
        // Typing in the search field goes to a FilterTextWatcher that holds this dialog and the
        // token pinning listener.
        editText.addTextChangedListener(new FilterTextWatcher(1, this, tokenPinningListener));
    }

    /**
     * Adds a labelled row to the info layout only for values that are neither null nor empty. It
     * casts contentView to LinearLayout, so it can only be used in mode 1.
     */
    public void addInfoRow(int i, String str) {
        if (!TextUtils.isEmpty(str)) {
            SimpleWidgetView simpleWidgetView = new SimpleWidgetView(getContext(), i);
            simpleWidgetView.setValue(str);
            ((LinearLayout) this.contentView).addView(simpleWidgetView);
        }
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        switch (this.mode) {
            case 0:
                ((TextView) this.contentView).setText(charSequence);
                return;
            default:
                super.setTitle(charSequence);
                return;
        }
    }
}
