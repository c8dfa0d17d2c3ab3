/*
 * Implements the bindings for activity_onboarding_otp, locating its views and tracking whether a
 * rebind is pending. The public constructor maps the root's view tree into a 20-slot array using
 * tagged views and the sViewsWithIds table, then hands the slots to the superclass. Two slots are
 * bound as nested bindings of included layouts. The layout declares no variables or observed
 * fields, so setVariable, onFieldChange and executeBindings only manage mDirtyFlags. After
 * construction, invalidateAll marks the single dirty bit and requests a rebind, which clears it.
 */
package com.jalvaro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvaro.R;

@SuppressWarnings("unchecked")
public class ActivityOnboardingOtpBindingImpl extends ActivityOnboardingOtpBinding {

    /**
     * No included-layout descriptors are registered; slots 3 and 4 are wrapped directly in the
     * constructor instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array; slots 0 to 4 are not listed here.
        // For example, a view with id btn_sign_in lands in bindings[19].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressLoader, 5);
        sViewsWithIds.put(R.id.onboarding_eckovation_logo, 6);
        sViewsWithIds.put(R.id.linearLayout3, 7);
        sViewsWithIds.put(R.id.imageView4, 8);
        sViewsWithIds.put(R.id.layout_user, 9);
        sViewsWithIds.put(R.id.constraintLayout2, 10);
        sViewsWithIds.put(R.id.txt_username, 11);
        sViewsWithIds.put(R.id.img_user, 12);
        sViewsWithIds.put(R.id.txt_email, 13);
        sViewsWithIds.put(R.id.img_tick, 14);
        sViewsWithIds.put(R.id.onboarding_deep_link_layout, 15);
        sViewsWithIds.put(R.id.imageView_deep_sign_group, 16);
        sViewsWithIds.put(R.id.textView_join_group_name, 17);
        sViewsWithIds.put(R.id.textView_join_description, 18);
        sViewsWithIds.put(R.id.btn_sign_in, 19);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @Nullable
    private final com.jalvaro.databinding.ErrorLayoutTopBinding mboundView11;
    @Nullable
    private final com.jalvaro.databinding.MergeOnboardingEnterMobileBinding mboundView2;

    public ActivityOnboardingOtpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 20 matches the highest index used, 19, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityOnboardingOtpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, and each slot is cast to the type of the matching superclass
        // constructor parameter. For example, slot 19 is the LinearLayoutCompat stored as
        // btnSignIn.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags used to locate these views during mapping, so the views no longer carry
        // them.
        this.layoutOnboardingEnterMobile.setTag(null);
        this.layoutRoot.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Slots 3 and 4 may be null, in which case mboundView11 or mboundView2 stays null. Callers
        // must check before use.
        this.mboundView11 = bindings[3] != null ? com.jalvaro.databinding.ErrorLayoutTopBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView2 = bindings[4] != null ? com.jalvaro.databinding.MergeOnboardingEnterMobileBinding.bind((android.view.View) bindings[4]) : null;
        // Stores this binding on the root view so later lookups of the view can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit exists, so invalidating replaces the all-ones initial value
                // with 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings has run and reset the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
