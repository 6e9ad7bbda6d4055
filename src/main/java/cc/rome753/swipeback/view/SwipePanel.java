/*
 * Draws the swipe-back bulge: a closed curved shape grown from one vertical edge, with an icon
 * near its tip. updateSwipe sets the size and vertical position from a drag distance, setIcon
 * picks and tints the icon, and setSymX chooses the edge. onDraw reads the stroke and fill colors
 * from Prefs on every frame, so a color change shows at the next invalidate.
 */
package cc.rome753.swipeback.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.Prefs;

import cc.rome753.swipeback.R;

import app.ads.AppInfoFactory;

public class SwipePanel extends FrameLayout {

    public ImageView icon;

    public SwipePanel(Context context) {
        this(context, null);
    }

    public SwipePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);

        inflate(context, R.layout.swipe_panel, this);

        icon = findViewById(R.id.iv);

        path = new Path();

        paint = new Paint();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setStyle(Paint.Style.FILL);

    }


    /**
     * When true, mirrorX measures x coordinates from the right edge.
     */
    public boolean mirrored;
    public float bulge;
    public float anchorY;
    public BlurMaskFilter blurFilter = new BlurMaskFilter(AppInfoFactory.dp(5.0F), BlurMaskFilter.Blur.OUTER);
    public Path path;
    public Paint paint;

    /**
     * bulge = √distance × 8, so 100 gives 80. The anchor is raised by dp(100).
     */
    public void updateSwipe(float distance, float anchorY) {

        bulge = (float) Math.sqrt(distance) * 8;
        this.anchorY = anchorY - AppInfoFactory.dp(100.0F);
        invalidate();

        if (icon.getVisibility() == VISIBLE) {
            // The icon's right edge sits 5dp inside 0.75 × bulge, the farthest point of the curve.
            // Example: bulge 80, an icon 48px wide and dp(5) = 10px give x = 60 - 48 - 10 = 2;
            // mirrored on a 1080px panel this becomes 1080 - 2 - 48 = 1030.
            float iconX = bulge * 3 / 4f - icon.getWidth() - AppInfoFactory.dp(5.0F);
            if (mirrored) {
                iconX = mirrorX(iconX) - icon.getWidth();
            }
            icon.setX(iconX);
            icon.setY(this.anchorY - icon.getHeight() / 2);
        }

    }

    /**
     * A transparent icon color hides the icon and skips the drawable. Otherwise tint = true
     * applies that color, and tint = false applies a transparent filter that keeps the drawable's
     * colors.
     */
    public void setIcon(Drawable iconDrawable, boolean tint) {

        int iconColor = Prefs.getInt("KEY_ICON_COLOR", Color.WHITE);
        if (iconColor == Color.TRANSPARENT) {
            icon.setVisibility(GONE);
            return;
        }

        icon.setVisibility(VISIBLE);
        icon.setImageDrawable(iconDrawable);

        if (tint) {
            icon.setColorFilter(iconColor);
        } else {
            icon.setColorFilter(Color.TRANSPARENT);
        }
    }


    /**
     * The panel never handles touches and never passes them on to its children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }


    public final float mirrorX(float x) {
        if (mirrored) {
            return getWidth() - x;
        }
        return x;
    }


    /**
     * With Y0 = 30dp, the shape leaves the edge at y4 (2·Y0 above y0, but not above 0), bends out
     * to the tip and returns to the edge at y3 (not below the view), spanning at most 8·Y0. The
     * middle curve's control point at bulge puts its farthest point at 0.75 × bulge, level with
     * anchorY.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (bulge == 0) {
            return;
        }

        int H = getHeight();
        int Y0 = AppInfoFactory.dp(30.0F);

        float x0 = mirrorX(0);
        float y0 = anchorY - Y0 * 2;
        float y1 = anchorY + Y0 * 2;


        float y2 = Y0 * 4 + y0;

        float y3 = Math.min(H, y1 + Y0 * 2);
        float y4 = Math.max(0, y0 - Y0 * 2);

        path.reset();
        path.moveTo(x0, y4);
        path.quadTo(x0, y0, mirrorX(bulge / 2), y0 + Y0);
        path.quadTo(mirrorX(bulge), anchorY, mirrorX(bulge / 2), y0 + Y0 * 3);
        path.quadTo(x0, y2, x0, y3);
        path.close();

        // The stroke pass draws first with an outer blur, so only a glow outside the shape shows;
        // the fill then covers the inside with the mask cleared. A transparent color skips its
        // pass.
        int strokeColor = Prefs.getInt("KEY_STROKE_COLOR", Color.WHITE);
        if (strokeColor != Color.TRANSPARENT) {
            paint.setColor(strokeColor);
            paint.setMaskFilter(blurFilter);
            canvas.drawPath(path, paint);
        }

        int bulgeColor = Prefs.getInt("KEY_COLOR", Color.BLACK);
        if (bulgeColor != Color.TRANSPARENT) {
            paint.setColor(bulgeColor);
            paint.setMaskFilter(null);
            canvas.drawPath(path, paint);
        }

    }

    /**
     * true mirrors the shape and the icon to the right edge.
     */
    public void setSymX(boolean symX) {
        mirrored = symX;
    }

}
