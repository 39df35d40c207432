/*
 * A row of three color swatches, white, black and a random color, for picking a label color. After
 * inflating the layout, the view binds the swatch views with ButterKnife, then paints them and
 * loads candidate colors from an asset file. The owner sets one click listener for all three
 * swatches, calls setRandomColor to pick a new color for the third swatch, and reads the chosen
 * value with getRandomColor.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class IconLabelColorChangeView extends LinearLayout {

    @BindView(R.id.v_label_color_white)
    View btnColorWhite;
    @BindView(R.id.v_label_color_black)
    View btnColorBlack;
    @BindView(R.id.v_label_color_random)
    View btnColorRandom;

    /**
     * Hex string of the random swatch's current color; pickRandomColor compares against it so the
     * same color is not picked twice in a row.
     */
    private String mRandomColor = "";
    private int mDefColor;
    /**
     * Filled once per instance from the asset file, one color string per line.
     */
    private List<String> mColorList = new ArrayList<>();

    public IconLabelColorChangeView(Context context) {
        super(context);
        init(null, 0);
    }

    public IconLabelColorChangeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public IconLabelColorChangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs, com.hello.launcher.R.styleable.IconLabelColorChangeView, defStyle, defStyle);
        // Reads the first attribute in the styleable set as the random swatch's first color,
        // falling back to the primary color.
        mDefColor = typedArray.getColor(0,ResourceUtils.getColor(R.color.color_primary));
        typedArray.recycle();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_label_color_change_view, this);
        // Binding has to come after inflation and before setDefaultColor, because setDefaultColor
        // uses the bound swatch fields.
        ButterKnife.bind(this);
        setDefaultColor();
    }

    private void setDefaultColor() {
        // The starting value returned by getRandomColor until setRandomColor has been called, even
        // though the swatch is first painted with mDefColor.
        mRandomColor = "#7d54da";
        ((GradientDrawable)btnColorWhite.getBackground()).setColor(ResourceUtils.getColor(R.color.white_hundred));
        ((GradientDrawable)btnColorBlack.getBackground()).setColor(ResourceUtils.getColor(R.color.black));
        ((GradientDrawable)btnColorRandom.getBackground()).setColor(mDefColor);
        createRandomColorList();
    }

    /**
     * One listener serves all three swatches, so it has to tell them apart by the clicked view.
     */
    public void setOnColorBtnClick(OnClickListener onClickListener) {
        btnColorWhite.setOnClickListener(onClickListener);
        btnColorBlack.setOnClickListener(onClickListener);
        btnColorRandom.setOnClickListener(onClickListener);
    }

    public void setRandomColor() {
        mRandomColor = pickRandomColor();
        // Lines from the file may carry spaces, and a value that is empty after trimming paints
        // the swatch white.
        mRandomColor = mRandomColor.trim();
        ((GradientDrawable)btnColorRandom.getBackground())
                .setColor(Color.parseColor(Utils.isEmptyString(mRandomColor) ? "#ffffff" : mRandomColor));
    }

    public String getRandomColor() {
        return mRandomColor;
    }

    private void createRandomColorList() {
        BufferedReader reader = null;
        InputStream in = null;
        InputStreamReader inStrReader = null;

        try {
            in = getContext().getAssets().open("color_value.txt");
            inStrReader = new InputStreamReader(in);
            reader = new BufferedReader(inStrReader);
            String line;
            // Lines are added as read, with no check, so blank or badly formed lines also end up
            // in the list.
            while ((line = reader.readLine()) != null) {
                mColorList.add(line);
            }
        } catch (IOException e) {
            // If the file can't be read, the list stays empty or holds only the lines read so far,
            // and pickRandomColor then falls back to white.
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
                if (inStrReader != null)
                    inStrReader.close();
                if (reader != null)
                    reader.close();
            } catch (Exception ignored) {
            }
        }
    }

    private String pickRandomColor() {
        if (!Utils.isEmptyCollection(mColorList)) {
            String result = "";
            Random random = new Random();
            // Keeps drawing until the entry is non-empty and differs from the current color.
            while (Utils.isEmptyString(result) || Utils.isEquals(mRandomColor, result)) {
                int i = random.nextInt(mColorList.size());
                if (i < mColorList.size()) {
                    result = mColorList.get(i);
                }
            }
            return result;
        } else {
            return "#ffffff";
        }
    }
}
