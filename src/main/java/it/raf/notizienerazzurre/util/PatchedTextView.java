/*
 * A TextView that recovers from index errors while measuring, changing gravity or setting text. It
 * replaces its text with the plain String form, which drops all spans, and then retries.
 */
package it.raf.notizienerazzurre.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PatchedTextView extends TextView {

    /**
     * @see TextView#TextView(Context)
     */
    public PatchedTextView(Context context) {
        super(context);
    }

    /**
     * @see TextView#TextView(Context, AttributeSet)
     */
    public PatchedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @see TextView#TextView(Context, AttributeSet, int)
     */
    public PatchedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            // reset the text as a plain string and measure again
            setText(getText().toString());
            // There is only one retry: if the plain text still fails, the exception propagates.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setGravity(int gravity) {
        // Catches only ArrayIndexOutOfBoundsException, which is narrower than what the other two
        // overrides catch.
        try {
            super.setGravity(gravity);
        } catch (ArrayIndexOutOfBoundsException e) {
            // same here
            setText(getText().toString());
            super.setGravity(gravity);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            // The fallback setText(String) re-enters this override with a span-free String.
            super.setText(text, type);
        } catch (IndexOutOfBoundsException e) {
            // and same here
            setText(text.toString());
        }
    }
}
