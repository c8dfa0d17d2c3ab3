/*
 * Shows a bottom sheet with a group's code, name and picture, and lets the user join that group.
 * openSheet passes the profile id and group as arguments, which onCreate reads back. setupDialog
 * inflates the layout, binds the views, stops outside taps from closing the sheet and fills in the
 * views. The join button calls ServerInterface.joinGroup and passes each outcome on to the
 * callback given to openSheet. isJoinButtonClicked links those outcomes to onDismiss: if the sheet
 * closes without a completed join, onDismiss sends the user to GroupActivityMain and finishes the
 * host activity.
 */
package com.jalvaro.fragments.generic;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvaro.R;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.interfaces.JoinGroupCallback;
import com.jalvaro.model.Group;
import com.jalvaro.model.notification.GroupGenericData;
import com.jalvaro.utility.CrashReporterHelper;

import icepick.Icepick;

import org.json.JSONObject;

public class JoinGroupBottomSheet extends BottomSheetDialogFragment {

    public static final String GROUP = "GROUP__";
    private static String TAG = JoinGroupBottomSheet.class.getName();
    public static final String PROFILE_ID = "profile_id";

    @BindView(R.id.text_view_group_code) TextView groupCodeText;
    @BindView(R.id.text_view_group_name) TextView groupNameText;
    @BindView(R.id.textView_label_join_group) TextView textLabel;
    @BindView(R.id.text_view_group_join_error) TextView textError;
    @BindView(R.id.group_image_bottom_sheet) ImageView imageViewGroup;
    @BindView(R.id.button_join_group_sheet) Button buttonJoinGroup;
    @BindView(R.id.button_join_progress_bar) ProgressBar progressBar;
    /**
     * Set only by the join outcomes that close the sheet. It stays false when the sheet is
     * dismissed any other way, and onDismiss then redirects the user.
     */
    private boolean isJoinButtonClicked = false;

    GroupGenericData group;

    String profileId;
    private JoinGroupCallback callback;

    /**
     * The callback is stored directly on the new instance and not in the arguments, so a sheet
     * recreated by the system has no callback; every callback call below checks for null.
     */
    public static void openSheet(FragmentManager fragmentManager, String profileId, GroupGenericData group, JoinGroupCallback callback) {
        JoinGroupBottomSheet sheet = new JoinGroupBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString(PROFILE_ID, profileId);
        bundle.putParcelable(GROUP, group);
        sheet.setArguments(bundle);
        sheet.setCallback(callback);
        sheet.show(fragmentManager, sheet.getTag());
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporterHelper.setUp(getActivity());
        // Arguments are read after the restore, so when arguments exist their profile id and group
        // replace any restored values.
        Icepick.restoreInstanceState(this, savedInstanceState);
        if (getArguments() != null) {
            profileId = getArguments().getString(PROFILE_ID);
            group = getArguments().getParcelable(GROUP);
        }
    }

    @Override public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_join_group_sheet, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // The inflated view's parent is the bottom-sheet container inside the dialog's
        // CoordinatorLayout, so its layout params carry the sheet behavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        View touch_outside = dialog.getWindow().getDecorView().findViewById(R.id.touch_outside);
        // Replacing the outside-area click listener with none means a tap outside the sheet no
        // longer closes the dialog.
        touch_outside.setOnClickListener(null);
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setHideable(false);
        }
        // Without a group there is nothing to show or join. This dismiss also runs onDismiss, and
        // because isJoinButtonClicked is still false, an attached sheet redirects to
        // GroupActivityMain.
        if (group == null) {
            dismiss();
            return;
        }
        groupCodeText.setText(group.getCode());
        if (group.getPicture() != null) {
            // The placeholder shows until the picture has loaded. When the picture is null the
            // image view keeps whatever the layout gives it.
            GlideApp.with(getActivity()).load(group.getPicture()).circleCrop().placeholder(R.drawable.ic_cr_group_new).into(imageViewGroup);
        }
        if (group.getName() != null) {
            groupNameText.setText(group.getName());
        }
        buttonJoinGroup.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                joinGroupOnServer();
            }
        });
    }

    private void joinGroupOnServer() {
        // Stops a tap that arrives after the fragment has detached from starting a request that
        // has no activity to use.
        if (!isAdded()) return;
        showProgressBarAndHideButton();
        ServerInterface.joinGroup(getActivity(), profileId, group.getCode(), new JoinGroupCallback() {
            // Inside this callback, group is the Group parameter sent by the server, which hides
            // the sheet's GroupGenericData field.
            @Override public void onGroupJoined(Group group, String name, JSONObject groupAns) {
                // The flag must be set before dismiss, because dismiss runs onDismiss, and a false
                // flag at that point would start GroupActivityMain and finish the activity.
                isJoinButtonClicked = true;
                dismiss();
                if (callback != null) {
                    callback.onGroupJoined(group, name, groupAns);
                }
            }

            // A failure leaves the sheet open so the user can read the server's message and tap
            // join again; the details go only to the debug log.
            @Override public void onGroupJoinFailed(String errorCode, String errorMsg, String details) {
                showButtonAndHideProgressBar();
                textError.setVisibility(View.VISIBLE);
                textError.setText(errorMsg);
                Log.d(TAG, "onGroupJoinFailed: " + details);
                if (callback != null) {
                    callback.onGroupJoinFailed(errorCode, errorMsg, details);
                }
            }

            @Override public void onAlreadySubscribed(Intent intent, Group subscribedGroup, JSONObject details) {
                isJoinButtonClicked = true;
                dismiss();
                if (callback != null) {
                    callback.onAlreadySubscribed(intent, subscribedGroup, details);
                }
            }

            @Override public void onShowCaseViewNeedsToOpen(Intent intent) {
                isJoinButtonClicked = true;
                dismiss();
                if (callback != null) {
                    callback.onShowCaseViewNeedsToOpen(intent);
                }
            }

            @Override public void onPaidGroupBuyNeeded(Intent intent) {
                isJoinButtonClicked = true;
                dismiss();
                if (callback != null) {
                    callback.onPaidGroupBuyNeeded(intent);
                }
            }
        });
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Closes the dialog when the sheet reaches the hidden state, for example if hiding is
            // turned back on.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // After the fragment detaches, getActivity() can return null, so the redirect below is
        // skipped.
        if (!isAdded()){
            return;
        }

        if (!isJoinButtonClicked){
            Intent intent =  new Intent(getActivity(), GroupActivityMain.class);
            // CLEAR_TOP removes any activities above an existing GroupActivityMain in its task,
            // and finishing the current activity means the user does not return to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }

    }

    private void showProgressBarAndHideButton() {
        progressBar.setVisibility(View.VISIBLE);
        // Clears any earlier error before a new attempt. INVISIBLE keeps the error's space in the
        // layout so the sheet does not change height.
        textError.setText("");
        textError.setVisibility(View.INVISIBLE);
        // GONE hides the button for as long as the request is pending, which prevents a second
        // join request.
        buttonJoinGroup.setVisibility(View.GONE);
    }

    private void showButtonAndHideProgressBar() {
        progressBar.setVisibility(View.GONE);
        buttonJoinGroup.setVisibility(View.VISIBLE);
    }

    public void setCallback(JoinGroupCallback callback) {
        this.callback = callback;
    }
}
