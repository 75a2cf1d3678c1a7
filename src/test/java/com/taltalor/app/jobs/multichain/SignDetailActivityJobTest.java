/*
 * Opens the signed-items detail screen with two items passed as a parcelable list under
 * TRANSFER_STATE. Checks that the adapter holds both, and that each bound row shows the item's
 * title at the start of its header and its details text.
 */
package com.taltalor.app.jobs.multichain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.ui.SignDetailActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.SignInstance;

@RunWith(DeviceRunner.class)
public class SignDetailActivityJobTest
{
    @Test
    public void listsEverySignedTransactionPassedIn()
    {
        ArrayList<SignInstance> signed = new ArrayList<>();
        signed.add(new SignInstance("Personal sign", 1_700_000_000_000L, "Hello dapp"));
        signed.add(new SignInstance("Transfer", 1_700_000_100_000L, "0.5 ETH to 0xabc"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignDetailActivity.class);
        intent.putParcelableArrayListExtra("TRANSFER_STATE", signed);

        SignDetailActivity activity = Robolectric.buildActivity(SignDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // The list is given an exact 1080 by 1920 size and laid out by hand so the RecyclerView
        // creates and binds child rows; the child count check below depends on this.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++)
        {
            View row = list.getChildAt(i);
            String header = ((TextView) row.findViewById(R.id.text_header)).getText().toString();
            // Only the title and the opening parenthesis are compared, and the rest of the header
            // is not checked; the header also serves as the assertion message.
            assertTrue(header, header.startsWith(signed.get(i).title + " ("));
            assertEquals(signed.get(i).details, ((TextView) row.findViewById(R.id.details)).getText().toString());
        }
    }
}
