// Stand-in for the 3D engine min3d: a fragment that runs a scene; initScene() sets it up,
// updateScene() runs each frame.
package min3d.core;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class RendererFragment extends Fragment {
    public Context context;
    public Scene scene;
    public View glSurfaceView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private boolean setUp;

    public abstract void initScene();

    public abstract void updateScene();

    public void onInitScene() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scene = new Scene();
        glSurfaceView = new SceneView(context);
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
        if (glSurfaceView.getParent() instanceof ViewGroup parent) {
            parent.removeView(glSurfaceView);
        }
        super.onDestroyView();
    }

    private void schedule() {
        handler.removeCallbacks(frame);
        if (setUp && isResumed() && glSurfaceView.isAttachedToWindow()) {
            handler.postDelayed(frame, 16);
        }
    }

    private void frame() {
        if (isResumed() && glSurfaceView.isAttachedToWindow()) {
            updateScene();
            glSurfaceView.invalidate();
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
                    initScene();
                    onInitScene();
                }
                schedule();
            });
        }

        @Override
        protected void onDetachedFromWindow() {
            handler.removeCallbacks(frame);
            super.onDetachedFromWindow();
        }

        /**
         * Paints only the scene's background colour, whereas min3d draws the scene's objects with
         * OpenGL ES.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            // The surface is opaque, as a GL surface is: the clear colour shows whatever its alpha.
            canvas.drawColor(scene.backgroundColor().argb() | 0xFF000000);
        }
    }
}
