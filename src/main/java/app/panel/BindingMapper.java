/*
 * Turns an inflated view and its layout resource id into the matching generated binding object. A
 * static table first maps each of the 22 supported layout ids to a small case number. The lookup
 * then checks the root view's tag, which names the layout file and its resource folder, and
 * constructs the binding class for that case. Unknown layouts give null, while a known layout with
 * a missing or mismatched tag throws. The View-array overload serves the two layouts whose
 * bindings take several roots, and collectDependencies adds the library's base adapters mapper.
 */
package app.panel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding2.AboutBindingImpl;
import app.binding2.CalendarBindingImpl;
import app.binding2.ColorPickerDialogBinding;
import app.binding2.ConfirmDialogBindingImpl;
import app.binding2.EdgeTriggerBinding;
import app.binding2.FrameItemBindingImpl;
import app.binding2.ImageItemBinding;
import app.binding2.ItemDeleteBinding;
import app.binding2.ItemStatusBinding;
import app.binding2.LinearItemBindingImpl;
import app.binding2.ListBindingImpl;
import app.binding2.NotiDialogBinding;
import app.binding2.AppDialogBinding;
import app.binding2.PanelBinding;
import app.binding2.PayDialogBinding;
import app.binding2.PermissionItemBinding;
import app.binding2.ProgressListBinding;
import app.binding2.RatingDialogBindingImpl;
import app.binding2.SettingsBinding;
import app.binding2.StatusItemBinding;
import app.binding2.SwipeHelpBindingImpl;
import app.binding2.ToggleBinding;
import app.binding2.TriggerEditorBinding;

import java.util.ArrayList;
import java.util.List;

public class BindingMapper extends DataBinderMapper {
    /**
     * Keys are layout resource ids, values are case numbers 1 to 22, and the capacity of 22
     * matches the entry count. Zero is kept free because SparseIntArray.get returns 0 for a
     * missing key, which both lookups read as a layout not handled here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(22);

    static {
        // Each case number must match the case of the same number in getDataBinder, and 20 and 21
        // in the array overload too; renumbering one side without the other builds the wrong
        // binding or throws.
        layoutIds.put(cc.rome753.swipeback.R.layout.activity_about, 1);
        layoutIds.put(cc.rome753.swipeback.R.layout.activity_custom, 2);
        layoutIds.put(cc.rome753.swipeback.R.layout.activity_exclude, 3);
        layoutIds.put(cc.rome753.swipeback.R.layout.activity_guide, 4);
        layoutIds.put(cc.rome753.swipeback.R.layout.activity_main, 5);
        layoutIds.put(cc.rome753.swipeback.R.layout.activity_theme, 6);
        layoutIds.put(cc.rome753.swipeback.R.layout.activity_trigger, 7);
        layoutIds.put(cc.rome753.swipeback.R.layout.dialog_actions, 8);
        layoutIds.put(cc.rome753.swipeback.R.layout.dialog_apps, 9);
        layoutIds.put(cc.rome753.swipeback.R.layout.dialog_check, 10);
        layoutIds.put(cc.rome753.swipeback.R.layout.dialog_color_picker, 11);
        layoutIds.put(cc.rome753.swipeback.R.layout.dialog_noti, 12);
        layoutIds.put(cc.rome753.swipeback.R.layout.dialog_pay, 13);
        layoutIds.put(cc.rome753.swipeback.R.layout.dialog_review, 14);
        layoutIds.put(cc.rome753.swipeback.R.layout.dialog_share, 15);
        layoutIds.put(cc.rome753.swipeback.R.layout.item_action, 16);
        layoutIds.put(cc.rome753.swipeback.R.layout.item_app, 17);
        layoutIds.put(cc.rome753.swipeback.R.layout.item_custom, 18);
        layoutIds.put(cc.rome753.swipeback.R.layout.item_exclude, 19);
        layoutIds.put(cc.rome753.swipeback.R.layout.item_view, 20);
        layoutIds.put(cc.rome753.swipeback.R.layout.layout_custom_action, 21);
        layoutIds.put(cc.rome753.swipeback.R.layout.notification, 22);
    }

    /**
     * Single-root lookup: returns a binding for a layout in the table, or null for any other
     * layout id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: an id not in the table reads as 0, fails the next test and falls through to
        // return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The root's tag tells which layout file, and which resource folder variant, the view
            // came from; every case compares it against fixed strings.
            final Object tag = view.getTag();
            // A known layout whose root has no tag throws here rather than returning null, unlike
            // an unknown layout.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts one tag, two for notification, and throws IllegalArgumentException
            // otherwise. Example: the id for dialog_pay maps to 13, so tag layout/dialog_pay_0
            // yields a PayDialogBinding and any other tag throws.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/activity_about_0".equals(tag)) {
                        // Each successful case constructs a new binding around the given view;
                        // nothing is cached between calls.
                        return new AboutBindingImpl(bindingComponent, view);
                    }
                    // The message carries the received tag, which shows when a view came from a
                    // different layout than the id passed in.
                    throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_custom_0".equals(tag)) {
                        // Binding class names differ from layout names; here activity_custom
                        // builds a CalendarBindingImpl, so read each case rather than inferring
                        // the class from the layout.
                        return new CalendarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_custom is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_exclude_0".equals(tag)) {
                        return new ListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_exclude is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/activity_guide_0".equals(tag)) {
                        return new SwipeHelpBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new SettingsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/activity_theme_0".equals(tag)) {
                        return new PanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_theme is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/activity_trigger_0".equals(tag)) {
                        return new EdgeTriggerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_trigger is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/dialog_actions_0".equals(tag)) {
                        return new AppDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_actions is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/dialog_apps_0".equals(tag)) {
                        return new ProgressListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_apps is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/dialog_check_0".equals(tag)) {
                        return new PermissionItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_check is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/dialog_color_picker_0".equals(tag)) {
                        return new ColorPickerDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_color_picker is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/dialog_noti_0".equals(tag)) {
                        return new NotiDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_noti is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/dialog_pay_0".equals(tag)) {
                        return new PayDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_pay is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/dialog_review_0".equals(tag)) {
                        return new RatingDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_review is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/dialog_share_0".equals(tag)) {
                        return new ConfirmDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/item_action_0".equals(tag)) {
                        return new FrameItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_action is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/item_app_0".equals(tag)) {
                        return new LinearItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_app is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/item_custom_0".equals(tag)) {
                        return new ImageItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_custom is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/item_exclude_0".equals(tag)) {
                        return new ItemDeleteBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_exclude is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/item_view_0".equals(tag)) {
                        // This layout's binding takes an array of roots, so the single view is
                        // wrapped in a one-element array.
                        return new ToggleBinding(bindingComponent, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for item_view is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/layout_custom_action_0".equals(tag)) {
                        // Same single-root wrapping as item_view; with several roots the array
                        // overload below builds this binding.
                        return new TriggerEditorBinding(bindingComponent, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for layout_custom_action is invalid. Received: " + tag);
                }
                // notification exists in two resource folders, the default one and layout-v21;
                // each root carries its own tag, and each tag builds a different binding class, so
                // both branches are needed.
                case 22: {
                    if ("layout/notification_0".equals(tag)) {
                        return new ItemStatusBinding(bindingComponent, view);
                    }
                    if ("layout-v21/notification_0".equals(tag)) {
                        return new StatusItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for notification is invalid. Received: " + tag);
                }
            }
        }
        // Also reached when a table value has no case, which the current numbering of 1 to 22
        // never causes.
        return null;
    }

    /**
     * Multi-root lookup for a layout that inflates several root views; only item_view and
     * layout_custom_action are handled, so every other table entry returns null here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, which avoids an index error.
        if (views == null || views.length == 0) {
            return null;
        }
        // Same table lookup as the single-view overload; unknown ids fall through to null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first root's tag identifies the layout.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 20: {
                    if ("layout/item_view_0".equals(tag)) {
                        // Here the whole array, not a wrapped single view, is handed to the
                        // binding.
                        return new ToggleBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException("The tag for item_view is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/layout_custom_action_0".equals(tag)) {
                        return new TriggerEditorBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException("The tag for layout_custom_action is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Lists one other mapper, the data binding library's base adapters mapper, as a dependency; a
     * new list is built on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
