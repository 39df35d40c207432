/*
 * Finds each view that IconAndFontActivity binds inside a root view and assigns it to the matching
 * field, and unbind nulls those fields again. Construction has to happen after the layout is
 * inflated.
 */
package com.free.screen.caller.color.flash.phone.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.settings.widget.ColorPickerView;
import com.free.screen.caller.color.flash.phone.ui.widget.IconLabelColorChangeView;
import com.free.screen.caller.color.flash.phone.ui.widget.PercentChangeView;

public class IconAndFontActivity_ViewBinding implements Unbinder {
    private IconAndFontActivity target;

    @UiThread
    public IconAndFontActivity_ViewBinding(IconAndFontActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IconAndFontActivity_ViewBinding(IconAndFontActivity target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws IllegalStateException, quoting the field
        // description, when the id is absent or the view is not of the expected class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_icon_and_font_toolbar, "field 'toolbar'", Toolbar.class);
        target.ivTopThemeBg = Utils.findRequiredViewAsType(source, R.id.iv_theme_bg, "field 'ivTopThemeBg'", ImageView.class);
        target.mIconAndFontSizeRecycler = Utils.findRequiredViewAsType(source, R.id.rv_iconAndFont_size, "field 'mIconAndFontSizeRecycler'", RecyclerView.class);
        target.mIconShapeRecycler = Utils.findRequiredViewAsType(source, R.id.rv_iconShape, "field 'mIconShapeRecycler'", RecyclerView.class);
        target.mIconSize = Utils.findRequiredViewAsType(source, R.id.pcv_iconSize, "field 'mIconSize'", PercentChangeView.class);
        target.mLabelSize = Utils.findRequiredViewAsType(source, R.id.pcv_labelSize, "field 'mLabelSize'", PercentChangeView.class);
        target.mChangeColorView = Utils.findRequiredViewAsType(source, R.id.ilccv_changeColor, "field 'mChangeColorView'", IconLabelColorChangeView.class);
        target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.color_picker, "field 'colorPickerView'", ColorPickerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IconAndFontActivity target = this.target;
        // A second unbind call is rejected with an exception instead of being silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so this binding no longer holds the
        // activity once unbinding has begun.
        this.target = null;

        target.toolbar = null;
        target.ivTopThemeBg = null;
        target.mIconAndFontSizeRecycler = null;
        target.mIconShapeRecycler = null;
        target.mIconSize = null;
        target.mLabelSize = null;
        target.mChangeColorView = null;
        target.colorPickerView = null;
        target.scrollView = null;
    }
}
