/*
 * A text view whose text is painted with a horizontal two-color gradient running across its
 * measured width.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView
{

	public GradientTextView(Context context)
	{
		super(context);
	}

	public GradientTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GradientTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// A LinearGradient is fixed to pixel coordinates, so it is rebuilt whenever the size
		// changes; CLAMP keeps the end colors past the edges.
		getPaint().setShader(new LinearGradient(0, 0, getMeasuredWidth(), 0, Color.parseColor("#9a50ff"), Color.parseColor("#ffa031"), Shader.TileMode.CLAMP));
	}

}
