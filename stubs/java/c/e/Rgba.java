// Stand-in for the 3D engine: a colour set with a(r, g, b, alpha).
package c.e;

import android.graphics.Color;

public final class Rgba {
    private int argb;

    public void a(int r, int g, int b, int alpha) {
        argb = Color.argb(alpha, r, g, b);
    }

    public int argb() {
        return argb;
    }
}
