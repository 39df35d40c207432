/*
 * Covers sharing an emoji from the centre's grid and opening a pack from the store. The share test
 * finds the grid on the page currently shown. It writes an 8×8 PNG into Glide's disk cache under
 * the data key for the first cell's image URL. It then taps that cell, picks the last share
 * target, and checks that the send intent streams a non-empty test.png copied into the cache
 * folder. waitFor polls while pumping the main looper, shareIn searches the view tree, and tap
 * sends a real touch pair through the RecyclerView. setUp runs io work on the trampoline
 * scheduler, and tearDown resets it.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortModel;
import com.free.screen.caller.color.flash.phone.ui.emoji.widget.EmojiShare;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tapping an emoji shares the image file Glide cached for it; the store lists the server's packs and opens one. */
@RunWith(RobolectricTestRunner.class)
public class EmojiShareTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server.StandInServer.startForApp();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Returns the first non-null value, or null after 100 rounds; each round advances looper time
     * by 100 ms and then sleeps 100 ms of real time, so background threads can finish their work
     * too.
     */
    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T found = what.get();
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Depth-first search of the view tree; returns the first EmojiShare found, or null when there
     * is none.
     */
    private static EmojiShare shareIn(View v) {
        if (v instanceof EmojiShare) {
            return (EmojiShare) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EmojiShare found = shareIn(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sends a DOWN and an UP at the child's centre, 50 ms apart, through the RecyclerView's own
     * touch dispatch; getLeft and getTop are relative to the list, so the coordinates are in the
     * list's space.
     */
    private static void tap(RecyclerView list, View child) {
        long t = SystemClock.uptimeMillis();
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** What the grid's Glide load leaves behind: the source bytes under Glide 4.11's own data key. */
    private static void glideCachesSource(File dir, String url) throws Exception {
        // DataCacheKey is not public in Glide, so its two-Key constructor is fetched by reflection
        // and made accessible.
        Constructor<?> dataKey = Class.forName("com.bumptech.glide.load.engine.DataCacheKey")
                .getDeclaredConstructor(Key.class, Key.class);
        dataKey.setAccessible(true);
        // The key pairs the image's GlideUrl with EmptySignature, so a load of that URL with no
        // signature finds this entry.
        Key key = (Key) dataKey.newInstance(new GlideUrl(url), EmptySignature.obtain());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 ARGB bitmap compressed to PNG supplies real image bytes for the cache file.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The cache is opened on the directory passed in with a 250 MB limit, Glide's default disk
        // cache size; the writer returns true only if the bytes were written, and false stores
        // nothing.
        DiskLruCacheWrapper.create(dir, 250L * 1024 * 1024).put(key, file -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(png.toByteArray());
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void tappingAnEmojiSharesItsCachedImage() throws Exception {
        Activity centre = Robolectric.buildActivity(EmojiActivity.class).setup().get();
        ViewPager pager = centre.findViewById(R.id.viewpager);
        RecyclerView grid = waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                RecyclerView rv = page.findViewById(R.id.recycler_view);
                // A page is chosen only when its left edge equals the pager's scroll offset,
                // meaning it is the page on screen, and its grid already has children.
                if (page.getLeft() == pager.getScrollX() && rv != null && rv.getChildCount() > 0) {
                    return rv;
                }
            }
            return null;
        });
        assertNotNull(grid);
        File cache = new File(app.getCacheDir(), "image_manager_disk_cache");
        // The URL is read from the adapter's first item, so the cached entry matches the cell
        // tapped next.
        String url = ((EmojiModel) ((BaseQuickAdapter) grid.getAdapter()).getItem(0)).getImgUrl();
        glideCachesSource(cache, url);

        // The real touch goes through the list's dispatch instead of performClick on the cell.
        tap(grid, grid.getChildAt(0));
        EmojiShare share = waitFor(() -> shareIn(centre.getWindow().getDecorView()));
        assertNotNull(share);
        RecyclerView targets = share.findViewById(R.id.emoji_share_recycler);
        // Running queued tasks lets the share-target list bind its holders, so
        // findViewHolderForAdapterPosition can return one.
        shadowOf(Looper.getMainLooper()).idle();
        // The last share target is the one clicked; the test expects it to launch a chooser.
        targets.findViewHolderForAdapterPosition(targets.getAdapter().getItemCount() - 1).itemView.performClick();

        // The chooser is recorded on the application's shadow, and the actual send intent rides
        // inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream's path must end in /test.png, and that file in the cache folder must be
        // non-empty, so the cached source bytes were copied out.
        assertTrue(stream.toString(), stream.getPath().endsWith("/test.png"));
        File copied = new File(cache, "test.png");
        assertTrue(copied.length() > 0);
    }

    @Test
    public void storeListsServerPacksAndOpensOne() {
        Activity store = Robolectric.buildActivity(AddEmojiActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = store.findViewById(R.id.rv_emoji);
        // Adapter position 1 is taken as the first pack; the server's pack there must be titled
        // Hearts and be passed to EmojiDetailActivity.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        first.itemView.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(EmojiDetailActivity.class.getName(), detail.getComponent().getClassName());
        EmojiSortModel pack = (EmojiSortModel) detail.getSerializableExtra("EXTRA_TO_EMOJI_DETAIL_MODEL");
        assertEquals("Hearts", pack.getTitle());
    }
}
