// Stand-in for the 3D engine: the scene's lights (a adds one).
package c.b;

import c.e.j;

import java.util.ArrayList;
import java.util.List;

public final class Lights {
    private final List<j> lights = new ArrayList<>();

    public void a(j light) {
        lights.add(light);
    }
}
