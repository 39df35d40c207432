/*
 * Inflates the exit_item layout into itself to show a single text label. The three-argument
 * constructor reads the first attribute of the ExitItem styleable from XML and, if that value is
 * non-empty, places it in exit_txt. setText replaces the text at runtime. The other constructors
 * delegate down to the three-argument one.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.screen.caller.color.flash.phone.R;

public class ExitItem extends FrameLayout {
	public ExitItem(Context context) {
		this(context, null);
	}

	public ExitItem(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExitItem(final Context context, final AttributeSet attrs,
			final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		View.inflate(context, R.layout.exit_item, this);

		TypedArray array = context.obtainStyledAttributes(attrs,
				com.hello.launcher.R.styleable.ExitItem, defStyleAttr, defStyleAttr);
		// Index 0 is the first attribute of the styleable; the array is recycled straight after
		// this single read.
		String txt = array.getString(0);
		array.recycle();
		TextView txtView = findViewById(R.id.exit_txt);

		// A missing or empty attribute leaves the layout's own text in place.
		if (!TextUtils.isEmpty(txt)) {
			txtView.setText(txt);
		}
	}

	public void setText(String txt) {
		((TextView) findViewById(R.id.exit_txt)).setText(txt);
	}
}
