package com.pelvetro.shanyinpro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decoding, downsampling and saving of photos. Failures give null (or are logged), never an
 * exception.
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    /** Longest side of a photo prepared for upload. */
    private static final int UPLOAD_MAX_SIZE = 1280;
    /** Used for a thumbnail when the target view has no size yet. */
    private static final int DEFAULT_THUMB_SIZE = 400;

    /**
     * Decodes a preview no smaller than reqWidth x reqHeight (power-of-two sampling).
     */
    public static Bitmap decodeThumbnail(String path, int reqWidth, int reqHeight) {
        if (reqWidth <= 0) reqWidth = DEFAULT_THUMB_SIZE;
        if (reqHeight <= 0) reqHeight = DEFAULT_THUMB_SIZE;
        return decode(path, reqWidth, reqHeight, false);
    }

    /**
     * Decodes a photo downsampled to at most about 1280 px on its longest side, upright
     * according to its EXIF orientation.
     */
    public static Bitmap decodeSampledBitmap(String path) {
        Bitmap bitmap = decode(path, UPLOAD_MAX_SIZE, UPLOAD_MAX_SIZE, true);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= UPLOAD_MAX_SIZE) {
            return bitmap;
        }
        float scale = (float) UPLOAD_MAX_SIZE / longest;
        try {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        } catch (OutOfMemoryError e) {
            LogUtils.logWarnWithTag(TAG, "decode out of memory: " + path);
            bitmap.recycle();
            return null;
        }
    }

    /** Same as decodeSampledBitmap. */
    public static Bitmap compressBitmap(String path) {
        return decodeSampledBitmap(path);
    }

    /** Same as decodeSampledBitmap. */
    public static Bitmap normalizeBitmap(String path) {
        return decodeSampledBitmap(path);
    }

    /**
     * Writes the bitmap as FileUtils.getCacheFile(fileName) and returns its path, or null.
     */
    public static String saveBitmapToCache(Bitmap bitmap, String fileName, int quality) {
        if (bitmap == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = FileUtils.getCacheFile(fileName);
        return writeBitmap(bitmap, file, quality) ? file.getAbsolutePath() : null;
    }

    /**
     * Writes the bitmap over the file at path.
     */
    public static void saveBitmapToFile(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return;
        }
        writeBitmap(bitmap, new File(path), quality);
    }

    /**
     * Writes the bitmap into the app's image dir and returns its path, or null on failure.
     * Without overwrite an existing file of that name is kept and its path returned.
     */
    public static String saveBitmapToImageDir(String fileName, Bitmap bitmap, int quality, boolean overwrite) {
        if (bitmap == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File dir = new File(FileUtils.getAppDir(), "image");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            LogUtils.logWarnWithTag(TAG, "cannot create " + dir);
            return null;
        }
        File file = new File(dir, fileName);
        if (file.exists() && !overwrite) {
            return file.getAbsolutePath();
        }
        return writeBitmap(bitmap, file, quality) ? file.getAbsolutePath() : null;
    }

    /**
     * Adds the bitmap to the system gallery; returns the content URI string, or null.
     */
    public static String saveBitmapToGallery(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        try {
            String title = "shanyin_" + System.currentTimeMillis();
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title);
        } catch (Exception e) {
            LogUtils.logWarnWithTag(TAG, "saveBitmapToGallery: " + e);
            return null;
        }
    }

    /**
     * Draws the view on a white background into a new bitmap of the view's size; null when the
     * view is not laid out yet.
     */
    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    private static Bitmap decode(String path, int reqWidth, int reqHeight, boolean applyExif) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null && applyExif) {
                bitmap = rotate(bitmap, exifDegrees(path));
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            LogUtils.logWarnWithTag(TAG, "decode out of memory: " + path);
            return null;
        }
    }

    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    private static int exifDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static boolean writeBitmap(Bitmap bitmap, File file, int quality) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            LogUtils.logWarnWithTag(TAG, "cannot create " + dir);
            return false;
        }
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean ok = bitmap.compress(format, quality, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            LogUtils.logWarnWithTag(TAG, "write " + file + ": " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
