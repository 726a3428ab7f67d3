/*
 * Downsamples an image so its longer side ends at most 1280 px, re-encodes it as JPEG under a
 * random UUID name in outDir, and falls back to the source path on any failure.
 */
package com.tellavia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * 图片工具
 */
public class ImageUtil {

	/**
	 * 压缩图片(JPEG), 新文件写入 outDir
	 * @return 新文件路径; 失败时原路径
	 */
	public static String compress(int quality, String outDir, String srcPath) {
		try {
			int[] wh = getImageWH(srcPath);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// 长边超过 1280 时按 2 的倍数缩小
			int sample = 1;
			// Example: 4000x3000 gives 4000/1 and 4000/2 above 1280, then 4000/4 = 1000, so sample
			// is 4. Unreadable bounds are -1 and the loop does not run.
			while (Math.max(wh[0], wh[1]) / sample > 1280) {
				sample *= 2;
			}
			opts.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
			if (bitmap == null) {
				return srcPath;
			}
			new File(outDir).mkdirs();
			String path = new File(outDir, UUID.randomUUID().toString() + ".jpg").getAbsolutePath();
			FileOutputStream out = new FileOutputStream(path);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			} finally {
				out.close();
				bitmap.recycle();
			}
			return path;
		} catch (Exception e) {
			e.printStackTrace();
			return srcPath;
		}
	}

	/**
	 * 图片宽高 {w,h}
	 */
	public static int[] getImageWH(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Bounds-only decode allocates no pixels; if the file cannot be decoded the sizes stay at
		// -1.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		return new int[] { opts.outWidth, opts.outHeight };
	}
}
