/*
 * Bitmap helpers: one gets a picture out of any drawable, the other scales a bitmap down to fit a
 * box.
 */
package com.dravevel.android.quanyu.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapHelper {

    /**
     * The drawable's picture, or null while there is none.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, shared with it rather than drawn anew.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size, such as plain colours, report -1 and so give null.
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Scales down to fit within width x height, keeping the aspect ratio.
     */
    public static Bitmap scaleImageTo(Bitmap bitmap, int width, int height) {
        // Capped at 1 so smaller images are never enlarged. For example, 1000x500 into 200x200
        // gives scale min(0.2, 0.4) = 0.2 and a 200x100 result.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        // max(1, …) keeps each side at least one pixel for very thin images.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
