// Stand-in for the 3D engine min3d: a colour.
package min3d.vos;

import android.graphics.Color;

public final class Rgba {
    private int argb;

    public void setAll(int r, int g, int b, int alpha) {
        argb = Color.argb(alpha, r, g, b);
    }

    public int argb() {
        return argb;
    }
}
