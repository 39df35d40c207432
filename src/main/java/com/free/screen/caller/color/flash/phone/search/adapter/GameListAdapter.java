/*
 * Shows the cover image of each GameListBean in the fixed layout_game_list_search row. It uses a
 * bundled drawable when one is set and otherwise loads the cover URL with Glide.
 */
package com.free.screen.caller.color.flash.phone.search.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.game.GameListBean;

import java.util.List;

public class GameListAdapter extends BaseQuickAdapter {

    public GameListAdapter(@Nullable List data) {
        super(R.layout.layout_game_list_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        GameListBean entity = (GameListBean) item;
        bindGameItem(helper,entity);
    }

    protected void bindGameItem(BaseViewHolder helper, GameListBean entity) {
        ImageView nameIcon = helper.getView(R.id.iv_cover);
        // A resource id of 0 means no bundled drawable, since Android never assigns 0 as a valid
        // resource id; in that case the image is fetched from the cover URL instead.
        if(entity.getResId()!=0){
            nameIcon.setImageResource(entity.getResId());
        }else {
            Glide.with(nameIcon).load(entity.getCoverUrl()).into(nameIcon);
        }
    }
}
