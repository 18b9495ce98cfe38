/*
 * Checks the Rough Work drawing pad as a user reaches it, from the launcher's list. Each test
 * opens the pad through the launcher and then takes the pad's drawing view, which is the single
 * child of the sdv_rough layout. Drags and menu taps go in through the real view and the action
 * bar. The results are read by drawing the view into a bitmap or by reading the Intent or finish
 * state the screen leaves behind.
 */
package gk.marathigk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import gk.marathigk.activity.MainActivity;
import gk.marathigk.util.SimpleDrawingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoughEditorActivityTest {

    /** Opens the pad the way the launcher does: its Rough Work entry (home_entries index 7). */
    private RoughEditorActivity open() throws Exception {
        // Runs before the launcher is built, so the server URL property and the package signature
        // are already in place when MainActivity sets up.
        TestApp.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.list);
        // The list shows one row per category id first and the home entries after them. With, say,
        // four category ids, home entry 7 sits at list position 11.
        int position = main.getResources().getIntArray(R.array.main_cat_id).length + 7;
        // Fails early with a clear message if the offset no longer lands on the Rough Work row,
        // rather than starting some other screen.
        assertEquals("Rough Work", list.getItemAtPosition(position));
        list.performItemClick(null, position, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RoughEditorActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the Intent the launcher really sent, so any extras it carries reach the pad.
        RoughEditorActivity activity = Robolectric.buildActivity(RoughEditorActivity.class, intent).setup().get();
        // Runs the work the screen posted during setup, so the pad is laid out before tests
        // measure or draw it.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static SimpleDrawingView pad(RoughEditorActivity activity) {
        RelativeLayout parent = activity.findViewById(R.id.sdv_rough);
        // Exactly one child is expected. The clear test depends on this, because clearing swaps
        // that child for a new view.
        assertEquals(1, parent.getChildCount());
        return (SimpleDrawingView) parent.getChildAt(0);
    }

    private static Bitmap snapshot(View view) {
        // Drawing needs a laid-out view. The drag runs along y = 50 from x = 20 to 180, and the
        // tests sample pixels out to x = 210 and y = 150.
        assertTrue(view.getWidth() > 200 && view.getHeight() > 200);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void drag(View view) {
        // One stroke: down at (20, 50), move to (100, 50), up at (180, 50), with event times 0, 10
        // and 20 ms.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {20, 100, 180};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(0, i * 10, actions[i], xs[i], 50, 0);
            // True means the view consumed each event. If the DOWN were refused, the MOVE and UP
            // would never be delivered to it.
            assertTrue(view.dispatchTouchEvent(event));
            event.recycle();
        }
    }

    /** Taps an item of the menu the screen put in its action bar. */
    private static void tapMenu(RoughEditorActivity activity, int id) {
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        // The app bar is an appcompat Toolbar, so the menu the screen inflated is reached through
        // its menu. True means an item with that id exists and was handled.
        assertTrue(bar.getMenu().performIdentifierAction(id, 0));
        shadowOf(getMainLooper()).idle();
    }

    private static int inkedPixels(Bitmap bitmap) {
        int count = 0;
        // Every pixel that is not opaque white counts, including transparent ones. So a count of
        // zero on a fresh pad means the pad paints an opaque white background.
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (bitmap.getPixel(x, y) != Color.WHITE) count++;
        return count;
    }

    @Test
    public void dragDrawsWhereTheFingerWent() throws Exception {
        SimpleDrawingView view = pad(open());
        // A fresh pad must be all white before any touch, or the ink checks below would prove
        // nothing.
        assertEquals(0, inkedPixels(snapshot(view)));
        drag(view);
        Bitmap bitmap = snapshot(view);
        // x = 60 and x = 140 lie halfway between the touch points, so black there shows the points
        // were joined by a line, not just dotted.
        assertEquals(Color.BLACK, bitmap.getPixel(60, 50));
        assertEquals(Color.BLACK, bitmap.getPixel(140, 50));
        // 100 px below the stroke and 30 px past its last point at x = 180 must stay white, so the
        // ink stays near the finger's path.
        assertEquals(Color.WHITE, bitmap.getPixel(100, 150));
        assertEquals(Color.WHITE, bitmap.getPixel(190 + 20, 50));
    }

    @Test
    public void clearGivesAnEmptyPad() throws Exception {
        RoughEditorActivity activity = open();
        SimpleDrawingView drawn = pad(activity);
        drag(drawn);
        assertTrue(inkedPixels(snapshot(drawn)) > 0);
        // Clear replaces the drawing view instead of wiping it. That is why the pad is looked up
        // again afterwards, and why the old view must differ from the new one.
        tapMenu(activity, R.id.action_clear);
        SimpleDrawingView fresh = pad(activity);
        assertNotSame(drawn, fresh);
        assertEquals(0, inkedPixels(snapshot(fresh)));
    }

    @Test
    public void shareSendsTheShareText() throws Exception {
        RoughEditorActivity activity = open();
        tapMenu(activity, R.id.action_share);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The share action hands a plain-text ACTION_SEND Intent to the system. Its text extra
        // must match the app's share message exactly, line break included.
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("Download Marathi GK app. \nLink : http://play.google.com/store/apps/details?id=gk.marathigk",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void homeClosesTheScreen() throws Exception {
        RoughEditorActivity activity = open();
        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals("Rough Work", actionBar.getTitle());
        // The up arrow must be turned on, or users would have no home button to tap.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        // Tapping home ends the screen rather than starting the launcher again.
        assertTrue(activity.isFinishing());
    }
}
