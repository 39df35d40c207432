/*
 * Binds FunctionModel rows into a list with two layouts chosen by item type: 4097 rows hold a
 * banner ad container and 4098 rows show a background, image, title, description and button label.
 * The banner is looked up in the shared BannerAdsController by the row's ad id.
 */
package com.free.screen.caller.color.flash.phone.ui.result;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BannerAdsController;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.data.model.result.FunctionModel;

import java.util.List;

public class FunctionAdapter extends BaseMultiItemQuickAdapter<FunctionModel, BaseViewHolder> {
	public FunctionAdapter(List<FunctionModel> data) {
		super(data);
		addItemType(4097, R.layout.function_ad_layout);
		addItemType(4098, R.layout.function_item);
	}

	@Override
	protected void convert(BaseViewHolder helper, FunctionModel item) {
		bindFunctionItem(helper, item);
	}

	/**
	 * Any type other than 4097 is bound as a function row. The container is hidden when there is
	 * no loaded ad for the id, so the row collapses instead of leaving an empty banner area.
	 */
	protected void bindFunctionItem(BaseViewHolder helper, FunctionModel item) {
		if (item.getType() == 4097) {
			ViewGroup viewGroup = helper.getView(R.id.banner_container);
			BaseAdsListener ads = BannerAdsController.get().getAds(item.getAdId());
			if (ads != null && ads.isLoaded()) {
				BannerAdsController.get().show(item.getAdId(), viewGroup);
				viewGroup.setVisibility(View.VISIBLE);
			} else {
				viewGroup.setVisibility(View.GONE);
			}
		} else {
			helper.setImageResource(R.id.function_item_bg, item.getBg());
			helper.setText(R.id.function_item_title, item.getTitle());
			helper.setText(R.id.function_item_desc, item.getDesc());
			helper.setText(R.id.function_item_btn, item.getBtn());

			helper.setImageResource(R.id.function_item_img, item.getImg());
		}
	}
}
