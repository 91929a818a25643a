/*
 * Renders a string as a black-and-white QR code bitmap with ZXing and sets it on an ImageView,
 * sizing the code from the screen's display metrics.
 */
package com.ixnoren.mylucky6.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodeGenerator {

    /**
     * Draws text as a QR code into imageView, a square half as wide as the screen's shorter side.
     * Text that cannot be encoded leaves the image unchanged.
     */
    public static void generateQRCode(Activity activity, ImageView imageView, String text) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Half the shorter screen side, with a floor of 100 px. Example: 1080x1920 gives 540, and
        // 150x300 gives 100.
        int size = Math.max(Math.min(metrics.widthPixels, metrics.heightPixels) / 2, 100);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            // The size is read back from the matrix rather than reusing size, because the pixel
            // array must match the matrix ZXing returned.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: pixel (x, y) sits at y*width + x, which is the layout
                    // Bitmap.createBitmap(int[], width, height, ...) reads.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            Log.e("QrCodeGenerator", "Cannot encode the QR code", e);
        }
    }
}
