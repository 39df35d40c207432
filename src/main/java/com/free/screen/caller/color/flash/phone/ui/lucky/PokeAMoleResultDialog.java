/*
 * Displays a game result popup. create puts a mode code and a score into the fragment arguments
 * and stores the fragment manager, and show attaches the dialog through that manager.
 * onViewCreated reads the arguments back to set the score and to pick one of two layouts. Button
 * presses go to an optional ResultListener, and every press then dismisses the dialog.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

public class PokeAMoleResultDialog extends BaseDialogFragment {

    /**
     * Mode codes accepted by create. Any other value skips initForAd, so the title image and the
     * visibility of the ad and high-score views stay as the layout defines them.
     */
    public static final int RESULT_AD = 1;
    public static final int RESULT_NO_AD = 2;
    private static final String FROM_TYPE = "FROM_TYPE";
    private static final String SCORE = "SCORE";
    @BindView(R.id.iv_title)
    ImageView ivTitle;

    /**
     * The listener is optional: each click branch checks for null, so with no listener the buttons
     * only close the dialog.
     */
    public void setmResultListener(ResultListener resultListener) {
        this.mResultListener = resultListener;
    }

    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_load_ad)
    TextView tvLoadAd;
    @BindView(R.id.tv_high_score)
    TextView tvHighScore;
    @BindView(R.id.tv_score_start)
    TextView tvScoreStart;
    @BindView(R.id.tv_restart)
    TextView tvRestart;
    @BindView(R.id.tv_quit)
    TextView tvQuit;

    private ResultListener mResultListener;


    /**
     * Build the dialog through this method rather than the constructor, because show() needs the
     * stored manager and onViewCreated needs these arguments.
     */
    public static PokeAMoleResultDialog create(FragmentManager fragmentManager, int fromType, int score) {
        PokeAMoleResultDialog dialog = new PokeAMoleResultDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(FROM_TYPE, fromType);
        bundle.putInt(SCORE, score);
        dialog.setArguments(bundle);
        dialog.setFragmentManger(fragmentManager);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears both cancel flags held by the base class, so closing is left to the buttons
        // handled in onClick.
        cancelOnTouchOutside = false;
        cancelable = false;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // A font failure is printed and swallowed, so the dialog still appears. The failing view
        // and every view after it keep the default typeface.
        try {
            tvScore.setTypeface(ResourceUtils.getTypeface(R.font.mergeprolight_bold));
            tvHighScore.setTypeface(ResourceUtils.getTypeface(R.font.mergeprolight_bold));
            tvScoreStart.setTypeface(ResourceUtils.getTypeface(R.font.mergeprolight_bold));
            tvLoadAd.setTypeface(ResourceUtils.getTypeface(R.font.mergeprolight_bold));
            tvRestart.setTypeface(ResourceUtils.getTypeface(R.font.mergeprolight_bold));
            tvQuit.setTypeface(ResourceUtils.getTypeface(R.font.mergeprolight_bold));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle bundle = getArguments();
        // Without arguments nothing is filled in, and the score text stays as laid out.
        if (bundle != null) {
            int fromType = bundle.getInt(FROM_TYPE);
            switch (fromType) {
                case RESULT_AD:
                    initForAd(true);
                    break;
                case RESULT_NO_AD:
                    initForAd(false);
                    break;
            }
            int score = bundle.getInt(SCORE, 0);
            tvScore.setText(String.valueOf(score));
        }
    }

    /**
     * Sets the title image, sends one show event and makes exactly one of the ad button and the
     * high-score line visible. INVISIBLE keeps the hidden view's space, so the layout does not
     * shift between the two modes.
     */
    private void initForAd(boolean isAd) {
        ivTitle.setImageResource(isAd ? R.drawable.img_rat_popup_timeup : R.drawable.img_rat_popup_gameover);
        if (isAd) {
            CommonStatistics.sendEvent("onlinegame_mole_timeup_show");
            tvLoadAd.setVisibility(View.VISIBLE);
            tvHighScore.setVisibility(View.INVISIBLE);
        } else {
            CommonStatistics.sendEvent("onlinegame_mole_gameover_show");
            tvLoadAd.setVisibility(View.INVISIBLE);
            tvHighScore.setVisibility(View.VISIBLE);
            // The best score comes from device preferences and is put into the poke_highest_score
            // string. For example, a saved 42 fills the placeholder with "42".
            tvHighScore.setText(getResources().getString(R.string.poke_highest_score, String.valueOf(DevicePrefMemoryHelper.getPokeAMoleScore())));
        }
    }


    /**
     * Relies on the manager stored by create.
     */
    public PokeAMoleResultDialog show() {
        this.show(fragmentManager);
        return this;
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_poke_a_mole_result;
    }


    /**
     * The listener callback, if there is one, runs first, and the dialog is dismissed afterwards
     * on every path. img_close and any unknown id therefore just close it.
     */
    @OnClick({R.id.tv_load_ad, R.id.tv_quit, R.id.tv_restart, R.id.img_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_load_ad:
                CommonStatistics.sendEvent("onlinegame_mole_timeup_rv_click");
                if (mResultListener != null) {
                    mResultListener.loadAd();
                }
                break;
            case R.id.tv_quit:
                if (mResultListener != null) {
                    mResultListener.quit();
                }
                break;
            case R.id.tv_restart:
                if (mResultListener != null) {
                    mResultListener.restart();
                }
                break;
            case R.id.img_close:
                break;
            default:
                break;
        }
        this.dismiss();
    }

    public interface ResultListener {
        void loadAd();

        void quit();

        void restart();
    }

}
