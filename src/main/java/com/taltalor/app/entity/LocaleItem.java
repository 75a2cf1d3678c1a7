package com.taltalor.app.entity;

/**
 * One language in the language picker: its display name, its code (e.g. "de") and whether it is
 * the one in use.
 */
public class LocaleItem
{
    private final String name;
    private final String code;
    private boolean selected;

    public LocaleItem(String name, String code)
    {
        this.name = name;
        this.code = code;
    }

    public String getName()
    {
        return name;
    }

    public String getCode()
    {
        return code;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
}
