package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionBarViewAccess;

/**
 * support a growable array of elements
 */
public final class ElementList implements ActionModeCallback {
    public static final Asn1Encodable[] EMPTY_ARRAY = new Asn1Encodable[0];

    public Object elements;
    public int size;
    /**
     * Set once the backing array has been handed out; the next add then copies before writing.
     */
    public boolean shared;
    public ElementList() {
        this(10);
    }

    /**
     * Marks the array as shared, so the next add copies first.
     */
    @Override
    public void lock() {
        this.shared = true;
    }

    @Override
    public void onInvalidate(View view) {
        if (this.shared) return;
        ActionBarContextView actionView = (ActionBarContextView)this.elements;
        ActionBarViewAccess.clearVisibilityAnimation(actionView);
        ActionBarViewAccess.setVisibilityDuringAnimation(actionView, this.size);
    }

    @Override
    public void onActionModeFinished() {
        ActionBarViewAccess.setVisibilityDuringAnimation((ActionBarContextView)this.elements, View.VISIBLE);
        this.shared = false;
    }

    /**
     * Add the specified element to the end of the list.
     * @param element
     *            the element
     * @throws NullPointerException
     *             if element is null
     */
    public void add(Asn1Encodable element) {

        if (element == null) {
            throw new NullPointerException("'element' cannot be null");
        }

        Asn1Encodable[] currentElements = (Asn1Encodable[])this.elements;
        int currentSize = currentElements.length;
        int newSize = this.size + 1;

        // Copies when the array is full or shared. The new capacity is the larger of the old
        // length and 1.5 times the new size; for example, size 10 in a 10-slot array grows to 16.
        if (this.shared | (newSize > currentSize)) {
            currentElements = new Asn1Encodable[Math.max(currentElements.length, newSize + (newSize >> 1))];
            System.arraycopy((Asn1Encodable[])this.elements, 0, currentElements, 0, this.size);
            this.elements = currentElements;
            this.shared = false;
        }

        currentElements[this.size] = element;
        this.size = newSize;
    }

    /**
     * Return the element at the specified index.
     * @param index
     *            the index of the element to return
     * @return the element at the specified index
     */
    public Asn1Encodable get(int index) {

        // Only the upper bound is checked here. A negative index fails on the array access itself.
        if (index >= this.size) {
            throw new ArrayIndexOutOfBoundsException(index + " >= " + this.size);
        }

        return ((Asn1Encodable[])this.elements)[index];
    }

    /**
     * Return the current elements as an array.
     * @return an array whose length is this list's size and which contains this
     *         list's elements in forward sequence
     */
    public Asn1Encodable[] toArray() {
        int count = this.size;
        if (count == 0) {
            return EMPTY_ARRAY;
        }
        Asn1Encodable[] items = (Asn1Encodable[])this.elements;
        // An exactly full array is returned without a copy and marked shared, so a later add
        // cannot write into the caller's array. An empty list always returns the shared
        // EMPTY_ARRAY.
        if (items.length == count) {
            this.shared = true;
            return items;
        }
        else {
            Asn1Encodable[] copy = new Asn1Encodable[count];
            System.arraycopy(items, 0, copy, 0, count);
            return copy;
        }
    }

    public ElementList(int initialCapacity) {

        if (initialCapacity < 0) {
            throw new IllegalArgumentException("'initialCapacity' must not be negative");
        }

        this.elements = initialCapacity == 0 ? EMPTY_ARRAY : new Asn1Encodable[initialCapacity];
        this.size = 0;
        this.shared = false;
    }
    public ElementList(String s,int i,boolean b) {
        this.shared = b;
        this.size = i;
        this.elements = s;
    }
    public ElementList(UnderlyingTypeRef elements, int size, boolean shared) {
        this.elements = elements;
        this.size = size;
        this.shared = shared;
    }
    /**
     * Starts an empty list, as a capacity of 0 does; neither number is kept.
     */
    public ElementList(int first, int second) {
        this(0);
    }
}
