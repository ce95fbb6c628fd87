// Stand-in for the 3D engine min3d: the scene's lights.
package min3d.core;

import min3d.vos.Light;

import java.util.ArrayList;
import java.util.List;

public final class Lights {
    private final List<Light> lights = new ArrayList<>();

    public void add(Light light) {
        lights.add(light);
    }
}
