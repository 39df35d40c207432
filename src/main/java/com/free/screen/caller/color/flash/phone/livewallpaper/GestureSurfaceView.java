/*
 * Renders an interactive live-wallpaper surface whose images come from a downloaded folder picked
 * by the stored wallpaper type and url. The constructor calls init, which decodes the background,
 * the config and the image sets on a pool thread. It then hands off to setGestures (type 2) or
 * setBubbles (type 6), which build the WallpaperEffect objects and their confetti managers on the
 * UI thread. In gesture mode, touches emit confetti at the finger and startFloat feeds floating
 * images. In bubble mode, startBubble spawns bubbles and floats on timers and touches show the
 * broken image. The mode flags, the timestamps and the effects are shared by these paths, and
 * onResume/onPause restart and stop the animators and managers.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.confetti.ConfettiSource;
import com.free.screen.caller.color.flash.phone.confetti.ConfettoGenerator;
import com.free.screen.caller.color.flash.phone.livewallpaper.effect.WallpaperEffect;
import com.free.screen.caller.color.flash.phone.livewallpaper.effect.WallpaperEffectConfig;
import com.free.screen.caller.color.flash.phone.livewallpaper.effect.WallpaperEffectFactory;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.LiveWallpaperPref;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.WallpaperUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.finger.BitmapConfettoGenerator;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Subclass of SurfaceView whose getHolder is overridden, so every drawing call here goes to the
 * holder supplied through setHolderCallback once one is set.
 */
public class GestureSurfaceView extends SurfaceView {

    /**
     * File-name prefixes tested with startsWith against the folder's entries; the first matching
     * branch of the if-chain decides how a file is used.
     */
    private static final String NAME_CONFIG = "config";
    private static final String NAME_BACKGROUND = "background";
    private static final String NAME_FLOAT = "float";
    private static final String NAME_GESTURE = "gesture";

    /**
     * Prefixes read only in bubble mode (type 6).
     */
    private static final String NAME_BUBBLE = "bubble";
    private static final String NAME_BROKEN = "broken";

    /**
     * Mode flags, set on the UI thread by setGestures or setBubbles; until one of them runs, both
     * flags are false and onTouchEvent does nothing but consume the event.
     */
    private boolean isGesture;
    private boolean isBubble;
    private boolean hasFloat;
    private boolean isFirst = true;

    private ConfettoGenerator mGestureConfettoGenerator;
    private ConfettoGenerator mFloatConfettoGenerator;
    private ConfettoGenerator mBubbleConfettoGenerator;

    /**
     * Filled on a pool thread in init and read on the UI thread afterwards; each list is cleared
     * and refilled, never replaced.
     */
    private List<Bitmap> mGestures = new ArrayList<>();
    private List<Bitmap> mFloats = new ArrayList<>();
    private List<Bitmap> mBubbles = new ArrayList<>();

    private WallpaperEffect mGestureEffect;
    private WallpaperEffect mFloatEffect;
    private WallpaperEffect mBubbleEffect;

    /**
     * Endless ValueAnimators used as frame ticks; a null value means not yet started, which is
     * what the start guards in setGestures, setBubbles and onTouchEvent check.
     */
    private Animator mFloatAnim;
    private Animator mBubbleAnim;

    /**
     * Optional config from the folder; when null, defaults apply: sample size 1, gesture effect 0,
     * float effect 2, no alpha for bubble-mode floats.
     */
    private WallpaperEffectConfig mConfig;

    private Bitmap mBg;

    private Bitmap mBroken;

    /**
     * Time of the last float emission, used for throttling by both startFloat and startBubble;
     * mBubbleLast is the time of the last bubble.
     */
    private long mLast;
    private long mBubbleLast;

    private HolderCallback mHolderCallback;

    /**
     * Lets an owner supply the SurfaceHolder that getHolder returns.
     */
    public interface HolderCallback{ SurfaceHolder getHolder(); }

    public GestureSurfaceView(Context context) {
        this(context, null);
    }

    public GestureSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init only schedules background work, so mBg may still be null when surfaceCreated fires.
        init();

        // mHolderCallback is still null during construction, so this callback is registered on the
        // view's own holder.
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                    // If decoding has not finished yet, drawBg draws nothing; in gesture mode
                    // setGestures draws the background again once it is loaded.
                    drawBg(getHolder());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /**
     * Draws mBg stretched to the full screen size (not the view size) on one locked canvas and
     * posts it; it returns without drawing if the holder, the bitmap or the canvas is null.
     */
    private void drawBg(SurfaceHolder holder) {
        if(holder != null) {
            if(mBg != null) {
                Canvas canvas = holder.lockCanvas(null);
                if(canvas != null) {
                    RectF rectF = new RectF(0, 0, DeviceUtils.getScreenWidth(getContext()),
                            DeviceUtils.getScreenHeight(getContext()));

                    canvas.drawBitmap(mBg, null,
                            rectF
                            , null);
                    holder.unlockCanvasAndPost(canvas);
                }

            }
        }
    }

    /**
     * Only types 2 and 6 schedule any loading; for any other type the view has no background and
     * no effects.
     */
    private void init() {
        int type = LiveWallpaperPref.getCurrentLiveWallpaperType(getContext());
        String url = LiveWallpaperPref.getCurrentLiveWallpaperUrl(getContext());

        final List<File> gestures = new ArrayList<>();
        final List<File> floats = new ArrayList<>();
        final List<File> bubbles = new ArrayList<>();
        // type 2: gesture wallpaper, type 6: bubble wallpaper
        if(type == 2) {
            // Decoding runs off the UI thread; results go into fields, and setGestures posts the
            // remaining setup back to the UI thread.
            RxPool.runOnPool(new BaseConsumerNext<String>() {
                @Override
                public void accept(String s) {
                    super.accept(s);
                    String filePath = LiveWallpaperHelper.getInstance().getCompletePathFolder(url, type);
                    // If the download folder is missing, nothing is loaded and setGestures is
                    // never called, so the view stays inert.
                    if(!FileUtils.isDirectotyExist(filePath)) return;

                    mGestures.clear();
                    mFloats.clear();
                    File parentDataDir = new File(filePath);
                    File[] btnResArray = parentDataDir.listFiles();

                    // Files are only classified in this pass. The config is read here too, which
                    // is why image decoding happens in the later loops, after inSampleSize from
                    // the config is known.
                    for(File f : btnResArray) {
                        String name = f.getName();
                        if(name.startsWith(NAME_BACKGROUND)) {
                            mBg = getScaleBitmap(BitmapFactory.decodeFile(f.getAbsolutePath()));
                        } else if(name.startsWith(NAME_FLOAT)) {
                            floats.add(f);
                        } else if(name.startsWith(NAME_GESTURE)) {
                            gestures.add(f);
                        } else if(name.startsWith(NAME_CONFIG)) {
                            mConfig = WallpaperUtils.readConfigFromFile(f);
                        }
                    }

                    for(File f : gestures) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize downsamples while decoding (2 halves width and height), and
                        // getScaleBitmap then rescales the result by density.
                        options.inSampleSize = mConfig == null ? 1 : mConfig.gestureScale;
                        mGestures.add(getScaleBitmap(BitmapFactory.decodeFile(f.getAbsolutePath(), options)));
                    }

                    for(File f : floats) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = mConfig == null ? 1 : mConfig.floatScale;
                        mFloats.add(getScaleBitmap(BitmapFactory.decodeFile(f.getAbsolutePath(), options)));
                    }
                    // Called on the pool thread; setGestures switches to the UI thread itself.
                    setGestures();
                }
            });
        } else if(type == 6) {
            // Same two-pass loading as type 2, but it collects bubble images and an optional
            // broken image instead of gesture images.
            RxPool.runOnPool(new BaseConsumerNext<String>() {
                @Override
                public void accept(String s) {
                    super.accept(s);
                    String filePath = LiveWallpaperHelper.getInstance().getCompletePathFolder(url, type);
                    if(!FileUtils.isDirectotyExist(filePath)) return;

                    mBubbles.clear();
                    mFloats.clear();
                    File parentDataDir = new File(filePath);
                    File[] btnResArray = parentDataDir.listFiles();

                    for(File f : btnResArray) {
                        String name = f.getName();
                        if(name.startsWith(NAME_BACKGROUND)) {
                            mBg = getScaleBitmap(BitmapFactory.decodeFile(f.getAbsolutePath()));
                        } else if(name.startsWith(NAME_FLOAT)) {
                            floats.add(f);
                        } else if(name.startsWith(NAME_BUBBLE)) {
                            bubbles.add(f);
                        } else if(name.startsWith(NAME_CONFIG)) {
                            mConfig = WallpaperUtils.readConfigFromFile(f);
                        } else if(name.startsWith(NAME_BROKEN)) {
                            // The broken bitmap is later handed to the bubble manager, which shows
                            // it where the user touches.
                            mBroken = getScaleBitmap(BitmapFactory.decodeFile(f.getAbsolutePath()));
                        }
                    }

                    for(File f : bubbles) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = mConfig == null ? 1 : mConfig.bubbleScale;
                        mBubbles.add(getScaleBitmap(BitmapFactory.decodeFile(f.getAbsolutePath(), options)));
                    }

                    for(File f : floats) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = mConfig == null ? 1 : mConfig.floatScale;
                        mFloats.add(getScaleBitmap(BitmapFactory.decodeFile(f.getAbsolutePath(), options)));
                    }
                    // Called on the pool thread; setBubbles switches to the UI thread itself.
                    setBubbles();
                }
            });
        }
    }

    /**
     * Scales by density / 3 with nearest-neighbour sampling: a 300x300 image becomes 200x200 at
     * density 2.0 and stays 300x300 at density 3.0, and fractional sizes are truncated by the int
     * cast.
     */
    private Bitmap getScaleBitmap(Bitmap bitmap) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        float scale = density / 3.0f;
        int width = (int) (bitmap.getWidth() * scale);
        int height = (int) (bitmap.getHeight() * scale);
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        return newBitmap;
    }

    /**
     * On the UI thread, switches to bubble mode and builds bubble effect type 3, plus a float
     * effect of the same type when float images exist; it then starts the bubble manager and, once
     * only, the bubble animator.
     */
    private void setBubbles() {
        RxPool.runOnUi(new BaseConsumerNext<String>() {
            @Override
            public void accept(String s) {
                super.accept(s);
                isGesture = false;
                isBubble = true;
                hasFloat =  !mFloats.isEmpty();

                mBubbleConfettoGenerator = new BitmapConfettoGenerator(mBubbles);
                mBubbleEffect = WallpaperEffectFactory.getWallpaperEffect(3);
                mBubbleEffect.setDuration(6000L);
                mBubbleEffect.setUseScale(true);
                mBubbleEffect.setCount(1);

                if(hasFloat) {
                    mFloatConfettoGenerator = new BitmapConfettoGenerator(mFloats);
                    mFloatEffect = WallpaperEffectFactory.getWallpaperEffect(3);
                    // Only the bubble-mode float effect takes useAlpha from the config; gesture
                    // mode turns alpha on only for float effect 1.
                    mFloatEffect.setUseAlpha(mConfig != null ? mConfig.useAlpha : false);
                    mFloatEffect.setDuration(6000L);
                    mFloatEffect.setUseScale(true);
                    mFloatEffect.setCount(1);
                }

                // The bubble manager is created once with a source at the origin; each later
                // bubble gets its own source from startBubble. The float manager is left for
                // startBubble to create.
                if(mBubbleEffect.confettiManager == null) {
                    mBubbleEffect.configEffect(GestureSurfaceView.this,
                            new ConfettiSource(0, 0),
                            mBubbleConfettoGenerator);
                    mBubbleEffect.confettiManager.setBackground(mBg);
                    mBubbleEffect.confettiManager.setHasFloat(hasFloat);
                    mBubbleEffect.confettiManager.setBroken(mBroken);
                    mBubbleEffect.confettiManager.startNewAnimation();
                }

                if(mBubbleAnim == null) {
                    startBubble();
                }
            }
        });

    }

    /**
     * When there is no config, the gesture effect defaults to 0 and the float effect to 2.
     * hasFloat is true in this mode only when float images exist.
     */
    private void setGestures() {
        RxPool.runOnUi(new BaseConsumerNext<String>() {
            @Override
            public void accept(String s) {
                super.accept(s);
                // Effect types select implementations through WallpaperEffectFactory; the float
                // effect and its generator are built even when mFloats is empty, and hasFloat
                // alone decides whether floats run.
                int gestureEffect = mConfig == null ? 0 : mConfig.gestureType;
                int floatEffect = mConfig == null ? 2 : mConfig.floatType;

                isGesture = true;
                isBubble = false;
                hasFloat = !mFloats.isEmpty();

                mGestureConfettoGenerator = new BitmapConfettoGenerator(mGestures);
                mGestureEffect = WallpaperEffectFactory.getWallpaperEffect(gestureEffect);

                mFloatConfettoGenerator = new BitmapConfettoGenerator(mFloats);
                mFloatEffect = WallpaperEffectFactory.getWallpaperEffect(floatEffect);
                if(floatEffect == 1) {
                    mFloatEffect.setUseAlpha(true);
                }

                // Drawn here because surfaceCreated may have fired before mBg was decoded.
                drawBg(getHolder());

                if(mGestureEffect.confettiManager == null) {
                    mGestureEffect.configEffect(GestureSurfaceView.this,
                            new ConfettiSource(0, 0),
                            mGestureConfettoGenerator);
                    // The gesture manager is configured before startFloat runs; startFloat links
                    // the float manager into this one.
                    mGestureEffect.confettiManager.setBackground(mBg);
                    mGestureEffect.confettiManager.setHasFloat(hasFloat);
                    mGestureEffect.confettiManager.startNewAnimation();
                }

                if(hasFloat && mFloatAnim == null) {
                    startFloat();
                }
            }
        });
    }

    /**
     * The constructor's surfaceCreated callback stays on the view's own holder, but drawBg and any
     * later getHolder call use the supplied one.
     */
    public void setHolderCallback(HolderCallback callback) {
        this.mHolderCallback = callback;
    }

    /**
     * Each tick picks a bubble origin in the bottom 40% of the screen and a float origin in the
     * bottom 70%; with a height of 2000, bubbles start at y 1200–1999 and floats at y 600–1999.
     */
    private void startBubble() {
        int screenWidth = DeviceUtils.getScreenWidth(getContext());
        int screenHeight = DeviceUtils.getScreenHeight(getContext());
        Random random = new Random();
        // ofInt(0) has nothing to interpolate; with infinite restarts, its only job is to call the
        // listener on every frame.
        mBubbleAnim = ValueAnimator.ofInt(0);
        ((ValueAnimator) mBubbleAnim).setRepeatCount(ValueAnimator.INFINITE);
        ((ValueAnimator) mBubbleAnim).setRepeatMode(ValueAnimator.RESTART);
        ((ValueAnimator) mBubbleAnim).addUpdateListener(animation -> {
            int startX = random.nextInt(screenWidth);
            int startY = (int)(screenHeight * 0.6f + random.nextInt((int)(screenHeight * 0.4f)));
            ConfettiSource mConfettiSource = new ConfettiSource(startX, startY);

            // setBubbles configures this manager before calling startBubble, so this branch runs
            // only if that manager is missing.
            if (mBubbleEffect.confettiManager == null) {
                mBubbleEffect.configEffect(GestureSurfaceView.this,
                        mConfettiSource, mBubbleConfettoGenerator);
                mBubbleEffect.confettiManager.setBackground(mBg);
                mBubbleEffect.confettiManager.setBroken(mBroken);
                mBubbleEffect.oneShot(mBubbleEffect.getNumInitialCount());
            }

            // A bubble is emitted once more than 600–1099 ms have passed since the last one; the
            // random threshold is drawn again on each frame.
            if (System.currentTimeMillis() - mBubbleLast > 600 + random.nextInt(500)) {
                mBubbleEffect.addNewConfetti(mConfettiSource, true, null);
                mBubbleLast = System.currentTimeMillis();
            }

            // The float manager is created on the first tick and linked into the bubble manager,
            // which is then told that floats exist.
            if((mFloatEffect != null) && mFloatEffect.confettiManager == null) {
                mFloatEffect.configEffect(GestureSurfaceView.this,
                        mConfettiSource,
                        mFloatConfettoGenerator);
                mBubbleEffect.confettiManager.setFloatConfettiManager(mFloatEffect.confettiManager);
                mBubbleEffect.confettiManager.setHasFloat(true);
            }

            int x = random.nextInt(screenWidth);
            int y = (int)(screenHeight * 0.3f + random.nextInt((int)(screenHeight * 0.7f)));
            ConfettiSource mFloatConfettiSource = new ConfettiSource(x, y);

            // Floats are emitted at most every 100 ms, with the bubble manager's animator passed
            // to each new confetto.
            if(mFloatEffect != null && System.currentTimeMillis() - mLast > 100) {
                mFloatEffect.addNewConfetti(mFloatConfettiSource, false, mBubbleEffect.confettiManager.animator);
                mLast = System.currentTimeMillis();
            }
        });
        mBubbleAnim.start();
        isFirst = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(isGesture) {
            // Touches that arrive before setGestures has run on the UI thread are swallowed.
            if(mGestureConfettoGenerator == null ||
                    mGestureEffect == null) {
                return true;
            }

            int action = event.getAction();
            if(action == MotionEvent.ACTION_CANCEL) {
                return true;
            }
            if(action ==  MotionEvent.ACTION_UP) {
                return true;
            }

            ConfettiSource mConfettiSource = new ConfettiSource((int) event.getX(), (int) event.getY());

            // With no manager, it configures one and fires an initial burst; with a running
            // animator, it adds confetti at the touch point; otherwise it restarts the manager's
            // animation.
            if (mGestureEffect.confettiManager == null) {
                mGestureEffect.configEffect(this, mConfettiSource, mGestureConfettoGenerator);
                mGestureEffect.confettiManager.setBackground(mBg);
                mGestureEffect.oneShot(mGestureEffect.getNumInitialCount());
            } else if(mGestureEffect.confettiManager.animator != null
                    && mGestureEffect.confettiManager.animator.isRunning()) {
                mGestureEffect.addNewConfetti(mConfettiSource, true, null);
            } else {
                mGestureEffect.confettiManager.startNewAnimation();
            }
            mGestureEffect.confettiManager.setHasFloat(hasFloat);

            if (hasFloat && mFloatAnim == null) {
                startFloat();
            }
        } else if(isBubble) {
            if(mBubbleEffect.confettiManager != null) {
                mBubbleEffect.confettiManager.showBroken(new PointF(event.getX(), event.getY()));
            }
        }

        return true;
    }

    /**
     * Emits gesture-mode floats at most every 300 ms. y is drawn from 0 to 1.2 × height, and
     * values past the bottom are pulled back into the last 200 px. With a height of 2000, a draw
     * of 1800 gives 2160, which becomes a value in 1801–2000, so about one float in six starts
     * near the bottom edge.
     */
    private void startFloat() {
        int screenWidth = DeviceUtils.getScreenWidth(getContext());
        int screenHeight = DeviceUtils.getScreenHeight(getContext());
        Random random = new Random();
        mFloatAnim = ValueAnimator.ofInt(0);
        ((ValueAnimator) mFloatAnim).setRepeatCount(ValueAnimator.INFINITE);
        ((ValueAnimator) mFloatAnim).setRepeatMode(ValueAnimator.RESTART);
        ((ValueAnimator) mFloatAnim).addUpdateListener(animation -> {
            if(System.currentTimeMillis() - mLast < 300) return;
            int y = (int)(random.nextInt(screenHeight) * 1.2f);
            if(y > screenHeight) {
                y = screenHeight - random.nextInt(200);
            }

            // x is random across the width only for float effect 1; otherwise, including when
            // there is no config, floats start at the right edge (x = screenWidth).
            int x = (mConfig != null && mConfig.floatType == 1)
                    ? random.nextInt(screenWidth) : screenWidth;
            ConfettiSource mConfettiSource = new ConfettiSource(x, y);
            // The first tick only creates the float manager and links it into the gesture manager,
            // which setGestures has already configured; emission starts from the next tick.
            if(mFloatEffect.confettiManager == null) {
                mFloatEffect.configEffect(this, mConfettiSource, mFloatConfettoGenerator);
                mGestureEffect.confettiManager.setFloatConfettiManager(mFloatEffect.confettiManager);
            } else {
                mFloatEffect.addNewConfetti(mConfettiSource, false,  mGestureEffect.confettiManager.animator);
            }
            mLast = System.currentTimeMillis();
        });
        mFloatAnim.start();
        // This method and startBubble clear isFirst, and onResume restarts stopped managers only after that.
        isFirst = false;
    }

    /**
     * Restarts only the current mode's animator. Once an animator has ever been started, it also
     * restarts any confetti manager that onPause terminated.
     */
    public void onResume() {
        if(isGesture && mFloatAnim != null) {
            if(!mFloatAnim.isRunning()) {
                mFloatAnim.start();
            }
        } else if(isBubble && mBubbleAnim != null) {
            if(!mBubbleAnim.isRunning()) {
                mBubbleAnim.start();
            }
        }

        if(!isFirst) {
            if(mGestureEffect != null) {
                if(mGestureEffect.confettiManager != null && !mGestureEffect.confettiManager.isRunning()) {
                    mGestureEffect.confettiManager.startNewAnimation();
                }
            }

            if(mBubbleEffect != null) {
                if(mBubbleEffect.confettiManager != null && !mBubbleEffect.confettiManager.isRunning()) {
                    mBubbleEffect.confettiManager.startNewAnimation();
                }
            }
        }
    }

    /**
     * Cancels the current mode's animator and terminates running managers; the animators stay
     * non-null, so onResume can restart them and the start guards do not create second ones.
     */
    public void onPause() {
        if(isGesture && mFloatAnim != null) {
            if(mFloatAnim.isRunning()) {
                mFloatAnim.cancel();
            }
        } else if (isBubble && mBubbleAnim != null) {
            if(mBubbleAnim.isRunning()) {
                mBubbleAnim.cancel();
            }
        }

        if(mGestureEffect != null) {
            if(mGestureEffect.confettiManager != null && mGestureEffect.confettiManager.isRunning()) {
                mGestureEffect.confettiManager.terminate();
            }
        }

        if(mBubbleEffect != null) {
            if(mBubbleEffect.confettiManager != null && mBubbleEffect.confettiManager.isRunning()) {
                mBubbleEffect.confettiManager.terminate();
            }
        }
    }

    @Override
    public SurfaceHolder getHolder() {
        if(mHolderCallback != null) {
            return mHolderCallback.getHolder();
        } else {
            return super.getHolder();
        }
    }
}
