/*
 * Overlay shown after the first hide: it shows a count of checked apps and a single row of up to
 * five of their icons, plus a "more" cell when there are more. It fades in, starts fading out two
 * seconds after show is called, and then runs the caller's callback. setDatas rebuilds the grid
 * and its adapter on each show.
 */
package com.free.screen.caller.color.flash.phone.ui.hideapps.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.hello.launcher.AppInfo;
import com.hello.launcher.BubbleTextView;

import java.util.ArrayList;
import java.util.List;

public class HideAppsCongratulations extends FrameLayout {

    private TextView mDesc;
    private RecyclerView mRecycler;

    public HideAppsCongratulations(@NonNull Context context) {
        this(context, null);
    }

    public HideAppsCongratulations(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HideAppsCongratulations(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.hide_apps_congratulations, this);
        mDesc = findViewById(R.id.congratulations_desc);
        mRecycler = findViewById(R.id.congratulations_recycler);
    }

    public void show(Runnable runnable, List<AppInfo> datas) {
        setAlpha(0);
        setVisibility(VISIBLE);
        setDatas(datas);
        // Passing a null listener clears the fade-out listener left on the view's animator by an
        // earlier show; otherwise the previous callback would run again when this fade-in ends.
        animate().alpha(1).setListener(null).start();
        // The delay counts from the call to show, not from the end of the fade-in. The view
        // becomes GONE and the runnable runs only when the fade-out finishes, so HideAppsAdd's
        // onHidden runs at that point.
        postDelayed(() -> animate().alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                setVisibility(View.GONE);
                if (runnable != null) {
                    runnable.run();
                }
            }
        }).start(), 2000);

    }

    private void setDatas(List<AppInfo> datas) {
        List<AppInfo> addItems = new ArrayList<>();
        int hiddenCount = 0;
        // Every checked app adds to the count, but an app is collected only while the list holds
        // fewer than five, since the size check passes for sizes 0 to 4. Example: 7 checked gives
        // a count of 7 and the first five in list order.
        for (AppInfo appInfo : datas) {
            if (appInfo.checked) {
                hiddenCount++;
                if (addItems.size() <= 4) {
                    addItems.add(appInfo);
                }
            }
        }
        mDesc.setText(ResourceUtils.resourceString(R.string.hidden_apps_congratulations_desc, hiddenCount));
        // More than five checked items add a sixth placeholder cell as a "more" marker. Example:
        // 9 checked gives 5 icons plus the marker, with text for 9; exactly 5 gives no marker.
        if (hiddenCount > 5) {
            addItems.add(new AppInfo());
        }

        // The span count equals the number of cells, so all of them sit in one row.
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), addItems.size()));
        mRecycler.setAdapter(new BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.congratulations_item, addItems) {
            @Override
            protected void convert(BaseViewHolder helper, AppInfo item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, AppInfo item) {
                BubbleTextView newIcon = holder.getView(R.id.item_img);
                // The marker entry has a null title and gets the "more" drawable, while real apps
                // use their own icon; both get a 30 dp icon and no label.
                if (item.title == null) {
                    newIcon.setIconSize(DeviceUtils.dpToPx(30));
                    Bitmap bitmap = BitmapFactory.decodeResource(ResourceUtils.getResources(), R.drawable.ic_emoji_shareit_more);
                    newIcon.applyIconAndLabel(bitmap, item);
                    newIcon.setText("");
                } else {
                    newIcon.setIconSize(DeviceUtils.dpToPx(30));
                    newIcon.applyFromApplicationInfo(item);
                    newIcon.setText("");
                }
            }
        });
    }
}
