/*
 * A launcher overlay that bursts confetti at touch points, using the generator and effect that
 * FingerBottomSheet sets. It ignores touches while the finger sheet is open, while the workspace
 * shows its custom page, or while no effect is set.
 */
package com.free.screen.caller.color.flash.phone.ui.finger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.free.screen.caller.color.flash.phone.confetti.ConfettiSource;
import com.free.screen.caller.color.flash.phone.confetti.ConfettoGenerator;
import com.free.screen.caller.color.flash.phone.ui.finger.effect.FingerEffect;
import com.hello.launcher.AbstractFloatingView;
import com.hello.launcher.Launcher;
import com.hello.launcher.Workspace;

public class FingerView extends FrameLayout {

    private ConfettoGenerator mConfettoGenerator;
    private FingerEffect mFingerEffect;
    private Launcher mLauncher;

    public FingerView(Context context) {
        this(context, null);
    }

    public FingerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FingerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
    }

    public void setConfettoGenerator(ConfettoGenerator mConfettoGenerator) {
        this.mConfettoGenerator = mConfettoGenerator;
    }

    public void setFingerEffect(FingerEffect mFingerEffect) {
        this.mFingerEffect = mFingerEffect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (AbstractFloatingView.isBootomFingerShow) {
            return false;
        }
        // Both are required. FingerBottomSheet.apply sets both or clears both together.
        if (null == mConfettoGenerator || null == mFingerEffect) return false;
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            return false;
        }

        final Workspace workspace = mLauncher.getWorkspace();
        if (workspace != null && workspace.isShowCustomPage()) {
            return false;
        }
        ConfettiSource confettiSource = new ConfettiSource((int) event.getX(), (int) event.getY());
        mFingerEffect.configEffect(this,
                confettiSource,
                mConfettoGenerator);
        mFingerEffect.oneShot(mFingerEffect.getNumInitialCount());
        // Returning false never consumes the touch, so other handlers still get it. Because
        // ACTION_DOWN is not consumed either, later events of the gesture normally do not arrive,
        // giving one burst per touch-down.
        return false;
    }

    public void oneShot() {
        // Fires a fixed burst of 10 from the view's center. Callers set the effect and generator
        // first.
        ConfettiSource confettiSource = new ConfettiSource(getWidth() / 2, getHeight() / 2);
        mFingerEffect.configEffect(this,
                confettiSource,
                mConfettoGenerator);
        mFingerEffect.oneShot(10);
    }
}
