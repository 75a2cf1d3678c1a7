package com.taltalor.app.widget;

public class AddressBar extends android.widget.LinearLayout {
    public AddressBar(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
