package com.taltalor.token.entity;

/**
 * Which of a TokenScript's views renders a token: the compact one for list rows, or the full one
 * for the token's own screen.
 */
public enum ViewType
{
    ITEM_VIEW,
    VIEW
}
