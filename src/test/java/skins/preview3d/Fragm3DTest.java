/*
 * Robolectric tests of the Fragm3D detail screen hosted in ActivityMain. They cover where the
 * loaded list puts the cursor and which arrows show, how the steal dialog checks the name, and the
 * storage-permission paths of apply. The permission tests drive the activity's shadow: they set
 * the rationale flag, answer the last request for both storage permissions, and check the latest
 * dialog and started intent.
 */
package skins.preview3d;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.galvavio.skins.ActivityMain;
import com.galvavio.skins.R;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Fragm3DTest {
    private static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    /**
     * Game folder under Robolectric's external storage, where apply writes custom.png.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe");
    private ActivityMain act;
    private Fragm3D f;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    private void open(int list, int id) throws Exception {
        // Keeps the shown fragment in f for the helpers, then polls up to 250 times, 20 ms apart,
        // for a view with a name. There is no assert at the end, so an empty list still returns
        // after about 5 s.
        act.showFragment(f = Fragm3D.newInstance(list, id));
        for (int i = 0; i < 250 && (f.getView() == null || text(R.id.tv_name).isEmpty()); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private String text(int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * Checks the name and the visibility of the previous and next arrows, as VISIBLE or GONE.
     */
    private void assertShown(String name, int previous, int next) {
        assertEquals(name, text(R.id.tv_name));
        assertEquals(previous, f.getView().findViewById(R.id.ib_previous).getVisibility());
        assertEquals(next, f.getView().findViewById(R.id.ib_next).getVisibility());
    }

    private void click(int id) {
        f.getView().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void press(AlertDialog d) {
        d.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void answer(int result) {
        // First checks that both storage permissions were requested, then answers them with the
        // same result.
        PermissionsRequest r = shadowOf(act).getLastRequestedPermission();
        assertArrayEquals(STORAGE, r.requestedPermissions);
        act.onRequestPermissionsResult(r.requestCode, STORAGE, new int[] {result, result});
        shadowOf(getMainLooper()).idle();
    }

    private void openWithGameInstalled() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        // The game counts as installed, so apply goes on to the permission check instead of the
        // not-installed dialog.
        shadowOf(act.getPackageManager()).installPackage(game);
        open(1, 5);
    }

    private void assertApplied() throws Exception {
        // ImageIO reads the PNG with the JDK, and a latest dialog holding btn_open_mcpe is the
        // success dialog.
        BufferedImage png = ImageIO.read(new File(dir, "custom.png"));
        assertEquals(64, png.getWidth());
        assertEquals(64, png.getHeight());
        assertNotNull(latest().findViewById(R.id.btn_open_mcpe));
    }

    @Test
    public void loaderPutsCursorOnSkinAndArrowsWalkTheList() throws Exception {
        // List 1 is the males: 005 has 008 next, and both arrows show.
        open(1, 5);
        assertShown("Skin 005", VISIBLE, VISIBLE);
        click(R.id.ib_next);
        assertShown("Skin 008", VISIBLE, VISIBLE);
        click(R.id.ib_previous);
        assertShown("Skin 005", VISIBLE, VISIBLE);
        // In favourites 1 to 4, 004 is last, so next is hidden.
        open(0, 4);
        assertShown("Skin 004", VISIBLE, GONE);
        open(0, 5); // no favourite: the list's first skin shows
        assertShown("Skin 001", GONE, VISIBLE);
        // 002 is first among the females, so previous is hidden.
        open(2, 2);
        assertShown("Skin 002", GONE, VISIBLE);
        // 987 is last among the others.
        open(3, 987);
        assertShown("Skin 987", VISIBLE, GONE);
        // Toggling all four favourites empties list 0.
        for (String id : new String[] {"1", "2", "3", "4"}) {
            act.getDatabase().toggleFavorite(id);
        }
        open(0, 1); // an empty list shows nothing
        assertShown("", GONE, GONE);
    }

    @Test
    public void stealNameIsStrippedThenNeedsThreeCharacters() throws Exception {
        open(1, 5);
        shadowOf(act).clickMenuItem(R.id.action_steal_skin);
        AlertDialog d = latest();
        EditText name = d.findViewById(R.id.et_player_name);
        name.setText("!!"); // strips to nothing: nothing happens
        press(d);
        assertNull(ShadowToast.getTextOfLatestToast());
        name.setText("a b"); // strips to "ab"
        press(d);
        // Spaces and symbols are stripped before the length check, and "ab" is under three
        // characters.
        assertEquals(act.getString(R.string.err_steal_name_too_short), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rationaleAllowRequestsAndDenialShowsNothingMore() throws Exception {
        openWithGameInstalled();
        // With the rationale flag set, apply shows the rationale dialog before any request.
        // Allowing sends the request, and after a denial that same dialog is still the latest, so
        // nothing follows.
        shadowOf(act.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        click(R.id.btn_apply);
        AlertDialog d = latest();
        assertEquals(act.getString(R.string.permissions_storage_rationale), shadowOf(d).getMessage());
        assertNull(shadowOf(act).getLastRequestedPermission());
        press(d);
        answer(PERMISSION_DENIED);
        assertSame(d, latest());
    }

    @Test
    public void directRequestDeniedOpensSettingsGrantedApplies() throws Exception {
        // Without the flag, apply requests at once with no dialog. A denial then shows the
        // never-ask-again dialog, whose button opens this app's settings page.
        openWithGameInstalled();
        click(R.id.btn_apply);
        assertNull(latest());
        answer(PERMISSION_DENIED);
        AlertDialog d = latest();
        assertEquals(act.getString(R.string.permissions_storage_never_ask_again_rationale), shadowOf(d).getMessage());
        press(d);
        Intent settings = shadowOf(act).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.galvavio.skins", settings.getDataString());
        // The activity takes one request at a time until the system answers it, so this result
        // goes straight to the fragment.
        f.onRequestPermissionsResult(0, STORAGE, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertApplied();
    }
}
