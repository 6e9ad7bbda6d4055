/*
 * Base DialogFragment for the app's dialogs that tolerates lifecycle edge cases. dismiss and
 * dismissWithConfirm swallow exceptions, and show ignores a tag already present and falls back to
 * a state-loss commit. onDismiss notifies an optional listener. Subclasses call
 * setupTransparentWindow from onCreateView, and onStart sets a width of the screen less 30 dp per
 * side, which a subclass replaces by setting its own layout after super.onStart().
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cc.rome753.swipeback.App;

import app.ads.AppInfoFactory;

public class BaseDialog extends DialogFragment {

    /**
     * Optional; it receives a null DialogInterface rather than the dialog itself.
     */
    public DialogInterface.OnDismissListener dismissListener;

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissWithConfirm(){
        try {
            // Unlike dismiss(), this still works after the host's state is saved, but the removal
            // is not recorded in the saved state.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupTransparentWindow() {
        Dialog d = getDialog();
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
            // A fragment already added under this tag means the dialog is showing, so a second
            // call does nothing.
            if(manager.findFragmentByTag(tag) != null) {
                return;
            }
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // State already saved: add the dialog through a transaction instead.
            if(!isAdded()){
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(dismissListener != null){
            dismissListener.onDismiss(null);
        }
        // The dialog is already closing; super removes the fragment unless its view is already
        // destroyed.
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null && d.getWindow() != null) {
            int width = AppInfoFactory.getScreenWidth(App.instance) - AppInfoFactory.dp(30) * 2;
            d.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
