/*
 * Binds a holder to a view and its context, then calls initView and initTimeView from the
 * constructor.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.holder;

import android.content.Context;
import android.view.View;

public abstract class BaseHolder implements CommonView {

    protected View view;
    protected Context context;

    /**
     * initView runs inside this super constructor, before subclass field initializers; a subclass
     * field given an initializer would overwrite what initView assigned.
     */
    public BaseHolder(View view) {
        this.view = view;
        context = view.getContext();
        initView();
        initTimeView();
    }

    /**
     * 初始化界面
     */
    public abstract void initView();

    @Override
    public void initTimeView() {
    }

    @Override
    public void updatePowerPercent(int percent) {
    }

}
