/*
 * Draws a box with a red outline, filled with parallel red hatch lines, entirely in onDraw.
 */
package cc.rome753.swipeback.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.ads.AppInfoFactory;

public class SlashView extends View {

    public Paint outlinePaint;
    public Paint slashPaint;

    public SlashView(Context context) {
        this(context, null);
    }

    public SlashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(AppInfoFactory.dp(3.0F));
        outlinePaint.setColor(Color.RED);

        slashPaint = new Paint();
        slashPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        slashPaint.setColor(Color.RED);
        slashPaint.setAntiAlias(true);

    }

    @Override
    public void onDraw(Canvas canvas) {
        int spacing = AppInfoFactory.dp(5.0F);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, outlinePaint);
        // Each line runs from (0, y1) across to (width, y1 - 10dp), rising to the right, and the
        // next line starts 5dp lower until the right end passes the bottom. At density 2 in a
        // 100px-tall view, y2 runs -20, -10, ..., 100, which gives 13 lines; the last ones run
        // past the bottom at the left.
        int startOffset = -AppInfoFactory.dp(10.0F);

        int x1 = 0, x2 = width;
        int y1 = 0, y2 = startOffset;

        while (y2 <= height) {
            canvas.drawLine(x1, y1, x2, y2, slashPaint);
            y1 += spacing;
            y2 += spacing;
        }

    }

}
