/*
 * Robolectric tests for MojangSkins. renderAvatar is checked on a synthetic 64 × 64 skin whose
 * regions each carry their own colour. loadSkin is run against the web API at the local address
 * the hosts file gives it, covering an unknown player, a repeated fetch, the bitmap cache, a
 * player without a skin, and a network failure.
 */
package app.skins;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.galvavio.skins.ActivityMain;
import com.galvavio.skins.App;
import com.galvavio.skins.R;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import skins.preview3d.Fragm3D;
import utils.BitmapUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MojangSkinsTest {
    /**
     * Paints the half-open rectangle [x0, x1) × [y0, y1) with colour c, so fill(b, 8, 8, 16, 16,
     * c) covers 8 × 8 pixels.
     */
    static void fill(Bitmap b, int x0, int y0, int x1, int y1, int c) {
        for (int x = x0; x < x1; x++) for (int y = y0; y < y1; y++) b.setPixel(x, y, c);
    }

    @Test
    public void renderAvatarPlacesAndMirrorsParts() {
        // Seven opaque colours, one for each skin region, so any avatar pixel shows which region
        // it came from.
        int head = 0xFFFF0000, layer = 0xFF00FF00, arm = 0xFF0000FF, armEdge = 0xFFFFFF00,
                body = 0xFF00FFFF, leg = 0xFFFF00FF, legEdge = 0xFF808080;
        Bitmap skin = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        fill(skin, 8, 8, 16, 16, head);
        fill(skin, 40, 8, 44, 16, layer); // head layer: left half, the right half transparent
        fill(skin, 44, 20, 48, 32, arm);
        fill(skin, 44, 20, 45, 32, armEdge); // outer column marks the mirroring
        fill(skin, 20, 20, 28, 32, body);
        fill(skin, 4, 20, 8, 32, leg);
        fill(skin, 4, 20, 5, 32, legEdge);

        // The 16 × 33 size fits 4 + 8 + 4 columns across the arms and body. Below a top row it
        // fits 8 head rows, 12 body rows (9 to 20) and 12 leg rows (21 to 32).
        Bitmap a = MojangSkins.renderAvatar(skin, 1);
        assertEquals(16, a.getWidth());
        assertEquals(33, a.getHeight());
        // Entries are {x, y, colour}. The edge column lands on avatar column 0 of the left arm and
        // column 15 of the right arm, which proves one arm is mirrored. The legs check the same
        // with columns 4 and 11, and (0, 0) and (0, 21) stay transparent.
        int[][] expected = {{4, 5, layer}, {11, 5, head}, {11, 8, head}, {4, 9, body}, {11, 20, body},
                {0, 9, armEdge}, {3, 20, arm}, {12, 9, arm}, {15, 20, armEdge},
                {4, 21, legEdge}, {7, 32, leg}, {8, 21, leg}, {11, 32, legEdge}, {0, 0, 0}, {0, 21, 0}};
        for (int[] e : expected) assertEquals(e[0] + "," + e[1], e[2], a.getPixel(e[0], e[1]));
        // The layer overhangs the head by a pixel; the edge's alpha depends on bitmap filtering.
        assertEquals(layer & 0xFFFFFF, a.getPixel(3, 5) & 0xFFFFFF);

        // Scale 2 doubles both sides, so right-arm column 15 becomes columns 30 and 31 and body
        // row 9 starts at row 18.
        Bitmap a2 = MojangSkins.renderAvatar(skin, 2);
        assertEquals(32, a2.getWidth());
        assertEquals(66, a2.getHeight());
        assertEquals(armEdge, a2.getPixel(31, 19));
        assertEquals(arm, a2.getPixel(29, 18));
    }

    /**
     * Gives the code of the MojangApiException that loadSkin throws for the name, and fails the
     * test if the load returns normally.
     */
    static int errorOf(Fragm3D f, String name) throws Exception {
        try {
            MojangSkins.loadSkin(f, name);
        } catch (MojangApiException e) {
            return e.getErrorCode();
        }
        throw new AssertionError("no error for " + name);
    }

    @Test
    public void loadSkinThroughWebApi() throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The fragment is shown and the looper idled so that it is attached to the activity before
        // loadSkin gets it.
        Fragm3D f = Fragm3D.newInstance(1, 1);
        activity.showFragment(f);
        shadowOf(getMainLooper()).idle();

        assertEquals(MojangApiException.ERR_PROFILE_NOT_FOUND, errorOf(f, "NoSuchPlayer"));

        // Loaded twice within a minute: the session server answers the second with 429.
        byte[] file = Files.readAllBytes(Path.of("stubs/webapi/players/OldTimer.png"));
        Bitmap png = BitmapFactory.decodeByteArray(file, 0, file.length);
        // The cache is emptied before each round so both rounds reach the web API. Both still
        // return the skin with a profile id, so the second answer is handled inside loadSkin and
        // not thrown.
        for (int i = 0; i < 2; i++) {
            ((App) activity.getApplication()).bitmapCache.evictAll();
            MojangSkins.SkinProfile p = MojangSkins.loadSkin(f, "oldtimer");
            assertEquals("OldTimer", p.getName());
            assertNotNull(p.getProfileId());
            assertTrue(p.isOldFormat());
            assertTrue(p.getSkinCopy().sameAs(png));
        }
        // Not evicted this time, so the skin comes from bitmapCache even though the name's case
        // differs, and a cached result carries no profile id.
        MojangSkins.SkinProfile cached = MojangSkins.loadSkin(f, "OldTimer");
        assertNull(cached.getProfileId());
        assertTrue(cached.getSkinCopy().sameAs(png));

        // A player without a skin gets the bundled steve_skin drawable and the newer layout.
        MojangSkins.SkinProfile none = MojangSkins.loadSkin(f, "Skinless");
        assertEquals("Skinless", none.getName());
        assertFalse(none.isOldFormat());
        assertTrue(none.getSkinCopy().sameAs(BitmapUtils.decodeDrawable(activity, R.drawable.steve_skin)));

        // The JVM resolves host names from the file named by jdk.net.hosts.file. Moving
        // api.mojang.com to another address makes the request fail, and loadSkin reports that as
        // ERR_NETWORK_ERROR.
        Path hosts = Path.of(System.getProperty("jdk.net.hosts.file"));
        String saved = Files.readString(hosts);
        try {
            Files.writeString(hosts, saved.replace("127.0.0.1 api.mojang.com", "127.0.0.2 api.mojang.com"));
            assertEquals(MojangApiException.ERR_NETWORK_ERROR, errorOf(f, "BlockBuilder"));
        } finally {
            // Restored in finally so the host resolves as before even when the assertion fails.
            Files.writeString(hosts, saved);
        }
    }
}
