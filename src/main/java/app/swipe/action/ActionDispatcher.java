/*
 * App-picker callback that stores the picked ActionItem on the CustomActionLayout reached through
 * the held click listener.
 */
package app.swipe.action;

import app.action.ActionItem;
import app.dialog.AppPickerDialog;

public class ActionDispatcher implements AppPickerDialog.OnAppPickListener {

    public final ActionClickListener clickHandler;

    public ActionDispatcher(ActionClickListener listener) {
        this.clickHandler = listener;
    }

    @Override
    public void onAppPicked(ActionItem action) {
        clickHandler.layout.assignAction(action);
    }

}
