// Stand-in for the 3D engine min3d: the scene (objects, two render switches, background, camera,
// lights).
package min3d.core;

import android.util.Log;

import min3d.vos.Camera;
import min3d.vos.Rgba;

import java.util.ArrayList;
import java.util.List;

/**
 * This Scene only stores objects and settings and logs each add and remove, so nothing is drawn,
 * unlike min3d, which renders its scene.
 */
public final class Scene {
    private final List<Object3d> objects = new ArrayList<>();
    private final Rgba background = new Rgba();
    private final Camera camera = new Camera();
    private final Lights lights = new Lights();
    private boolean switchA = true;
    private boolean switchB = true;

    public void addChild(Object3d object) {
        objects.add(object);
        Log.i("Scene", "add " + object);
    }

    public void removeChild(Object3d object) {
        objects.remove(object);
        Log.i("Scene", "remove " + object);
    }

    public void a(boolean on) {
        switchA = on;
    }

    public void b(boolean on) {
        switchB = on;
    }

    public Rgba backgroundColor() {
        return background;
    }

    public Camera camera() {
        return camera;
    }

    public Lights lights() {
        return lights;
    }
}
