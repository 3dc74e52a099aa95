/*
 * Gives typed fields for the views in the activity_photo layout, so callers don't need id lookups.
 * Every inflate and bind overload ends in the constructor. The constructor has mapBindings walk
 * the view tree into a 13-slot array, using the id-to-slot table built in the static block. The
 * layout declares no variables or observables, so setVariable, onFieldChange and executeBindings
 * store and apply nothing. The dirty flag only records whether a rebind is still pending.
 */
package devteam.android.ghost_detector.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import devteam.android.ghost_detector.R;

public class ActivityPhotoBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each number here is the index the constructor reads from the bindings array. Changing a
        // slot means changing the matching cast as well.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.imgBackground, 3);
        sViewsWithIds.put(R.id.rllMain, 4);
        sViewsWithIds.put(R.id.rcvPhoto, 5);
        sViewsWithIds.put(R.id.llNoreCord, 6);
        sViewsWithIds.put(R.id.tvNoPhoto, 7);
        sViewsWithIds.put(R.id.tvGotoCameraMode, 8);
        sViewsWithIds.put(R.id.cvCamera, 9);
        sViewsWithIds.put(R.id.imgCamera, 10);
        sViewsWithIds.put(R.id.tvCamera, 11);
        sViewsWithIds.put(R.id.mAdBanner, 12);
    }
    // views
    @NonNull
    public final android.support.v7.widget.CardView cvCamera;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView imgBackground;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView imgCamera;
    @NonNull
    public final android.widget.LinearLayout llNoreCord;
    @NonNull
    public final android.widget.LinearLayout mAdBanner;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.support.v7.widget.RecyclerView rcvPhoto;
    @NonNull
    public final android.widget.RelativeLayout rllMain;
    /**
     * Declared nullable and typed only as View, so callers must check it for null and cast it
     * before using anything specific to a toolbar.
     */
    @Nullable
    public final android.view.View toolbar;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvCamera;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvGotoCameraMode;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvNoPhoto;

    public ActivityPhotoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 is one more than the highest slot, 12. Slots 0 and 1 are not in the id table; they
        // are the root RelativeLayout and an inner LinearLayout, and both are held privately.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.cvCamera = (android.support.v7.widget.CardView) bindings[9];
        this.imgBackground = (android.support.v7.widget.AppCompatImageView) bindings[3];
        this.imgCamera = (android.support.v7.widget.AppCompatImageView) bindings[10];
        this.llNoreCord = (android.widget.LinearLayout) bindings[6];
        this.mAdBanner = (android.widget.LinearLayout) bindings[12];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the view, leaving it free for other uses.
        // The same is done for slot 1 below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rcvPhoto = (android.support.v7.widget.RecyclerView) bindings[5];
        this.rllMain = (android.widget.RelativeLayout) bindings[4];
        this.toolbar = (android.view.View) bindings[2];
        this.tvCamera = (android.support.v7.widget.AppCompatTextView) bindings[11];
        this.tvGotoCameraMode = (android.support.v7.widget.AppCompatTextView) bindings[8];
        this.tvNoPhoto = (android.support.v7.widget.AppCompatTextView) bindings[7];
        // Links the root view to this binding, so a later lookup from the root finds this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all-ones starting value is replaced by this single flag, which is the only
                // one in use since there are no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and keeps no value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the same lock as invalidateAll, so a request made
        // at the same time is not lost. Nothing is applied afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityPhotoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPhotoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent, which may attach the new views
        // to it.
        return android.databinding.DataBindingUtil.<ActivityPhotoBinding>inflate(inflater, devteam.android.ghost_detector.R.layout.activity_photo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPhotoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPhotoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, which checks the root tag.
        return bind(inflater.inflate(devteam.android.ghost_detector.R.layout.activity_photo, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPhotoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPhotoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of activity_photo carries this tag. Any other view makes bind throw a
        // RuntimeException instead of returning a binding with the wrong types.
        if (!"layout/activity_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPhotoBinding(bindingComponent, view);
    }
}
