/*
 * Shows the user's icon packs with an apply button and, in edit mode, a selection checkbox. The
 * adapter inflates its own ThemeViewHolder so ButterKnife fills the holder's fields, and convert
 * casts every holder back to that class. bindIconPackItem compares each item's package with
 * ThemeManager's current icon package to mark the applied one, chooses a bundled or theme-supplied
 * cover, and clears the item's select flag outside edit mode. setEdit only stores the flag, so
 * rows change only when they are bound again.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.basic.Editable;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

public class MineIconPackListAdapter extends BaseQuickAdapter<IconPackModel, BaseViewHolder> implements
		Editable {
	/**
	 * A single center-crop plus 4 dp rounded-corner transformation is shared by every cover load
	 * instead of being rebuilt on each bind.
	 */
	private MultiTransformation multiTransformation = new MultiTransformation<Bitmap>(new CenterCrop(),
			new RoundedCorners(DeviceUtils.dpToPx(4)));

	private boolean isEditMode = false;

	/**
	 * Context passed at construction, used for the Glide loads and the ThemeManager drawable
	 * lookup.
	 */
	private Context mContext;

	public MineIconPackListAdapter(Context context) {
		// No layout id or initial data is passed; onCreateDefViewHolder inflates
		// item_mine_iconpack_list itself.
		super(null);
		mContext = context;
	}

	protected ThemeViewHolder createThemeViewHolder(ViewGroup parent, int viewType) {
		return new ThemeViewHolder(mLayoutInflater.inflate(R.layout.item_mine_iconpack_list, parent, false));
	}

	@Override
	protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return createThemeViewHolder(parent, viewType);
	}

	@Override
	protected void convert(BaseViewHolder helper, IconPackModel item) {
		bindIconPackItem((ThemeViewHolder) helper, item);
	}

	protected void bindIconPackItem(ThemeViewHolder helper, IconPackModel item) {
		boolean isEquals = Utils.isEquals(item.getPackageName(), ThemeManager.getCurrentIconPackage());
		// An item whose getFromType is -1 gets the bundled cover and can never show a checkbox.
		boolean defaultCover = item.getFromType() == -1;
		if (isEquals) {
			helper.ivDownload.setImageResource(R.drawable.ic_hot_applied);
		} else {
			helper.ivDownload.setImageResource(R.drawable.ic_hot_apply);
		}
		if (defaultCover) {
			GlideApp.with(mContext).load(R.drawable.img_iconpack_cover)
					.placeholder(R.drawable.bg_iconpack_graymap_small).error(R.drawable.bg_iconpack_graymap_small)
					.transform(multiTransformation).into(helper.coverIv);
		} else {
			GlideApp.with(mContext).load(
					ThemeManager.getThemeDrawable(mContext, item, 0, "img_theme_cover"))
					.placeholder(R.drawable.bg_theme_default).error(R.drawable.bg_theme_default)
					.transform(multiTransformation).into(helper.coverIv);
		}

		// In edit mode the apply button is disabled, and the checkbox is shown checked only for a
		// selected item that is neither the default entry nor the applied pack, so those two can
		// never be marked. Outside edit mode the item's select flag is reset, so leaving edit mode
		// drops selections as the rows are bound again.
		if (isEditMode) {
			helper.ivDownload.setEnabled(false);
			if (defaultCover || isEquals || !item.isSelect()) {
				helper.checkBox.setVisibility(View.GONE);
				helper.checkBox.setChecked(false);
			} else {
				helper.checkBox.setVisibility(View.VISIBLE);
				helper.checkBox.setChecked(true);
			}
		} else {
			helper.ivDownload.setEnabled(true);
			helper.checkBox.setVisibility(View.GONE);
			helper.checkBox.setChecked(false);
			item.setSelect(false);
		}
		helper.nameTv.setText(ThemeManager.getThemeAppName(item));
		// Registers the apply button for the adapter's child-click callback on every bind.
		helper.addOnClickListener(helper.ivDownload.getId());
	}

	@Override
	public boolean isEditMode() {
		return isEditMode;
	}

	@Override
	public void setEdit(boolean editMode) {
		isEditMode = editMode;
	}

	/**
	 * Row holder whose fields ButterKnife fills in the constructor from the inflated view.
	 */
	public class ThemeViewHolder extends BaseViewHolder {

		@BindView(R.id.iv_cover)
		ImageView coverIv;
		@BindView(R.id.tv_name)
		TextView nameTv;
		@BindView(R.id.iv_download)
		public ImageView ivDownload;
		@BindView(R.id.checkbox)
		CheckBox checkBox;

		public ThemeViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
