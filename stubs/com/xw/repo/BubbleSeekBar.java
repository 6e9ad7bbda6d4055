// Stand-in for com.xw.repo:bubbleseekbar (not served by Maven): a plain SeekBar (range 0 to its
// max, 100 by default) that reports every change, the user's moves (touch or keys) and setProgress
// alike, through the callers' OnProgressChangedListener. Only the members the app calls.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {

    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // progressFloat always equals the int progress here, while the library's bar
                    // can hold fractional values between its min and max.
                    listener.onProgressChanged(BubbleSeekBar.this, progress, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    int progress = getProgress();
                    listener.getProgressOnActionUp(BubbleSeekBar.this, progress, progress);
                    listener.getProgressOnFinally(BubbleSeekBar.this, progress, progress, true);
                }
            }
        });
    }

    /**
     * Rounds to the nearest whole step; a change is reported with fromUser false.
     */
    public void setProgress(float progress) {
        // For example, 2.6 becomes 3, while the library keeps the fraction when its float type is
        // on.
        setProgress(Math.round(progress));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public interface OnProgressChangedListener {
        /** The finger was lifted at this progress. */
        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        /** The bar moved to this progress. */
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        /** The progress is final after a move. */
        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
