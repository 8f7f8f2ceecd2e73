/*
 * Drawable that delegates drawing to an inner drawable once one is set, and draws nothing before
 * that.
 */
package it.raf.notizienerazzurre.util;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The placeholder URLImageParser returns. It draws nothing until its task sets drawable.
 */
public class URLDrawable extends BitmapDrawable {
    /**
     * Set by whoever loads the image; null until then.
     */
    protected Drawable drawable;

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}
