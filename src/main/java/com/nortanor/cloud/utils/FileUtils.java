/*
 * Two stateless helpers: one turns a byte count into a short label with two decimals, the other
 * shrinks a bitmap's dimensions until its JPEG encoding at quality 100 fits in 30 KB.
 */
package com.nortanor.cloud.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;

/**
 * 文件工具类
 */

public class FileUtils {
    // 显示文件带最小单位
    public static String formetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Thresholds are powers of 1024; the #.00 pattern always prints two decimals, so 512 gives
        // 512.00B and 1536 gives 1.50KB.
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    // 图片压缩
    public static Bitmap imageCompress(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // 循环判断如果压缩后图片是否大于30kb,大于继续压缩
        Bitmap bmp2 = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);

        int s = 30 * 1024;
        // 计算缩放比
        float sc = Math.min(1f, (float) Math.sqrt(s / (float) baos.toByteArray().length));
        Matrix matrix = new Matrix();
        matrix.setScale(sc, sc);
        bmp2 = Bitmap.createBitmap(bmp2, 0, 0, bmp2.getWidth(), bmp2.getHeight(), matrix, true);

        baos.reset();//清空baos
        bmp2.compress(Bitmap.CompressFormat.JPEG, 100, baos);//压缩bitmap到baos

        // If the first guess still misses, each pass shrinks both sides to 80 percent and
        // re-encodes; quality stays at 100, so only dimensions change.
        while (baos.toByteArray().length > s) {
            sc = 0.8f;
            matrix.setScale(sc, sc);
            bmp2 = Bitmap.createBitmap(bmp2, 0, 0, bmp2.getWidth(), bmp2.getHeight(), matrix, true);
            baos.reset();//清空baos
            bmp2.compress(Bitmap.CompressFormat.JPEG, 100, baos);//压缩bitmap到baos
        }

        return bmp2;
    }

}
