package com.taltalor.app.entity;

/**
 * Lets a widget inside a dialog close that dialog.
 */
public interface DialogDismissInterface
{
    void dismissDialog();
}
