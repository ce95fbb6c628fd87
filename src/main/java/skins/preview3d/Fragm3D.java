/*
 * Shows one skin at a time on a 3D model, lets the user step through a skin list, and writes the
 * current skin into the game's folder. onCreate reads the list type and skin id from the
 * arguments, onActivityCreated wires the views, and onInitScene starts a loader whose SkinLoader
 * queries the database off the main thread and positions the cursor. Click handlers and
 * onLoadFinished share the cursor, skin, ready and loadPending state with updateScene, which hands
 * a new skin to the renderer once and then advances it. applySkin saves the PNG, patches the
 * options file and shows a dialog with the native ad that NativeAdListener stored.
 */
package skins.preview3d;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.galvavio.skins.ActivityMain;
import com.galvavio.skins.App;
import com.galvavio.skins.R;

import app.skins.MojangSkins.SkinProfile;
import app.skins.ShareClickListener;
import app.skins.SkinDatabase;
import utils.BitmapUtils;
import utils.app.PackageUtils;
import valsatro.ui.UiHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Scanner;

import min3d.core.RendererFragment;

import permissions.dispatcher.PermissionRequest;

/**
 * The fragment is its own click listener for the buttons, its own touch listener for the 3D view,
 * and its own loader callback for the skin cursor.
 */
public class Fragm3D extends RendererFragment
        implements View.OnClickListener,
        View.OnTouchListener,
        LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The loader's cursor, kept on the row of the shown skin; the arrow buttons move it directly
     * instead of reloading.
     */
    private Cursor cursor;
    /**
     * Starts as the "extra_id" argument and follows the cursor in loadCurrentSkin; onCreateLoader
     * passes it to SkinLoader as the row to start on.
     */
    private int skinId;
    private GestureDetector gestureDetector;
    private TextView nameView;
    private SkinProfile skin;
    /**
     * The native-ad dialog most recently shown by showNativeAdDialog.
     */
    AlertDialog dialog;
    private LinearLayout sceneHolder;
    private ImageView nextButton;
    /**
     * Chooses the list in SkinLoader: 1, 2 and 3 pick the male, female and other lists, and any
     * other value picks favourites.
     */
    private int listType;
    private SteveModelRenderer renderer;
    ActivityMain activity;
    /**
     * The application-wide cache from App; keys are stored lowercased by both cacheBitmap and
     * getCachedBitmap.
     */
    private LruCache<String, Bitmap> bitmapCache;
    private ImageView previousButton;
    /**
     * Set by NativeAdListener when an ad arrives, and set back to null after destroy() in
     * onDialogDismissed and onStop.
     */
    UnifiedNativeAd nativeAd;
    DismissCallback dismissCallback;

    interface DismissCallback {
        void onDismissed();
    }
    /**
     * Set whenever a new skin must reach the scene. updateScene() clears it after handing the skin
     * over, and onLoadFinished ignores results while it is clear.
     */
    private boolean loadPending = true;
    /**
     * Gates updateScene(): stays false until a cursor row has been read into skin.
     */
    private boolean ready;

    /**
     * The first bitmap cached under a name wins, case-insensitively, so "Steve" and "steve" share
     * one entry. The cache holds an immutable copy, not the caller's bitmap.
     */
    public void cacheBitmap(String name, Bitmap bitmap) {
        if (getCachedBitmap(name) == null) {
            bitmapCache.put(name.toLowerCase(), bitmap.copy(bitmap.getConfig(), false));
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press the allow button, which passes the
     * pending request to RationaleClickListener.
     */
    private void showPermissionRationale(final PermissionRequest request) {
        new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.permissions_button_allow, new RationaleClickListener(this, request))
                .setCancelable(false)
                .setMessage(R.string.permissions_storage_rationale)
                .show();
    }

    // Points the skin entries of Minecraft's options.txt at the custom skin.
    private void patchOptionsFile() {
        // Both paths sit under external storage, which is why applySkin runs only after the
        // storage permission flow.
        File file = new File(
                Environment.getExternalStorageDirectory().toString()
                        + "/games/com.mojang/minecraftpe/options.txt");
        // With no options file there is nothing to patch and the method returns quietly.
        if (file.exists()) {
            String tmpPath =
                    Environment.getExternalStorageDirectory().toString()
                            + "/games/com.mojang/minecraftpe/options_tmp.txt";
            // Lines are copied into a temporary file in the same folder, which then replaces the
            // original.
            try (PrintWriter printWriter = new PrintWriter(tmpPath, "UTF-8");
                 Scanner scanner = new Scanner(file, "UTF-8")) {
                while (scanner.hasNextLine()) {
                    String nextLine = scanner.nextLine();
                    if (nextLine.startsWith("game_skintypefull")
                            || nextLine.startsWith("game_recentskin1")) {
                        // The regex replaces the trailing run of non-underscore characters, so
                        // "game_skintypefull:Standard_Steve" becomes
                        // "game_skintypefull:Standard_Custom".
                        printWriter.println(
                                nextLine.replaceFirst("([^_]+)$", "Custom"));
                    } else {
                        printWriter.println(nextLine);
                    }
                }
                file.delete();
                new File(tmpPath).renameTo(new File(file.getAbsolutePath()));
            } catch (Exception exception) {
                // Any failure, such as a bad encoding or a write error, is only printed; the
                // original file stays in place if the failure comes before the delete.
                exception.printStackTrace();
            }
        }
    }

    /**
     * Reads the row the cursor now points at. loadPending is set so the next updateScene() passes
     * the new skin to the scene.
     */
    private void loadCurrentSkin() {
        // The id is read by column name, and skinId is updated so that a loader created later
        // starts on this skin.
        skinId = cursor.getInt(cursor.getColumnIndex("id"));
        skin = new SkinProfile(cursor);
        // updateNavigation reads skin, so skin must be assigned first.
        updateNavigation();
        ready = true;
        loadPending = true;
    }

    /**
     * The loaded ad arrives asynchronously through NativeAdListener, which stores it in nativeAd.
     * No failure listener is registered, so a failed load leaves nativeAd unchanged.
     */
    final void loadAd() {
        AdLoader.Builder builder = new AdLoader.Builder(activity, "YOUR_AD_UNIT_ID");
        builder.forUnifiedNativeAd(new NativeAdListener(this));
        AdLoader adLoader = builder.build();
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // Devices added with addTestDevice receive test ads instead of live ones.
        requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID_1");
        requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID_2");
        adLoader.loadAd(requestBuilder.build());
    }

    /**
     * Writes the skin as custom.png into the game's folder on external storage. A loaded skin is
     * copied from its profile. Otherwise the id of the drawable named "s" plus the profile id is
     * decoded with BitmapUtils. PNG is lossless, so the quality value of 100 is ignored.
     */
    private void saveSkinPng() {
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/games/com.mojang/minecraftpe/", "custom.png");
        Bitmap skinBitmap = skin.isLoaded() ? skin.getSkinCopy() : BitmapUtils.decodeDrawable(activity, getResources().getIdentifier("s" + skin.getProfileId(), "drawable", activity.getPackageName()));
        try {
            // Creates the game folder if it is missing, so the file can be written on a device
            // where the folder is absent.
            file.getParentFile().mkdirs();
            if (!file.exists()) {
                file.createNewFile();
            }
            // Try-with-resources closes the stream even if compress throws.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                skinBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
        } catch (IOException e) {
            // A failed write is only logged, and applySkin still goes on to patch the options file
            // and show the dialog.
            Log.e("saveSkinToFile", "Couldn't save skin", e);
        }
    }

    /**
     * Shown from onClick when the game package is not installed. The dialog cannot be cancelled by
     * touching outside, so the user must pick cancel or install.
     */
    final void showInstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.msg_no_minecraft).setMessage(R.string.msg_mcpe_not_installed).setCancelable(false);
        builder.setNegativeButton(android.R.string.cancel, new CancelDialogListener(this));
        builder.setPositiveButton(R.string.install, new InstallClickListener(this));
        builder.create().show();
    }

    /**
     * With no ad loaded, the ad view is made INVISIBLE so the dialog keeps its size. The
     * button that opens the game is wired either way.
     */
    private void showNativeAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_nativead, null);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) layout.findViewById(R.id.fl_adplaceholder);
        if (nativeAd == null) {
            adView.setVisibility(View.INVISIBLE);
        } else {
            populateNativeAd(nativeAd, adView);
            adView.setNativeAd(nativeAd);
        }
        builder.setView(layout);
        // The dismiss listener receives this fragment.
        builder.setOnDismissListener(new DialogDismissListener(this));
        layout.findViewById(R.id.btn_open_mcpe).setOnClickListener(new OpenMinecraftListener(this));
        dialog = builder.show();
    }

    /**
     * Previous hides on the first row, next hides on the last.
     */
    private void updateNavigation() {
        // With a single row both isFirst and isLast are true, so both arrows hide. The cursor must
        // be on a row, and skin must be set.
        previousButton.setVisibility(cursor.isFirst() ? View.GONE : View.VISIBLE);
        nextButton.setVisibility(!cursor.isLast() ? View.VISIBLE : View.GONE);
        nameView.setText(skin.getName());
    }

    @Override
    public void updateScene() {
        // Nothing reaches the renderer until a row has been read. The skin is handed over at most
        // once per load because loadPending is cleared immediately afterwards, while the animation
        // is advanced with wall-clock milliseconds on every call.
        if (ready) {
            if (loadPending) {
                renderer.setSkin(skin);
                loadPending = false;
            }
            renderer.update(System.currentTimeMillis());
        }
    }

    @Override
    public void initScene() {
        // Uses sceneHolder, which onActivityCreated assigns, and applies a skin that arrived
        // before the renderer existed.
        SceneSetup setup = new SceneSetup(context, scene, sceneHolder);
        renderer = new SteveModelRenderer(context, setup);
        if (skin != null) {
            renderer.setSkin(skin);
        }
    }

    @Override
    public void onInitScene() {
        super.onInitScene();
        if (isAdded()) {
            // initLoader with id 0 reuses an existing loader and redelivers its last cursor;
            // onLoadFinished drops that cursor unless loadPending is set.
            getLoaderManager().initLoader(0, null, this);
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        View view = getView();
        sceneHolder = (LinearLayout) view.findViewById(R.id.sceneHolder);
        // glSurfaceView comes from RendererFragment; touches on its holder go to onTouch.
        sceneHolder.addView(glSurfaceView);
        sceneHolder.setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, new FlingListener());
        previousButton = (ImageView) view.findViewById(R.id.ib_previous);
        nextButton = (ImageView) view.findViewById(R.id.ib_next);
        nameView = (TextView) getView().findViewById(R.id.tv_name);
        // Long skin names shrink to fit.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(nameView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // Both arrows start hidden, and updateNavigation shows them once a cursor row is known.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        // Registers this fragment for the two arrows and the four buttons that onClick handles.
        UiHelper.setOnClickListener(this, previousButton, nextButton, view.findViewById(R.id.btn_apply), view.findViewById(R.id.btn_walk), view.findViewById(R.id.btn_stand), view.findViewById(R.id.btn_clothes));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apply:
                // Apply does nothing until a skin has loaded.
                if (skin != null) {
                    try {
                        if (!PackageUtils.isInstalled(activity, "com.mojang.minecraftpe")) {
                            showInstallDialog();
                            return;
                        }
                        PermissionHelper.requestStoragePermission(this);
                    } catch (Exception e) {
                        // Any exception from the package check or the permission request is
                        // reported to Crashlytics and swallowed.
                        Crashlytics.logException(e);
                    }
                }
                return;
            case R.id.btn_clothes:
                if (renderer != null) {
                    renderer.toggleClothes();
                }
                return;
            case R.id.btn_stand:
                if (renderer != null) {
                    renderer.setMode(1);
                }
                return;
            case R.id.btn_walk:
                if (renderer != null) {
                    renderer.setMode(2);
                }
                return;
            case R.id.ib_next:
                // The bounds check matches the arrow visibility, so a late tap at either end does
                // nothing.
                if (cursor != null && !cursor.isLast()) {
                    nextButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.pulse));
                    // ready is cleared before the cursor moves, so updateScene() leaves the scene
                    // alone while the skin is swapped. loadCurrentSkin sets it again.
                    ready = false;
                    cursor.moveToNext();
                    loadCurrentSkin();
                }
                return;
            case R.id.ib_previous:
                if (cursor != null && !cursor.isFirst()) {
                    previousButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.pulse));
                    ready = false;
                    cursor.moveToPrevious();
                    loadCurrentSkin();
                }
                return;
        }
    }

    /**
     * getArguments() must be non-null and the host must be an ActivityMain, so the fragment has to
     * be created through newInstance inside that activity.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        activity = (ActivityMain) getActivity();
        activity.showInterstitial();
        // The ad is requested early so it may be ready by the time the user applies a skin.
        loadAd();
        listType = getArguments().getInt("extra_list_type");
        skinId = getArguments().getInt("extra_id");
        bitmapCache = ((App) activity.getApplication()).bitmapCache;
    }

    /**
     * The loader id and args are ignored; listType and skinId are read as they stand when the
     * loader is created.
     */
    @NonNull
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // getDatabase() supplies the SkinDatabase the loader reads.
        return new SkinLoader(activity, listType, skinId, activity.getDatabase());
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.fragm3d_menu, menu);
        for (int i = 0; i < menu.size(); i++) {
            // Every item stays in the action bar.
            menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    /**
     * Inflated without attaching; the views are looked up later in onActivityCreated.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fr_3d, viewGroup, false);
    }

    void onPermissionDenied() {
    }

    /**
     * The native-ad dialog closed: the ad it showed is released and the next one requested.
     */
    void onDialogDismissed() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        loadAd();
    }

    /**
     * Share returns true straight away, while the steal item breaks out and, like unknown items,
     * returns what the superclass reports.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_share:
                RelativeLayout relativeLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.misc_sharing, null);
                new ShareClickListener().bind(activity, relativeLayout);
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.share_this_app)
                        .setIcon(R.drawable.ic_launcher)
                        .setView(relativeLayout).show();
                return true;
            case R.id.action_steal_skin:
                activity.analytics.logEvent("STEAL_SKIN", null);
                LinearLayout linearLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.misc_stealing, null);
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.steal_player_skin)
                        .setIcon(R.drawable.ic_search_skin_black)
                        .setView(linearLayout)
                        .setPositiveButton(R.string.btn_steal, new NameDialogClickListener(this, linearLayout)).show();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Accepted only while loadPending is set. Once updateScene() has handed a skin to the scene,
     * later deliveries are ignored. SkinLoader has already positioned the cursor; an empty list shows
     * nothing.
     */
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // Unlike loadCurrentSkin, this leaves skinId at its argument value and does not clear
        // loadPending; updateScene does that.
        if (loadPending && !cursor.isAfterLast()) {
            this.cursor = cursor;
            skin = new SkinProfile(cursor);
            updateNavigation();
            ready = true;
        }
    }

    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }

    /**
     * The grant results go to PermissionHelper together with this fragment.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * While this screen is shown, the banner sits at the top with the content below it. onStop
     * restores the bottom layout.
     */
    public void onResume() {
        super.onResume();
        activity.analytics.setCurrentScreen(activity, "3D", Fragm3D.class.getSimpleName());
        // New LayoutParams replace the existing ones, so any earlier rules on the banner and
        // content views are dropped.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        activity.findViewById(R.id.adView).setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.BELOW, R.id.adView);
        activity.findViewById(R.id.content_frame).setLayoutParams(layoutParams2);
    }

    /**
     * Puts the banner back at the bottom with the content above it, then releases the native ad.
     */
    public void onStop() {
        super.onStop();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        activity.findViewById(R.id.adView).setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ABOVE, R.id.adView);
        activity.findViewById(R.id.content_frame).setLayoutParams(layoutParams2);
        // After this, nativeAd stays null until onCreate or onDialogDismissed requests another ad,
        // so a dialog shown in between has no ad.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A recognised fling goes to the gesture detector; anything else rotates the model by
        // drag. The event is always consumed, even before the renderer exists.
        if (gestureDetector != null && renderer != null) {
            if (gestureDetector.onTouchEvent(motionEvent)) {
                return true;
            }
            renderer.handleTouch(motionEvent);
        }
        return true;
    }

    /**
     * The steps run in order on the calling thread, and each one runs even if an earlier one
     * failed, since both file writers catch their own errors.
     */
    void applySkin() {
        Bundle bundle = new Bundle();
        // Analytics gets an empty name instead of null.
        bundle.putString("item_name", skin.getName() != null ? skin.getName() : "");
        activity.analytics.logEvent("APPLY_SKIN", bundle);
        saveSkinPng();
        patchOptionsFile();
        showNativeAdDialog();
    }

    /**
     * Every permission request goes through the rationale dialog first.
     */
    void requestPermission(PermissionRequest request) {
        showPermissionRationale(request);
    }

    /**
     * This dialog cannot be cancelled, and its only button hands the fragment to
     * OpenSettingsClickListener.
     */
    void showSettingsDialog() {
        new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.permissions_button_open_settings, new OpenSettingsClickListener(this))
                .setCancelable(false)
                .setMessage(R.string.permissions_storage_never_ask_again_rationale)
                .show();
    }

    /**
     * Lowercases the name as cacheBitmap does; a null name throws.
     */
    public Bitmap getCachedBitmap(String name) {
        return bitmapCache.get(name.toLowerCase());
    }

    /**
     * The only place the "extra_list_type" and "extra_id" arguments that onCreate reads are set.
     */
    public static Fragm3D newInstance(int listType, int skinId) {
        Fragm3D fragm3D = new Fragm3D();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_list_type", listType);
        bundle.putInt("extra_id", skinId);
        fragm3D.setArguments(bundle);
        return fragm3D;
    }

    /**
     * Marks the skin pending so the next updateScene() passes it to the scene. updateNavigation reads
     * the cursor and the arrow views, so both must already exist.
     */
    public void setSkin(SkinProfile skinProfile) {
        // Unlike loadCurrentSkin, this does not touch ready, so a skin set before the first load
        // waits until a cursor arrives.
        skin = skinProfile;
        updateNavigation();
        loadPending = true;
    }

    /**
     * Loads one of four skin lists and leaves the cursor on the requested skin, or on the first one
     * when the list no longer holds it.
     */
    static class SkinLoader extends CursorLoader {
        private int loaderType;
        private SkinDatabase dataSource;
        private int targetId;

        SkinLoader(Context context, int listType, int skinId, SkinDatabase skinDatabase) {
            super(context);
            loaderType = listType;
            targetId = skinId;
            dataSource = skinDatabase;
        }

        public Cursor loadInBackground() {
            Cursor skins;
            // The type is fixed in the constructor, so every reload of this loader queries the
            // same list.
            switch (loaderType) {
                case 1:
                    skins = dataSource.getMaleSkins();
                    break;
                case 2:
                    skins = dataSource.getFemaleSkins();
                    break;
                case 3:
                    skins = dataSource.getOtherSkins();
                    break;
                default:
                    skins = dataSource.getFavoriteSkins();
                    break;
            }
            // Moves the cursor to the row of the requested skin.
            while (skins.moveToNext() && skins.getInt(1) != targetId) {
            }
            // If no row has targetId in column 1, the cursor goes back to the first row (it stays
            // after the last one when the list is empty).
            if (skins.isAfterLast()) {
                // For column-1 values 3, 7 and 9 with targetId 5, the scan runs past the end and
                // the cursor lands back on the row holding 3. With targetId 7 the scan stops on
                // the second row and this line is skipped.
                skins.moveToFirst();
            }
            return skins;
        }
    }

    /**
     * Hands the fling velocities, in pixels per second, to the renderer.
     */
    private class FlingListener extends GestureDetector.SimpleOnGestureListener {
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
            renderer.setFling(velocityX, velocityY);
            // SimpleOnGestureListener.onFling returns false, so onTouch also passes the fling's
            // final event to renderer.handleTouch.
            return super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
        }
    }

    /**
     * Asset views are bound by id before they are filled. The icon and advertiser views become
     * INVISIBLE when the ad lacks them, so the layout keeps its size.
     */
    private void populateNativeAd(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        if (adView != null && ad != null) {
            adView.setHeadlineView(adView.findViewById(R.id.native_ad_headline));
            adView.setBodyView(adView.findViewById(R.id.native_ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.native_ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.native_ad_icon));
            adView.setAdvertiserView(adView.findViewById(R.id.native_ad_advertiser));
            ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
            ((TextView) adView.getBodyView()).setText(ad.getBody());
            ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
            MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            // The listener is called whenever the media view adds or removes child views.
            mediaView.setOnHierarchyChangeListener(new ImageAdjustListener(this));
            NativeAd.Image icon = ad.getIcon();
            if (icon == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            if (ad.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
            adView.setNativeAd(ad);
        }
    }
}
