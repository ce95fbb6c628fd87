// Stand-in for the 3D engine: the scene (objects, two render switches, background, camera, lights).
package c.b;

import android.util.Log;

import c.e.Rgba;

import java.util.ArrayList;
import java.util.List;

public final class l {
    private final List<e_2> objects = new ArrayList<>();
    private final Rgba background = new Rgba();
    private final Camera camera = new Camera();
    private final Lights lights = new Lights();
    private boolean switchA = true;
    private boolean switchB = true;

    public void b(e_2 object) {
        objects.add(object);
        Log.i("Scene", "add " + object);
    }

    public void a(e_2 object) {
        objects.remove(object);
        Log.i("Scene", "remove " + object);
    }

    public void a(boolean on) {
        switchA = on;
    }

    public void b(boolean on) {
        switchB = on;
    }

    public Rgba c() {
        return background;
    }

    public Camera d() {
        return camera;
    }

    public Lights m() {
        return lights;
    }
}
