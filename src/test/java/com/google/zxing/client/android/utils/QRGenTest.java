/*
 * Renders text as a QR bitmap with QRGen, then decodes it back with the ZXing reader and checks
 * that the text survives. The bitmap must be at least the requested 200 pixels on each side. Its
 * pixels are mapped to opaque black and white before decoding.
 */
package com.google.zxing.client.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRGenTest {
    @Test
    public void qrCodeReadsBackAsItsText() throws Exception {
        String text = "https://127.0.0.1/group?id=42";
        Bitmap bitmap = QRGen.creatQRGen(text, 200);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        assertTrue(w >= 200 && h >= 200);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Unset modules are transparent: read them as white paper.
        for (int i = 0; i < pixels.length; i++) {
            // Any pixel other than QRGen.BLACK, transparent ones included, becomes opaque white,
            // so the luminance source sees dark modules on light paper.
            pixels[i] = pixels[i] == QRGen.BLACK ? 0xff000000 : 0xffffffff;
        }
        // HybridBinarizer thresholds the luminance into the bit matrix that QRCodeReader decodes.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        assertEquals(text, new QRCodeReader().decode(image).getText());
    }
}
