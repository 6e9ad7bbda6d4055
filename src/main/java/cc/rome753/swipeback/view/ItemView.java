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

        title = binding.tvDescription;
        toggle = binding.switchToggle;

        // Indexes follow the R.styleable.ItemView array: 0 bottom divider, 1 icon, 2 toggle,
        // 3 text. Reordering the array breaks these reads.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemView);

        Drawable icon = ta.getDrawable(1);
        // Without an icon attribute the image view is removed from the layout.
        if(icon == null){
            binding.ivIcon.setVisibility(GONE);
        } else{
            binding.ivIcon.setImageDrawable(icon);
        }
        String text = ta.getString(3);
        binding.tvDescription.setText(text);

        {
            boolean showBottom = ta.getBoolean(0, false);
            binding.bottomView.setVisibility(showBottom ? VISIBLE : GONE);

            boolean showToggle = ta.getBoolean(2, false);
            binding.switchToggle.setVisibility(showToggle ? VISIBLE : GONE);
            // The top view shows only when the switch is hidden, so exactly one of them is
            // visible.
            binding.topView.setVisibility(showToggle ? GONE : VISIBLE);
        }

        // Recycled only after the last attribute read.
        ta.recycle();

    }


}
