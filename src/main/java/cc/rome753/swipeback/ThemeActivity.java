/*
 * Lets the user choose three colors for the swipe panel preview: fill (row 0, KEY_COLOR, default
 * black), stroke (row 1, KEY_STROKE_COLOR, default white) and icon (row 2, KEY_ICON_COLOR, default
 * white). onCreate pairs each row index with a color list and a LinearLayout, then refreshRow
 * builds that row from Prefs. Tapping a swatch or confirming the picker dialog saves through
 * saveColor and calls refreshRow again. That redraws the row and the SwipePanel preview, which
 * reads the same three Prefs keys when it draws.
 */
package cc.rome753.swipeback;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.util.Prefs;

import com.larswerkman.holocolorpicker.ColorPicker;

import app.panel.BaseActivity;
import app.action.ActionCatalog;
import app.ads.AdHelper;
import app.ads.AppInfoFactory;
import app.binding2.PanelBaseBinding;
import app.dialog.ColorPickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThemeActivity extends BaseActivity {

    public PanelBaseBinding binding;

    /**
     * Every row always offers these swatches; refreshRow appends the saved color after them only
     * when it is not one of them.
     */
    public Integer[] presetColors = new Integer[]{Color.TRANSPARENT, Color.WHITE, Color.BLACK};
    public List<Integer> fillColors = new ArrayList<>();
    public List<Integer> strokeColors = new ArrayList<>();
    public List<Integer> iconColors = new ArrayList<>();

    /**
     * Both lists are indexed by row (0 fill, 1 stroke, 2 icon), and onCreate must fill both before
     * any refreshRow call.
     */
    public List<List<Integer>> colors = new ArrayList<>();
    public List<LinearLayout> views = new ArrayList<>();

    /**
     * Any index other than 1 or 2, including 0, writes the fill key; loadColor uses the same
     * mapping with its own defaults.
     */
    public final void saveColor(int index, int color) {
        if (index == 1) {
            Prefs.putInt("KEY_STROKE_COLOR", color);
        } else if (index == 2) {
            Prefs.putInt("KEY_ICON_COLOR", color);
        } else {
            Prefs.putInt("KEY_COLOR", color);
        }
    }

    public final int loadColor(int index) {
        if (index == 1) {
            return Prefs.getInt("KEY_STROKE_COLOR", Color.WHITE);
        } else if (index == 2) {
            return Prefs.getInt("KEY_ICON_COLOR", Color.WHITE);
        } else {
            return Prefs.getInt("KEY_COLOR", Color.BLACK);
        }
    }

    /**
     * Rebuilds one row from scratch: the picker button first, then one 40dp swatch per color.
     * Example: a saved fill of opaque red gives [transparent, white, black, red] with the check
     * mark on red, while a saved white gives only the three presets with white checked.
     */
    public final void refreshRow(int index) {

        int lastColor = loadColor(index);

        List<Integer> clist = colors.get(index);
        clist.clear();
        clist.addAll(Arrays.asList(presetColors));
        if (!clist.contains(lastColor)) {
            clist.add(lastColor);
        }

        LinearLayout ll = views.get(index);
        ll.removeAllViews();


        LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(AppInfoFactory.dp(40.0F), AppInfoFactory.dp(40.0F));
        pickerParams.setMarginStart(AppInfoFactory.dp(5.0F));
        pickerParams.setMarginEnd(AppInfoFactory.dp(5.0F));
        {

            View btn = new View(this);
            btn.setBackgroundResource(R.drawable.colors);
            ll.addView(btn, pickerParams);
            // The dialog opens on the currently saved color; confirming stores the picked color
            // and rebuilds the row so the check mark moves.
            btn.setOnClickListener((v) -> {

                ColorPickerDialog dlg = ColorPickerDialog.newInstance(loadColor(index));
                dlg.confirmListener = (picker) -> {
                    int color = ((ColorPicker) picker).getColor();
                    Log.d("theme", "color #" + Integer.toHexString(color));

                    saveColor(index, color);
                    refreshRow(index);
                };
                dlg.cancelListener = null;
                dlg.show(getSupportFragmentManager(), "ColorPickerDialog");

            });
        }

        LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(AppInfoFactory.dp(40.0F), AppInfoFactory.dp(40.0F));
        for (int i : clist) {

            View v = new View(this);
            // The chosen swatch is wrapped in a FrameLayout so a 20dp check mark can sit over its
            // bottom-end corner; v itself is still colored and tagged below.
            if (i == lastColor) {
                FrameLayout fl = new FrameLayout(this);
                View check = new View(this);
                check.setBackgroundResource(R.drawable.check);

                fl.addView(v);
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(AppInfoFactory.dp(20.0F), AppInfoFactory.dp(20.0F));
                p.gravity = Gravity.BOTTOM | Gravity.END;
                fl.addView(check, p);

                ll.addView(fl, swatchParams);
            } else {
                ll.addView(v, swatchParams);
            }
            // A transparent color can't be shown as a fill, so it gets its own drawable instead.
            if (i == Color.TRANSPARENT) {
                v.setBackgroundResource(R.drawable.transparent);
            } else {
                v.setBackgroundColor(i);
            }
            // The color travels in the tag; the click handler reads it back, saves it and rebuilds
            // the row.
            v.setTag(i);
            v.setOnClickListener((vv) -> {
                int color = (int) v.getTag();

                saveColor(index, color);
                refreshRow(index);


            });
        }


        // Deferred with post so the preview updates on a later main-thread turn, after the new
        // views are added. setIcon rereads the icon color, and updateSwipe places the icon from
        // its measured size at a distance of dp(100) and mid-screen height.
        binding.getRoot().post(() -> {
            binding.panel.setIcon(ActionCatalog.backAction.icon, true);
            binding.panel.updateSwipe(AppInfoFactory.dp(100.0F), AppInfoFactory.getScreenHeight(App.instance) / 2);
            binding.panel.invalidate();
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_theme);


        colors.add(fillColors);
        colors.add(strokeColors);
        colors.add(iconColors);

        views.add(binding.llColors0);
        views.add(binding.llColors1);
        views.add(binding.llColors2);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }


        // The row order here matches colors and views: 0 fill, 1 stroke, 2 icon.
        refreshRow(0);
        refreshRow(1);
        refreshRow(2);


        //panel symX
        {
            // LTR passes true, which makes SwipePanel mirror its x coordinates so the preview
            // bulge grows from the right edge; RTL keeps it at x = 0.
            Configuration config = getResources().getConfiguration();
            int layoutDirection = config.getLayoutDirection();
            binding.panel.setSymX(layoutDirection != View.LAYOUT_DIRECTION_RTL);
        }

        AdHelper.showFooterBanner(binding.adContainer);

    }

}
