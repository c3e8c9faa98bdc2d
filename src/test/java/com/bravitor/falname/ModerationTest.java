/*
 * Drives the moderation page with database entries set up by the test and simulated touch swipes,
 * then checks the image-loading wrappers. Each entry writes a status under Fallar and a Profile
 * under Moderation, with three small PNG photos in the cache dir. The swipe test opens the page,
 * checks the card stack and counter, drags cards left and right, and reads the resulting statuses
 * back. The image test checks that ImageLoader hands out the app's manager, that its builders and
 * default options use the app's subclasses, and that a local file reaches an ImageView.
 */
package com.bravitor.falname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

import app.fal.AppRequestManager;
import app.fal.ImageLoader;
import app.fal.ImageRequestOptions;
import app.fal.TypedRequestBuilder;
import app.fortune.model.Profile;

/** Moderation with swipe cards, and the image loading API. */
public class ModerationTest extends AppTest {

    static String photo(MainActivity main, String name) throws IOException {
        // The file name comes from the argument, so two calls with the same name overwrite one
        // file.
        File file = new File(main.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 4×4 ARGB bitmap is enough for a decodable PNG. The returned file URI string
            // gives the loaders a local source.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    static void await(ImageView view) throws InterruptedException {
        // Polls up to 100 times with a 50 ms sleep, about 5 seconds in all, because the image
        // arrives asynchronously. If still no drawable is set, the assertion fails.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        assertNotNull("image never loaded", view.getDrawable());
    }

    private static void moderationEntry(MainActivity main, String falId, String user, String name, long member, long status)
            throws IOException {
        // The status is written under Fallar as well as inside the queued Profile. The Fallar copy
        // is the value the swipe assertions read back.
        write("Fallar/" + user + "/" + falId + "/status", status);
        write("Moderation/" + falId, new Profile(falId, user, ProfileTest.ADULT, "Kadın", "Evli", name, "Yılmaz",
                member, photo(main, falId + "1"), photo(main, falId + "2"), photo(main, falId + "3"), status));
    }

    private static void drag(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        // A down at x 160, a move to half the distance and an up at the full distance, all at y
        // 100 and 10 ms apart. A negative dx drags left.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160 + dx / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 160 + dx, 100, 0));
        idle();
    }

    private static View topCard(MainActivity main) {
        ViewGroup stack = (ViewGroup) main.findViewById(R.id.swipeView);
        // The last child is the card drawn on top of the stack.
        return stack.getChildAt(stack.getChildCount() - 1);
    }

    private static int cardCount(MainActivity main) {
        return ((ViewGroup) main.findViewById(R.id.swipeView)).getChildCount();
    }

    @Test
    public void moderatorSwipesCardsOutAndIn() throws Exception {
        signIn();
        MainActivity main = startMain("");
        moderationEntry(main, "-Nmod1", "userA", "Ali", 0, 1);
        moderationEntry(main, "-Nmod5", "userB", "Banu", 1, 5);
        moderationEntry(main, "-Nmod7", "userD", "Deniz", 0, 7);
        moderationEntry(main, "-Nmod9", "userC", "Cem", 0, 9);
        click(main, R.id.menu_moderation);

        // After the page opens, the status-9 entry is expected to be gone from Moderation and to
        // have no card, leaving three cards and a counter of 3.
        assertNull(read("Moderation/-Nmod9"));
        assertEquals(3, cardCount(main));
        assertEquals("3", text(main, R.id.txt_cnt));
        View card = topCard(main);
        assertEquals("-Nmod1", ((TextView) card.findViewById(R.id.txt_fal_id)).getText().toString());
        assertEquals("userA", ((TextView) card.findViewById(R.id.txt_user_id)).getText().toString());
        // Member 0 is expected to show "Üye değil", while Banu's member 1 below shows "Diamond
        // üye".
        assertEquals("Ali Yılmaz, Üye değil", ((TextView) card.findViewById(R.id.txt_ad)).getText().toString());
        await((ImageView) card.findViewById(R.id.foto_3));

        // A 20 px drag must not count as a swipe, so the queued status stays 1.
        drag(main.findViewById(R.id.swipeView), -20);
        assertEquals("a short drag keeps the card", 1L, read("Moderation/-Nmod1/status"));

        // A 250 px left drag sets the Fallar status to 0, removes the Moderation entry and drops
        // the counter to 2.
        drag(main.findViewById(R.id.swipeView), -250);
        assertEquals(0L, read("Fallar/userA/-Nmod1/status"));
        assertNull(read("Moderation/-Nmod1"));
        assertEquals("2", text(main, R.id.txt_cnt));
        assertEquals("each swipe leaves the queued entries once each", 2, cardCount(main));
        card = topCard(main);
        assertEquals("Banu Yılmaz, Diamond üye", ((TextView) card.findViewById(R.id.txt_ad)).getText().toString());

        // A right drag of the same length leaves the Fallar status at 5, the value the entry was
        // queued with, and still consumes the card.
        drag(main.findViewById(R.id.swipeView), 250);
        assertEquals(5L, read("Fallar/userB/-Nmod5/status"));
        assertEquals("1", text(main, R.id.txt_cnt));
        assertEquals(1, cardCount(main));

        drag(main.findViewById(R.id.swipeView), -250);
        assertEquals(0L, read("Fallar/userD/-Nmod7/status"));
        // With the last entry handled, the whole Moderation node reads as null and the counter
        // shows empty text, not "0".
        assertNull(read("Moderation"));
        assertEquals("", text(main, R.id.txt_cnt));
        assertEquals(0, cardCount(main));

        // A drag on an empty stack must not touch an entry that was already handled.
        drag(main.findViewById(R.id.swipeView), -250);
        assertEquals("a swipe on the empty stack changes no entry", 5L, read("Fallar/userB/-Nmod5/status"));
    }

    @Test
    public void imageLoaderHandsOutTheAppsRequestClasses() throws Exception {
        MainActivity main = startMain("");
        AppRequestManager manager = ImageLoader.with(main);
        assertTrue(manager.asGif() instanceof TypedRequestBuilder);
        manager.setDefaultRequestOptions(new RequestOptions().override(2));
        // getDefaultRequestOptions cannot be called directly here, so it is read through
        // reflection with setAccessible. The test expects the options passed in to come back as
        // ImageRequestOptions.
        Method defaults = RequestManager.class.getDeclaredMethod("getDefaultRequestOptions");
        defaults.setAccessible(true);
        assertTrue(defaults.invoke(manager) instanceof ImageRequestOptions);

        TypedRequestBuilder<android.graphics.drawable.Drawable> builder = manager.load(Uri.parse(photo(main, "loaded"))).centerCrop();
        // The override(2) set as the default carries into each new builder, so the override width
        // is 2.
        assertEquals(2, builder.getOverrideWidth());
        ImageView view = new ImageView(main);
        builder.into(view);
        await(view);
    }
}
