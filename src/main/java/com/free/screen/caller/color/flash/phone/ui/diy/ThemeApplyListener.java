/*
 * Callbacks fired when a new icon pack or theme is applied; each receives a non-null model
 * describing it.
 */
package com.free.screen.caller.color.flash.phone.ui.diy;

import androidx.annotation.NonNull;

import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;

public interface ThemeApplyListener {

    //获取当前应用的新图标包
    void onIconPackApply(@NonNull IconPackModel model);

    //获取当前应用的新主题
    void onThemeApply(@NonNull ThemeModel model);
}
