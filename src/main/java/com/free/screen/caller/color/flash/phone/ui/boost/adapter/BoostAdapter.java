/*
 * Shows a list of BoostItem entries. Each row has the app's icon, name, formatted process size and
 * a check box, and the box and the item's checked flag are kept in step. Bulk helpers set every
 * item's flag and then redraw the list. The size helpers add up process sizes over all items or
 * only the checked ones. One optional listener is told of each user toggle, so the screen can work
 * out its totals again.
 */
package com.free.screen.caller.color.flash.phone.ui.boost.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.StorageUtils;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;

import java.util.List;

public class BoostAdapter extends BaseQuickAdapter<BoostItem,BaseViewHolder> {

    private CheckChangeListener mCheckChangeListener;

    public BoostAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BoostItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, BoostItem item) {
        String pkg = item.getPkgName();
        holder.setImageDrawable(R.id.boost_recycler_item_icon, AppUtils.getApplicationIcon(LauncherApplication.getContext(),pkg));
        holder.setText(R.id.boost_recycler_item_name, AppUtils.getApplicationName(item.getPkgName()));
        holder.setText(R.id.boost_recycler_item_size_txt, StorageUtils.convertStorage(item.getProcessSize()));
        CheckBox cb = holder.getView(R.id.boost_recycler_item_cb);

        // Recycled rows still carry the previous item's listener. Setting the box while that
        // listener is attached would write the previous item's flag and fire a spurious change
        // callback.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(item.isChecked());
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setChecked(isChecked);
            if(BoostAdapter.this.mCheckChangeListener != null) {
                mCheckChangeListener.onCheckChange();
            }
        });
    }


    /**
     * An empty list returns true, since no item fails the check.
     */
    public boolean isAllChecked() {
        for (BoostItem item : getData()) {
            if(!item.isChecked())
                return false;
        }
        return true;
    }

    public void checkAll() {
        for (BoostItem item : getData()) {
            item.setChecked(true);
        }
        // Rebinding shows the new state in visible boxes. Since bindItem detaches the listener
        // before setting each box, no onCheckChange fires here.
        notifyDataSetChanged();
    }

    public void unCheckAll() {
        for (BoostItem item : getData()) {
            item.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Sums in a long. For example, sizes 300 and 200 with only the first checked give 300.
     */
    public long getCheckedSize() {
        long size = 0;
        for (BoostItem item : getData()) {
            if (item.isChecked()) {
                size += item.getProcessSize();
            }
        }
        return size;
    }

    public long getAllSize() {
        long size = 0;
        for (BoostItem item : getData()) {
            size += item.getProcessSize();
        }
        return size;
    }

    public void setCheckChangeListener(CheckChangeListener mCheckChangeListener) {
        this.mCheckChangeListener = mCheckChangeListener;
    }

    public interface CheckChangeListener {
        void onCheckChange();
    }
}
