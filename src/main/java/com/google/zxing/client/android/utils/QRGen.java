package com.google.zxing.client.android.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.lang.reflect.Array;
import java.util.Hashtable;

public class QRGen {
    public static final int BLACK = 0xff000000;

    /**
     * 生成二维码
     *
     * @param str            text to encode
     * @param widthAndHeight requested size of the square code
     * @param color          color of the set modules
     * @return the rendered QR code
     * @throws WriterException if encoding fails
     */
    public static Bitmap createQRCode(String str, int widthAndHeight, int color)
            throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        // Without this hint ZXing encodes with ISO-8859-1, which cannot represent text outside
        // Latin-1.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        // Read the size back from the matrix, because the writer may return a larger one than
        // requested.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Unset entries stay 0, which is fully transparent in ARGB_8888, so only set modules are
        // drawn.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = color;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** A black QR code of the given text, about widthAndHeight pixels square. */
    public static Bitmap creatQRGen(String str, int widthAndHeight) throws WriterException {
        return createQRCode(str, widthAndHeight, BLACK);
    }

    public static int[][] createQRCodeArrary(String str, int widthAndHeight)
            throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 0, 0, hints);
        return getCodeArrary(matrix);
    }

    /**
     * Strips the 4-module quiet zone and scales the code up to twice its size,
     * each module becoming a 2x2 block of 0/1 values.
     */
    public static int[][] getCodeArrary(BitMatrix matrix) {
        // Both dimensions come from the height, so the matrix is assumed square. Subtracting 8
        // drops 4 cells per side, e.g. 33x33 gives 25x25.
        int[][] result = (int[][]) Array.newInstance(int.class, matrix.getHeight() - 8, matrix.getHeight() - 8);
        int i = 0; // 行标示
        int j = 0; // 列标示

        StringBuilder sb = new StringBuilder(matrix.getHeight() * (matrix.getWidth() + 1));
        for (int y = 4; y < matrix.getHeight() - 4; y++) {
            for (int x = 4; x < matrix.getWidth() - 4; x++) {
                if (matrix.get(x, y)) {
                    result[i][j] = 1;
                } else {
                    result[i][j] = 0;
                }
                sb.append(matrix.get(x, y) ? "1" + "  " : "0" + "  ");
                j++;
            }
            sb.append('\n');
            j = 0; // 读完一行后列标示置零
            i++; // 行标示增加
        }
        Log.i("zyhua5", "result = \n" + sb.toString());
        StringBuilder sb2 = new StringBuilder();
        int size = result.length * 2;
        int[][] result2 = (int[][]) Array.newInstance(int.class, size, size);
        // Every cell of result is read; a 25x25 core fills a 50x50 grid.
        for (i = 0, j = 0; i < size; i += 2, j++) {
            for (int k = 0, l = 0; k < size; k += 2, l++) {
                // i and k step by 2 while j and l step by 1, so each source cell fills a 2x2
                // block.
                result2[i][k] = result[j][l];
                result2[+i + 1][k] = result[j][l];
                result2[i][k + 1] = result[j][l];
                result2[+i + 1][k + 1] = result[j][l];
            }
        }
        for (i = 0; i < size; i++) {
            for (int k = 0; k < size; k++) {
                sb2.append(result2[i][k]);
                sb2.append("  ");
            }
            sb2.append("\n");
        }
        Log.i("zyhua5", "\n \n result2 = \n" + sb2.toString());
        return result2;
    }

}
