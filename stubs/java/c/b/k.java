// Stand-in for the 3D engine: a fragment that runs a scene; m() sets it up, k() runs each frame.
package c.b;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class k extends Fragment {
    public Context a;
    public l b;
    public View c_4;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private boolean setUp;

    public abstract void m();

    public abstract void k();

    public void o() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = new l();
        c_4 = new SceneView(a);
    }

    @Override
    public void onResume() {
        super.onResume();
        schedule();
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(frame);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (c_4.getParent() instanceof ViewGroup parent) {
            parent.removeView(c_4);
        }
        super.onDestroyView();
    }

    private void schedule() {
        handler.removeCallbacks(frame);
        if (setUp && isResumed() && c_4.isAttachedToWindow()) {
            handler.postDelayed(frame, 16);
        }
    }

    private void frame() {
        if (isResumed() && c_4.isAttachedToWindow()) {
            k();
            c_4.invalidate();
            schedule();
        }
    }

    private final class SceneView extends View {
        SceneView(Context context) {
            super(context);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            post(() -> {
                if (!setUp) {
                    setUp = true;
                    m();
                    o();
                }
                schedule();
            });
        }

        @Override
        protected void onDetachedFromWindow() {
            handler.removeCallbacks(frame);
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The surface is opaque, as a GL surface is: the clear colour shows whatever its alpha.
            canvas.drawColor(b.c().argb() | 0xFF000000);
        }
    }
}
