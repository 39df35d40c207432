package com.free.screen.caller.color.flash.phone.ui.emoji.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiModel;

/**
 * Emoji grid cell. The full image is loaded (not the thumbnail) so Glide keeps its source data in
 * the disk cache, where the share step looks it up by url.
 */
public class EmojiListAdapter extends BaseQuickAdapter<EmojiModel, BaseViewHolder> {

    public EmojiListAdapter() {
        super(R.layout.item_emoji_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiModel item) {
        ImageView imageView = helper.getView(R.id.iv_emoji);
        GlideApp.with(imageView)
                .load(item.getImgUrl())
                .placeholder(R.drawable.bg_emoji_default)
                .error(R.drawable.bg_emoji_default)
                .into(imageView);
    }
}
