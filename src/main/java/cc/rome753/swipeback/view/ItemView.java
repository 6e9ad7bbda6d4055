/*
 * A settings row built from XML attributes: an optional icon, a title, an optional bottom divider,
 * and either a switch or an arrow at the end. title and toggle are exposed so screens can change
 * the text and read or listen to the switch after inflation.
 */
package cc.rome753.swipeback.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import cc.rome753.swipeback.R;

import app.binding2.ToggleBaseBinding;

public class ItemView extends ConstraintLayout {

    public TextView title;
    public Switch toggle;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        ToggleBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_view, this, true);

        title = binding.tvTitle;
        toggle = binding.switchToggle;

        // Attributes left unset in XML fall back: a missing icon hides the image view, and
        // itemBottomLine and itemSwitch default to false.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemView);

        Drawable icon = ta.getDrawable(R.styleable.ItemView_itemIcon);
        if(icon == null){
            binding.ivIcon.setVisibility(GONE);
        } else{
            binding.ivIcon.setImageDrawable(icon);
        }
        binding.tvTitle.setText(ta.getString(R.styleable.ItemView_itemText));

        {
            boolean showBottom = ta.getBoolean(R.styleable.ItemView_itemBottomLine, false);
            binding.bottomView.setVisibility(showBottom ? VISIBLE : GONE);

            boolean showToggle = ta.getBoolean(R.styleable.ItemView_itemSwitch, false);
            binding.switchToggle.setVisibility(showToggle ? VISIBLE : GONE);
            // The arrow shows only when the switch is hidden, so exactly one of them is visible.
            binding.arrowView.setVisibility(showToggle ? GONE : VISIBLE);
        }

        // The TypedArray must be recycled once it has been read, and nothing reads from it
        // afterwards.
        ta.recycle();

    }


}
