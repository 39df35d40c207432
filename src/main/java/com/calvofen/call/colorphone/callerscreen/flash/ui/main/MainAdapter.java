/*
 * Grid adapter for theme cells. Each FlashEntity is handed, with its position, to a
 * MainDownLoadView, which also receives the action listener set by CPMainActivity. setCurrentFlash
 * marks a single entity in use and redraws every cell.
 */
package com.calvofen.call.colorphone.callerscreen.flash.ui.main;

import android.content.Context;

import com.calvofen.call.colorphone.callerscreen.flash.base.list.BaseViewHolder;
import com.calvofen.call.colorphone.callerscreen.flash.base.list.SingleTypeAdapter;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.widget.MainDownLoadView;
import com.smart.colorphone.R;

public class MainAdapter extends SingleTypeAdapter<FlashEntity> {

    /**
     * This must be set before binding; a cell bound while it is null gets no listener until it is
     * bound again.
     */
    private MainDownLoadView.ClickListener clickListener;

    public void setClickListener(MainDownLoadView.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private Context mContext;

    public MainAdapter(Context context, int resource) {
        super(context, resource);
        mContext = context;
    }


    @Override
    protected void bindItem(BaseViewHolder holder, int position, FlashEntity item) {
        MainDownLoadView downLoadView = (MainDownLoadView) holder.getView(R.id.download_view);
        downLoadView.setData(item, mContext, position);
        if (clickListener != null){
            downLoadView.setActionClickListener(clickListener);
        }

    }


    //将指定位置设为当前使用
    public void setCurrentFlash(int position) {
        // For position 2 in a five-item list, items 0, 1, 3 and 4 get false and item 2 gets true;
        // an out-of-range position leaves no item in use.
        for (int i = 0; i < mDataList.size(); i++) {
            FlashEntity entity = mDataList.get(i);
            entity.setUse(false);
            if (i == position) {
                entity.setUse(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every item its own view type, so a holder is never reused
        // for a different position.
        return position;
    }

}
