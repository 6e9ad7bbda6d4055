/*
 * Editor view for one ActionPrefs: eight CustomItemView slots, each tied by its tag to one field
 * of the action set, plus three seek bars that place the slots through layout guidelines. bind
 * must run first; it stores the config, applies the sensitivity to the guidelines and sliders,
 * wires each slot and sets up the line paint. Clicking a slot stores it in selectedItem and opens
 * ActionsDialog. assignAction writes a picked action into the action set, updates the slot icon
 * and runs changeListener. onDraw connects one point on the start edge to every slot with thin
 * accent-colored lines.
 */
package cc.rome753.swipeback.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.util.Prefs;

import cc.rome753.swipeback.AdminReceiver;
import cc.rome753.swipeback.App;
import cc.rome753.swipeback.R;

import com.xw.repo.BubbleSeekBar;

import app.action.ActionCatalog;
import app.action.ActionItem;
import app.action.ActionPrefs;
import app.ads.AppInfoFactory;
import app.binding2.TriggerEditorBaseBinding;
import app.dialog.ActionsDialog;
import app.dialog.AppPickerDialog;
import app.swipe.action.ActionClickListener;

public class CustomActionLayout extends ConstraintLayout implements AdminReceiver.AdminStateListener {

    public AppPickerDialog appPickerDialog;

    public CustomItemView selectedItem;

    /**
     * Becoming active assigns the lock action to selectedItem, so a slot must have been clicked
     * first; losing admin rights changes nothing.
     */
    @Override
    public void onAdminStateChanged(boolean active) {
        if (active) {
            assignAction(ActionCatalog.lockAction);
        }
    }

    /**
     * Guidelines are fractions of the layout. With the reset defaults (distance 0.02, horizontal
     * 0.3, vertical 0.05): v1 0.02, v2 0.3, ht1 0.35, ht 0.45, hb 0.55, hb1 0.7. The horizontal
     * lines sit around 0.5, with the outer ones three steps above and four steps below.
     */
    public final void updateGuidelines() {
        binding.v1.setGuidelinePercent(spacingValues.distance);
        binding.v2.setGuidelinePercent(spacingValues.horizontal);
        binding.ht1.setGuidelinePercent(-3 * spacingValues.vertical + .5f);
        binding.ht.setGuidelinePercent(-spacingValues.vertical + .5f);
        binding.hb.setGuidelinePercent(spacingValues.vertical + .5f);
        binding.hb1.setGuidelinePercent(4 * spacingValues.vertical + .5f);
    }

    /**
     * Set by bind. spacingValues is the same Sensitivity object as actionConfig.sensitivity, so
     * slider edits change the config in memory.
     */
    public ActionPrefs actionConfig;
    public ActionPrefs.Sensitivity spacingValues;

    /**
     * Optional and run after every assignAction; when it is null there is no callback.
     */
    public Runnable changeListener;

    /**
     * Called with the action the user picked and needs selectedItem to be set. An unknown tag
     * stores nothing, but the item's icon still changes and changeListener still runs.
     */
    public void assignAction(ActionItem action) {
        String tag = (String) selectedItem.getTag();
        ActionPrefs.ActionSet actions = actionConfig.actions;
        // the item's tag names the slot it edits
        switch (tag) {
            case "a":
                actions.edge = action;
                break;
            case "a1":
                actions.side = action;
                break;
            case "ab":
                actions.bottom = action;
                break;
            case "at":
                actions.edgeTap = action;
                break;
            case "abb":
                actions.bottomLong = action;
                break;
            case "att":
                actions.edgeDoubleTap = action;
                break;
            case "a1bb":
                actions.sideLong = action;
                break;
            case "a1tt":
                actions.sideTap = action;
                break;
            default:
                break;
        }
        selectedItem.setAction(action);
        if (changeListener != null) {
            changeListener.run();
        }
    }

    /**
     * Static access to getFM for code outside this class.
     */
    public static FragmentManager fragmentManagerOf(CustomActionLayout layout) {
        return layout.getFM();
    }

    /**
     * The context must be a FragmentActivity, or the cast throws ClassCastException.
     */
    private FragmentManager getFM() {
        return ((FragmentActivity) getContext()).getSupportFragmentManager();
    }

    private void setItemView(CustomItemView itemView) {
        itemView.setOnClickListener(v -> {
            // The four outer items need ads removed (the purchase). Otherwise a toast is shown and
            // nothing is selected.
            if ((v == binding.att || v == binding.abb || v == binding.a1tt || v == binding.a1bb)
                    && !Prefs.isAdsRemoved()) {
                Toast.makeText(App.instance, R.string.pro_required, Toast.LENGTH_LONG).show();
                return;
            }
            // The slot is stored before the dialog opens, because assignAction and
            // onAdminStateChanged read it later.
            selectedItem = (CustomItemView) v;

            ActionsDialog dlg = ActionsDialog.newInstance();
            dlg.listener = new ActionClickListener(this);
            dlg.show(getFM(), "ActionsDialog");
        });

        // Reverse of the mapping in assignAction; keep the two tag lists in sync. Unknown tags
        // read the edge slot, and an empty slot shows disabledAction, as SwipeBar treats it.
        String tag = (String) itemView.getTag();
        ActionPrefs.ActionSet actions = actionConfig.actions;
        ActionItem action;
        switch (tag) {
            case "at":
                action = actions.edgeTap;
                break;
            case "att":
                action = actions.edgeDoubleTap;
                break;
            case "ab":
                action = actions.bottom;
                break;
            case "abb":
                action = actions.bottomLong;
                break;
            case "a1":
                action = actions.side;
                break;
            case "a1tt":
                action = actions.sideTap;
                break;
            case "a1bb":
                action = actions.sideLong;
                break;
            case "a":
            default:
                action = actions.edge;
                break;
        }
        itemView.setAction(action == null ? ActionCatalog.disabledAction : action);
    }


    public CustomActionLayout(Context context) {
        this(context, null);
    }

    public CustomActionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriggerEditorBaseBinding binding;

    /**
     * setWillNotDraw(false) lets this ViewGroup's onDraw run, which draws the connecting lines;
     * the layout is inflated into this view as its child.
     */
    public CustomActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_custom_action, this, true);

        setBackgroundColor(getResources().getColor(R.color.background));
    }

    /**
     * Must run before the slots are clicked or drawn. In RTL the lines start at navBarHeight from
     * the left edge; otherwise they start at x = 0.
     */
    public void bind(ActionPrefs actionConfig, int layoutDirection) {
        startX = layoutDirection == View.LAYOUT_DIRECTION_RTL?AppInfoFactory.navBarHeight(getContext()):0;
        binding.rootLayout.setLayoutDirection(layoutDirection);


        this.actionConfig = actionConfig;
        spacingValues = actionConfig.sensitivity;
        updateGuidelines();

        setupSliders();

        setItemView(binding.a);
        setItemView(binding.a1);
        setItemView(binding.at);
        setItemView(binding.att);
        setItemView(binding.a1tt);
        setItemView(binding.ab);
        setItemView(binding.abb);
        setItemView(binding.a1bb);

        linePaint.setColor(getResources().getColor(R.color.colorAccent));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(AppInfoFactory.dp(1.0F));
    }

    /**
     * Each slider maps its progress to one sensitivity value. Round trip for the defaults:
     * distance 0.02 → 40 → 40/2000 = 0.02; horizontal 0.3 → 40 → (20+40)/200 = 0.3; vertical 0.05
     * → about 57.1, and integer progress 57 gives (1+3.99)/100 = 0.0499. Moving a slider only
     * changes spacingValues and the guidelines; nothing here writes them to prefs.
     */
    public final void setupSliders() {

        // Tapping the value label resets the three values, saves them under "d", "dh" and "dv",
        // and reruns this method so the sliders show the defaults.
        binding.tvValue.setOnClickListener((v) -> {

            ActionPrefs.Sensitivity sensitivity = actionConfig.sensitivity;
            sensitivity.distance = 0.02F;
            sensitivity.horizontal = 0.3F;
            sensitivity.vertical = 0.05F;
            actionConfig.prefs.edit().putFloat("d", actionConfig.sensitivity.distance).apply();
            actionConfig.prefs.edit().putFloat("dh", actionConfig.sensitivity.horizontal).apply();
            actionConfig.prefs.edit().putFloat("dv", actionConfig.sensitivity.vertical).apply();
            setupSliders();
        });


        binding.sbTrigger.setProgress(spacingValues.distance * 2000);
        binding.sbTrigger.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                spacingValues.distance = progress / 2000f;
                updateGuidelines();
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        binding.sbWidth.setProgress(spacingValues.horizontal * 200f - 20f);
        binding.sbWidth.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                spacingValues.horizontal = (20f + progress) / 200f;
                updateGuidelines();
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        binding.sbHeight.setProgress((spacingValues.vertical * 100f - 1f) / 0.07f);
        binding.sbHeight.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                spacingValues.vertical = (1f + 0.07f * progress) / 100f;
                updateGuidelines();
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }



    public float startX;
    public float startY;
    public Path linePath = new Path();
    public Paint linePaint = new Paint();
    public int inset = AppInfoFactory.dp(20.0F);



    public final void connectLeftItem(View itemView){
        linePath.moveTo(startX, startY);
        linePath.lineTo(itemView.getX() + inset, itemView.getY() + inset);
    }

    public final void connectRightItem(View itemView){
        linePath.moveTo(startX, startY);
        linePath.lineTo(itemView.getX() + inset, itemView.getY() + inset);
    }

    /**
     * The children are drawn first through dispatchDraw, then the path on top. The path is reset
     * on every frame because slot positions move when the guidelines change. Five lines go to att,
     * at, a, ab and abb, and three go to a1tt, a1 and a1bb.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        startY = (getHeight() / 2f);
        linePath.reset();

        connectLeftItem(binding.att);
        connectLeftItem(binding.at);
        connectLeftItem(binding.a);
        connectLeftItem(binding.ab);
        connectLeftItem(binding.abb);

        connectRightItem(binding.a1tt);
        connectRightItem(binding.a1);
        connectRightItem(binding.a1bb);

        canvas.drawPath(linePath, linePaint);

    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setChangeListener(Runnable changeListener) {
        this.changeListener = changeListener;
    }
}
