/*
 * Shows an empty-state panel: it inflates a layout holding an image, a title and a button, lets
 * XML attributes override the title and image, and forwards button clicks to an optional listener.
 * After construction, setEmptyType resets the image and chooses the button's text and visibility
 * for the given case.
 */
package com.free.screen.caller.color.flash.phone.base.recyclerview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

public class EmptyView extends FrameLayout {

    /**
     * These are the codes accepted by setEmptyType, and any other value is handled like
     * EMPTY_NO_BODY.
     */
    public static final int EMPTY_NO_BODY = 0;
    public static final int EMPTY_NO_THEME = 1;
    public static final int EMPTY_NO_WALLPAPER = 2;
    public static final int EMPTY_NO_BTN = 3;
    private ImageView mLogoIv;
    private TextView mTitleTv;
    private Button mRefreshButton;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The three view fields are set only here, so every other method depends on it having run, and
     * the click listener is attached once.
     */
    private void init(Context context, AttributeSet attrs) {
        // getLayout is public and called during construction, so an override runs before the
        // subclass's own fields are initialised.
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        mLogoIv = (ImageView) findViewById(R.id.iv_img);
        mTitleTv = (TextView) findViewById(R.id.tv_error_title);
        mRefreshButton = (Button) findViewById(R.id.btn_refresh);

        // Attributes are read after inflation so XML values replace the layout's defaults; an
        // absent attribute gives null and the layout's own text or image stays.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.hello.launcher.R.styleable.EmptyView);
        CharSequence title = ta.getText(1);
        if (title != null) {
            mTitleTv.setText(title);
        }
        Drawable logo = ta.getDrawable(0);
        if (logo != null) {
            mLogoIv.setImageDrawable(logo);
        }
        ta.recycle();

        // The listener field is read on each click, so one set after construction takes effect and
        // clicks with none set do nothing.
        mRefreshButton.setOnClickListener(view -> {
            if (Utils.isNotNull(mListener)) {
                mListener.OnAddClick();
            }
        });
    }

    /**
     * An OutOfMemoryError while decoding is swallowed, so the previous image stays shown.
     */
    public void setEmptyImage(int resId) {
        try {
            mLogoIv.setImageResource(resId);
        } catch (OutOfMemoryError ignore) {
            // ignore
        }
    }

    /**
     * Unknown types fall through to the EMPTY_NO_BODY branch. Each call shows the button
     * first, and only EMPTY_NO_BTN then hides it.
     */
    public void setEmptyType(int emptyType) {
        mRefreshButton.setVisibility(VISIBLE);
        switch (emptyType) {
            case EMPTY_NO_BODY:
            default:
                setEmptyImage(getNoBodyImgResId());
                mRefreshButton.setText(ResourceUtils.resourceString(R.string.common_refresh));
                break;

            case EMPTY_NO_THEME:
                setEmptyImage(getNoBodyImgResId());
                mRefreshButton.setText(ResourceUtils.resourceString(R.string.common_empty_btn_theme));
                break;

            case EMPTY_NO_WALLPAPER:
                setEmptyImage(getNoBodyImgResId());
                mRefreshButton.setText(ResourceUtils.resourceString(R.string.common_empty_btn_wallpaper));
                break;

            case EMPTY_NO_BTN:
                // hides the button, then applies the same image and text as the default case
                mRefreshButton.setVisibility(GONE);
                setEmptyImage(getNoBodyImgResId());
                mRefreshButton.setText(ResourceUtils.resourceString(R.string.common_refresh));
                break;

        }
    }

    /**
     * A layout returned here needs views with ids iv_img, tv_error_title and btn_refresh, since
     * this class uses all three.
     */
    public int getLayout() {
        return  R.layout.layout_empty;
    }

    private int getNoBodyImgResId() {
        return R.drawable.img_error;
    }

    private EmptyView.OnEmptyListener mListener;

    public void setOnEmptyListener(EmptyView.OnEmptyListener listener) {
        mListener = listener;
    }

    public interface OnEmptyListener {
        void OnAddClick();
    }
}
