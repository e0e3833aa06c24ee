/*
 * Builds a QR code bitmap with ZXing and can draw a scaled logo over its center. The encoder
 * returns a bit matrix, which is copied row by row into a black-and-white ARGB pixel array. That
 * array fills a mutable bitmap, and the logo step then draws onto it in place.
 */
package com.lanterio.zgclcapp.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCode {

    /**
     * Logo边长占二维码边长的比例；使用最高的H级纠错，Logo遮住中心后仍可识别
     */
    private static final float LOGO_RATIO = 0.2f;

    /**
     * 生成中心带Logo的二维码
     *
     * @param content 二维码内容
     * @param size    二维码边长（px）
     * @param logo    中心的Logo，为空时生成普通二维码
     * @return 二维码图片，内容为空或生成失败时返回null
     */
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo) {
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 so non-Latin text such as Chinese encodes correctly; without it ZXing defaults to
        // ISO-8859-1.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A quiet zone of one module instead of ZXing's default of four, so more of the size goes
        // to the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // The matrix can be larger than size when the content needs more modules, so width and
            // height are read back instead of assumed. Content too long for any QR version throws
            // WriterException, which returns null.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Row start in the flat array, matching setPixels with stride width.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // This createBitmap overload yields a mutable bitmap, which addLogo needs so it can draw
        // on it.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            addLogo(bitmap, logo);
        }
        return bitmap;
    }

    /**
     * 把Logo等比缩放后画在二维码中心
     */
    private static void addLogo(Bitmap qrCode, Bitmap logo) {
        int qrWidth = qrCode.getWidth();
        int qrHeight = qrCode.getHeight();
        // For example, a 500 px code gives maxLogoSize 100. A 200x100 logo then gets scale
        // min(0.5, 1.0) = 0.5 and is drawn 100x50 at left 200, top 225.
        int maxLogoSize = (int) (Math.min(qrWidth, qrHeight) * LOGO_RATIO);
        float scale = Math.min((float) maxLogoSize / logo.getWidth(), (float) maxLogoSize / logo.getHeight());
        // At least 1 px, so an extreme aspect ratio cannot produce an empty rectangle.
        int logoWidth = Math.max(1, (int) (logo.getWidth() * scale));
        int logoHeight = Math.max(1, (int) (logo.getHeight() * scale));
        int left = (qrWidth - logoWidth) / 2;
        int top = (qrHeight - logoHeight) / 2;
        Canvas canvas = new Canvas(qrCode);
        // A null source rectangle draws the whole logo into the destination. The aspect ratio
        // holds because the destination was already scaled uniformly.
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
    }
}
