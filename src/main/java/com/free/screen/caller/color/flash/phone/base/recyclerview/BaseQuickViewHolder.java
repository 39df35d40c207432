/*
 * Base holder for the adapter library's BaseViewHolder. It binds ButterKnife fields to the item
 * view when constructed and keeps that view's context. Subclasses override either convert overload
 * and call super, so getData returns the item last bound.
 */
package com.free.screen.caller.color.flash.phone.base.recyclerview;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseQuickViewHolder<D> extends BaseViewHolder {
    protected D data;
    protected Context context;

    public BaseQuickViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.context = view.getContext();
    }

    /**
     * payload 局部刷新
     */
    public void convert(D data, List<Object> payloads) {
        this.data = data;
    }

    /**
     * 普通布局
     */
    public void convert(D data) {
        this.data = data;
    }

    public D getData() {
        return data;
    }
}
