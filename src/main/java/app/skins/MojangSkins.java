/*
 * Looks up a player's skin by name and turns skin images into small avatar sprites. A name is
 * first resolved to a dashless id, and the id's profile is fetched from one of two services whose
 * texture JSON is unpacked differently; the skin URL inside it is then downloaded into a bitmap.
 * Every JSON request goes through requestJson, which turns network failures and statuses 204 and
 * 429 into MojangApiException codes. loadSkin checks the Fragm3D bitmap cache before any network
 * work and stores new bitmaps there afterwards.
 */
package app.skins;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galvavio.skins.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

import skins.preview3d.Fragm3D;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("WeakerAccess")
public class MojangSkins {

    private static String fetchUuid(String name) throws Exception {
        // A JSON body with an "error" member becomes a plain Exception, so it carries no
        // MojangApiException code and never triggers the fallback service.
        JsonObject obj = (JsonObject) requestJson("https://api.mojang.com/users/profiles/minecraft/", name);
        if (obj.get("error") != null)
            throw new Exception();
        // Dashes are stripped so the id can be appended straight to a profile URL, e.g. "ab-cd"
        // becomes "abcd".
        return obj.get("id").getAsString().replaceAll("-","");
    }

    @SuppressWarnings("SpellCheckingInspection")
    private static JsonObject fetchProfile(String name, String baseUrl) throws Exception {
        // The id always comes from api.mojang.com; only the profile request uses baseUrl.
        String uuid = fetchUuid(name);
        JsonObject profile = (JsonObject) requestJson(baseUrl, uuid);
        String json = "";

        switch (baseUrl){
            case "https://sessionserver.mojang.com/session/minecraft/profile/":
                // The session server returns the texture JSON Base64-encoded in the first
                // "properties" entry.
                String base64 = ((JsonObject) profile.getAsJsonArray("properties").get(0)).get("value").toString();
                json = new String(Base64.decode(base64.getBytes(), Base64.DEFAULT));
                break;
            // This service already returns the decoded texture object under "decoded", so it is
            // only re-serialized for the shared parse below, and any other base URL leaves json
            // empty.
            case "https://api.minetools.eu/profile/":
                json = profile.getAsJsonObject("decoded").toString();
                break;
        }
        return new Gson().fromJson(json, JsonObject.class);
    }

    /**
     * Filters status codes and NPEs
     *
     * @param link   - request URL
     * @param argument - argument appended to the URL
     * @return parsed response
     */
    private static JsonElement requestJson(String link, String argument) throws MojangApiException, IOException {
        Response response;
        try {
            // An IOException here means no response arrived at all, and it becomes
            // ERR_NETWORK_ERROR.
            OkHttpClient client = new OkHttpClient.Builder()
                    .build();
            response = client.newCall(new Request.Builder()
                    .url(link + argument)
                    .header("User-Agent", "application/json")
                    .build())
                    .execute();
        } catch (IOException e) {
            throw new MojangApiException(MojangApiException.ERR_NETWORK_ERROR);
        }

        // Only 204 and 429 get codes, and the response is closed first because its body is never
        // read; every other status, errors included, falls through and its body is parsed as JSON.
        switch (response.code()) {
            case 204:
                response.close();
                throw new MojangApiException(MojangApiException.ERR_PROFILE_NOT_FOUND);
            case 429:
                response.close();
                throw new MojangApiException(MojangApiException.ERR_TOO_MANY_REQUESTS);
        }

        // A missing body fails in requireNonNull, and a body that parses to JSON null raises
        // NullPointerException below.
        JsonElement data = new JsonParser().parse(Objects.requireNonNull(response.body()).string());
        if(data.isJsonNull()){
            throw new NullPointerException("MojangAPI.getJson(): response parsed to null...");
        }
        return data;
    }

    /**
     * Builds a 16x33 front-view figure: width is 4 arm + 8 body + 4 arm, height is 1 + 8 head + 12
     * body + 12 legs. Scaling runs with filtering off, so each skin pixel becomes a sharp block,
     * e.g. scale 4 gives 64x132.
     */
    public static Bitmap renderAvatar(Bitmap skin, int scale) {
        Bitmap sprite = Bitmap.createBitmap(16, 33, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(sprite);
        Paint paint = new Paint();

        Rect dstRect;
        Rect srcRect;

        // Head

        srcRect = new Rect(8, 8, 16,  16);
        dstRect = new Rect(4, 1, 12, 9);
        canvas.drawBitmap(skin, srcRect, dstRect, paint);

        // Head Layer

        srcRect = new Rect(40, 8, 48,  16);
        // The 8x8 overlay is stretched to 10x10 and moved one pixel up and left, so it overhangs
        // the head drawn at 4..12 by one pixel on each side.
        dstRect = new Rect(3, 0, 13, 10);
        canvas.drawBitmap(skin, srcRect, dstRect, paint);

        // Right Arm

        srcRect = new Rect(44, 20, 48,  32);
        dstRect = new Rect(0, 9, 4,  21);
        canvas.drawBitmap(skin, srcRect, dstRect, paint);

        // Both the second arm and the second leg are the same skin area mirrored by this matrix,
        // not a separate area of the skin.
        Matrix flip = new Matrix();
        flip.preScale(-1, 1);
        {
            // The mirrored arm goes at x 12, just right of the body, which spans x 4 to 12; the
            // temporary bitmap is recycled once drawn onto the canvas.
            Bitmap flippedArm = Bitmap.createBitmap(skin, 44, 20, 4, 12, flip, false);
            canvas.drawBitmap(flippedArm, 12, 9 ,paint);
            flippedArm.recycle();
        }

        // Body
        srcRect = new Rect(20, 20, 28,  32);
        dstRect = new Rect(4, 9, 12, 21);
        canvas.drawBitmap(skin, srcRect, dstRect, paint);

        // Left Leg

        srcRect = new Rect(4, 20, 8,  32);
        dstRect = new Rect(4, 21, 8,  33);
        canvas.drawBitmap(skin, srcRect, dstRect, paint);
        {
            // The mirrored leg goes at x 8, beside the first leg at 4..8, so together they fill
            // the 8-pixel body width.
            Bitmap flippedLeg = Bitmap.createBitmap(skin, 4, 20, 4, 12, flip, false);
            canvas.drawBitmap(flippedLeg, 8, 21, paint);
            flippedLeg.recycle();
        }
        return Bitmap.createScaledBitmap(sprite, sprite.getWidth()*scale, sprite.getHeight()*scale, false);
    }

    /**
     * Checks the cache first; a cache hit yields a profile with no profileId and its own copy of the
     * cached bitmap, which the cache recycles when it drops it. The second service
     * is tried only on ERR_TOO_MANY_REQUESTS, and other API errors propagate.
     */
    static SkinProfile loadSkin(Fragm3D fragm3D, String name) throws Exception {
        Bitmap b = fragm3D.getCachedBitmap(name);
        SkinProfile skinProfile;
        if (b != null) {
            skinProfile = new SkinProfile(name, b.copy(b.getConfig(), false));
            fragm3D.cacheBitmap(name, b);
        }else {
            JsonObject profile;
            try {
                //fetch from sessionserver.mojang.com
                profile = fetchProfile(name, "https://sessionserver.mojang.com/session/minecraft/profile/");
            } catch (MojangApiException e) {
                if (e.getErrorCode() != MojangApiException.ERR_TOO_MANY_REQUESTS)
                    throw e;
                //fetch from api.minetools.eu
                profile = fetchProfile(name, "https://api.minetools.eu/profile/");
            }
            // Gson fills only profileId and profileName from the texture JSON; the skin and loaded
            // flag are not in it and are set once the image is ready.
            skinProfile = new Gson().fromJson(profile, SkinProfile.class);
            JsonObject textures = profile.getAsJsonObject("textures");

            // With no texture entries there is no SKIN URL to fetch, so the bundled steve_skin
            // drawable is used.
            if (textures.size() == 0) {
                b = utils.BitmapUtils.decodeDrawable(fragm3D.getActivity(), R.drawable.steve_skin);
            } else {

                String link = textures.getAsJsonObject("SKIN").get("url").getAsString().replace("http:", "https:");

                //create connection
                URL url = new URL(link);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect(); //connect to url to load skin

                InputStream input = new BufferedInputStream(connection.getInputStream());
                b = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            }
            skinProfile.setSkin(b);
            skinProfile.setLoaded(true);
            // On this path the profile and the cache hold the same bitmap object, while
            // getSkinCopy hands callers separate copies.
            fragm3D.cacheBitmap(name, b);
        }
        return skinProfile;
    }

    /**
     * Result of a lookup, built by Gson, by the name-and-bitmap constructor, or from a database
     * row that has no bitmap yet.
     */
    public static class SkinProfile {
        @SerializedName("profileId")
        @Expose
        private String profileId;
        @SerializedName("profileName")
        @Expose
        private String profileName;

        private Bitmap skin;
        private boolean loaded = true;
        private boolean oldFormat;

        @SuppressWarnings("WeakerAccess")
        SkinProfile(String profileName, Bitmap skin) {
            this.profileName = profileName;
            setSkin(skin);
        }

        void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        public String getName() {
            return profileName;
        }

        /**
         * Returns an immutable copy in the same config, so a caller can recycle it without
         * touching the stored bitmap.
         */
        public Bitmap getSkinCopy() {
            return skin.copy(skin.getConfig(), false);
        }

        public boolean isLoaded() {
            return loaded;
        }

        public boolean isOldFormat() {
            return oldFormat;
        }

        public String getProfileId() {
            return profileId;
        }

        void setSkin(Bitmap skin) {
            this.skin = skin;
            oldFormat = (skin.getHeight() == 32);//old format if the skin is 32 pixels high
        }

        /**
         * Column 1 is read as the id and column 2 as the name, the order _id, id, name used by
         * SkinDatabase's queries; with no skin yet, the profile is marked not loaded and old
         * format until setSkin runs.
         */
        public SkinProfile(Cursor cursor){
            loaded = false;
            oldFormat = true;
            profileId = String.valueOf(cursor.getInt(1));
            profileName = cursor.getString(2);
        }


    }
}
