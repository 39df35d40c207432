/*
 * Binds each EmojiSortModel to one store card. The header image loads into the large cover and the
 * pack image into the small icon, each with its own placeholder. Then the title and two
 * flag-driven marks are set.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortModel;

import java.util.List;

/**
 * Emoji store card: the pack's picture and title, a VIP badge for vip packs and an "added" mark
 * once the pack is in the emoji centre (type 1).
 */
public class NewEmojiAdapter extends BaseQuickAdapter<EmojiSortModel, BaseViewHolder> {

    public NewEmojiAdapter(@Nullable List<EmojiSortModel> data) {
        super(R.layout.item_new_emoji, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiSortModel item) {
        ImageView cover = helper.getView(R.id.iv_new_emoji_cover);
        // The same drawable serves as placeholder and error, so a failed load looks like one still
        // in progress.
        GlideApp.with(cover)
                .load(item.getHeaderImageUrl())
                .placeholder(R.drawable.emoji_detail_top_placeholder)
                .error(R.drawable.emoji_detail_top_placeholder)
                .into(cover);
        ImageView icon = helper.getView(R.id.iv_new_emoji_icon);
        GlideApp.with(icon)
                .load(item.getImageUrl())
                .placeholder(R.drawable.bg_emoji_default)
                .error(R.drawable.bg_emoji_default)
                .into(icon);
        helper.setText(R.id.tv_new_emoji_title, item.getTitle());
        // Only a vip value of 1 shows the badge; any other value hides it.
        helper.getView(R.id.iv_new_emoji_vip).setVisibility(item.getVip() == 1 ? View.VISIBLE : View.GONE);
        // Any type other than 0 shows the added mark, so only 0 means the pack is not added.
        helper.getView(R.id.tv_new_emoji_added).setVisibility(item.getType() == 0 ? View.GONE : View.VISIBLE);
    }
}
