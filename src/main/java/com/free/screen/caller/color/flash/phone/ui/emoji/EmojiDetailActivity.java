/*
 * Shows one emoji pack's detail screen. The pack model arrives as a serialized intent extra. A
 * header view (picture, title, description, add/remove button, VIP badge) and a footer view
 * (artist) are inflated and attached to a four-column grid adapter, and the presenter is asked to
 * load the pack's emojis into that grid. The code relies on initPresenter running before
 * initViews, and initViews before startDataLoad, because the model read first sets the pack id
 * sent last. The add/remove button flips the model's type between 0 and 1, persists the change
 * through DevicePrefHelper and posts a bus event; a reward event unlocks the pack and replays that
 * click.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.base.BaseMvpActivity;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortModel;
import com.free.screen.caller.color.flash.phone.data.network.response.EmojiResponse;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.ui.emoji.adapter.EmojiGridItemDecoration;
import com.free.screen.caller.color.flash.phone.ui.emoji.adapter.EmojiListAdapter;
import com.free.screen.caller.color.flash.phone.ui.emoji.mvp.EmojiDetailContract;
import com.free.screen.caller.color.flash.phone.ui.emoji.mvp.EmojiDetailPresenter;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.free.screen.caller.color.flash.phone.utils.AnimatorUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.ShareUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import org.greenrobot.eventbus.Subscribe;

public class EmojiDetailActivity extends BaseMvpActivity implements EmojiDetailContract.View {


    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.rv_emoji_list)
    RecyclerView mRvEmojiList;
    TextView artistView;
    TextView addToHomeButton;
    ImageView pictureView;
    TextView titleView;
    TextView contentView;
    EmojiSortModel emojiSortModel;
    private View headerView;

    private View footView;
    private EmojiListAdapter adapter;
    private String title, descrip;
    private ImageView ivVip;
    private int id;
    private String shareText;
    /**
     * Template for the share message; "XXX" is replaced by the pack title in initViews.
     */
    private static final String EMOJI_SHARE_TEXT = "I really like XXX's emoji\ud83d\ude03, it's funny, you can find it here \u27a1 http://link.example/emoji";

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return newPresenter();
    }

    protected EmojiDetailContract.Presenter newPresenter() {
        return new EmojiDetailPresenter();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        Intent intent = getIntent();
        // The extra is optional; without it emojiSortModel stays null, the header and footer are
        // attached unfilled and id stays 0.
        if (intent.getSerializableExtra("EXTRA_TO_EMOJI_DETAIL_MODEL") != null) {
            emojiSortModel = (EmojiSortModel) intent.getSerializableExtra("EXTRA_TO_EMOJI_DETAIL_MODEL");
        }
    }


    @Override
    protected void initViews() {
        // Both strings are null when no model was passed, so the replace calls below are guarded
        // by null checks.
        title = emojiSortModel != null ? emojiSortModel.getTitle() : null;
        descrip = emojiSortModel != null ? emojiSortModel.getDescrip() : null;
        // U+2028 is the Unicode line separator; it is removed from both strings before they reach
        // the toolbar and the header.
        if (title != null && title.contains("\u2028")) {
            title = title.replace("\u2028", "");
        }

        if (descrip != null && descrip.contains("\u2028")) {
            descrip = descrip.replace("\u2028", "");
        }
        // setupToolbar reads title, so it has to run after the separator is stripped.
        setupToolbar();
        // Inflated with a null parent because the adapter attaches these views itself in
        // addHeaderAndFoot.
        headerView = LayoutInflater.from(this).inflate(R.layout.emoji_detail_header, null);
        footView = LayoutInflater.from(this).inflate(R.layout.emoji_detail_foot, null);
        pictureView = headerView.findViewById(R.id.iv_emoji_detail_picture);
        titleView = headerView.findViewById(R.id.tv_emoji_title);
        contentView = headerView.findViewById(R.id.tv_emoji_content);
        addToHomeButton = headerView.findViewById(R.id.btn_add_to_home);
        ivVip = headerView.findViewById(R.id.iv_vip);

        artistView = footView.findViewById(R.id.tv_emoji_artist);
        // Must come after the header and footer children are looked up, since addHeaderAndFoot
        // fills them and sets id.
        setupRecyclerView();
        shareText = EMOJI_SHARE_TEXT.replace("XXX", title != null ? title : "");
        CommonStatistics.sendEvent("emoji_description_show");
    }

    /**
     * Requests page 1 with up to 100 emojis for the id set in addHeaderAndFoot; that id is 0 when
     * no model was passed.
     */
    @Override
    protected void startDataLoad() {
        ((EmojiDetailContract.Presenter) presenter).getEmojis(id, 1, 100, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emoji_detail;
    }


    protected void setupToolbar() {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
    }

    private void setupRecyclerView() {
        // The span count of 4 matches the column count given to EmojiGridItemDecoration, with 10
        // dp spacing, so the two must change together.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRvEmojiList.setLayoutManager(gridLayoutManager);
        mRvEmojiList.setHasFixedSize(true);
        mRvEmojiList.setNestedScrollingEnabled(false);
        mRvEmojiList.addItemDecoration(new EmojiGridItemDecoration(DeviceUtils.dpToPx(10), 4));
        adapter = new EmojiListAdapter();
        // Header and footer are attached before setAdapter, so the first layout already includes
        // them.
        addHeaderAndFoot();
        mRvEmojiList.setAdapter(adapter);
        mRvEmojiList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Wired through EmojiDetailActivity_ViewBinding; starts the intent ShareUtils builds from
     * shareText, then logs the share click.
     */
    @OnClick({R.id.iv_emoji_share})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_emoji_share) {
            startActivity(ShareUtils.makeShareIntent(this, "", shareText));
            CommonStatistics.sendEvent("emoji_sharetab_click");
        }
    }


    /**
     * Replaces the grid items with the response's emoji list; BaseQuickAdapter keeps the header
     * and footer apart from this data, so they stay in place.
     */
    @Override
    public void setEmojis(EmojiResponse response) {
        adapter.setNewData(response.getEmojis());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadRequestStarted() {

    }

    @Override
    public void loadRequestCompleted() {

    }

    @Override
    public void showErrorNetwork() {

    }

    @Override
    public void showLoadingError() {

    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Fills the header from the model and wires the add/remove button; the header and footer are
     * added to the adapter even when the model is null.
     */
    private void addHeaderAndFoot() {
        if (emojiSortModel != null) {
            id = emojiSortModel.getId();
            // Type 0 means the pack is not added yet: the button reads add at 14sp on the common
            // selector. Any other type shows remove at 12sp on the remove background.
            addToHomeButton.setText(emojiSortModel.getType() == 0 ? R.string.emoji_add : R.string.remove_dialog_remove);
            addToHomeButton.setTextSize(emojiSortModel.getType() == 0 ? 14 : 12);
            addToHomeButton.setBackgroundResource(emojiSortModel.getType() == 0 ? R.drawable.common_btn_selector : R.drawable.emoji_remove_bg);
            addToHomeButton.setOnClickListener(view -> {
                // Packs that need ads open SubscriptionActivity with the model instead of
                // toggling.
                if (emojiSortModel.needAds()) {
                    SubscriptionActivity.start(this, emojiSortModel);
                } else {
                    if (emojiSortModel.getType() == 0) {
                        // The state change is applied only when the scale animation ends, so the
                        // label and type switch after the animation rather than at the tap.
                        AnimatorUtils.scaleChange(addToHomeButton, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Type is set to 1 before persisting so the stored model is
                                // recorded as added; subscribers to EVENT_EMOJI_CHANGE are then
                                // notified.
                                emojiSortModel.setType(1);
                                DevicePrefHelper.putLocalEmoji(emojiSortModel);
                                addToHomeButton.setText(ResourceUtils.resourceString(R.string.remove_dialog_remove));
                                addToHomeButton.setTextSize(12);
                                addToHomeButton.setBackgroundResource(R.drawable.emoji_remove_bg);
                                BusUtils.post("EVENT_EMOJI_CHANGE");
                            }
                        }, null);
                    } else {
                        AnimatorUtils.scaleChange(addToHomeButton, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Mirror of the add path: type back to 0, stored entry removed,
                                // button restored to add at 14sp.
                                addToHomeButton.setTextSize(14);
                                addToHomeButton.setBackgroundResource(R.drawable.common_btn_selector);
                                emojiSortModel.setType(0);
                                DevicePrefHelper.removeLocalEmoji(emojiSortModel);
                                addToHomeButton.setText(ResourceUtils.resourceString(R.string.emoji_add));
                                BusUtils.post("EVENT_EMOJI_CHANGE");
                            }
                        }, null);
                    }
                }
            });
            // The same placeholder is shown while the header image loads and if it fails.
            GlideApp.with(this)
                    .load(emojiSortModel.getHeaderImageUrl())
                    .placeholder(R.drawable.emoji_detail_top_placeholder)
                    .error(R.drawable.emoji_detail_top_placeholder)
                    .into(pictureView);
            titleView.setText(title);
            contentView.setText(descrip);
            artistView.setText(ResourceUtils.resourceString(R.string.emoji_artist) + emojiSortModel.getAuthor());
            // getVip() of 1 shows the VIP badge; any other value hides it.
            if (emojiSortModel.getVip() == 1) {//vip
                ivVip.setVisibility(View.VISIBLE);
            } else {
                ivVip.setVisibility(View.GONE);
            }
        }
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footView);
    }

    /**
     * Bus subscriber for an EmojiSortModel event: stores the event model's id as unlocked, then
     * replays the button click so the add/remove flow runs as if tapped.
     */
    @Subscribe
    public void onRewordEvent(EmojiSortModel model) {
        DevicePrefHelper.addUnlockEmoji(String.valueOf(model.getId()));
        addToHomeButton.performClick();
    }
}
