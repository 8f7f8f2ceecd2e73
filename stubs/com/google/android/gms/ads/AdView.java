// Stand-in for the AdView of Google's mobile ads library, which no registry here serves: a plain
// FrameLayout that layouts can hold, with the calls the app makes. It loads and shows nothing, so
// it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * loadAd, pause, resume and destroy do nothing here, whereas the library's AdView fetches and
     * shows an ad and manages it through these calls.
     */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
