/*
 * Overlay that lets the user choose which workspace shortcuts belong to a folder, then moves them
 * in or out. setFolderInfo must be called before populateAndShow, which lists the folder's current
 * items first and the other workspace shortcuts after them, and pre-selects the folder's items.
 * Taps on ChooseBubbleTextView items toggle membership in mChooseList. Confirm compares that list
 * with mOrganicList to add newly picked shortcuts and unpack deselected ones, then closes, posts
 * the folder on the event bus and logs an event. Cancel or a tap on the backdrop only closes, with
 * a shrink-and-fade animation.
 */
package com.free.screen.caller.color.flash.phone.ui.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.DeviceProfile;
import com.hello.launcher.FolderInfo;
import com.hello.launcher.Launcher;
import com.hello.launcher.ShortcutInfo;
import com.hello.launcher.model.UnpackFolderItemsTask;

import java.util.ArrayList;
import java.util.List;

public class FolderManagerView extends LinearLayout implements View.OnClickListener {

    private Launcher mLauncher ;

    private View mClickView;
    private FolderMangerPageView mFolderPagedView ;
    private FolderInfo mFolderInfo;
    private TextView mTvFolderName;
    /**
     * Holds the wrappers currently marked as chosen, and populateAndShow seeds it with the
     * folder's items.
     */
    private ArrayList<ChooseShortcutInfo> mChooseList = new ArrayList<>();

    /**
     * Holds wrappers of the folder's contents as they were when populateAndShow last ran, and
     * confirm uses them as the baseline.
     */
    private ArrayList<ChooseShortcutInfo> mOrganicList = new ArrayList<>();

    public FolderManagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
    }

    public FolderManagerView(Context context) {
        this(context, null);
    }

    public FolderManagerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public void populateAndShow() {

        ArrayList<ChooseShortcutInfo> arrayList = mLauncher.getWorkspace().getAllChooseShortcut(false);
        List<ShortcutInfo> shortcutInfoList = mFolderInfo.contents;
        mOrganicList.clear();
        mChooseList.clear();
        // With an empty folder the workspace list is bound unchanged and nothing starts chosen.
        if(shortcutInfoList.size() > 0) {

            for (ShortcutInfo shortcutInfo : shortcutInfoList) {
                mOrganicList.add(new ChooseShortcutInfo(shortcutInfo));
            }
            // removeAll and contains compare through equals, which ChooseShortcutInfo does not
            // override itself; any matching copies are dropped before the folder items are
            // inserted at index 0 so they lead the grid.
            arrayList.removeAll(mOrganicList);
            mChooseList.addAll(mOrganicList);
            arrayList.addAll(0 ,mOrganicList);
        }

        mFolderPagedView.bindItems(arrayList);

        mTvFolderName.setText(mFolderInfo.title);
        // close() leaves alpha at 0 and scale at 0.3, so without this reset a reopened panel would
        // stay invisible and shrunk.
        setAlpha(1);
        setScaleX(1);
        setScaleY(1);
        setVisibility(View.VISIBLE);
        // The optional click view is shown with the panel and set to GONE once close finishes.
        if (mClickView != null)
            mClickView.setVisibility(View.VISIBLE);
    }

    public void setClickView(View clickView) {
        mClickView = clickView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                ArrayList<ChooseShortcutInfo> chosen = new ArrayList<>();
                ArrayList<ChooseShortcutInfo> unChosen = new ArrayList<>();
                // Splits the folder's original items into those still chosen and those the user
                // deselected.
                for(ChooseShortcutInfo info : mOrganicList) {
                    if(mChooseList.contains(info)) {
                        chosen.add(info);
                    } else {
                        unChosen.add(info);
                    }
                }
                if(chosen.size() > 0) {
                    // Afterwards mChooseList holds only shortcuts newly picked from outside the
                    // folder; for example, folder {A, B} with B deselected and C picked gives
                    // chosen {A}, unChosen {B} and mChooseList {C}.
                    mChooseList.removeAll(chosen);
                }

                if(mChooseList.size() > 0) {
                    for(ChooseShortcutInfo chooseInfo : mChooseList) {

                        // Works on the wrapped original rather than the picker copy.
                        ShortcutInfo info = chooseInfo.originalInfo;
                        // The item is removed from the workspace while it still carries its old
                        // container, and only then is it re-parented to this folder's id and
                        // added.
                        mLauncher.removeItem(mLauncher.getWorkspace().getViewForTag(info), info, false);
                        info.container = mFolderInfo.id;
                        mFolderInfo.add(info, false);

                    }
                    // Moving icons into the folder can leave workspace pages empty, so those pages
                    // are removed once after the loop.
                    mLauncher.getWorkspace().stripEmptyScreens();
                }

                if(unChosen.size() > 0) {
                    ArrayList<ShortcutInfo> unInstalledList = new ArrayList<>();
                    for(ChooseShortcutInfo unChooseInfo : unChosen) {
                        ShortcutInfo info = unChooseInfo.originalInfo;
                        // Each deselected item is taken out of the folder first, then all of them
                        // go to a single UnpackFolderItemsTask on the model queue.
                        mFolderInfo.remove(info, false);
                        unInstalledList.add(info);
                    }
                    mLauncher.getModel().enqueueModelUpdateTask(new UnpackFolderItemsTask(unInstalledList));
                }
                // close() only starts an animation, so the bus post and statistics event run
                // before the panel has finished hiding.
                close();
                BusUtils.post(mFolderInfo);
                CommonStatistics.sendEvent("folder_addapp_success");
                break;
            case R.id.tv_cancel:
            case R.id.folder_manager:
                close();
                break;
            default:
                if(view instanceof ChooseBubbleTextView) {
                    ChooseBubbleTextView itemView = (ChooseBubbleTextView)view;

                    Object tag = itemView.getTag();
                    // Items whose tag is not a shortcut are ignored.
                    if(!(tag instanceof ShortcutInfo)) {
                        return;
                    }

                    ChooseShortcutInfo info = (ChooseShortcutInfo) tag;

                    if(isChosen(info)) {
                        mChooseList.remove(info);
                        itemView.setChoose(false);
                    } else {
                        // The contains check keeps mChooseList free of duplicates.
                        if(!mChooseList.contains(info)) {
                            mChooseList.add(info);
                        }
                        itemView.setChoose(true);
                    }

                }
                break;
        }
    }

    public void close() {
        animClose(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // INVISIBLE keeps the panel's layout space while hiding it, whereas the click view
                // is fully removed with GONE.
                FolderManagerView.this.setVisibility(INVISIBLE);
                if (mClickView != null)
                    mClickView.setVisibility(GONE);
            }
        });
    }

    private void animClose(AnimatorListenerAdapter animatorListenerAdapter) {

        // Two 150 ms animators run together, taking scale from 1 to 0.3 and alpha from 1 to 0, so
        // halfway through the scale is 0.65 and the alpha 0.5.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0F, 0.3F);
        valueAnimator.setDuration(150);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            float f1 = (Float) valueAnimator1.getAnimatedValue();
            FolderManagerView.this.setScaleX(f1);
            FolderManagerView.this.setScaleY(f1);
        });
        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(1.0F, 0.0F);
        valueAnimator1.setDuration(150);
        valueAnimator1.addUpdateListener(valueAnimator11 -> {
            float f1 = (Float) valueAnimator11.getAnimatedValue();
            FolderManagerView.this.setAlpha(f1);
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // The listener sits on the set, so onAnimationEnd fires once, after both animators finish.
        animatorSet.addListener(animatorListenerAdapter);
        animatorSet.playTogether(valueAnimator, valueAnimator1);
        animatorSet.start();

    }

    public void setFolderInfo(FolderInfo folderInfo) {
        mFolderInfo = folderInfo;
    }

    private void setView() {
        mTvFolderName = (TextView)findViewById(R.id.tv_folder_name);
        mFolderPagedView = (FolderMangerPageView)findViewById(R.id.folder_content);
        TextView tvCancel = (TextView)findViewById(R.id.tv_cancel);
        TextView tvConfirm= (TextView) findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        findViewById(R.id.folder_manager).setOnClickListener(this);

        mFolderPagedView.setFolderMangerView(this);
        DeviceProfile deviceProfile = Launcher.getLauncher(getContext()).getDeviceProfile();
        // The width is the folder cell width × 0.9 × the column count; for example, 200 px cells
        // and 4 columns give 720 px. The grid height is the cell height × the row count.
        findViewById(R.id.content).getLayoutParams().width =(int) (deviceProfile.folderCellWidthPx * 0.9f *mFolderPagedView.getCountX());
        mFolderPagedView.getLayoutParams().height = deviceProfile.folderCellHeightPx * mFolderPagedView.getGridCountY();
    }

    /**
     * Membership uses equals, the same way the removeAll in populateAndShow does.
     */
    boolean isChosen(ChooseShortcutInfo info) {
        return mChooseList.contains(info);
    }

}
