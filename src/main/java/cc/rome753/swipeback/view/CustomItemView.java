/*
 * A frame that shows one action's icon inside the item_custom layout; CustomActionLayout uses one
 * for each slot.
 */
package cc.rome753.swipeback.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cc.rome753.swipeback.R;

import app.action.ActionItem;

public class CustomItemView extends FrameLayout {

    public ImageView icon;

    public CustomItemView(Context context) {
        this(context, null);
    }

    public CustomItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.item_custom, this);

        icon = findViewById(R.id.iv);
    }

    /**
     * A null icon leaves the previous image in place. Actions without a package name are tinted
     * white; the others get a transparent filter, which keeps the drawable's own colors.
     */
    public void setAction(ActionItem action){
        if(action.icon!=null){
            icon.setImageDrawable(action.icon);
            icon.setColorFilter(action.packageName==null?Color.WHITE:Color.TRANSPARENT);
        }
    }


}
