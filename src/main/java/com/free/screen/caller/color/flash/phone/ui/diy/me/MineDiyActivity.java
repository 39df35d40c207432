/*
 * Lists the user's custom themes in a three-column grid and lets one be previewed or removed.
 * initData reads the stored local theme ids on an io thread and keeps only ids with the custom
 * prefix, flagging the one equal to the current theme's package name. On the main thread it then
 * either builds the adapter over mDatas or shows the empty view. A long press on an unused theme
 * marks it, slides the bottom menu in and starts editing. Remove deletes that theme and drops it
 * from the grid, while cancel, back or the up button leave editing.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.me;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.EmptyView;
import com.free.screen.caller.color.flash.phone.data.model.diy.DiyModel;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherMemoryPrefHelper;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.DiyPreviewActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.MineDiyAdapter;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MineDiyActivity extends BaseActivity
    implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.mine_diy_recycler) RecyclerView mRecycler;
  @BindView(R.id.empty_view) EmptyView mEmptyView;
  @BindView(R.id.menu_container) View mMenu;
  private Animation mBottomBarHide, mBottomBarShow;
  /**
   * The adapter is built over this list, and click positions index straight into it.
   */
  private List<DiyModel> mDatas = new ArrayList<>();
  private MineDiyAdapter mAdapter;
  /**
   * Index of the theme chosen for removal; meaningful only while isEditing is true.
   */
  private int mCheckPosition;
  /**
   * Set by a long press and cleared only in hideMenu; clicks, long presses, remove and back all
   * branch on it.
   */
  private boolean isEditing;

  @Override protected int getLayoutId() {
    return R.layout.activity_mine_diy;
  }

  @Override protected void initData() {
    final MineDiyActivity activity = MineDiyActivity.this;
    Observable.create((ObservableOnSubscribe<List<DiyModel>>) emitter -> {
      ArrayList<String> localList = LauncherMemoryPrefHelper.getLocalTheme();
      String selectedThemePackageName = ThemeManager.getCurrentTheme().getPackageName();
      List<DiyModel> dataList = new ArrayList<>();
      for (String id : localList) {
        // For example, five stored ids of which two carry this prefix yield two models.
        if (!id.startsWith("com.funny.emoji.themes.custom")) {
          continue;
        }
        // The selected flag marks the theme in use, and that flag later blocks both preview and
        // removal.
        dataList.add(new DiyModel(id, id.equals(selectedThemePackageName)));
      }
      emitter.onNext(dataList);
      emitter.onComplete();
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(diyModels -> {
          // On an empty list or a load error mAdapter stays null and no grid is attached, so no
          // item clicks can arrive.
          if (!diyModels.isEmpty()) {
            mDatas.addAll(diyModels);
            mAdapter = new MineDiyAdapter(R.layout.mine_diy_item, mDatas);
            mRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
            mRecycler.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(activity);
            mAdapter.setOnItemLongClickListener(activity);
          } else {
            mEmptyView.setVisibility(View.VISIBLE);
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            mEmptyView.setVisibility(View.VISIBLE);
          }
        });
    // The load result is delivered later on the main thread, so both animations exist before any
    // long press can call showMenu.
    mBottomBarHide = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
    mBottomBarShow = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
  }

  @Override protected void initView() {
    if (mToolbar != null) {
      setSupportActionBar(mToolbar);
    }
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.theme_diy_title);
    }
    mEmptyView.setEmptyType(3);
  }

  @Override protected void initListener() {

  }

  @OnClick(R.id.tv_cancel) public void onCancelClick() {
    hideMenu();
  }

  @OnClick(R.id.tv_remove) public void onRemoveClick() {
    // Without an active long-press selection there is no chosen theme to delete.
    if (!isEditing) {
      return;
    }
    // hideMenu clears isEditing and the marks but not mCheckPosition, so the deletion below still
    // uses the chosen index.
    hideMenu();
    ThemeManager.deleteTheme(mDatas.get(mCheckPosition).getPkgName());
    mAdapter.remove(mCheckPosition);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressedSupport();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onBackPressedSupport() {
    // While editing, back only closes the menu instead of leaving the screen.
    if (isEditing) {
      hideMenu();
    } else {
      super.onBackPressedSupport();
    }
  }

  public void showMenu() {
    mMenu.setVisibility(View.VISIBLE);
    mMenu.startAnimation(mBottomBarShow);
  }

  public void hideMenu() {
    isEditing = false;
    unCheckAll();
    // The menu is set to GONE only when the slide-out ends, so it stays visible while sliding.
    mBottomBarHide.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {

      }

      @Override public void onAnimationEnd(Animation animation) {
        mMenu.setVisibility(View.GONE);
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });
    mMenu.startAnimation(mBottomBarHide);
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    DiyModel diyModel = mDatas.get(position);
    if (isEditing) {
      //当前是主题管理编辑状态，且当前点击的主题不是选中的主题，否则不处理
      if (diyModel.isSelect()) {
        return;
      }
      checkItem(position);
    } else {
      //是否是当前正在使用的主题
      if (diyModel.isSelect()) {
        ToastUtil.toast(getApplicationContext(),
            ResourceUtils.resourceString(R.string.toast_theme_in_use));
        return;
      }
      Intent intent = new Intent(this, DiyPreviewActivity.class);
      intent.putExtra("KEY_DIY_PKG", diyModel.getPkgName());
      startActivity(intent);
    }
  }

  /**
   * The null check covers the case where loading produced no adapter.
   */
  private void unCheckAll() {
    for (DiyModel model : mDatas) {
      model.setEditing(false);
    }
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Moves the single mark, for example tapping position 4 after 1 unmarks 1 and makes 4 the theme
   * to remove.
   */
  private void checkItem(int position) {
    for (int i = 0; i < mDatas.size(); i++) {
      mDatas.get(i).setEditing(i == position);
    }
    mCheckPosition = position;
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Returning false leaves the press unconsumed when already editing or when the theme is in use.
   */
  @Override public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    if (isEditing) {
      return false;
    }
    DiyModel model = mDatas.get(position);
    if (model.isSelect()) {
      return false;
    }
    mCheckPosition = position;
    model.setEditing(true);
    mAdapter.notifyDataSetChanged();
    showMenu();
    isEditing = true;
    return true;
  }
}
