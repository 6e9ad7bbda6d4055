/*
 * Shows a list of assignable actions built from ActionCatalog.actionOrder, plus an entry that
 * opens an app picker. Each row is inflated into binding.ll and tagged with its ActionItem. A row
 * click reads that tag and either asks for a missing prerequisite (device admin for lock,
 * write-settings access for rotate, camera permission for light) or assigns the action to the
 * CustomActionLayout reached through the listener. Every click, whether or not a listener is set,
 * ends with dismissWithConfirm(). onStart() sizes the window from the screen size.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import cc.rome753.swipeback.App;
import cc.rome753.swipeback.R;
import cc.rome753.swipeback.view.CustomActionLayout;

import app.action.ActionCatalog;
import app.action.ActionItem;
import app.ads.AppInfoFactory;
import app.binding2.AppDialogBaseBinding;
import app.binding2.FrameItemBinding;
import app.swipe.action.ActionClickListener;
import app.swipe.action.ActionDispatcher;

public class ActionsDialog extends BaseDialog {
    /**
     * onClick is the admin request. The click handlers also cast the listener to
     * ActionClickListener, so any other implementation fails with a ClassCastException.
     */
    public interface ActionListener {
        void onClick(View view);
    }

    /**
     * A plain field rather than an argument, so it must be set on the instance before the dialog
     * is shown. If it is null, clicks only dismiss the dialog.
     */
    public ActionListener listener;
    public AppDialogBaseBinding binding;

    public static ActionsDialog newInstance() {
        Bundle args = new Bundle();

        ActionsDialog fragment = new ActionsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTransparentWindow();
        // The view is inflated without attaching to container, because onCreateView returns it for
        // the fragment to attach.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_actions, container, false);

        // Opens the app picker for the layout behind the listener. The picker is cached on that
        // layout, so later opens reuse the same instance and its ActionDispatcher.
        binding.appFrame.setOnClickListener(v -> {
            if (listener != null) {
                ActionClickListener clickListener = (ActionClickListener) listener;
                CustomActionLayout layout = clickListener.layout;
                // Create the app picker once and reuse it
                if (layout.appPickerDialog == null) {
                    AppPickerDialog pickerDialog = AppPickerDialog.newInstance();
                    // The dispatcher wraps the same click listener, so the picked app reaches the
                    // same layout this dialog was opened for.
                    pickerDialog.listener = new ActionDispatcher(clickListener);
                    layout.appPickerDialog = pickerDialog;
                }
                layout.appPickerDialog.show(CustomActionLayout.fragmentManagerOf(layout), "AppsDialog");
            }

            dismissWithConfirm();
        });

        binding.viewCancel.setOnClickListener(v -> {
            dismissWithConfirm();
        });

        // Rows appear in catalog order. A null entry is skipped and produces no row.
        for (ActionItem action : ActionCatalog.actionOrder) {
            if (action == null) continue;

            // Inflated unattached and then added with addView, so each row lands at the end of ll
            // in loop order.
            FrameItemBinding bd = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_action, binding.ll, false);
            binding.ll.addView(bd.getRoot());

            bd.tv.setText(action.label);
            bd.iv.setImageDrawable(action.icon);
            // Built-in actions have no packageName and get a white tint. App actions get a
            // transparent filter, which leaves their own icon colors.
            bd.iv.setColorFilter(action.packageName == null ? Color.WHITE : Color.TRANSPARENT);

            // The click handler reads the action back from the view's tag instead of capturing the
            // loop variable.
            bd.getRoot().setTag(action);
            bd.getRoot().setOnClickListener(v -> {
                if (listener != null) {
                    ActionItem tag = (ActionItem) v.getTag();
                    ActionClickListener clickListener = (ActionClickListener) listener;
                    // Lock needs device admin unless AppInfoFactory reports it can lock without
                    // admin; only then is the admin prompt shown instead of assigning the action.
                    if (tag == ActionCatalog.lockAction && !AppInfoFactory.isAdminActive() && !AppInfoFactory.canLockWithoutAdmin()) {
                        // Ask for device admin, with the uninstall hint shown in red
                        String desc = clickListener.layout.getResources().getString(R.string.enable_admin_desc);
                        String text = desc + "\n" + clickListener.layout.getResources().getString(R.string.uninstall_guide);
                        SpannableString spannable = new SpannableString(text);
                        // The span starts at desc.length(), the newline position, so the newline
                        // and the whole uninstall guide turn red. With a 10-character desc and a
                        // 5-character guide, the text is 16 long and the span covers 10 to 16.
                        spannable.setSpan(new ForegroundColorSpan(Color.RED), desc.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        NotiDialog notiDialog = NotiDialog.newInstance();
                        notiDialog.message = spannable;
                        // OK forwards to the listener's onClick, the admin request. A null
                        // cancelListener makes cancel only close the notice.
                        notiDialog.okListener = view -> clickListener.onClick(view);
                        notiDialog.cancelListener = null;
                        notiDialog.show(CustomActionLayout.fragmentManagerOf(clickListener.layout), "NotiDialog");
                    } else if (tag == ActionCatalog.rotateAction
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(App.instance)) {
                        // Open the system page to grant the write settings permission
                        Context context = clickListener.layout.getContext();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            try {
                                // The package data limits the settings page to this app. The
                                // rotate action is not assigned on this path, so the row has to be
                                // tapped again after access is granted.
                                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                                intent.setData(Uri.parse("package:" + context.getPackageName()));
                                context.startActivity(intent);
                            } catch (Exception e) {
                                // A failure to start the settings page is only printed, and the
                                // dialog still dismisses below.
                                e.printStackTrace();
                            }
                        }
                    } else if (tag == ActionCatalog.lightAction
                            && !(Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                            || ContextCompat.checkSelfPermission(App.instance, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED)) {
                        // Reached on API 23 and above while the camera permission is not granted;
                        // once granted, the action is assigned below. The cast requires the
                        // layout's context to be an Activity.
                        ActivityCompat.requestPermissions((Activity) clickListener.layout.getContext(), new String[]{"android.permission.CAMERA"}, 0);
                    } else {
                        // Reached when the action needs nothing further, or when its prerequisite
                        // is already met.
                        clickListener.layout.assignAction(tag);
                    }
                }

                // Also runs after the prompts above, so the dialog closes even though no action
                // was assigned on those paths.
                dismissWithConfirm();
            });
        }

        // Unlike the other dialogs here, this one can be dismissed with back or a tap outside.
        setCancelable(true);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and then the sizing is
        // skipped.
        if(dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {

                // Leaves 60dp of horizontal and 200dp of vertical margin. For example, if
                // dp(60) is 180 px, a 1080-px-wide screen gives a 900-px-wide window.
                int width = AppInfoFactory.getScreenWidth(App.instance) - AppInfoFactory.dp(60.0F);
                // The height keeps 200dp free in total. For example, if dp(200) is 600 px, a
                // 2340-px-tall screen gives a 1740-px-tall window.
                int height = AppInfoFactory.getScreenHeight(App.instance) - AppInfoFactory.dp(200.0F);
                window.setLayout(width, height);
            }
        }
    }
}
