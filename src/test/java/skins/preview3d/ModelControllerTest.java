/*
 * Drives SteveModelRenderer with synthetic touches, fling velocities and timed frames, then reads
 * the model's rotation. Each test's frames advance the clock t, so the order of touches, setFling
 * calls and frames decides each expected angle.
 */
package skins.preview3d;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.widget.LinearLayout;

import min3d.core.Scene;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelControllerTest {
    private SteveModelRenderer r;
    private long t = 1000;

    @Before
    public void setUp() {
        LinearLayout holder = new LinearLayout(RuntimeEnvironment.getApplication());
        // This 360 by 600 size is the viewport that the drag test measures its moves against.
        holder.measure(makeMeasureSpec(360, EXACTLY), makeMeasureSpec(600, EXACTLY));
        r = new SteveModelRenderer(holder.getContext(), new SceneSetup(holder.getContext(), new Scene(), holder));
    }

    private void touch(int action, float x, float y) {
        r.handleTouch(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    // A frame ms after the last one; returns the {pitch, yaw} the model then shows.
    private float[] frame(long ms) {
        r.update(t += ms);
        return new float[] {r.getModel().rotation().y, r.getModel().rotation().z};
    }

    @Test
    public void dragTurnsByViewportAndClampsPitch() {
        touch(ACTION_DOWN, 10, 10);
        touch(ACTION_MOVE, 100, 10);
        // Counted from the down point, the drag spans 360 by 600 pixels, one full viewport, so yaw
        // must reach 180 degrees and pitch must stop at 30.
        touch(ACTION_MOVE, 370, 610);
        float[] a = frame(16);
        assertEquals(180f, a[1], 1e-3);
        assertEquals(30f, a[0], 1e-3);
        // A further 1200 pixels upward must stop pitch at -30 without changing yaw.
        touch(ACTION_MOVE, 370, -590);
        a = frame(16);
        assertEquals(180f, a[1], 1e-3);
        assertEquals(-30f, a[0], 1e-3);
    }

    @Test
    public void flingSpinsWithFrictionUntilItStops() {
        frame(16);
        r.setFling(1000, 50000); // 0.2 and 10 per ms
        // The first 100 ms after setFling serves only as a baseline.
        float y = frame(100)[1];
        float[] a = frame(100);
        assertEquals(20f, a[1] - y, 1e-3);
        assertEquals(30f, a[0], 1e-3);
        // The turn goes from 20 degrees to 18, so the spin must lose a tenth of its speed over
        // this 100 ms frame.
        assertEquals(18f, frame(100)[1] - a[1], 1e-3);
        r.setFling(1000, -50000);
        frame(100);
        assertEquals(-30f, frame(100)[0], 1e-3);
        r.setFling(5, 0); // 0.001, under it after one more frame
        frame(16);
        assertEquals(frame(500)[1], frame(500)[1], 1e-4); // stopped: no more turning
    }

    @Test
    public void flingAfterAFrameOfDragStillSpins() {
        frame(16);
        touch(ACTION_DOWN, 0, 0);
        // A move to the down point makes a drag that turns nothing, yet the later fling must still
        // give 0.2 degrees per ms.
        touch(ACTION_MOVE, 0, 0);
        frame(16);
        r.setFling(1000, 0);
        float y = frame(100)[1];
        assertEquals(20f, frame(100)[1] - y, 1e-3);
    }
}
