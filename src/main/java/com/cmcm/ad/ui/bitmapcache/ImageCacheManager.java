/*
 * Builds one shared Volley image pipeline on first use and shows images in ImageViews through it.
 * The pipeline has a disk cache, a network stack and an in-memory LRU bitmap cache, and all three
 * feed the ImageLoader that displayImage uses. The constructor reads the static context, so
 * setContext must run before the first getInstance; otherwise initCache falls back to the context
 * from AdSdkImpl. initQueue finds the cache directory, picks the HTTP stack by API level and
 * starts the RequestQueue before it creates the ImageLoader.
 */
package com.cmcm.ad.ui.bitmapcache;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.cmcm.ad.AdSdkImpl;

import java.io.File;
import java.util.HashSet;

public class ImageCacheManager {
    private static Context appContext;
    /**
     * Memory cache cap in bytes. initCache lowers it to one eighth of the memory class, or uses
     * that value when the cap is zero. With memory class 64 the limit is 8 MB, so 3 MB stays; with
     * memory class 16 the limit is 2 MB, which replaces 3 MB.
     */
    private static int maxCacheSize = 3 * 1024 * 1024; // default 3 megs
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ImageCacheManager instance = null;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private Cache diskCache;

    private ImageResponseListener responseListener = new ImageResponseListener(this);
    private ImageCacheManager () {
        initCache(appContext);
    }

    public static ImageCacheManager getInstance() {
        if (instance == null) {
            synchronized (ImageCacheManager.class) {
                if (instance == null) {
                    instance = new ImageCacheManager();
                }
            }
        }
        return instance;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    private synchronized void initQueue(Context context, ImageLoader.ImageCache memCache) {
        // The directory name is set only once per process. An empty path from CacheDirConfig sends
        // the code to the app cache subfolder instead.
        if (!CacheDirConfig.isInitialized) {
            String cacheDirectoryName = context.getPackageName() + "_volley";
            CacheDirConfig.init(context, cacheDirectoryName);
        }
        String diskCacheDir = CacheDirConfig.getCacheDirPath();
        File targetDir;
        if (!TextUtils.isEmpty(diskCacheDir)) {
            targetDir = new File(diskCacheDir);
        } else {
            targetDir = createCacheDir(context);
        }
        // Returning here leaves requestQueue and imageLoader null, so any later getImageLoader or
        // displayImage call throws IllegalStateException.
        if (targetDir == null) {
            return;
        }

        // Only the HttpClientStack branch reads the agent. It stays "volley/0" when the package
        // lookup fails.
        String userAgent = "volley/0";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        HttpStack stack;
        // On API 9 and later the code uses HttpURLConnection; only older releases fall back to
        // AndroidHttpClient with the agent string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            stack = new HurlStack();
        } else {
            stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
        }
        Network network = new StackNetwork(this, stack);
        // An existing disk cache is kept when the queue is rebuilt. New caches are capped at 100
        // MB.
        if (diskCache == null) {
            diskCache = new DiskBasedCache(targetDir, 100 * 1024 * 1024);
        }
        requestQueue = new RequestQueue(diskCache, network);
        requestQueue.start();

        imageLoader = new ImageLoader(requestQueue, memCache);
    }

    private synchronized void initCache(Context context) {
        if (context == null) {
            context = AdSdkImpl.getInstance().getContext();
        }

        int memClass = ((ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();
        int cacheSize = 1024 * 1024 * memClass / 8;
        maxCacheSize = (maxCacheSize == 0 || maxCacheSize > cacheSize) ? cacheSize : maxCacheSize;
        initQueue(context, new SkipSetBitmapCache(maxCacheSize));
    }

    private File createCacheDir(Context context){
        File appCacheDir = context.getCacheDir();
        if (appCacheDir == null) {
            return null;
        }
        File cacheDir = new File(appCacheDir.getAbsolutePath() + "/cm_image_cache/");
        if (!cacheDir.exists()){
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Each URL in skipKeys blocks exactly one store. remove both uses up the entry and reports
     * whether it was there, so the next put for that URL is cached normally.
     */
    class SkipSetBitmapCache extends LruBitmapCache {
        HashSet<String> skipKeys = new HashSet<String>();
        public SkipSetBitmapCache(int maxCacheSize) {
            super(maxCacheSize);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            if (skipKeys.remove(url)) {
                return;
            }
            super.putBitmap(url, bitmap);
        }
    }

    public synchronized ImageLoader getImageLoader() {
        if (imageLoader != null) {
            return imageLoader;
        } else {
            throw new IllegalStateException("ImageLoader not initialized");
        }
    }

    public synchronized void displayImage(ImageView v, String url) {
        // A null URL or view is ignored. Otherwise a ViewImageListener bound to this view receives
        // the loader's result.
        if (url == null || v == null) return;
        getImageLoader().get(url, new ViewImageListener(this, v));
    }
}
