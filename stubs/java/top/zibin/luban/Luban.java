// Stand-in for the Luban image compression library's Luban: decodes the image down-sampled so its
// longer side is at most about 1280 px and writes it as a JPEG (quality 60) into the cache folder,
// off the main thread; the listener is called on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Each launch starts its own thread, and onStart runs at once when launch is called on the main
 * thread. The sample size doubles until the longer side fits, so a 4000×3000 image decodes at 1/4
 * as 1000×750, a power-of-two step unlike Luban's own size rule. No EXIF rotation is applied to
 * the output.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private File file;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File out = compress();
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSuccess(out);
                                }
                            }
                        });
                    } catch (final Exception e) {
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onError(e);
                                }
                            }
                        });
                    }
                }
            }, "luban").start();
        }

        private File compress() throws IOException {
            if (file == null || !file.isFile()) {
                throw new FileNotFoundException("no image file: " + file);
            }
            String path = file.getAbsolutePath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longer = Math.max(options.outWidth, options.outHeight);
            int sample = 1;
            while (longer / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("cannot decode image: " + path);
            }
            File out = new File(context.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
            OutputStream os = new FileOutputStream(out);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                    throw new IOException("cannot write image: " + out);
                }
            } finally {
                os.close();
                bitmap.recycle();
            }
            return out;
        }

        private void onMain(Runnable r) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                r.run();
            } else {
                mainHandler.post(r);
            }
        }
    }
}
