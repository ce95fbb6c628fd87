// Stand-in for the 3D engine min3d: a light at its position.
package min3d.vos;

public class Light {
    public final Vec3 position = new Vec3();
}
