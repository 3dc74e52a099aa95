/*
 * Maps the main screen's views into typed fields once, in the constructor, and otherwise runs the
 * ViewDataBinding dirty-flag cycle with nothing to bind. invalidateAll marks the binding dirty and
 * asks for a rebind. executeBindings later clears the flag under the same lock that
 * hasPendingBindings reads, so the pending state stays consistent across threads.
 */
package devteam.android.ghost_detector.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import devteam.android.ghost_detector.R;

/**
 * Binding for the activity_main layout. It only holds view references, because the layout
 * declares no variables or expressions.
 */
public class ActivityMainBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id gets a slot in the array that mapBindings fills. Slot 0 is the root, which has
        // no id here, so these slots run from 1 to 5.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.imgCenterScan, 2);
        sViewsWithIds.put(R.id.rllScan, 3);
        sViewsWithIds.put(R.id.tvScan, 4);
        sViewsWithIds.put(R.id.mAdBanner, 5);
    }
    // views
    @NonNull
    public final android.widget.ImageView imgCenterScan;
    @NonNull
    public final android.widget.LinearLayout mAdBanner;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout rllScan;
    @Nullable
    public final android.view.View toolbar;
    @NonNull
    public final android.widget.TextView tvScan;

    public ActivityMainBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 is the slot count: the root plus the five mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imgCenterScan = (android.widget.ImageView) bindings[2];
        this.mAdBanner = (android.widget.LinearLayout) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.rllScan = (android.widget.RelativeLayout) bindings[3];
        this.toolbar = (android.view.View) bindings[1];
        this.tvScan = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
