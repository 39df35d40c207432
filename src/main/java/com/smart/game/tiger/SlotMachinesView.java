/*
 * Shows three reels of slot-machine images in reverse-layout RecyclerViews, plus two background
 * images that blink as a marquee. On construction a background task builds one adapter per reel
 * and computes the scroll target playAdds. Each reel has the same image at one random row and the
 * other images shuffled. The adapters are attached afterwards on the UI thread. The play button
 * only reports onBegin to the GameListener, and the reels spin when playGame is called, which
 * scrolls them one after another 300 ms apart. When the third reel goes idle, onEnd fires and the
 * running and clicked flags reset so another round can start.
 */
package com.smart.game.tiger;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.game.GameListener;
import com.smart.game.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class SlotMachinesView extends FrameLayout {

    private static String TAG = "SlotMachinesView";

    private RecyclerView scroll1, scroll2, scroll3;
    private ImageView btnPlay;
    /**
     * One adapter per reel; its length of 3 also sets how many reels changeScroll fills and the
     * range for the shifted reel.
     */
    private AutoScrollAdapter[] autoScrollAdapter = new AutoScrollAdapter[3];

    /**
     * Blocks a second playGame start until the third reel's scroll listener clears it.
     */
    private boolean isClicked;
    /**
     * Adapter position the reels scroll to next; the 50 is overwritten when changeScroll finishes,
     * and each playGame round moves it 24 further.
     */
    private int playAdds = 50;

    private ImageView bg_1, bg_2;

    // 流水灯 是否运行
    private volatile boolean isMarqueeRunning;

    /**
     * Identity of the live marquee thread; a thread whose reference has been replaced stops
     * looping, so a quick detach and reattach leaves one blinker.
     */
    private volatile Thread marqueeThread;

    /**
     * Last preparation task; playGame checks its status to defer starting until the adapters
     * exist.
     */
    private AsyncTask asyncTask;
    /**
     * Start deferred while preparation runs; only the latest call is kept, and it is posted 50 ms
     * after the adapters are set.
     */
    private Runnable postStartRunnable;

    private GameListener mGameListener;

    /**
     * True from playGame until the third reel's scroll goes idle.
     */
    private boolean isGameRunning;

    /**
     * Drawable ids for the six reel images; changeScroll places each once per reel, and the length
     * feeds the scroll-distance math.
     */
    private Integer[] imags = {R.drawable.img_slotmachine_1, R.drawable.img_slotmachine_2
            , R.drawable.img_slotmachine_3, R.drawable.img_slotmachine_4
            , R.drawable.img_slotmachine_5, R.drawable.img_slotmachine_6};

    private Context mContext;

    public void setGameListener(GameListener gameListener) {
        this.mGameListener = gameListener;
    }

    public SlotMachinesView(@NonNull Context context) {
        this(context, null);
    }

    public SlotMachinesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlotMachinesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating first is required because setupView looks up children of this layout.
        inflate(context, R.layout.slot_machines_layout, this);
        setupView();
    }

    /**
     * Wires the reels to slow reverse-layout managers, blocks touches on the parent layout, routes
     * the button to the listener, and starts building reel content with losing index 0, duration
     * factor 5 and fast mode.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupView() {
        scroll1 = findViewById(R.id.rv_scroll1);
        scroll2 = findViewById(R.id.rv_scroll2);
        scroll3 = findViewById(R.id.rv_scroll3);
        btnPlay = findViewById(R.id.btn_play_game);
        bg_1 = findViewById(R.id.img_1);
        bg_2 = findViewById(R.id.img_2);
        ConstraintLayout constraintLayout = findViewById(R.id.cl_parent);
        // All three managers get the same reverse layout and slow speed so the reels move alike.
        ScrollSpeedLinearLayoutManger s1 = new ScrollSpeedLinearLayoutManger(mContext);
        s1.setReverseLayout(true);
        //set up custom scroll speed for smooth scrolling, come from util class ScrollSpeedLinearLayoutManger

        s1.setSpeedSlow();

        ScrollSpeedLinearLayoutManger s2 = new ScrollSpeedLinearLayoutManger(mContext);
        s2.setReverseLayout(true);
        s2.setSpeedSlow();

        //set up custom scroll speed for smooth scrolling,
        ScrollSpeedLinearLayoutManger s3 = new ScrollSpeedLinearLayoutManger(mContext);
        s3.setReverseLayout(true);
        s3.setSpeedSlow();

        scroll1.setLayoutManager(s1);
        scroll2.setLayoutManager(s2);
        scroll3.setLayoutManager(s3);

        //disable user scroll manually
        constraintLayout.setOnTouchListener((view, motionEvent) -> true);

        //按下
        btnPlay.setOnClickListener(v -> {
            // Clicking only reports onBegin; nothing spins until playGame is called.
            if (mGameListener != null) mGameListener.onBegin();
        });
        // Fast mode here means no reel gets its luckyKey image shifted by one row.
        preparePlayDateSequence(imags, 0, 5, true);
    }

    /**
     * Starts one spin. With fastOrNot false, reels two and three target 4 positions (six images
     * minus two) beyond reel one; with true, all three share one target. Example with playAdds 39:
     * fast gives 39, 39, 39; slow gives 39, 43, 43. Either way playAdds ends at 63 for the next
     * round.
     */
    @SuppressLint("StaticFieldLeak")
    public void playGame(boolean fastOrNot) {
        // Adapters are not attached yet, so the call is stored and rerun from the task's
        // post-execute step.
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            postStartRunnable = () -> playGame(fastOrNot);
            return;
        }
        // Ignores repeat calls until the third reel becomes idle.
        if (isClicked) {
            return;
        } else {
            isClicked = true;
        }
        isGameRunning = true;
        int dualScroll = 300, threeScroll = 300;
        //first element scroll
        scroll1.smoothScrollToPosition(playAdds);
        //scroll second element after a short delay
        int oneRound = imags.length - 2;
        if (!fastOrNot) {
            playAdds += oneRound;
        }
        // playAdds is read when these delayed runnables run, so reels two and three see the value
        // after the slow-mode increment.
        scroll2.postDelayed(() -> {
            //scroll second element
            scroll2.smoothScrollToPosition(playAdds);
            //scroll third element after a short delay
            scroll3.postDelayed(() -> {
                scroll3.smoothScrollToPosition(playAdds);
                // Adds four passes over the six images, then the slow-mode bump is undone, so both
                // modes advance by the same 24.
                playAdds += imags.length * 4;
                if (!fastOrNot) {
                    playAdds -= oneRound;

                }
            }, threeScroll);
        }, dualScroll);
    }

    /**
     * Builds reel content off the UI thread and attaches it afterwards; this task's status is what
     * playGame checks before starting.
     */
    @SuppressLint("StaticFieldLeak")
    public void preparePlayDateSequence(Integer[] img_product_list_array, int losingValueIndex, int inBackgroundHeavyDuration, boolean fastOrNot) {
        //this asynktask is used to prepare adapter and perform computation all in background
        asyncTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                return prepareScrollsInBackground();
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            protected void onPostExecute(Object o) {
                applyScrollAdapters((Void) o);
            }

            protected Void prepareScrollsInBackground(Void... voids) {
                //results of this methods are adapters which wil be used for recycler views
                changeScroll(img_product_list_array, losingValueIndex, inBackgroundHeavyDuration, fastOrNot);
                return null;
            }

            //                        recycler view should be set up on main thread(UI thread) only
            @TargetApi(Build.VERSION_CODES.M)
            protected void applyScrollAdapters(Void nothing) {
                super.onPostExecute(nothing);
                scroll1.setAdapter(autoScrollAdapter[0]);
                scroll2.setAdapter(autoScrollAdapter[1]);
                scroll3.setAdapter(autoScrollAdapter[2]);
                // Only reel three gets a listener because it is the last reel started, 600 ms
                // after reel one.
                scroll3.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                    }

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // 0 is RecyclerView.SCROLL_STATE_IDLE: reel three has stopped, so the
                        // round ends and a new playGame call is accepted.
                        if (newState == 0) {
                            if (mGameListener != null) mGameListener.onEnd();
                            isClicked = false;
                            isGameRunning = false;
                        }
                    }
                });
                // Runs a start that playGame deferred during preparation, then clears it so it
                // runs once.
                if (postStartRunnable != null) {
                    postDelayed(postStartRunnable, 50);
                    postStartRunnable = null;
                }
            }
        }.execute();
    }

    /**
     * The image at losingValueIndex sits at the same random row luckyKey on each reel, and the
     * other images are shuffled independently into the remaining rows.
     */
    private void changeScroll(Integer[] img_product_list_array, int losingValueIndex, int inBackgroundHeavyDuration, boolean fastOrNot) {
        int e = img_product_list_array.length - 1, s = 0;
        Random random = new Random();
        //this is used to figure out random position where losing value will be placed so that one valuable will be on center
        int luckyKey = random.nextInt(e) % ((e - s) + 1) + s;
        // Template with only luckyKey set; the other slots stay null until each reel's copy fills
        // them.
        Integer[] rearrangeProductArrayIndices = new Integer[img_product_list_array.length];
        //placing losing index on center
        rearrangeProductArrayIndices[luckyKey] = img_product_list_array[losingValueIndex];
        int randomScrollPosition = 0;
        if (!fastOrNot) {
            //this is use to figure how many lists should have only first neighbor of center(defined as random) valuable as wrong result to make product toss reaction with suspense
            randomScrollPosition = random.nextInt(autoScrollAdapter.length) % (randomScrollPosition + autoScrollAdapter.length + 1) + randomScrollPosition;
        }
        for (int i = 0; i < autoScrollAdapter.length; i++) {
            //fill order list
            List<Integer> product_order_indices_list = new ArrayList<Integer>(Arrays.asList(img_product_list_array));
            List<Integer> rearrangeProductArrayIndices_List = new ArrayList<Integer>(Arrays.asList(rearrangeProductArrayIndices));
            //remove losing value after filling it
            product_order_indices_list.remove(losingValueIndex);
            for (int k = 0; k < rearrangeProductArrayIndices_List.size(); k++) {
                if (k == luckyKey) continue;
                int temp = product_order_indices_list.size();
                // The modulo again has no effect, so the pick is uniform over the remaining ids;
                // each pick is removed, so the five other rows take all five ids once.
                int index_to_pick = random.nextInt(temp) % ((temp - s) + 1) + s;
                //place value other than winning at other location randomly
                rearrangeProductArrayIndices_List.set(k, product_order_indices_list.get(index_to_pick));
                //remove this value
                product_order_indices_list.remove(index_to_pick);
            }
            if (!fastOrNot) {

                // Exactly one reel gets the luckyKey image moved one row, so that reel's luckyKey
                // row differs from the other two.
                if (i == randomScrollPosition) {
                    //hold losing value in temp value
                    Integer tempLosingIndex = rearrangeProductArrayIndices_List.get(luckyKey);
                    //considering vertical layout
                    // toss center with first at top
                    if (luckyKey == 0) {
                        rearrangeProductArrayIndices_List.set(luckyKey, rearrangeProductArrayIndices_List.get(luckyKey + 1));
                        rearrangeProductArrayIndices_List.set(luckyKey + 1, tempLosingIndex);
                    } else {
                        // toss center with first at bottom
                        rearrangeProductArrayIndices_List.set(luckyKey, rearrangeProductArrayIndices_List.get(luckyKey - 1));
                        rearrangeProductArrayIndices_List.set(luckyKey - 1, tempLosingIndex);
                    }

                }
            }

            // Logs each reel's drawable ids in row order.
            String oderList = "";
            for (int k = 0; k < rearrangeProductArrayIndices_List.size(); k++) {
                oderList = oderList + rearrangeProductArrayIndices_List.get(k) + ",";
            }
            Log.i(TAG, oderList);

            List<Product> products_scroll = new ArrayList<>();
            for (int n = 0; n < rearrangeProductArrayIndices_List.size(); n++) {
                // Decoding happens here on the worker thread; n is the row index.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), rearrangeProductArrayIndices_List.get(n));
                Product product = new Product(bmp, n);
                products_scroll.add(product);
            }
            //make adapter
            autoScrollAdapter[i] = new AutoScrollAdapter(products_scroll, this.mContext);
        }
        // logic to set how much more distance to scroll
        playAdds = img_product_list_array.length * inBackgroundHeavyDuration + img_product_list_array.length + luckyKey + 1;
    }

    public boolean isGameRunning() {
        return isGameRunning;
    }

    /**
     * Only swaps the button image: true shows bg_lucky_machines_go, false shows
     * btn_slotmachine_go3; clicks are not blocked here.
     */
    public void setDisable(boolean needDisable) {
        if (needDisable) {
            btnPlay.setImageResource(R.drawable.bg_lucky_machines_go);
            return;
        }
        btnPlay.setImageResource(R.drawable.btn_slotmachine_go3);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts a fresh marquee thread; an earlier one exits because marqueeThread no
        // longer points to it.
        startMarquee();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopMarquee();
        super.onDetachedFromWindow();
    }

    private void stopMarquee() {
        // Only clears the flag; the thread sees it after its current 250 ms sleep, so one more
        // toggle may still be posted.
        isMarqueeRunning = false;
    }

    private void startMarquee() {
        isMarqueeRunning = true;
        marqueeThread = new Thread(() -> {
            while (isMarqueeRunning && marqueeThread == Thread.currentThread()) {
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Views are changed through post because this loop runs off the UI thread.
                post(() -> {
                    if (bg_1 != null && bg_2 != null) {
                        // If bg_1 is visible it is hidden and bg_2 shown, otherwise the reverse,
                        // so the two alternate every 250 ms.
                        if (bg_1.getVisibility() == VISIBLE) {
                            bg_1.setVisibility(GONE);
                            bg_2.setVisibility(VISIBLE);
                        } else {
                            bg_1.setVisibility(VISIBLE);
                            bg_2.setVisibility(GONE);
                        }
                    }
                });
            }
        });
        marqueeThread.start();
    }
}
