// Stand-in for the 3D engine min3d: its shared services (the texture manager).
package min3d;

import min3d.core.TextureManager;

public final class Shared {
    private static final TextureManager TEXTURE_MANAGER = new TextureManager();

    private Shared() {
    }

    public static TextureManager textureManager() {
        return TEXTURE_MANAGER;
    }
}
