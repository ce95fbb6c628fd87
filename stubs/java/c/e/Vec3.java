// Stand-in for the 3D engine: a position or rotation (x = a, y = b, z = c).
package c.e;

public final class Vec3 {
    public float a;
    public float b;
    public float c;

    public void a(Vec3 other) {
        a = other.a;
        b = other.b;
        c = other.c;
    }
}
