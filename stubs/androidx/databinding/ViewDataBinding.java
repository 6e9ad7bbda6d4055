// Stand-in for the data-binding runtime's ViewDataBinding (androidx.databinding:databinding-runtime,
// not served): base of the binding classes. It finds a layout's views by their `layout/NAME_N` and
// `binding_N` tags and by the binding's id map, and runs a requested rebind on the main thread.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;

    private boolean mPendingRebind = false;

    private final Runnable mRebindRunnable = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        // This stub binds whether or not the root is attached; the library, from API 19, waits
        // until the root view is attached to a window before it binds.
        if (hasPendingBindings()) {
            executeBindings();
        }
    };

    /**
     * Only root is kept; bindingComponent and localFieldCount are ignored, whereas the library
     * stores the component and sizes its local-field observer array by localFieldCount.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    /** The outermost view of the layout (the first root for a merge layout). */
    public final View getRoot() {
        return mRoot;
    }

    /** Marks every binding expression dirty and requests a rebind. */
    public abstract void invalidateAll();

    /** Whether a change is waiting to be bound. */
    public abstract boolean hasPendingBindings();

    /** Binds the pending changes to the views. */
    protected abstract void executeBindings();

    /** Runs executeBindings on the main thread soon, once however often it is asked for. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // This stub always posts through a main-looper Handler; the library, from API 16,
        // schedules the rebind as a Choreographer frame callback instead.
        new Handler(Looper.getMainLooper()).post(mRebindRunnable);
    }

    /** Fills numBindings slots from the views under root (slot 0 the root, by its layout tag). */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, viewsWithIds, true);
        return bindings;
    }

    /**
     * Fills bindings from view and its descendants: a root tagged `layout/NAME_N` or any view
     * tagged `binding_N` goes to slot N, another view to the slot its id has in viewsWithIds. A
     * slot already filled keeps its view, and a view that carries a binding of its own (a custom
     * view's inflated layout) is left to that binding.
     */
    protected static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (view.getTag(androidx.databinding.library.R.id.dataBinding) instanceof ViewDataBinding) {
            return;
        }
        final Object tag = view.getTag();
        final String tagString = tag instanceof String ? (String) tag : null;
        boolean isBound = false;
        if (isRoot && tagString != null && tagString.startsWith("layout")) {
            final int underscoreIndex = tagString.lastIndexOf('_');
            if (underscoreIndex > 0 && isNumeric(tagString, underscoreIndex + 1)) {
                final int index = Integer.parseInt(tagString.substring(underscoreIndex + 1));
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                isBound = true;
            }
        } else if (tagString != null && tagString.startsWith(BINDING_TAG_PREFIX)
                && isNumeric(tagString, BINDING_TAG_PREFIX.length())) {
            final int index = Integer.parseInt(tagString.substring(BINDING_TAG_PREFIX.length()));
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            isBound = true;
        }
        if (!isBound) {
            final int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                final int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                mapBindings(bindingComponent, viewGroup.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static boolean isNumeric(String tag, int start) {
        if (start >= tag.length()) {
            return false;
        }
        for (int i = start; i < tag.length(); i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
