/*
 * Looks up the photo viewer's pager and toolbar once in the constructor and exposes them as
 * fields. Beyond that it keeps the ViewDataBinding dirty-flag cycle with nothing to apply.
 * invalidateAll and executeBindings change mDirtyFlags only under the object's lock, which is the
 * same lock hasPendingBindings takes to read it.
 */
package devteam.android.ghost_detector.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import devteam.android.ghost_detector.R;

/**
 * Binding for the activity_photo_view layout. It only holds view references, because the layout
 * declares no variables or expressions.
 */
public class ActivityPhotoViewBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The number after each id is its slot in the bindings array. Slot 0 is the root layout,
        // so the pager takes slot 1 and the toolbar slot 2.
        sViewsWithIds.put(R.id.vpgImage, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    public final android.view.View toolbar;
    @NonNull
    public final android.support.v4.view.ViewPager vpgImage;

    public ActivityPhotoViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root plus the two mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (android.view.View) bindings[2];
        this.vpgImage = (android.support.v4.view.ViewPager) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero flag keeps hasPendingBindings true until executeBindings clears it.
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
            // Because the flag is cleared under the lock, an invalidateAll that comes after this
            // point is not lost: it sets the flag again for the next pass.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
