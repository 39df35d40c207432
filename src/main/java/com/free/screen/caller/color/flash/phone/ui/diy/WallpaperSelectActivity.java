/*
 * Hosts the wallpaper selection fragment, plus a loading overlay that is created lazily and that
 * callers can show and hide. While that overlay is showing, the back action is ignored.
 */
package com.free.screen.caller.color.flash.phone.ui.diy;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.wallpaper.DIYWallpaperFragment;
import com.free.screen.caller.color.flash.phone.ui.diy.widget.ThemeDiyLoading;

public class WallpaperSelectActivity extends BaseActivity{

    private ThemeDiyLoading mLoading;

    public void showLoading(){
       // The overlay is created on first use and reused after that.
       if(mLoading == null){
           mLoading = new ThemeDiyLoading(this);
       }
       mLoading.show(this);
    }

    public void hideLoading(){
        if(mLoading != null){
            mLoading.hide();
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initFragment() {
        // Checks for an existing fragment first, so a fragment restored after re-creation is kept
        // instead of a second one being added.
        DIYWallpaperFragment wallpaperFragment = (DIYWallpaperFragment) getSupportFragmentManager().findFragmentById(R.id.common_content);
        if(wallpaperFragment == null){
            wallpaperFragment = DIYWallpaperFragment.newInstance(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.common_content, wallpaperFragment).commit();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back is ignored only while the overlay is visible; if no overlay exists yet, back
        // behaves normally.
        if (mLoading == null || !mLoading.isShowing()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wallpaper_select;
    }
}
