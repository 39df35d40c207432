/*
 * Lists desktop layout names as radio-button rows and marks as checked each row whose text equals
 * the selected type. That selection is read once from LauncherPrefHelper in the constructor.
 * setCheckType only replaces the in-memory value, so rows change only after the adapter is
 * notified. BaseQuickAdapter creates holders through onCreateDefViewHolder and binds them through
 * convert. The cast in convert to DesktopViewHolder holds because creation always returns that
 * type.
 */
package com.free.screen.caller.color.flash.phone.ui.settings.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import java.util.List;

public class DeskTopLayoutAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String checkType;

    public DeskTopLayoutAdapter(List<String> data) {
        super(R.layout.item_desktop_layout_adapter, data);
        checkType = LauncherPrefHelper.getTypeDeskTopLayoutType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createDesktopViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindDesktopItem((DesktopViewHolder) helper, item);
    }

    protected DesktopViewHolder createDesktopViewHolder(ViewGroup parent, int viewType) {
        return new DesktopViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    protected void bindDesktopItem(DesktopViewHolder holder, String type) {
        holder.rbCheck.setText(type);
        // Each row is compared on its own, so if the list holds duplicate names that match
        // checkType, all of them are shown checked.
        holder.rbCheck.setChecked(Utils.isEquals(type, checkType));
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public class DesktopViewHolder extends BaseViewHolder {
        @BindView(R.id.rb_desktop_item_check)
        RadioButton rbCheck;

        public DesktopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
