// Stand-in for the Google Mobile Ads SDK's AdRequest (not served): an empty request, built by its Builder.
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * The error code the stand-ins report: the request went out and no ad came back.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {

        /**
         * This Builder sets nothing, unlike the SDK's builder.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
