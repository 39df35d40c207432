/*
 * Binds news documents into list rows: title, optional description, author, a promoted badge, a
 * cover image loaded with Glide and a bottom divider. The title is allowed two lines when there is
 * no description and one line otherwise. Rows are recycled, so every field is set on every bind,
 * including clearing an old image request when the document has no thumbnails. The divider is
 * hidden on the last row only.
 */
package com.free.screen.caller.color.flash.phone.ui.leftPage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;

import io.mobitech.content.model.mobitech.Document;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<Document, BaseViewHolder> {

    public NewsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Document item) {
        bindNewsItem(helper, item);
    }

    protected void bindNewsItem(BaseViewHolder helper, Document item) {
        TextView mobitech_news_content = helper.getView(R.id.mobitech_news_content_text);
        TextView mobitech_news_title = helper.getView(R.id.mobitech_news_title_text);
        // With no description the content text is hidden and the title gets its space as a second
        // line.
        if (TextUtils.isEmpty(item.getDescription())) {
            mobitech_news_content.setVisibility(View.GONE);
            mobitech_news_title.setLines(2);
        } else {
            mobitech_news_content.setVisibility(View.VISIBLE);
            mobitech_news_content.setText(item.getDescription());
            mobitech_news_title.setLines(1);
        }
        // When the title or author is empty, the view is cleared.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.mobitech_news_title_text, item.getTitle());
        } else {
            helper.setText(R.id.mobitech_news_title_text, "");
        }
        if (!TextUtils.isEmpty(item.getAuthor())) {
            helper.setText(R.id.mobitech_news_content_author, item.getAuthor());
        } else {
            helper.setText(R.id.mobitech_news_content_author, "");
        }
        View pro = helper.getView(R.id.mobitech_news_content_pro);
        // INVISIBLE rather than GONE keeps the badge's space, so promoted and plain rows line up.
        if (item.isPromoted()) {
            pro.setVisibility(View.VISIBLE);
        } else {
            pro.setVisibility(View.INVISIBLE);
        }
        // Only the first thumbnail is loaded. The placeholder shows while loading and on error;
        // without thumbnails no load is started and the placeholder is shown.
        if (item.getThumbnails() != null && item.getThumbnails().size() > 0) {
            Glide.with(mContext).load(item.getThumbnails().get(0).getUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.news_place_holder)
                            .error(R.drawable.news_place_holder))
                    .into((ImageView) helper.getView(R.id.mobitech_news_cover_img));
        } else {
            ImageView cover = helper.getView(R.id.mobitech_news_cover_img);
            // Clearing the pending request stops an image started for a previous item in this
            // recycled view from landing after the placeholder is set.
            Glide.with(mContext).clear(cover);
            cover.setImageResource(R.drawable.news_place_holder);
        }
        // The divider is hidden on the last row, e.g. with 5 items position 4 has no divider.
        helper.getView(R.id.news_bottom_view).setVisibility(
                helper.getAdapterPosition() != getItemCount() -1 ? View.VISIBLE : View.GONE);
    }
}
