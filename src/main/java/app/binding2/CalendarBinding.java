/*
 * Holds final references to a toolbar, a TabLayout and two CustomActionLayout views, which
 * CalendarBindingImpl finds and passes in.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import cc.rome753.swipeback.view.CustomActionLayout;

import com.google.android.material.tabs.TabLayout;

public abstract class CalendarBinding extends ViewDataBinding {
    public final CustomActionLayout cal;

    public final CustomActionLayout calRight;

    public final TabLayout tab;

    public final Toolbar toolbar;

    /**
     * The parameter order is cal, calRight, tab, toolbar, which differs from the slot order of the
     * ids.
     */
    public CalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              CustomActionLayout cal, CustomActionLayout calRight, TabLayout tab,
                              Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cal = cal;
        this.calRight = calRight;
        this.tab = tab;
        this.toolbar = toolbar;
    }
}
