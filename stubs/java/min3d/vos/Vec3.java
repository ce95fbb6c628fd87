// Stand-in for the 3D engine min3d: a position or rotation.
package min3d.vos;

public final class Vec3 {
    public float x;
    public float y;
    public float z;

    public void setAllFrom(Vec3 other) {
        x = other.x;
        y = other.y;
        z = other.z;
    }
}
