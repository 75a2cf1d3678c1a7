package com.taltalor.app.entity;

/**
 * A bottom action sheet hosting expandable content.
 */
public interface ActionSheetInterface
{
    /** While expanded content scrolls, dragging the sheet must not collapse it. */
    void lockDragging(boolean lock);
}
