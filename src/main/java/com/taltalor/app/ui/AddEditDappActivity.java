/*
 * Screen for adding or editing a saved dapp entry. onCreate reads the "mode" and "dapp" extras,
 * loads an icon for the URL's domain, and prefills the title and URL inputs. Mode 0 sets up the
 * add texts and mode 1 the save texts, and each passes its mode to AddEditDappClickListener. The
 * listener receives this activity, whose inputs and dapp are public fields.
 */
package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalor.app.entity.DApp;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.util.DAppStorage;
import com.taltalor.app.widget.InputView;
import com.bumptech.glide.Glide;
import com.evmusdt.wallet.R;

import dagger.hilt.android.AndroidEntryPoint;

import unnamed.AddEditDappClickListener;
import unnamed.AddEditDappViewModel;
import unnamed.BaseActivity;
import com.bumptech.glide.request.RequestOptions;
import androidx.lifecycle.ViewModelProvider;

@AndroidEntryPoint
public class AddEditDappActivity extends BaseActivity
{

    /**
     * Comes from the "mode" extra. A value other than 0 or 1 leaves the toolbar title blank and
     * the confirm button with no click listener.
     */
    public int mode;

    public DApp dapp;
    public InputView dappTitleInput;
    public InputView dappUrlInput;
    public Button confirmButton;
    public ImageView iconView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_edit_dapp);
        setupToolbar();
        // Cleared here so that only the mode branch below sets a visible title.
        setToolbarTitle("");

        TextView title = findViewById(R.id.title);

        dappTitleInput = findViewById(R.id.dapp_title);
        dappUrlInput = findViewById(R.id.dapp_url);
        confirmButton = findViewById(R.id.btn_confirm);
        iconView = findViewById(R.id.icon);

        AddEditDappViewModel viewModel = new ViewModelProvider(this).get(AddEditDappViewModel.class);

        Intent intent = getIntent();

        if (intent != null)
        {
            mode = getIntent().getExtras().getInt("mode");
            dapp = (DApp) getIntent().getExtras().get("dapp");
        }
        else
        {
            finish();
        }

        // An icon is requested only when a domain can be taken from the URL; the logo placeholder
        // shows while it loads.
        String url = AddressUtils.getDomainName(dapp.getUrl());
        if (!TextUtils.isEmpty(url))
        {
            String ico_link = DAppStorage.getIconUrl(url);
            Glide.with(this)
                    .load(ico_link)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_logo))
                    .into(iconView);
        }

        switch (mode)
        {
            case 0:
                //Add
                setToolbarTitle(getString(R.string.add_to_my_dapps));

                confirmButton.setText(R.string.action_add);
                dappTitleInput.setText(dapp.getName());
                // Putting the cursor at the start keeps the beginning of a long value in view.
                dappTitleInput.getEditText().setSelection(0);
                dappUrlInput.setText(dapp.getUrl());
                dappUrlInput.getEditText().setSelection(0);

                confirmButton.setOnClickListener(new AddEditDappClickListener(this, 0));
                break;
            case 1:
                //Edit
                setToolbarTitle(getString(R.string.edit_dapp));

                confirmButton.setText(R.string.action_save);
                // Edit mode fills the same inputs as add mode; only the texts and the listener's
                // mode differ.
                dappUrlInput.setText(dapp.getUrl());
                dappUrlInput.getEditText().setSelection(0);
                dappTitleInput.setText(dapp.getName());
                dappTitleInput.getEditText().setSelection(0);

                confirmButton.setOnClickListener(new AddEditDappClickListener(this, 1));
                break;
        }
    }

}
