package com.allefen.settings.ui;

import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The views of one channel row of the lineup editor, kept in the row's tag.
 */
class ChannelSettingViewHolder {
    TextView name;
    TextView type;
    TextView channelName;
    CheckBox channelIcon;
    SimpleDraweeView channelImage;
}
