// Stand-in for the 3D engine: the model loader; opens the named raw resource for a parser.
package c.d;

import android.content.res.Resources;

public final class l {
    public enum a_2 { OBJ, MD2 }

    private l() {
    }

    public static c_2 a(a_2 type, Resources res, String fullName, boolean optimize) {
        return new c_2(fullName.substring(fullName.lastIndexOf('/') + 1),
                res.openRawResource(res.getIdentifier(fullName, null, null)));
    }
}
