/*
 * Overlay view that is added to an activity's content frame to offer the year or month
 * subscription. show attaches it once, scales and fades it in, and fills the description from the
 * billing manager's cached SKU details. When year details are absent, it falls back to a
 * string-resource price. The buy button starts a purchase flow through the hosting
 * SubscriptionActivity's billing manager. The close button animates the view out, removes it and
 * finishes the activity. From first layout until detach, an arrow slides back and forth without
 * end.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.basic.subscription.SubscriptionData;
import com.android.billingclient.api.SkuDetails;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.subscription.BillingManager;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;

public class SubscriptionExitView extends FrameLayout implements View.OnClickListener {

	private View mContent;
	private ImageView mClose;
	private ExitItem mFreeItem;
	private TextView mExitDesc;
	private ExitItem mUnlimitedItem;
	private ImageView mImg;
	private TextView mBtn;
	/**
	 * Plan chosen for this showing: true uses the year SKU and false the month SKU, both for the
	 * text and for the purchase.
	 */
	private boolean isYear;
	/**
	 * Set only in show; onClick dereferences it, so show must run before the buy button is tapped.
	 */
	private SubscriptionActivity mActivity;
	private ImageView mArrow;
	/**
	 * Kept so that onDetachedFromWindow can end the endlessly repeating arrow animation.
	 */
	private ValueAnimator mAnimator;

	public SubscriptionExitView(Context context) {
		this(context, null);
	}

	public SubscriptionExitView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SubscriptionExitView(final Context context, final AttributeSet attrs,
			final int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		inflate(context, R.layout.subscription_exit_view, this);
		mContent = findViewById(R.id.exit_content);
		mClose = findViewById(R.id.exit_close);
		mClose.setOnClickListener(this);
		mFreeItem = findViewById(R.id.exit_item_free);
		mExitDesc = findViewById(R.id.exit_bottom_desc);
		mUnlimitedItem = findViewById(R.id.exit_item_unlimited);
		mImg = findViewById(R.id.exit_img);
		mBtn = findViewById(R.id.exit_btn);
		mArrow = findViewById(R.id.subscription_arrow);
		mBtn.setOnClickListener(this);

		// Posted so it runs after layout; before measuring, mArrow.getWidth() is 0 and the arrow
		// would not move.
		post(this::startArrowAnim);
	}

	public void show(Activity activity, boolean isYear) {
		// Throws ClassCastException unless the activity is a SubscriptionActivity.
		mActivity = (SubscriptionActivity) activity;
		this.isYear = isYear;
		ViewGroup decorView = activity.findViewById(android.R.id.content);
		// A repeat call returns here without re-adding or re-animating, although mActivity and
		// isYear above have already been overwritten.
		if (getParent() != null) {
			return;
		}
		decorView.addView(this);
		showAnim();
		refresh();
	}

	private void refresh() {
		BillingManager billingManager = BillingManager.getInstance(getContext());
		// SubscriptionData.isFirstPurchase picks between the first-purchase and regular string,
		// and the SKU's formatted price fills the placeholder.
		if (isYear) {
			if (billingManager.mSkuDetailsYear != null) {
				mExitDesc.setText(SubscriptionData.isFirstPurchase() ? ResourceUtils
						.resourceString(R.string.subscription_exit_year_desc_first,
								billingManager.mSkuDetailsYear.getPrice())
						: ResourceUtils.resourceString(R.string.subscription_exit_year_desc,
								billingManager.mSkuDetailsYear.getPrice()));
			} else {
				// Without loaded year details, the price comes from a string resource prefixed
				// with " USD ".
				mExitDesc.setText(SubscriptionData.isFirstPurchase() ? ResourceUtils
						.resourceString(R.string.subscription_exit_year_desc_first,
								" USD " + ResourceUtils.resourceString(
										R.string.subscription_year_price))
						: ResourceUtils.resourceString(R.string.subscription_exit_year_desc,
								" USD " + ResourceUtils.resourceString(
										R.string.subscription_year_price)));
			}
		} else {
			SkuDetails skuDetails = billingManager.mSkuDetailsMonth;
		}
	}

	/**
	 * Scales the content from 0.8 to 1 and fades the whole view from 0 to 1 together, using the
	 * AnimatorSet's default duration.
	 */
	private void showAnim() {
		AnimatorSet set = new AnimatorSet();
		ValueAnimator scaleAnim = ValueAnimator.ofFloat(0.8f, 1.f);
		scaleAnim.addUpdateListener(animation -> {
			float actionValue = (float) animation.getAnimatedValue();
			mContent.setScaleX(actionValue);
			mContent.setScaleY(actionValue);
		});
		ValueAnimator alphaAnim = ValueAnimator.ofFloat(0.f, 1.f);
		alphaAnim.addUpdateListener(animation -> {
			float alphaValue = (float) animation.getAnimatedValue();
			setAlpha(alphaValue);
		});
		set.playTogether(scaleAnim, alphaAnim);
		set.start();
	}

	/**
	 * Reverses showAnim. When it ends, the view removes itself and finishes the activity its
	 * context belongs to, so closing the overlay also closes that screen.
	 */
	public void hideAnim() {
		AnimatorSet set = new AnimatorSet();
		ValueAnimator scaleAnim = ValueAnimator.ofFloat(1.f, 0.8f);
		scaleAnim.addUpdateListener(animation -> {
			float actionValue = (float) animation.getAnimatedValue();
			mContent.setScaleX(actionValue);
			mContent.setScaleY(actionValue);
		});
		ValueAnimator alphaAnim = ValueAnimator.ofFloat(1.f, 0.f);
		alphaAnim.addUpdateListener(animation -> {
			float alphaValue = (float) animation.getAnimatedValue();
			setAlpha(alphaValue);
		});
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(final Animator animation) {
				super.onAnimationEnd(animation);
				// The parent can already be null if the view was detached while the animation ran.
				ViewGroup parent = (ViewGroup) getParent();
				if (parent != null) {
					parent.removeView(SubscriptionExitView.this);
				}

				Context context = getContext();
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});
		set.playTogether(scaleAnim, alphaAnim);
		set.start();
	}

	private void startArrowAnim() {
		// Each 600 ms cycle runs from 0 to half the arrow's width and back to 0; for example, a 41
		// px arrow moves 20 px right (integer division) and returns.
		mAnimator = ValueAnimator.ofFloat(0, mArrow.getWidth() / 2, 0);
		mAnimator.addUpdateListener(animation -> {
			float actionValue = (float) animation.getAnimatedValue();
			mArrow.setTranslationX(actionValue);
		});
		mAnimator.setDuration(600);
		mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		mAnimator.setRepeatMode(ValueAnimator.RESTART);
		mAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mAnimator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Ends the endlessly repeating animator so that it stops driving a view that is no longer
		// attached.
		if (mAnimator != null && mAnimator.isRunning()) {
			mAnimator.end();
		}
	}

	/**
	 * Counts as showing while it has any parent; hideAnim removes it only when its animation
	 * finishes.
	 */
	public boolean isShowing() {
		return getParent() != null;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.exit_btn:
				// If the billing service is not connected, only a toast is shown and no purchase
				// is attempted.
				if (!mActivity.mBillingManager.isServiceConnected()) {
					Toast.makeText(getContext().getApplicationContext(),
							R.string.toast_billing_connect_error, Toast.LENGTH_SHORT).show();
					break;
				}
				SkuDetails details = null;
				if (isYear) {
					details = mActivity.mBillingManager.mSkuDetailsYear;
				} else {
					details = mActivity.mBillingManager.mSkuDetailsMonth;
				}
				// If the chosen SKU has not been loaded, the details are null and the tap does
				// nothing.
				if (details != null) {
					mActivity.mBillingManager.initiatePurchaseFlow(mActivity, details, BillingManager.BUY_FROM_DIALOG);
				}
				break;
			case R.id.exit_close:
				hideAnim();
				break;
		}
	}
}
