/*
 * Shows the themes of one category passed in the launch intent, hosting a theme list fragment
 * under a toolbar titled with that category. The category is read in initData and then used by
 * initView, so those steps must run in that order. When a theme is applied, the progress view is
 * shown and a broadcast is posted on the UI thread, either for the default theme or for the
 * theme's package along with the app name.
 */
package com.free.screen.caller.color.flash.phone.ui.diy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeCategory;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.ThemeListFragment;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.utils.ThemePreviewUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.ThreadUtils;

public class CategoryDetailActivity extends BaseActivity implements ThemeApplyListener{

    /**
     * Packs the category as the "category" extra that initData reads back; a non-Activity context
     * needs FLAG_ACTIVITY_NEW_TASK to start an activity, so the flag is added only in that case.
     */
    public static void start(Context context, ThemeCategory category) {
        Intent intent = new Intent(context, CategoryDetailActivity.class);
        intent.putExtra("category", category);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.theme_list_progress)
    LinearLayout mProgress;

    private ThemeCategory mCategory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_content;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null == intent) {
            finish();
        }

        // Reads back the extra written by start; if the extra is absent this yields null.
        mCategory = intent.getParcelableExtra("category");

        if (null == mCategory) {
            finish();
        }

    }

    @Override
    protected void initView() {
        if (null != mToolbar) {
            setSupportActionBar(mToolbar);
        }

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(mCategory.getTitle());
        }

        // Reusing a fragment already in the container avoids adding a second copy when the
        // activity is recreated and the fragment manager restores it; a new one gets an empty
        // first argument and the category id.
        ThemeListFragment listFragment =
                (ThemeListFragment) getSupportFragmentManager().findFragmentById(R.id.common_content);
        if (listFragment == null) {
            listFragment = ThemeListFragment.newInstance("", mCategory.getCategoryId());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.common_content, listFragment).commit();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onThemeApply(@NonNull ThemeModel themeModel) {
        // The loading indicator is shown before the broadcast is posted.
        mProgress.setVisibility(View.VISIBLE);
        // from type -1 marks the default theme
        if (themeModel.getFromType() == -1) {
            ThreadUtils.runOnUiThread(() -> ThemePreviewUtils.sendApplyDefThemeBroadcast(getApplicationContext()));
        } else{
            // Sends the theme's package name and this app's name string with the broadcast.
            ThreadUtils.runOnUiThread(() -> ThemePreviewUtils.sendApplyThemeBroadcast(getApplicationContext(),
                    themeModel.getPackageName(),
                    getResources().getString(R.string.app_name)));
        }
    }

    @Override
    public void onIconPackApply(@NonNull IconPackModel iconPackModel) {/*Category Detail Activity Do Not Set Icon Pack*/};
}
