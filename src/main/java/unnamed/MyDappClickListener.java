package unnamed;

import android.content.Intent;
import android.view.View;

import com.taltalor.app.entity.DApp;
import com.taltalor.app.ui.AddEditDappActivity;
import com.evmusdt.wallet.R;

/**
 * The actions of a row in the user's dapp list: 0 opens the dapp, 1 asks before removing it,
 * 2 opens it for editing; 3, on the browser, opens a loaded page for adding to the list.
 */
public final class MyDappClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final DApp dapp;
    public final int action;

    public MyDappClickListener(MultiTypeAdapter adapter, DApp dapp, int action) {
        this.adapter = adapter;
        this.dapp = dapp;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                ((DappItemCallback) adapter.host).onDappClick(dapp);
                return;
            case 1: {
                DAppRemover remover = (DAppRemover) adapter.dataSource;
                ActionDialog dialog = new ActionDialog(view.getContext());
                dialog.setTitle(dapp.getName());
                dialog.setButton1(R.string.action_delete, new ActionClickListener(22, remover, dapp));
                dialog.setButton2(R.string.action_cancel, v -> dialog.dismiss());
                remover.dialog = dialog;
                dialog.show();
                return;
            }
            default: {
                // Mode 1 of the add/edit screen edits the given dapp; action 3 offers a loaded
                // page to mode 0, which adds it.
                Intent intent = new Intent(view.getContext(), AddEditDappActivity.class);
                intent.putExtra("mode", action == 3 ? 0 : 1);
                intent.putExtra("dapp", dapp);
                view.getContext().startActivity(intent);
            }
        }
    }
}
