/*
 * Presents a bottom-sheet dialog that explains which runtime permissions are needed and asks for
 * them when OK is tapped. The explanation is either a caller-given text or a sentence built from
 * per-permission labels, depending on which factory method made the fragment. Tapping OK hides the
 * dialog and hands the request to PermissionFragmentHelper. The system's answer comes back through
 * onRequestPermissionsResult into that helper, which calls one of the OnPermissionCallback
 * methods. Every callback dismisses the fragment, and only a grant is passed on to the registered
 * OnPermissionDialogListener.
 */
package com.jalvaro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fastaccess.permission.base.PermissionFragmentHelper;
import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.utility.CrashReporterHelper;

import icepick.Icepick;
import icepick.State;

public class PermissionDialogFragment extends BottomSheetDialogFragment implements OnPermissionCallback {

    @BindView(R.id.textView_perm_content)
    TextView content;
    @BindView(R.id.button_perm_ok)
    TextView buttonOk;

    private static final String ARG_PERMISSIONS = "arg_permissions";
    private static final String ARG_PERMISSIONS_TEXTS = "arg_permissions_texts";
    private static final String ARG_DIRECT_TEXT = "arg_permissions_text";
    /**
     * Saved and restored through the generated Icepick class.
     */
    @State
    String[] mPermissions;
    @State
    String[] mPermissionsText;
    @State
    String mDirectText;

    private OnPermissionDialogListener permissionDialogListener;
    private PermissionFragmentHelper permissionFragmentHelper;

    /**
     * Leaves ARG_DIRECT_TEXT unset, so onViewCreated builds the text from permissionsTexts, which
     * is read index by index alongside permissions.
     */
    public static PermissionDialogFragment newInstance(String[] permissions, String[] permissionsTexts) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_PERMISSIONS, permissions);
        args.putStringArray(ARG_PERMISSIONS_TEXTS, permissionsTexts);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets ARG_DIRECT_TEXT, which onViewCreated shows as is instead of building a sentence.
     */
    public static PermissionDialogFragment newInstance(String[] permissions, String contentText) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_PERMISSIONS, permissions);
        args.putString(ARG_DIRECT_TEXT, contentText);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false at the first permission not granted and true otherwise, including for an empty
     * array.
     */
    public static boolean arePermissionsGranted(Context context, String[] permissions) {
        boolean retValue = true;
        for (String permission : permissions) {
            boolean temp = PermissionHelper.isPermissionGranted(context, permission);
            if (!temp) {
                retValue = false;
                break;
            }
        }
        return retValue;
    }

    public PermissionDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporterHelper.setUp(getActivity());
        // The arguments are read after the restore, so the three fields end up holding the
        // argument values either way.
        Icepick.restoreInstanceState(this, savedInstanceState);
        mPermissions = getArguments().getStringArray(ARG_PERMISSIONS);
        mPermissionsText = getArguments().getStringArray(ARG_PERMISSIONS_TEXTS);
        mDirectText = getArguments().getString(ARG_DIRECT_TEXT);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.permission_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // A non-null direct text takes precedence over the per-permission labels.
        if (mDirectText != null) {
            content.setText(mDirectText);
        } else {
            buildPermissionText();
        }

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().hide(); // the fragment stays added to get the result; each callback dismisses it
                // The helper is created here, on the tap, and kept in a field so
                // onRequestPermissionsResult can forward the result to it.
                permissionFragmentHelper = PermissionFragmentHelper.getInstance(PermissionDialogFragment.this, PermissionDialogFragment.this);
                permissionFragmentHelper.request(PermissionDialogFragment.this.mPermissions);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the @State fields after the base class has written its own state.
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            // Reports the screen by its full class name; skipped when the fragment is not attached
            // to an activity.
            Eckovation.getInstance().trackScreenView(getClass().getName(), getActivity());
        }
    }

    /**
     * Joins the labels with a comma between earlier items and " and " before the last, placing
     * separators by comparing the index to mPermissions.length. For example, labels Camera,
     * Storage and Location give "Camera,Storage and Location", so the message reads "We need
     * Camera,Storage and Location permission to serve you...".
     */
    private void buildPermissionText() {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < mPermissionsText.length; i++) {
            stringBuilder.append(mPermissionsText[i]);
            if (i != mPermissions.length - 1) {
                if (i != mPermissions.length - 2) {
                    stringBuilder.append(",");
                } else {
                    stringBuilder.append(" and ");
                }
            }
        }

        String contentPermText = "We need " + stringBuilder.toString() + " permission to serve you. Kindly grant us the permission.";
        content.setText(contentPermText);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionFragmentHelper != null) { // none after a recreate, where no request was made
            permissionFragmentHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setPermissionDialogListener(OnPermissionDialogListener permissionDialogListener) {
        this.permissionDialogListener = permissionDialogListener;
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {
        dismiss();
        if (permissionDialogListener != null) {
            permissionDialogListener.onPermissionGiven(permissionName);
        }
    }

    /**
     * Declined and each of the other outcomes below just close the dialog without telling the
     * listener.
     */
    @Override
    public void onPermissionDeclined(@NonNull String[] permissionName) {
        dismiss();
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
        dismiss();
    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String permissionName) {
        dismiss();
    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String permissionName) {
        dismiss();
    }

    @Override
    public void onNoPermissionNeeded() {
        dismiss();
    }

    /**
     * Receives the names reported as granted by onPermissionGranted.
     */
    public interface OnPermissionDialogListener {
        void onPermissionGiven(String[] permissionName);
    }
}
