// Stand-in for the 3D engine: the scene camera with its position a.
package c.b;

import c.e.Vec3;

public final class Camera {
    public final Vec3 a = new Vec3();
}
