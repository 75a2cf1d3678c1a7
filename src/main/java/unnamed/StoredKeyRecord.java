/*
 * Stores a key record made of an index and five byte segments, and also keeps a ViewPager2
 * adapter's fragment lifecycles in step with the current page. parse splits a flat byte array into
 * an index and five segments, and pack joins them back in the same order. isEqual compares two
 * stored private keys using constant-time array checks. updateFragments reads the pager from
 * viewPager, so that field must hold a ViewPager2 before it is called. Its index field then holds
 * the item id of the resumed page.
 */
package unnamed;

import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StoredKeyRecord {
    public long index;
    public Object segmentOne;
    public Object segmentTwo;
    public Object segmentThree;
    public Object viewPager;
    public final Object adapter;

    /**
     * The fourth and fifth segments are stored in viewPager and adapter.
     */
    public StoredKeyRecord(long index, byte[] segmentOne, byte[] segmentTwo, byte[] segmentThree, byte[] segmentFour, byte[] segmentFive) {
        this.index = index;
        this.segmentOne = segmentOne;
        this.segmentTwo = segmentTwo;
        this.segmentThree = segmentThree;
        this.viewPager = segmentFour;
        this.adapter = segmentFive;
    }

    /**
     * Example: indexSize 4 and segmentSize 32 need at least 132 bytes. Bytes 00 00 01 02 give
     * index 258, the four segments are bytes 4–36, 36–68, 68–100 and 100–132, and anything after
     * byte 132 becomes the fifth segment. That fifth segment is empty when the array is exactly
     * 132 bytes.
     */
    public static StoredKeyRecord parse(int indexSize, byte[] keyBytes, int maxIndex, int segmentSize) {
        if (keyBytes.length < segmentSize * 4 + indexSize) {
            throw new IllegalArgumentException("private key has wrong size");
        }
        // big-endian index prefix
        long index = keyBytes[0] & 0xffL;
        for (int i = 1; i < indexSize; i++) {
            index = index << 8 | keyBytes[i] & 0xffL;
        }
        // Validity is decided by IndexValidator against maxIndex, and failing it rejects the whole
        // key.
        if (!IndexValidator.isValidIndex(maxIndex, index)) {
            throw new IllegalArgumentException("index out of bounds");
        }
        int end1 = indexSize + segmentSize;
        byte[] segmentOne = org.bouncycastle.util.Arrays.copyOfRange(keyBytes, indexSize, end1);
        int end2 = end1 + segmentSize;
        byte[] segmentTwo = org.bouncycastle.util.Arrays.copyOfRange(keyBytes, end1, end2);
        int end3 = end2 + segmentSize;
        byte[] segmentThree = org.bouncycastle.util.Arrays.copyOfRange(keyBytes, end2, end3);
        int end4 = end3 + segmentSize;
        byte[] segmentFour = org.bouncycastle.util.Arrays.copyOfRange(keyBytes, end3, end4);
        // the last segment takes the remaining bytes
        byte[] segmentFive = org.bouncycastle.util.Arrays.copyOfRange(keyBytes, end4, keyBytes.length);
        return new StoredKeyRecord(index, segmentOne, segmentTwo, segmentThree, segmentFour, segmentFive);
    }

    /**
     * Writes the parts in the order parse reads them, so parse can read back what pack writes when
     * the first four segments are each segmentSize long.
     */
    public static byte[] pack(long index, int indexSize, byte[] segmentOne, byte[] segmentTwo, byte[] segmentThree, byte[] segmentFour, byte[] segmentFive) {
        // Example: with indexSize 2, index 70000 >>> 16 is 1, so it throws, while 65535 >>> 16 is
        // 0 and passes. The check is skipped at 8 bytes or more because Java masks a long shift of
        // 64 to 0.
        if (indexSize < 8 && index >>> indexSize * 8 != 0L) {
            throw new IllegalStateException("index " + index + " does not fit the " + indexSize
                    + " byte index field of a stored private key");
        }
        byte[] packed = new byte[segmentOne.length + indexSize + segmentTwo.length + segmentThree.length + segmentFour.length + segmentFive.length];
        // The index goes at offset 0 in an indexSize-byte field, and the segments follow it.
        ByteUtils.putLong(index, packed, 0, indexSize);
        System.arraycopy(segmentOne, 0, packed, indexSize, segmentOne.length);
        int pos1 = indexSize + segmentOne.length;
        System.arraycopy(segmentTwo, 0, packed, pos1, segmentTwo.length);
        int pos2 = pos1 + segmentTwo.length;
        System.arraycopy(segmentThree, 0, packed, pos2, segmentThree.length);
        int pos3 = pos2 + segmentThree.length;
        System.arraycopy(segmentFour, 0, packed, pos3, segmentFour.length);
        System.arraycopy(segmentFive, 0, packed, pos3 + segmentFour.length, segmentFive.length);
        return packed;
    }

    // non-short-circuit operators so every part is always compared
    public static boolean isEqual(StoredPrivateKey et, StoredPrivateKey et1) {
        // Each part is computed before the others are combined, so the time taken does not show
        // which part first differs.
        boolean keyTypeMatch = et.keyType.matches(et1.keyType);
        long keyIndex = et.index;
        long otherKeyIndex = et1.index;
        boolean result = keyTypeMatch & keyIndex == otherKeyIndex & et.keySize == et1.keySize & org.bouncycastle.util.Arrays.constantTimeAreEqual(et.firstSecret, et1.firstSecret) & org.bouncycastle.util.Arrays.constantTimeAreEqual(et.secondSecret, et1.secondSecret) & org.bouncycastle.util.Arrays.constantTimeAreEqual(et.thirdSecret, et1.thirdSecret);
        return org.bouncycastle.util.Arrays.constantTimeAreEqual(et.fourthSecret, et1.fourthSecret) & result;
    }

    /**
     * Throws when the RecyclerView is not directly inside a ViewPager2, and names the parent it
     * found.
     */
    public static ViewPager2 findViewPager(RecyclerView view) {
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewPager2)) {
            throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
        }
        return (ViewPager2) parent;
    }

    // resumes the fragment of the current page and caps all other added fragments at STARTED
    public void updateFragments(boolean force) {
        // adapter must be a FragmentStateAdapter here, so this cast fails for a record built by
        // the six-argument constructor.
        androidx.viewpager2.adapter.FragmentStateAdapter fragmentAdapter = (androidx.viewpager2.adapter.FragmentStateAdapter) this.adapter;
        androidx.collection.LongSparseArray fragmentRecords = androidx.viewpager2.adapter.FragmentStateAdapterAccess.fragments(fragmentAdapter);
        androidx.fragment.app.FragmentManager fragmentManager = androidx.viewpager2.adapter.FragmentStateAdapterAccess.fragmentManager(fragmentAdapter);
        // Does nothing while the manager's state is saved, or while the pager is anywhere but
        // SCROLL_STATE_IDLE (0).
        if (!fragmentManager.isStateSaved() && ((ViewPager2) this.viewPager).getScrollState() == 0) {
            // With no fragments tracked there is nothing to change.
            if (fragmentRecords.size() == 0) {
                return;
            }
            if (fragmentAdapter.getItemCount() != 0) {
                int currentItem = ((ViewPager2) this.viewPager).getCurrentItem();
                if (currentItem < fragmentAdapter.getItemCount()) {
                    long selectedItemId = fragmentAdapter.getItemId(currentItem);
                    // Only a page change triggers an update, unless force asks to reapply the same
                    // page.
                    if (selectedItemId != this.index || force) {
                        Fragment fragment = (Fragment) fragmentRecords.get(selectedItemId);
                        if (fragment != null && fragment.isAdded()) {
                            // Set before the loop so the loop compares each fragment against the
                            // new page.
                            this.index = selectedItemId;
                            // Throws NullPointerException if the manager is null, before a
                            // transaction is begun.
                            fragmentManager.getClass();
                            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                            ArrayList list = new ArrayList<>();
                            Fragment primaryFragment = null;
                            // Each added fragment other than the current page is capped at
                            // STARTED. Menu visibility is on only for the current page.
                            for (int i = 0; i < fragmentRecords.size(); i++) {
                                long itemId = fragmentRecords.keyAt(i);
                                Fragment candidate = (Fragment) fragmentRecords.valueAt(i);
                                if (candidate.isAdded()) {
                                    if (itemId != this.index) {
                                        transaction.setMaxLifecycle(candidate, androidx.lifecycle.Lifecycle.State.STARTED);
                                        list.add(androidx.viewpager2.adapter.FragmentStateAdapterAccess.dispatchMaxLifecyclePreUpdated(fragmentAdapter, candidate, androidx.lifecycle.Lifecycle.State.STARTED));
                                    } else {
                                        primaryFragment = candidate;
                                    }
                                    candidate.setMenuVisibility(itemId == this.index);
                                }
                            }
                            if (primaryFragment != null) {
                                // The current page is handled after the loop, so its RESUMED entry
                                // is last in the list.
                                transaction.setMaxLifecycle(primaryFragment, androidx.lifecycle.Lifecycle.State.RESUMED);
                                list.add(androidx.viewpager2.adapter.FragmentStateAdapterAccess.dispatchMaxLifecyclePreUpdated(fragmentAdapter, primaryFragment, androidx.lifecycle.Lifecycle.State.RESUMED));
                            }
                            // Commits only when some lifecycle change was queued.
                            if (!transaction.isEmpty()) {
                                transaction.commitNow();
                                // Reversing puts the current page's post events first and the
                                // capped pages after it.
                                Collections.reverse(list);
                                for (List list1 : (ArrayList<List>) list) {
                                    androidx.viewpager2.adapter.FragmentStateAdapterAccess.dispatchPostEvents(fragmentAdapter, list1);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public StoredKeyRecord(androidx.viewpager2.adapter.FragmentStateAdapter adapter) {
        // -1 stands for no selected page, so the first update differs from any non-negative item
        // id and goes ahead.
        this.adapter = adapter;
        this.index = -1L;
    }
}
