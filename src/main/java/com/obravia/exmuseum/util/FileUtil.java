/*
 * Resolves the app's storage directories through the MyApplication instance, creating them when
 * needed, and moves bytes between streams, files and bitmaps. Reads and writes share one private 8
 * KB copy loop, so readAssetsTxt and copy(InputStream, File) differ only in where the bytes land.
 * deleteAllFiles walks the tree depth-first, so each directory is already empty when its own
 * delete runs.
 */
package com.obravia.exmuseum.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.obravia.exmuseum.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：项目目录、缓存目录、保存图片、读 assets、删除、复制。
 */
public class FileUtil {

    /**
     * 项目目录（应用的外部文件目录，不可用时为内部文件目录），不存在时创建。
     */
    public static File getProjectDir() {
        Context context = MyApplication.getInstance();
        // getExternalFilesDir returns null when shared storage is unavailable, which is why
        // internal storage is used instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The mkdirs result is ignored; for a directory that already exists it returns false, and
        // that case is expected.
        dir.mkdirs();
        return dir;
    }

    /**
     * 缓存目录（图片缓存等），不存在时创建。
     */
    public static File getCacheFile() {
        File dir = MyApplication.getInstance().getCacheDir();
        dir.mkdirs();
        return dir;
    }

    /**
     * Uses full JPEG quality and leaves the bitmap for the caller to reuse.
     */
    public static boolean saveBitmap(File file, Bitmap bitmap) {
        return saveBitmap(file, bitmap, 100, false);
    }

    /**
     * 以 JPEG（quality 0 到 100）写入 file；recycle 为 true 时写完回收 bitmap。成功返回 true。
     */
    public static boolean saveBitmap(File file, Bitmap bitmap, int quality, boolean recycle) {
        boolean ok = false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress reports encoder failure as false without throwing; an IOException from
            // opening the file is caught and also leaves ok false.
            ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Recycling happens even when writing failed, so a caller that passes true must not touch
        // bitmap afterwards.
        if (recycle) {
            bitmap.recycle();
        }
        return ok;
    }

    /**
     * assets 下 fileName 的全部文本（UTF-8）。
     */
    public static String readAssetsTxt(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        }
    }

    /**
     * 删除 file；是目录时连同其中所有文件和子目录。
     */
    public static void deleteAllFiles(File file) {
        // listFiles is null for a plain file or an unreadable directory, which ends the recursion;
        // children go first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAllFiles(child);
            }
        }
        file.delete();
    }

    /**
     * 把 in 的内容写入 file（覆盖），写完关闭 in。
     */
    public static void copy(InputStream in, File file) throws IOException {
        // Declaring in as a resource here means this method closes the caller's stream.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            copy(input, out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 only at end of stream; only the n bytes actually read are written, so a
        // short read of 100 bytes writes just those 100.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
