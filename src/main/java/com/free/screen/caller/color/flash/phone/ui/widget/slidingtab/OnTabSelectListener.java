package com.free.screen.caller.color.flash.phone.ui.widget.slidingtab;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
