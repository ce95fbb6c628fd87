/*
 * Starts the Audience Network ads at app start and creates one bitmap cache that other code
 * reaches through the Application object.
 */
package com.galvavio.skins;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.facebook.ads.AudienceNetworkAds;

public class App extends Application {

    public LruCache<String, Bitmap> bitmapCache;

    @Override
    public void onCreate() {
        super.onCreate();

        AudienceNetworkAds.initialize(this);

        // The budget is 1 MiB of pixel data because sizeOf counts bytes: a 64×64 ARGB_8888 bitmap
        // takes 16384 bytes, so 64 of them fit.
        bitmapCache = new LruCache<String, Bitmap>(1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                // A bitmap leaving the cache, by eviction or replacement, is recycled, so no
                // caller may keep drawing it after it is dropped.
                oldValue.recycle();
            }
        };
    }
}
