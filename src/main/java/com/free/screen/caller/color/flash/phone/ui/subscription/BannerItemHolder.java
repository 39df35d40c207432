/*
 * Binds one banner entry to a pager page by showing its cover drawable in the ButterKnife-bound
 * image view; BannerPageAdapter creates, reuses and clears these holders.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.recyclerview.BaseQuickViewHolder;

public class BannerItemHolder extends BaseQuickViewHolder<BannerType> {

    @BindView(R.id.iv_cover)
    ImageView ivCover;

    public BannerItemHolder(View view) {
        super(view);
    }

    @Override
    public void convert(BannerType data) {
        super.convert(data);
        // getCover supplies a drawable resource id, which is loaded synchronously into the image
        // view.
        ivCover.setImageResource(data.getCover());
    }

    public void clear(){

    }

}
