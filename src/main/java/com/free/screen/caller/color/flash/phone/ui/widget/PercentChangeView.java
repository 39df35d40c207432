/*
 * Provides a labelled seek bar that picks a percentage from 60 to 140 in steps of 10, shows it as
 * text and reports changes to an optional listener. init reads the title and the starting percent
 * (default 100) from styled attributes, inflates the layout, binds the views and clamps the
 * percent. Seek bar progress p always maps to percent p * 10 + 60, and setPercent uses the
 * inverse.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.Utils;

public class PercentChangeView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * The upper and lower percent bounds; (MAX - MIN) / 10 = 8 is the seek bar maximum set in
     * init.
     */
    private static final int MAX = 140;
    private static final int MIN = 60;
    @BindView(R.id.pcv_tv_title)
    TextView tvTitle;
    @BindView(R.id.pcv_pb_progress)
    SeekBar pbProgress;
    @BindView(R.id.pcv_tv_percent)
    TextView tvPercent;

    private String title;
    private int percent;
    private PercentChangeViewClickListener mListener;


    public PercentChangeView(Context context) {
        super(context);
        init(null, 0);
    }

    public PercentChangeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public PercentChangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, com.hello.launcher.R.styleable.PercentChangeView, defStyleAttr, defStyleAttr);
        // Attribute index 1 holds the title and index 0 the starting percent.
        title = array.getString(1);
        percent = array.getInteger(0, 100);
        array.recycle();

        LayoutInflater.from(getContext()).inflate(R.layout.layout_percent_change_view, this);
        ButterKnife.bind(this);
        // Eight steps give nine positions, 0 to 8, which is 60 to 140 percent.
        pbProgress.setMax(8);
        pbProgress.setOnSeekBarChangeListener(this);
        tvTitle.setText(title);

        if (percent > MAX) {
            percent = MAX;
        }
        if (percent < MIN) {
            percent = MIN;
        }

        // Integer division drops remainders; for example, 100 gives (100 - 60) / 10 = 4.
        int progress = (percent - MIN) / 10;
        tvPercent.setText(percent + "%");
        pbProgress.setProgress(progress);
    }

    /**
     * Return the current percentage.
     *
     * @return Current percentage.
     */
    public int getPercent() {
        if (Utils.isNotNull(pbProgress)) {
            return (pbProgress.getProgress() * 10 + MIN);
        }
        // 0 is outside the 60 to 140 range, so it marks a seek bar that was never bound.
        return 0;
    }

    public void setPercent(int percent) {
        if (percent > MAX) {
            percent = MAX;
        }
        if (percent < MIN) {
            percent = MIN;
        }

        // A progress change here also fires onProgressChanged, which updates the text and notifies
        // the listener.
        pbProgress.setProgress((percent - MIN) / 10);
        tvPercent.setText(percent + "%");
    }

    public void setPcvClickListener(PercentChangeViewClickListener listener) {
        // A null listener is ignored, so the previous listener stays set.
        if (Utils.isNotNull(listener)) {
            this.mListener = listener;
        }
    }

    /**
     * Click callback listener.
     */
    public interface PercentChangeViewClickListener {

        /**
         * Callback
         *
         * @param percent Current percentage
         */
        void onPcvClick(int percent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the seek bar's progress, so user drags and programmatic changes report the same
        // value; progress 8 gives 140.
        int percent = seekBar.getProgress() * 10 + MIN;
        tvPercent.setText(percent + "%");
        if (Utils.isNotNull(mListener)) {
            mListener.onPcvClick(percent);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
