// Stand-in for the AdRequest of Google's mobile ads library, which no registry here serves: an
// empty request, built the way the app builds it, for the stand-in AdView.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /**
     * Only build exists here and returns an empty request, while the library's Builder also
     * accepts keywords and other targeting.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
