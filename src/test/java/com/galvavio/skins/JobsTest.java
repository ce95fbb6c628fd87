/*
 * End-to-end Robolectric tests that launch ActivityMain and drive it through clicks, menu items,
 * key events and touch events. Results are read from views, started intents, dialogs, toasts and
 * log lines under tags such as Ads, Scene and FirebaseAnalytics. Each test starts from a freshly
 * set-up activity. idle advances the main looper in 50 ms steps, and await polls for work done on
 * other threads, such as list loads and skin downloads. Tests that apply a skin first mark the
 * game installed and grant storage permission through the shadow package manager and application.
 */
package com.galvavio.skins;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import skins.preview3d.Fragm3D;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of the app, through ActivityMain as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {

    /**
     * Package name of the game; the store and launch intents are checked against it.
     */
    private static final String GAME = "com.mojang.minecraftpe";
    private ActivityController<ActivityMain> controller;
    private ActivityMain activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume. The controller is kept so
        // tests can later pause, recreate or destroy the activity.
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs the main-looper tasks that fall due within the next 50 ms of the fake clock, so
        // short delayed posts fire too.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times with a 20 ms sleep each round, giving work on real threads about 6
        // s. The final assert fails the test if the condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private <T extends View> T view(int id) {
        // Generic, so callers assign to the view type they need without a cast; a wrong type fails
        // with ClassCastException at the assignment.
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static boolean logged(String tag, String message) {
        // Matches by prefix, so a message such as "event APPLY_SKIN" counts whatever follows it.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    private static AlertDialog dialog() {
        // The most recently shown dialog. It is still returned after being dismissed, which the
        // apply test uses to check isShowing.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private Intent started() {
        // Takes and removes the oldest unread started intent, so consecutive calls see consecutive
        // starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    private ShadowPackageManager packages() {
        return shadowOf(activity.getPackageManager());
    }

    /** Opens the lists and waits for the grid of the given tab. */
    private GridView openList(int tab, int rows) throws InterruptedException {
        // card_1 on the menu opens the lists, and each tab's grid is reached through the pager
        // adapter's fragment.
        view(R.id.card_1).performClick();
        idle();
        ViewPager pager = view(R.id.viewpager);
        pager.setCurrentItem(tab);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        GridView grid = page.findViewById(R.id.gv_gridview);
        // Also waits for more than two children to be laid out, because callers use getChildAt(2).
        await(() -> grid.getCount() == rows && grid.getChildCount() > 2);
        return grid;
    }

    private Fragm3D openDetail(int listType, int id) throws InterruptedException {
        // Shows a detail screen for the list type and skin id, then waits until the load has
        // filled in the name.
        Fragm3D fragment = Fragm3D.newInstance(listType, id);
        activity.showFragment(fragment);
        await(() -> view(R.id.tv_name) != null && !text(R.id.tv_name).isEmpty());
        return fragment;
    }

    /** Waits for the skin loads started so far, then runs what they posted. */
    private static void settle() throws InterruptedException {
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so countDown runs only after
        // every task queued before it. idle then delivers what those tasks posted to the main
        // thread.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        idle();
    }

    /** Installs the game, grants the storage permission and returns the game's folder. */
    private File installGame() {
        // A bare PackageInfo is enough to count as installed; the launcher activity is registered
        // so the game can also be started.
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        packages().installPackage(game);
        registerActivity(GAME, Intent.ACTION_MAIN, null);
        shadowOf(activity.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Folder into which the apply step writes custom.png and rewrites options.txt.
        File folder = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe");
        folder.mkdirs();
        return folder;
    }

    private void registerActivity(String pkg, String action, String scheme) {
        // With no scheme this adds a launcher activity for ACTION_MAIN; with a scheme it adds a
        // default-category activity for that data scheme, such as a browser for https.
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        packages().addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(scheme == null ? Intent.CATEGORY_LAUNCHER : Intent.CATEGORY_DEFAULT);
        if (scheme != null) filter.addDataScheme(scheme);
        packages().addIntentFilterForActivity(component, filter);
    }

    @Test
    public void startShowsTheMenu() {
        Bitmap avatar = ((BitmapDrawable) ((ImageView) view(R.id.iv_card_main)).getDrawable()).getBitmap();
        // The menu avatar is the 16 × 33 render at scale 14, so it is 224 × 462.
        assertEquals(16 * 14, avatar.getWidth());
        assertEquals(33 * 14, avatar.getHeight());
        // (112, 70) is render point (8, 5) inside the head, so its alpha is 255, while the corner
        // stays transparent.
        assertEquals(255, avatar.getPixel(8 * 14, 5 * 14) >>> 24);
        assertEquals(0, avatar.getPixel(0, 0));
        assertTrue(view(R.id.iv_diamond).getAnimation() instanceof ScaleAnimation);
        assertEquals("Version 2.5.3", text(R.id.tv_version_name));
        assertEquals(View.VISIBLE, view(R.id.adView).getVisibility());
        assertEquals("Skins", activity.getActionBar().getTitle());
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.action_share).isVisible());
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.action_privacy_policy).isVisible());
    }

    @Test
    public void browseOpensFourTabsOnMales() throws InterruptedException {
        view(R.id.card_1).performClick();
        idle();
        ViewPager pager = view(R.id.viewpager);
        // The lists open on the Males tab, at index 1.
        assertEquals(1, pager.getCurrentItem());
        LinearLayout strip = (LinearLayout) ((ViewGroup) view(R.id.sliding_tabs)).getChildAt(0);
        String[] titles = {"Favorites", "Males", "Females", "Others"};
        // Row counts per tab: 4 favourites, then 495, 495 and 247.
        int[] rows = {4, 495, 495, 247};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) strip.getChildAt(i)).getText().toString());
        }
        // Tabs are visited out of order, and each click must both move the pager and load that
        // tab's grid.
        for (int tab : new int[]{2, 3, 0}) {
            strip.getChildAt(tab).performClick();
            idle();
            assertEquals(tab, pager.getCurrentItem());
            GridView grid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.gv_gridview);
            await(() -> grid.getCount() == rows[tab]);
        }
    }

    @Test
    public void heartFlipsTheFavouriteAndFavoritesFollows() throws InterruptedException {
        GridView grid = openList(1, 495);
        // Males by name: Skin 001, Skin 004 (favourites), Skin 005.
        View heart = grid.getChildAt(2).findViewById(R.id.iv_favorite);
        // The database flips at once on the click, while the heart's drawable changes later, which
        // is why it is awaited.
        heart.performClick();
        assertEquals(1, activity.getDatabase().getFavorite("5"));
        await(() -> shadowOf(((ImageView) grid.getChildAt(2).findViewById(R.id.iv_favorite)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_heart_on);
        ViewPager pager = view(R.id.viewpager);
        pager.setCurrentItem(0);
        GridView favorites = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.gv_gridview);
        // Favorites grows from 4 to 5 rows once Skin 005 is added.
        await(() -> favorites.getCount() == 5);
    }

    @Test
    public void gridItemOpensTheDetailAndWalksTheList() throws InterruptedException {
        GridView grid = openList(1, 495);
        // Position 2 in name order is Skin 005.
        grid.performItemClick(grid.getChildAt(2), 2, grid.getItemIdAtPosition(2));
        await(() -> view(R.id.tv_name) != null && "Skin 005".equals(text(R.id.tv_name)));
        // The next male after 005 is 008: 006 % 4 = 2 is female and 007 % 4 = 3 is other.
        view(R.id.ib_next).performClick();
        assertEquals("Skin 008", text(R.id.tv_name));
        // Up returns to the lists, so the name view is gone and the pager is visible again.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
        assertEquals(null, view(R.id.tv_name));
        assertEquals(View.VISIBLE, view(R.id.viewpager).getVisibility());
    }

    @Test
    public void controlsSwitchModelsAndTouchTurnsTheModel() throws InterruptedException {
        Fragm3D fragment = openDetail(1, 5);
        idle();
        // Skins from the database count as the older layout.
        view(R.id.btn_walk).performClick();
        // Each button's result is the newest Scene log line: walk, then clothes off, then stand.
        assertEquals("add walk_old", lastScene());
        view(R.id.btn_clothes).performClick();
        assertEquals("add walk_old_no_clothes", lastScene());
        view(R.id.btn_stand).performClick();
        assertEquals("add steve_old_no_clothes_obj", lastScene());

        View holder = view(R.id.sceneHolder);
        // renderer.model is read by reflection so its rotation can be checked directly.
        Object model = ReflectionHelpers.getField(ReflectionHelpers.getField(fragment, "renderer"), "model");
        long t = SystemClock.uptimeMillis();
        // Down at x = 0 and a move to half the holder's width 500 ms later should turn the model
        // by 90 degrees, within 2.
        holder.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        idle();
        float yaw = yaw(model);
        holder.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, holder.getWidth() / 2f, 10, 0));
        idle();
        assertEquals(yaw + 90, yaw(model), 2);
        // A fling spins the model on (the model's clock is the wall clock).
        holder.dispatchTouchEvent(MotionEvent.obtain(t, t + 510, MotionEvent.ACTION_MOVE, holder.getWidth() / 2f + 40, 10, 0));
        holder.dispatchTouchEvent(MotionEvent.obtain(t, t + 520, MotionEvent.ACTION_UP, holder.getWidth() / 2f + 80, 10, 0));
        float flung = yaw(model);
        Thread.sleep(50);
        idle();
        // 50 ms after release the yaw has moved more than 5 degrees past its value at release.
        assertTrue(yaw(model) > flung + 5);
    }

    private static String lastScene() {
        // Message of the newest Scene log line; an index error if nothing was logged.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Scene");
        return logs.get(logs.size() - 1).msg;
    }

    private static float yaw(Object model) {
        // The yaw is the z field of the object returned by model.rotation().
        return ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(model, "rotation"), "z");
    }

    @Test
    public void applyWritesTheSkinIntoTheGame() throws Exception {
        openDetail(1, 5);
        // Without the game, apply shows the not-installed dialog, and its positive button opens
        // the market listing.
        view(R.id.btn_apply).performClick();
        assertEquals(activity.getString(R.string.msg_mcpe_not_installed),
                shadowOf(dialog()).getMessage().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + GAME, started().getDataString());

        File folder = installGame();
        // A skin line ending in "_" has nothing after its last underscore and stays as it is.
        Files.write(new File(folder, "options.txt").toPath(), List.of("game_skintypefull:Standard_Steve",
                "game_recentskin1:Standard_Alex", "gfx_fancy:1", "game_skintypefullx_"));

        view(R.id.btn_apply).performClick();
        Bitmap written = BitmapFactory.decodeFile(new File(folder, "custom.png").getPath());
        assertEquals(64, written.getWidth());
        assertEquals(64, written.getHeight());
        // Both skin lines become Standard_Custom, while gfx_fancy:1 is kept.
        assertEquals(List.of("game_skintypefull:Standard_Custom", "game_recentskin1:Standard_Custom",
                "gfx_fancy:1", "game_skintypefullx_"),
                Files.readAllLines(new File(folder, "options.txt").toPath()));
        assertTrue(logged("FirebaseAnalytics", "event APPLY_SKIN"));
        // The success dialog's button launches the game and closes the dialog.
        dialog().findViewById(R.id.btn_open_mcpe).performClick();
        assertEquals(GAME, started().getComponent().getPackageName());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void stealLoadsAPlayersSkinThroughTheWebApi() throws Exception {
        openDetail(1, 5);
        shadowOf(activity).clickMenuItem(R.id.action_steal_skin);
        // The name is stripped to CaveMiner before the load, and the cache stores the bitmap under
        // its lower-case form.
        steal("Cave Miner!");
        await(() -> "CaveMiner".equals(text(R.id.tv_name)));
        Bitmap served = BitmapFactory.decodeFile("stubs/webapi/players/CaveMiner.png");
        Bitmap cached = ((App) activity.getApplication()).bitmapCache.get("caveminer");
        assertEquals(served.getPixel(10, 10), cached.getPixel(10, 10));

        shadowOf(activity).clickMenuItem(R.id.action_steal_skin);
        steal("NobodyHere");
        await(() -> activity.getString(R.string.err_profile_not_found).equals(ShadowToast.getTextOfLatestToast()));
        // A failed steal reports through a toast and leaves the shown skin as it was.
        assertEquals("CaveMiner", text(R.id.tv_name));

        // Stolen again (from the cache), it is applied after the cache has dropped its bitmap.
        File folder = installGame();
        shadowOf(activity).clickMenuItem(R.id.action_steal_skin);
        steal("CaveMiner");
        // settle makes the load finish before the eviction, so apply must work without the cached
        // bitmap.
        settle();
        ((App) activity.getApplication()).bitmapCache.evictAll();
        view(R.id.btn_apply).performClick();
        Bitmap written = BitmapFactory.decodeFile(new File(folder, "custom.png").getPath());
        assertEquals(served.getPixel(10, 10), written.getPixel(10, 10));

        // A load that ends after the screen was left shows nothing.
        shadowOf(activity).clickMenuItem(R.id.action_steal_skin);
        steal("NobodyHere");
        // Up is taken before the load ends; settle then delivers its result, and no detail view
        // comes back.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle();
        assertEquals(null, view(R.id.tv_name));
    }

    private static void steal(String name) {
        // Fills in the player name in the latest dialog, the steal dialog, and presses its
        // positive button.
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.et_player_name)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void shareTheAppFromMenuAndDetail() throws InterruptedException {
        shadowOf(activity).clickMenuItem(R.id.action_share);
        dialog().findViewById(R.id.ib_share_other).performClick();
        // "Other" sends ACTION_SEND carrying the app link and logs SHARE_TO_OTHER.
        Intent other = started();
        assertEquals(Intent.ACTION_SEND, other.getAction());
        assertTrue(other.getStringExtra(Intent.EXTRA_TEXT).contains("https://download.example/app"));
        assertTrue(logged("FirebaseAnalytics", "event SHARE_TO_OTHER"));

        dialog().findViewById(R.id.ib_share_twitter).performClick();
        // With no Twitter app the web tweet intent opens. Once one resolves ACTION_SEND for text,
        // a chooser wrapping an intent for that package is started instead.
        assertTrue(started().getDataString().startsWith("https://twitter.com/intent/tweet"));
        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.name = "com.twitter.android.Composer";
        packages().addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/*"), twitter);
        dialog().findViewById(R.id.ib_share_twitter).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("com.twitter.android", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        // From the detail screen the Facebook share opens the sharer URL with the store link
        // encoded.
        openDetail(1, 5);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        dialog().findViewById(R.id.ib_share_fb).performClick();
        assertTrue(started().getDataString().startsWith("https://www.facebook.com/sharer/sharer.php?u=https%3A%2F%2Fplay"));
        assertTrue(logged("FirebaseAnalytics", "event SHARE_TO_FB"));
    }

    @Test
    public void developerPageInStoreOrOnTheWeb() {
        view(R.id.card_2).performClick();
        // Robolectric treats any intent as resolvable by default, so the market URL is started.
        // With checkActivities(true) only registered activities resolve, so the https fallback is
        // used once a browser is registered.
        assertEquals("market://search?q=pub:ExampleStudio", started().getDataString());
        shadowOf(activity.getApplication()).checkActivities(true);
        registerActivity("org.browser", Intent.ACTION_VIEW, "https");
        view(R.id.card_2).performClick();
        assertTrue(started().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void privacyPolicyOpensItsUrlOrToasts() {
        shadowOf(activity).clickMenuItem(R.id.action_privacy_policy);
        assertEquals(activity.getString(R.string.privacy_policy_url), started().getDataString());
        // When no activity can take the URL, a toast is shown instead of a start.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_privacy_policy);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No application can open URLs"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void upShowsOnlyWithABackStackAndBackOnRootIsRecorded() {
        ActionBar bar = activity.getActionBar();
        // On the root menu Up is hidden; it shows once the lists are pushed.
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        view(R.id.card_1).performClick();
        idle();
        assertNotEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // The tablet turned: the lists and the Up button stay.
        controller.recreate();
        activity = controller.get();
        idle();
        bar = activity.getActionBar();
        assertNotNull(view(R.id.viewpager));
        assertNotEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // The menu kept through the turn opens the lists on the new activity.
        view(R.id.card_1).performClick();
        idle();
        assertNotNull(view(R.id.viewpager));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
        // With the back stack empty again, back on the root screen logs EXIT_FROM_ROOT.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(logged("FirebaseAnalytics", "event EXIT_FROM_ROOT"));
    }

    @Test
    public void bannerFollowsTheLifecycleAndScreensAreLogged() throws InterruptedException {
        // The banner loads at start, and the menu screen is logged by name and class.
        assertTrue(logged("Ads", "banner load"));
        assertTrue(logged("FirebaseAnalytics", "screen Main menu FragmMenu"));
        openDetail(1, 5);
        assertTrue(logged("FirebaseAnalytics", "screen 3D Fragm3D"));
        int[] rules = ((RelativeLayout.LayoutParams) view(R.id.adView).getLayoutParams()).getRules();
        // On the detail screen the ad sits at the top; back on the lists it returns to the bottom.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
        rules = ((RelativeLayout.LayoutParams) view(R.id.adView).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        // The banner's listener is taken by reflection to fake a failed load, which is recorded as
        // a non-fatal.
        com.google.android.gms.ads.AdListener listener = ReflectionHelpers.getField(view(R.id.adView), "listener");
        listener.onAdFailedToLoad(3);
        assertTrue(logged("Crashlytics", "non-fatal"));
        // Pause and destroy reach the banner through the activity lifecycle.
        controller.pause();
        assertTrue(logged("Ads", "banner pause"));
        controller.resume();
        controller.pause().stop().destroy();
        assertTrue(logged("Ads", "banner destroy"));
    }
}
