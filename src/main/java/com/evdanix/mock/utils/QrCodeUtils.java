/*
 * Encodes text as a QR code with ZXing and copies its black-and-white module matrix into an ARGB
 * bitmap of the requested size.
 */
package com.evdanix.mock.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** A QR code of a text as a black-on-white bitmap. */
public class QrCodeUtils {
    public static Bitmap createQrCode(String text, int width, int height) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        // Row-major buffer: pixel (x, y) sits at y * width + x, so for width 200 the point (3, 2)
        // is index 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the buffer's rows are packed with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
