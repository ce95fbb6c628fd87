// Stand-in for the 3D engine min3d: the scene camera.
package min3d.vos;

public final class Camera {
    public final Vec3 position = new Vec3();
}
