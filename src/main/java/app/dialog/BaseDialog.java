package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cc.rome753.swipeback.App;

import app.ads.AppInfoFactory;

/**
 * Dismissals print their exceptions instead of throwing; show ignores a tag that is already
 * present.
 */
public class BaseDialog extends DialogFragment {

    public DialogInterface.OnDismissListener dismissListener;

    @Override
    public void E() {
        try {
            dismissInternal(false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissWithConfirm(){
        try {
            // allowStateLoss is true here, so this also dismisses after state has been saved.
            dismissInternal(true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs before the layout is inflated because requestFeature must come before content is added.
     * Does nothing when there is no dialog or window.
     */
    public void setupTransparentWindow() {
        Dialog d = g0;
        if(d != null) {
            Window window = d.getWindow();
            if(window != null){
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // A fragment already under this tag makes show a no-op, so repeated calls don't stack
            // dialogs.
            if(manager.findFragmentByTag(tag) != null) {
                return;
            }
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // State already saved: add the dialog through a transaction instead.
            if(!(t != null && l)){
                FragmentTransaction transaction = new BackStackRecord(manager);
                transaction.doAddOp(0, this, tag, 1);
                transaction.b();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(dismissListener != null){
            // The listener always receives null, not the closing dialog.
            dismissListener.onDismiss(null);
        }
        if(!h0){
            // fromOnDismiss is true because the dialog is already closing.
            dismissInternal(true, true);
        }
    }

    @Override
    public void y() {
        super.y();
        Dialog d = g0;
        if (d != null && d.getWindow() != null) {
            // 30 dp margin per side; at density 3 a 1080 px screen gives 1080 - 180 = 900 px.
            int width = AppInfoFactory.getScreenWidth(App.instance) - AppInfoFactory.dp2px(30) * 2;
            d.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
