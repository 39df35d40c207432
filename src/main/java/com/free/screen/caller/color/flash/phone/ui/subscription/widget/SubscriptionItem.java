/*
 * Selectable plan row that inflates subscription_item, which holds a check image, title,
 * description and discount badge. setSelect pushes the selected state to the row and its children
 * and swaps the title between two fonts. The description shows only when the row is selected. The
 * discount badge shows only for the row whose index is 1, and only while it is selected. Because
 * index defaults to 0, setIndex must be called before setSelect for the badge to appear.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;

public class SubscriptionItem extends FrameLayout {

	private ImageView mCheckImg;
	private TextView mTitle;
	private TextView mDesc;
	private ImageView mDiscount;
	private View mRoot;
	/**
	 * Position among the plan rows; only the value 1 enables the discount badge.
	 */
	private int index;

	public SubscriptionItem(Context context) {
		this(context, null);
	}

	public SubscriptionItem(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SubscriptionItem(final Context context, final AttributeSet attrs,
			final int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		inflate(context, R.layout.subscription_item, this);
		mCheckImg = findViewById(R.id.subscription_item_check_img);
		mTitle = findViewById(R.id.subscription_item_title);
		mDesc = findViewById(R.id.subscription_item_desc);
		mDiscount = findViewById(R.id.subscription_discount);

		mRoot = findViewById(R.id.subscription_item_root);
		// Background is set in code after inflation, so it replaces any background the layout gave
		// this root.
		mRoot.setBackgroundResource(R.drawable.subscription_item_bg);
	}

	/**
	 * A null or empty title keeps the current text instead of clearing it.
	 */
	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			mTitle.setText(title);
		}
	}

	/**
	 * Same rule as setTitle: empty input is ignored.
	 */
	public void setDesc(String desc) {
		if (!TextUtils.isEmpty(desc)) {
			mDesc.setText(desc);
		}
	}

	public void setSelect(boolean isSelect) {
		setSelected(isSelect);
		mRoot.setSelected(isSelect);
		mCheckImg.setSelected(isSelect);
		mTitle.setSelected(isSelect);
		mDesc.setSelected(isSelect);

		// Example: index 1 selected shows the badge; index 1 deselected, or index 0 selected,
		// hides it.
		if (index == 1 && isSelect) {
			mDiscount.setVisibility(VISIBLE);
		} else {
			mDiscount.setVisibility(GONE);
		}

		if (isSelect) {
			mTitle.setTypeface(ResourceUtils.getTypeface(R.font.avenir_black_03));
		} else {
			mTitle.setTypeface(ResourceUtils.getTypeface(R.font.avenir_medium_09));
		}
		// A deselected row collapses its description, so its height can change with selection.
		mDesc.setVisibility(isSelect ? VISIBLE : GONE);
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
