/*
 * Copies the four views of an icon-pack row into MineIconPackListAdapter.ThemeViewHolder's fields
 * by id, and nulls them again on unbind. The constructor must run on the inflated row before the
 * holder's fields are read, and unbind may be called only once.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.screen.caller.color.flash.phone.R;

public class MineIconPackListAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
	private MineIconPackListAdapter.ThemeViewHolder target;

	@UiThread
	public MineIconPackListAdapter$ThemeViewHolder_ViewBinding(MineIconPackListAdapter.ThemeViewHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType fails if the id is missing from the row or its view is of another
		// class; the quoted field name goes into that error message.
		target.coverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'coverIv'", ImageView.class);
		target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
		target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
		target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// The target is copied to a local and the field is nulled before the views are cleared, so
		// a second unbind reaches the null check and throws instead of doing nothing.
		MineIconPackListAdapter.ThemeViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.coverIv = null;
		target.nameTv = null;
		target.ivDownload = null;
		target.checkBox = null;
	}
}
