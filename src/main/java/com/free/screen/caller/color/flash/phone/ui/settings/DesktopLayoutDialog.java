/*
 * Dialog fragment listing desktop grid sizes. When its view is created it builds labels from
 * mColumn and mRow, shows them in a non-scrolling list, and on an item click marks that item
 * checked, posts the refresh event for the appearance screen and dismisses. getCheckType then
 * reports the adapter's choice, or the stored pref while no adapter exists.
 */
package com.free.screen.caller.color.flash.phone.ui.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.ui.settings.adapter.DeskTopLayoutAdapter;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc  : 桌面行列数
 */
public class DesktopLayoutDialog extends BaseDialogFragment {

	@BindView(R.id.rv_desktop_selector)
	RecyclerView rvSelector;
	private DeskTopLayoutAdapter mAdapter;
	private List<String> typeList;
	/**
	 * mColumn and mRow bound the label loop; the defaults yield "4 x 4", "4 x 5" and "4 x 6".
	 */
	private int mColumn = 4;
	private int mRow = 6;

	public static DesktopLayoutDialog create(FragmentManager manager) {
		DesktopLayoutDialog fragment = new DesktopLayoutDialog();
		fragment.setFragmentManger(manager);
		return fragment;
	}

	/**
	 * Uses the manager stored by create, so instances must come from create for show to work.
	 */
	public void show() {
		show(fragmentManager);
		CommonStatistics.sendEvent("desktopsetting_page_show");
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setData();
		mAdapter = new DeskTopLayoutAdapter(typeList);
		// The list never scrolls vertically, so every option has to fit in the dialog.
		rvSelector.setLayoutManager(new LinearLayoutManager(getContext()) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		rvSelector.setAdapter(mAdapter);
		rvSelector.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The check is set before posting, because the event's receiver reads getCheckType
				// to refresh its label.
				mAdapter.setCheckType(mAdapter.getItem(position));
				BusUtils.post("EVENT_REFRESH_APPEARANCE_ACTIVITY");
				mAdapter.notifyDataSetChanged();
				DesktopLayoutDialog.this.dismiss();
			}
		});
	}

	@OnClick(R.id.tv_desktop_confirm)
	public void confirm() {
		dismiss();
	}

	@Override
	public int setRootView() {
		return R.layout.dialog_desktop_layout;
	}

	private void setData() {
		typeList = new ArrayList<>();
		// The column stays fixed while the second number runs from mColumn to mRow; a column
		// larger than the row gives an empty list.
		for (int i = mColumn; i <= mRow; i++) {
			typeList.add(mColumn + " x " + i);
		}
	}

	/**
	 * Before the view is created there is no adapter, so the saved pref is returned instead.
	 */
	public String getCheckType() {
		if (Utils.isNotNull(mAdapter)) {
			return mAdapter.getCheckType();
		}
		return LauncherPrefHelper.getTypeDeskTopLayoutType();
	}

	/**
	 * Only lists built afterwards see these values, so this must run before the view is created.
	 */
	public void setRowAndColumn(int row, int column) {
		mRow = row;
		mColumn = column;
	}

	public void setCancelOutSide(boolean cancel) {
		cancelable = cancel;
	}

	public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
		this.cancelOnTouchOutside = cancelOnTouchOutside;
	}

}
