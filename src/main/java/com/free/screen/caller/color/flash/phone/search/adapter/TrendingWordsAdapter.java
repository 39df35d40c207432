/*
 * Shows each trending word in bold, passed through StringUtils.upperAllCase. Certain positions get
 * a colored background with white text, and every other position keeps the layout's own look.
 */
package com.free.screen.caller.color.flash.phone.search.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.search.model.TrendingWordsModel;
import com.free.screen.caller.color.flash.phone.utils.StringUtils;

import java.util.List;

public class TrendingWordsAdapter extends BaseQuickAdapter {

    public TrendingWordsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        TrendingWordsModel model = (TrendingWordsModel) item;
        bindTrendingItem(helper,model);
    }

    protected void bindTrendingItem(@NonNull BaseViewHolder helper, TrendingWordsModel model) {
        // Recycling is turned off because styling is set only for some positions and never reset,
        // so a reused holder would carry a colored background into a plain row.
        helper.setIsRecyclable(false);
        TextView textView=helper.getView(R.id.tv_trending_words);
        int pos=helper.getAdapterPosition();
        Typeface font = Typeface.defaultFromStyle(Typeface.BOLD);
        textView.setTypeface(font);
        // Positions repeat in steps of six up to 16. For example, position 9 matches the 3, 9, 15
        // group and gets search_bg_4, while positions 17 and above all fall to default.
        switch (pos){
            case 0:
            case 6:
            case 12:
                textView.setBackgroundResource(R.drawable.search_bg_1);
                textView.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 3:
            case 9:
            case 15:
                textView.setBackgroundResource(R.drawable.search_bg_4);
                textView.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 4:
            case 10:
            case 16:
                textView.setBackgroundResource(R.drawable.search_bg_5);
                textView.setTextColor(Color.parseColor("#ffffff"));
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_trending_words, StringUtils.upperAllCase(model.getTrendingWors()));
    }

}
