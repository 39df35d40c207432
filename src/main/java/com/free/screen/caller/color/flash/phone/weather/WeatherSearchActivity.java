/*
 * Lets the user type a city name, shows the matching cities and saves the chosen one. Each edit of
 * the search field, or a search action from the keyboard, goes to the presenter's searchCity, and
 * results come back through showRefresh into the list adapter. Tapping a result appends it to the
 * saved city list in DevicePrefMemoryHelper, posts a refresh event on the bus and closes the
 * screen. A home-button watcher and the stop and finish paths all hide the soft keyboard.
 */
package com.free.screen.caller.color.flash.phone.weather;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.base.BaseListActivity;
import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.EmojiRefreshHeader;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.weather.adapter.WeatherSearchAdapter;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse;
import com.free.screen.caller.color.flash.phone.weather.mvp.WeatherSearchContract;
import com.free.screen.caller.color.flash.phone.weather.mvp.WeatherSearchPresenter;
import com.free.screen.caller.color.flash.phone.weather.widget.listener.HomeListener;

import java.util.ArrayList;

public class WeatherSearchActivity extends BaseListActivity implements WeatherSearchContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edit_weather_search)
    EditText mSearchEdit;
    @BindView(R.id.tv_search_clear)
    ImageView mSearchClearIv;

    private HomeListener mHomeWatcher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather_search;
    }

    /**
     * createPresenter returns this, and searchCity casts the stored presenter to
     * WeatherSearchContract.Presenter, so an override must return that type.
     */
    protected WeatherSearchContract.Presenter createSearchPresenter() {
        return new WeatherSearchPresenter();
    }

    /**
     * Nothing is loaded when the screen opens; the list is filled only by searches from the text
     * field.
     */
    @Override
    protected void requestData() {

    }


    @Override
    protected void initViews() {
        super.initViews();

        // mHomeWatcher is created here, and finish() calls stopWatch on it, so this must run
        // before the screen can finish.
        registerHomeListener();
        setupToolbar(mToolbar);
        disablePullRefresh();

        mSearchEdit.requestFocus();
        // Posting the keyboard request lets it run after initViews has returned and the focus
        // request above has taken effect.
        mSearchEdit.postDelayed(() -> DeviceUtils.showSoftKeyboard(WeatherSearchActivity.this, mSearchEdit), 100);

        mSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // IME_ACTION_UNSPECIFIED has the same value as IME_NULL, so this also covers an Enter
            // key press from a hardware keyboard. Returning true marks the action as handled.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                searchCity(v.getText().toString().trim());
                DeviceUtils.hideSoftKeyboard(WeatherSearchActivity.this, mSearchEdit);
                return true;
            }
            return false;
        });

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // An emptied field hides the clear icon and drops the old results. Any other text
                // starts a search on every edit, and this path passes the text untrimmed, unlike
                // the keyboard action.
                if (Utils.isEmptyString(text)) {
                    mSearchClearIv.setVisibility(View.GONE);
                    removeSearchResult();
                } else {
                    mSearchClearIv.setVisibility(View.VISIBLE);
                    searchCity(text);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void showRefresh(ArrayList result) {
        // A result that arrives after the field has been emptied is not shown. The adapter's data
        // is cleared instead, so earlier matches don't come back.
        if (Utils.isNotEmptyString(mSearchEdit.getText().toString())) {
            super.showRefresh(result);
        }else{
            adapter.getData().clear();
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.OnScrollListener createScrollListener() {
        return null;
    }

    @Override
    protected OnItemClickListener createItemTouchListener() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Ignoring a fast repeat tap keeps one selection from being added twice before
                // finish takes effect.
                if (Utils.isFastClick()) {
                    return;
                }
                // Reads the saved list, appends the tapped city and writes the whole list back. It
                // then posts EVENT_REFRESH_CITY_LIST so subscribers reload the list.
                ArrayList<WeatherCityResponse.ResultBean> resultBeans = DevicePrefMemoryHelper.getSelectCityList();
                resultBeans.add((WeatherCityResponse.ResultBean) baseQuickAdapter.getItem(position));
                DevicePrefMemoryHelper.putSelectCityList(resultBeans);
                BusUtils.post("EVENT_REFRESH_CITY_LIST");
                finish();
            }
        };
    }

    @Override
    protected RecyclerView.ItemAnimator createItemAnimator() {
        return null;
    }

    @Override
    protected View createRefreshView() {
        return new EmojiRefreshHeader(this);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new WeatherSearchAdapter();
    }

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return createSearchPresenter();
    }

    @Override
    protected Context provideContext() {
        return this;
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void onStop() {
        // The keyboard is hidden both here and in finish, so it also goes away when the screen is
        // left without finishing.
        DeviceUtils.hideSoftKeyboard(WeatherSearchActivity.this, mSearchEdit);
        super.onStop();
    }

    @Override
    public void finish() {
        DeviceUtils.hideSoftKeyboard(WeatherSearchActivity.this, mSearchEdit);
        // Stops the home watcher started in registerHomeListener.
        mHomeWatcher.stopWatch();
        super.finish();
    }

    @OnClick({R.id.tv_search_clear})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_search_clear) {
            // Emptying the text fires afterTextChanged with an empty string, which hides this icon
            // and clears the results.
            mSearchEdit.setText("");
        }
    }

    private void searchCity(String text) {
        ((WeatherSearchContract.Presenter) presenter).searchCity(text);
    }

    private void removeSearchResult() {
        // Clears the list data, then calls the base list's loadRequestCompleted.
        getAdapter().getData().clear();
        loadRequestCompleted();
    }

    private void registerHomeListener() {
        mHomeWatcher = new HomeListener(this);
        // Only a home press reacts, by hiding the keyboard; a long press is ignored.
        mHomeWatcher.setOnHomePressedListener(new HomeListener.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                DeviceUtils.hideSoftKeyboard(WeatherSearchActivity.this, mSearchEdit);
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
        mHomeWatcher.startWatch();
    }
}
