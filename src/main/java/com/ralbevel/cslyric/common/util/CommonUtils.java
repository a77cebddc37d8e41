package com.ralbevel.cslyric.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Text, file, gzip, unit and bitmap helpers of both halves. File reads and writes throw
 * {@link UncheckedIOException} on failure; {@link #compress} and {@link #copy} throw IOException.
 */
public class CommonUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Gzips the UTF-8 bytes of data.
     */
    public static byte[] compress(String data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /**
     * Reverse of {@link #compress}.
     */
    public static String decompress(byte[] data) {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return readAsString(in, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static byte[] readAsByte(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String readAsString(File file) {
        return new String(readAsByte(file), StandardCharsets.UTF_8);
    }

    public static String readAsString(InputStream in, Charset charset) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new String(out.toByteArray(), charset);
    }

    public static void writeFile(File file, String data) {
        writeFile(file, data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Creates the missing parent folders, then replaces the file's content.
     */
    public static void writeFile(File file, byte[] data) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static void deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        dir.delete();
    }

    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static float px2sp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    /**
     * A bitmap of the same size filled with color wherever the source is opaque, keeping the
     * source's alpha; recycle frees the source.
     */
    public static Bitmap drawColorExtractAlpha(Bitmap bitmap, int color, boolean recycle) {
        Bitmap alpha = bitmap.extractAlpha();
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(result).drawBitmap(alpha, 0, 0, paint);
        alpha.recycle();
        if (recycle) {
            bitmap.recycle();
        }
        return result;
    }

    public static int getThemeColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * True on an OPlus (ColorOS / OxygenOS / realme UI) system, which names its ROM version in
     * {@code ro.build.version.oplusrom}.
     */
    public static boolean hasOPlus(Context context) {
        try {
            String rom = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, "ro.build.version.oplusrom", "");
            return !isEmpty(rom);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /**
     * A whole number without its ".0", others as Float.toString gives them.
     */
    public static String toString(float v) {
        return v == (long) v ? String.valueOf((long) v) : String.valueOf(v);
    }
}
