// Stand-in for the Google Mobile Ads SDK's AdSize (not served): only the sizes the app names.
package com.google.android.gms.ads;

/**
 * No getWidth or getHeight, unlike the SDK's AdSize.
 */
public class AdSize {

    /**
     * The 320x50 dp banner.
     */
    public static final AdSize BANNER = new AdSize(320, 50);
    /**
     * The 300x250 dp rectangle.
     */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
