/*
 * Click handler for the actions dialog that treats the layout's context as an Activity and passes
 * it to AppInfoFactory.requestAdmin. The cast throws ClassCastException if the layout is not
 * hosted in an Activity context.
 */
package app.swipe.action;

import android.app.Activity;
import android.view.View;

import cc.rome753.swipeback.view.CustomActionLayout;

import app.ads.AppInfoFactory;
import app.dialog.ActionsDialog;

public class ActionClickListener implements ActionsDialog.ActionListener {

    public final CustomActionLayout layout;

    public ActionClickListener(CustomActionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        Activity activity = (Activity) layout.getContext();
        AppInfoFactory.requestAdmin(activity);
    }
}
