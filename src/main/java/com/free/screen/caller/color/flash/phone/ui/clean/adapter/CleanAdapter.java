/*
 * Shows a flat list of CleanModel rows in one row layout through BaseQuickAdapter, and lets
 * callers drop a row by its position. convert passes each item to bindCleanItem, which takes the
 * title and icon from the model's numeric type and fills the size text for every row. removeItem
 * changes the shared backing list and then notifies the list of the removal.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.StorageUtils;
import com.free.screen.caller.color.flash.phone.ui.clean.source.model.CleanModel;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.IndeterminateCheckBox;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;

import java.util.List;

public class CleanAdapter extends BaseQuickAdapter {

    /**
     * The same list reference is given to the base adapter, and removeItem edits it in place, so
     * the shown data and this field must stay one list.
     */
    private List<CleanModel> mDatas;

    public CleanAdapter(int layoutResId, List datas) {
        super(layoutResId, datas);
        mDatas = datas;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {
        bindCleanItem(holder, (CleanModel) item);
    }

    /**
     * Does nothing on an empty list; otherwise position must be within the list's range, or
     * List.remove throws.
     */
    public void removeItem(int position) {

        if (mDatas.isEmpty()) {
            return;
        }

        mDatas.remove(position);
        notifyItemRemoved(position);

    }


    protected void bindCleanItem(@NonNull BaseViewHolder holder, CleanModel cleanModel) {

        TextView name = holder.getView(R.id.clean_second_title_textview);
        TextView size = holder.getView(R.id.clean_second_size_textview);
        IndeterminateCheckBox box = holder.getView(R.id.clean_second_item_checkbox);
        ImageView photo = holder.getView(R.id.clean_second_item_img);

        // The selection box is always hidden in this flat list.
        box.setVisibility(View.INVISIBLE);

        // Types 0 and 4 show the app name and stored icon, and 1 adds the junk suffix string.
        // Types 2 and 5 show the file name with a folder or file placeholder, and 3 looks up the
        // icon by package name. Any other type keeps the recycled row's title and icon.
        switch (cleanModel.getType()) {
            case 0:
                name.setText(cleanModel.getAppName());
                photo.setImageDrawable(cleanModel.getIcon());
                break;

            case 1:
                name.setText(cleanModel.getAppName() + mContext.getString(R.string.clean_format_junk));
                photo.setImageDrawable(cleanModel.getIcon());
                break;
            case 2:
                name.setText(cleanModel
                        .getJunkFileName());
                photo.setImageResource(R.drawable.clean_default_folder_ic);
                break;
            case 3:

                name.setText(cleanModel.getAppName());
                photo.setImageDrawable(AppUtils.getApplicationIcon(mContext, cleanModel.getPkgName()));
                break;
            case 4:
                name.setText(cleanModel
                        .getAppName());
                photo.setImageDrawable(cleanModel.getIcon());
                break;
            case 5:
                name.setText(cleanModel
                        .getJunkFileName());
                photo.setImageResource(R.drawable.clean_default_file_ic);
                break;
        }
        size.setText(StorageUtils.convertStorage(cleanModel.getSize()));
    }

}
