/*
 * Shows a non-cancelable confirmation dialog for joining a group picked from an explore listing,
 * with the group's name, member count and picture. Callers build it through getInstance, which
 * stores the profile id and the explore item in the fragment arguments, and onCreateDialog reads
 * them back. onCreateDialog then looks up the views, applies a bold font and wires the buttons, in
 * that order, because each later step uses fields set by the one before. Pressing join shows the
 * progress bar and sends the item's code to ServerInterface.joinGroup. Its callback then opens the
 * group chat, launches an intent handed back by the join flow, or shows an error dialog.
 */
package com.jalvaro.fragments.Dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.interfaces.JoinGroupCallback;
import com.jalvaro.model.Group;
import com.jalvaro.model.explore.ExploreDataItem;

import org.json.JSONObject;

public class GroupJoinDialog extends DialogFragment {
    /**
     * Argument keys: getInstance writes the explore item and profile id under these keys, and
     * onCreateDialog reads them back.
     */
    public static final String EXPLORE_DATA = "EXPLORE_DATA";
    public static final String PROFILE_ID = "profile_id";
    ExploreDataItem exploreDataItem;
    ImageView image;
    TextView title;
    TextView cancelButton;
    TextView joinGroupButton;
    ProgressBar loader;
    TextView count;
    /**
     * Profile used both for the join request and for the chat intent opened afterwards.
     */
    String mActiveProfileId;

    Typeface fontBold;
    /**
     * Root of the inflated layout; initializeView finds every widget from it, so it must be
     * inflated first.
     */
    View view;
    /**
     * Stores its inputs as fragment arguments rather than fields, so they are kept when the
     * fragment is recreated.
     */
    public static GroupJoinDialog getInstance(String profileId,ExploreDataItem chapter){
        GroupJoinDialog groupJoinDialog=new GroupJoinDialog();
        Bundle bundle=new Bundle();
        bundle.putString(PROFILE_ID, profileId);
        bundle.putParcelable(EXPLORE_DATA, chapter);
        groupJoinDialog.setArguments(bundle);
        return groupJoinDialog;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        view = getActivity().getLayoutInflater().inflate(R.layout.activity_explore_join, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // Back press and outside touches do not close the dialog; it closes only through the
        // dismiss calls below.
        setCancelable(false);
        mActiveProfileId=getArguments().getString(PROFILE_ID);
        exploreDataItem = getArguments().getParcelable(EXPLORE_DATA);
        // One bold font loaded from the app assets and shared by the four text views in
        // setUpTypeface.
        fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
        // The order matters: initializeView fills the view fields that setUpTypeface and
        // setUpListeners dereference.
        initializeView();
        setUpTypeface();
        setUpListeners();
        // With no item in the arguments the dialog dismisses itself, but onCreateDialog must still
        // return a Dialog, so an empty one is built.
        if(exploreDataItem==null) {
            dismiss();
            return builder.create();
        }
        //set data
        int mediumAvatarSize =getResources().getDimensionPixelSize(R.dimen.keyline_4x);

        title.setText(exploreDataItem.getName());
        // A size of 25 shows as "25 Members"; there is no singular form.
        count.setText(exploreDataItem.getSize()+" Members");
        String img_url = exploreDataItem.getGpic();
        // Glide loads the picture asynchronously, tied to this fragment's lifecycle, and shows the
        // round placeholder while it loads.
        GlideApp.with(this)
                .load(img_url)
                .placeholder(R.drawable.bg_dark_cream_round)
                .into(image);
        return builder.create();
    }

    public void initializeView() {
        image = view.findViewById(R.id.group_img);
        title = view.findViewById(R.id.group_title);
        cancelButton = view.findViewById(R.id.explore_group_join_cancel);
        joinGroupButton = view.findViewById(R.id.group_join_button);
        loader = view.findViewById(R.id.group_join_progress_explore);
        count = view.findViewById(R.id.group_count);
    }

    private void setUpTypeface() {
        title.setTypeface(fontBold);
        count.setTypeface(fontBold);
        cancelButton.setTypeface(fontBold);
        joinGroupButton.setTypeface(fontBold);
    }

    public void setUpListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 dismiss();
            }
        });
        joinGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the loader before the network call; the callbacks below hide it through
                // stopLoading or showError.
                startLoading();
                ServerInterface.joinGroup(getActivity(), mActiveProfileId, exploreDataItem.getCode(), new JoinGroupCallback() {
                    @Override
                    public void onGroupJoined(Group group, String groupTitle, JSONObject jsonObject) {
                        stopLoading();
                        // On success, opens the chat for the returned group and closes this
                        // dialog.
                        Intent intent = GroupChatActivityNew.getIntent(getActivity(), mActiveProfileId, group, true, false);
                        startActivity(intent);
                        dismiss();
                    }
                    @Override
                    public void onGroupJoinFailed(String title, String error, String errorCode) {
                        // Only the title and message reach the user. The dialog stays open so they
                        // can retry or cancel.
                        showError(title,error);
                    }
                    @Override
                    public void onAlreadySubscribed(Intent intent, Group group, JSONObject jsonObject) {
                        startLoading();
                        Intent chatIntent = GroupChatActivityNew.getIntent(getActivity(), mActiveProfileId, group, true, false);
                        startActivity(chatIntent);
                        dismiss();
                    }
                    @Override
                    public void onShowCaseViewNeedsToOpen(Intent intent) {
                        stopLoading();
                        startActivity(intent);
                    }
                    @Override
                    public void onPaidGroupBuyNeeded(Intent intent) {
                        stopLoading();
                        startActivity(intent);
                    }
                });
            }
        });
    }
    private void startLoading() {
        loader.setVisibility(View.VISIBLE);
    }
    /**
     * Hides the loader first, so the error dialog with its "Ok" button does not appear over a
     * spinning bar.
     */
    private void showError(String title, String error) {
        stopLoading();
        Eckovation.showErrorDialog(getActivity(), title, error, "Ok");
    }
    private void stopLoading() {
        loader.setVisibility(View.GONE);
    }
}
