package com.taltalor.app.entity;

/**
 * Step of the ticket transfer screen.
 */
public enum DisplayState
{
    CHOOSE_QUANTITY,
    PICK_TRANSFER_METHOD,
    TRANSFER_USING_LINK,
    TRANSFER_TO_ADDRESS
}
