// Stand-in for the 3D engine: a light with its position c_4.
package c.e;

public class j {
    public final Vec3 c_4 = new Vec3();
}
