/*
 * Holds references to one row's views: title, caption, subtitle and time texts, an avatar, a
 * checkbox and the root view. All fields are mutable and start null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.taltalor.app.widget.UserAvatar;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ViewHolder {
    public TextView titleText;
    public TextView captionText;
    public TextView subtitleText;
    public UserAvatar avatar;
    public View rootView;
    public MaterialCheckBox checkBox;
    public TextView timeText;
}
