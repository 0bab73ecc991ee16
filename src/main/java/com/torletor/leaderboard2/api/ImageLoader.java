/*
 * Loads remote images into ImageViews, looking first in a soft-reference memory cache, then in
 * DiskCache files keyed by the URL's hash, then on the network. On a memory miss, a task on a pool
 * of five threads fetches the bitmap, caches it and posts it to the UI thread. viewUrls is checked
 * before the fetch, after it and on the UI thread, so a view that was rebound to another URL keeps
 * its new image.
 */
package com.torletor.leaderboard2.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.junglerunnazara.com.junglerun.nazara.ninegame.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Class manages the retrieval and caching of online images
 */
public final class ImageLoader {

    MemoryCache memoryCache = new MemoryCache();
    DiskCache diskCache;
    /**
     * Latest URL requested for each view. Weak keys let discarded views drop out, and the
     * synchronized wrapper lets pool threads read while the UI thread writes.
     */
    private Map<ImageView, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    ExecutorService executor;
    private static ImageLoader instance = null;

    private final class ImageRequest {
        public String url;
        public ImageView imageView;

        public ImageRequest(String u, ImageView i) {
            url = u;
            imageView = i;
        }
    }

    private ImageLoader(Context context) {
        diskCache = new DiskCache(context);
        executor = Executors.newFixedThreadPool(5);
    }

    /**
     * Later calls return the same loader whatever context they pass, so the disk directory comes
     * from the first caller's context.
     */
    public final static ImageLoader getInstance(Context context) {
        if (instance==null) {
            instance=new ImageLoader(context);
        }
        return instance;
    }

	public final void evict(String url) {
		memoryCache.remove(url);
		diskCache.remove(url);
	}
	
    public final void loadImage(String url, ImageView imageView) {
        if(imageView != null && !url.equalsIgnoreCase("NA")){
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Recorded before the lookup, so any task still running for the view's previous URL sees
        // the change and stops.
        viewUrls.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            submitLoad(url, imageView);
        }
        }
    }
    
    /**
     * Unlike loadImage, this keeps the view's scale settings, does not skip "NA" and shows a
     * loading placeholder while the fetch runs.
     */
    public final void displayImage(String url, ImageView imageView) {
        if(imageView != null){
            viewUrls.put(imageView, url);
            Bitmap bitmap = memoryCache.get(url);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                submitLoad(url, imageView);
                imageView.setImageResource(R.drawable.loading_image_icon);
            }
        }
    }

    private void submitLoad(String url, ImageView imageView) {
        ImageRequest ir = new ImageRequest(url, imageView);
        executor.submit(new ImageLoadTask(ir)); //asynch cache
    }

    final class ImageLoadTask implements Runnable {
        ImageRequest request;

        ImageLoadTask(ImageRequest imageRequest) {
            request = imageRequest;
        }

        @Override
        public final void run() {
            if (isViewReused(request))
                return;
            Bitmap bmp = downloadBitmap(request.url);
            // Stored even when the fetch failed. The soft reference then holds null, so get misses
            // and the next request tries again.
            memoryCache.put(request.url, bmp);
            if (isViewReused(request))
                return;
            BitmapDisplayer bd = new BitmapDisplayer(bmp, request);
            Activity a = (Activity) request.imageView.getContext();
            a.runOnUiThread(bd);
        }
    }

    /**
     * A file on disk that decodes is used first. Otherwise the response is written to that file
     * and decoded from it, and any exception returns null. Redirects are followed, and both
     * timeouts are 30 seconds.
     */
    public final Bitmap downloadBitmap(String url) {
        File f = this.diskCache.fileFor(url);
        Bitmap b = decodeFile(f);
        if (b != null)
            return b;
        try {
            Bitmap bitmap = null;
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is = conn.getInputStream();
            OutputStream os = new FileOutputStream(f);
            copyStream(is, os);
            try {
                os.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bitmap = decodeFile(f);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; an error stops the copy without being
     * reported.
     */
    private static void copyStream(InputStream is, OutputStream os) {
        try {
            final int bufferSize = 1024;
            byte[] bytes = new byte[bufferSize];
            for (; ; ) {
                int count = is.read(bytes, 0, bufferSize);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * A missing or unreadable file returns null, since FileNotFoundException is an IOException.
     * The second pass decodes at full size, with inSampleSize 1.
     */
    private static Bitmap decodeFile(File f) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in, null, o);
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = 1;
            try (FileInputStream in = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(in, null, o2);
            }
        } catch (IOException e) {
        }
        return null;
    }

    final class BitmapDisplayer implements Runnable {
        Bitmap bitmap;
        ImageRequest request;

        public BitmapDisplayer(Bitmap b, ImageRequest i) {
            bitmap = b;
            request = i;
        }

        @Override
        public final void run() {
            // Checked again on the UI thread, because the view may have been rebound after this
            // was posted.
            if (isViewReused(request))
                return;
            if (bitmap != null)
                request.imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * A request is stale when its view has no recorded URL or a different one. For example, a view
     * asked for A and then for B makes A's task return early.
     */
    final boolean isViewReused(ImageRequest request) {
        String tag = viewUrls.get(request.imageView);
        if (tag == null || !tag.equals(request.url))
            return true;
        return false;
    }

    public final void clearCache() {
        memoryCache.clear();
        diskCache.clear();
    }
    
}
