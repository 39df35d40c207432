/*
 * Shows city search results with BaseQuickAdapter, one row per ResultBean, each built from
 * item_weather_search and holding the city key. Its own holder binds the name view with
 * ButterKnife, so the adapter creates that holder itself.
 */
package com.free.screen.caller.color.flash.phone.weather.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse;

public class WeatherSearchAdapter extends BaseQuickAdapter<WeatherCityResponse.ResultBean, WeatherSearchAdapter.SearchViewHolder> {

    public WeatherSearchAdapter() {
        // Starts with no data; results are supplied later through the base adapter.
        super(R.layout.item_weather_search, null);
    }

    @Override
    public SearchViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Overridden so rows get a SearchViewHolder, whose constructor binds cityNameTv.
        return new SearchViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    @Override
    protected void convert(SearchViewHolder helper, WeatherCityResponse.ResultBean item) {
        bindCityName(helper, item);
    }

    /**
     * Kept as a separate protected step so a subclass can change how the name is shown.
     */
    protected void bindCityName(SearchViewHolder helper, WeatherCityResponse.ResultBean item) {
        helper.cityNameTv.setText(item.getKey());
    }

    class SearchViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_city_name)
        TextView cityNameTv;

        public SearchViewHolder(View view) {
            super(view);
            // Fills cityNameTv through the matching binding class, which throws if the view is
            // missing.
            ButterKnife.bind(this, view);
        }
    }
}
