/*
 * Shows a group's members in a RecyclerView, optionally topped by a single description card. The
 * card exists when the active profile appears in the member list as an admin (isAdmin, worked out
 * by findIsAdmin) or when the description text is non-empty. getItemCount, getItemViewType and
 * onBindViewHolder all apply that same test, so when the card exists it is row 0 and each member
 * sits one position later. A separate value, mCurrentMemberType, gates the admin actions.
 * Long-pressing a member row opens a menu whose confirmed choices call MemberListActivity, and
 * tapping the card opens UpdateGroupNameActivity.
 */
package com.jalvaro.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.ExternalProfileView;
import com.jalvaro.activity.MemberListActivity;
import com.jalvaro.activity.ProfileView;
import com.jalvaro.activity.UpdateGroupNameActivity;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.model.Group;
import com.jalvaro.model.Member;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Adapter class to save members of group and bind them to views
 */

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {
    /**
     * Group description shown on the card. An empty value is replaced by a default text once the
     * card is bound, and setDescription changes it with a full refresh.
     */
    private String mDescription;
    private String mActiveGroupId;
    private String mActiveProfileId;
    /**
     * True when the active profile's own entry in mMembers has the ADMIN membership type. Only
     * findIsAdmin sets it, and together with a non-empty description it decides whether the
     * description row exists.
     */
    private boolean isAdmin=false;
    /**
     * Membership type of the current user as passed in by the caller. Unlike isAdmin it is never
     * recomputed, and it alone enables the long-press menu and the tap on the description card.
     */
    private int mCurrentMemberType;
    private Group mActiveGroup;
    private Context mContext;
    /**
     * Stored by reference, so addNewMembers and clearAdapter change the caller's list as well.
     */
    private ArrayList<Member> mMembers;
    private char mAlpha;
    private int counter;

    /**
     * View-type ids returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    final public int DESCRIPTION = 0;
    final public int MEMBERS = 1;

    // Constructor
    public MemberAdapter(Context context, String activeProfileId,int currentMemberType,String activeGroupId, ArrayList<Member> members, String description, Group activeGroup) {
        mContext = context;

        mMembers = members;
        mActiveProfileId = activeProfileId;
        mCurrentMemberType=currentMemberType;
        mActiveGroupId=activeGroupId;
        counter = 0;
        mDescription=description;
        mActiveGroup=activeGroup;
        // Must run after mMembers and mActiveProfileId are set, because it searches that list for
        // that profile to decide isAdmin.
        findIsAdmin();

    }

    /**
     * Inflates description_card for the DESCRIPTION type and seen_list_item for any other type.
     * Both holder classes extend the ViewHolder base that the adapter is typed on.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        if (viewType == DESCRIPTION) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.description_card, parent, false);
            return new DescriptionViewHolder(v);
        }
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.seen_list_item, parent, false);
        return new GroupViewHolder(v);

    }

    /**
     * Appends the members in array order and recomputes isAdmin, since the active profile's entry
     * may be among the new ones. It calls no notify method itself.
     */
    public void addNewMembers(Member[] newMembers) {
        Collections.addAll(mMembers, newMembers);
        findIsAdmin();
    }
    /**
     * Looks for the active profile by comparing each entry with a placeholder Member that carries
     * only mActiveProfileId, relying on Member.equals for the match. When several entries match,
     * the last one wins.
     */
    private void findIsAdmin(){
        Member dummyMember=new Member(null,null,0,0,mActiveProfileId,null);
        int index=-1;
        for(int i=0;i<mMembers.size();i++){
            if(mMembers.get(i).equals(dummyMember)){
                index=i;
            }
        }
        // With no match, isAdmin keeps the value it already had, which on the first call is false
        // from the field initializer.
        if(mMembers.size()>0 && index!=-1) {
            if (mMembers.get(index).getMembershipType() == Eckovation.GROUP_MEMBER_TYPE.ADMIN) {
                isAdmin = true;

            } else {
                isAdmin = false;
            }
        }
    }

    /**
     * Empties the shared list by removing index 0 size times, then reports the whole range as
     * removed in one notification. The size is read first because the loop shrinks the list.
     */
    public void clearAdapter() {
        int size = mMembers.size();
        for (int i = 0; i < size; i++) {
            mMembers.remove(0);
        }
        notifyItemRangeRemoved(0, size);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (holder.getItemViewType() == DESCRIPTION) {

            DescriptionViewHolder descriptionViewHolder = ((DescriptionViewHolder) holder);
            // An empty or null description is replaced with the default text and stored back into
            // mDescription. Afterwards isDescriptionNotEmpty() returns true, and this text is what
            // a tap on the card passes on.
            if (mDescription == null || mDescription.isEmpty()){
                mDescription=mContext.getString(R.string.group_desc_message);
            }
            descriptionViewHolder.description.setText(mDescription);

        } else {
            // Shifts the adapter position back by one when the description row occupies position
            // 0. For example, an admin with three members gets four rows, and position 2 binds
            // mMembers.get(1).
            int totalCount = (isAdmin || isDescriptionNotEmpty()) ? 1 : 0;
            position = totalCount > 0 ? position - 1 : position;
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.bindGroup(mMembers.get(position));
        }

    }

    @Override
    public int getItemCount() {
        // Adds one row for the description card under the same test as getItemViewType. With an
        // empty list, no admin entry and no description, this returns 0.
        return (isAdmin || isDescriptionNotEmpty()) ? mMembers.size() + 1 : mMembers.size();
    }

    private boolean isDescriptionNotEmpty(){
        return mDescription!=null && !mDescription.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {

        // Only position 0 can be the description row, and only when that row exists at all.
        if ((isAdmin || isDescriptionNotEmpty()) && position == 0) {
            return DESCRIPTION;
        }

        return MEMBERS;
    }

    /**
     * Row for one member. mMember holds the member last bound to this holder, and both the
     * long-press listener and the view-profile action read it.
     */
    public class GroupViewHolder extends ViewHolder {

        public ImageView avatarImageView;
        public TextView contactName;
        public TextView contactSecondaryName;
        public ImageView iconIdentifier;

        public TextView memberTypeLabel;
        public Member mMember;

        /**
         * Shows the given titles as a plain AlertDialog list. The tapped index is forwarded,
         * together with the titles array and the member, to onClickHandler.
         */
        public void showPopupMenu(final CharSequence [] mPopupListTitleString, final Member selected_member){
            // setup the alert builder
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    onClickHandler(mPopupListTitleString,dialog,item,selected_member);

                }
            };
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

            alertDialogBuilder.setItems(mPopupListTitleString, listener).show();




        }

        /**
         * Dispatches on the tapped title text by comparing it with the menu string resources, so
         * entry order in the array does not matter. The admin, ban, unban and delete choices each
         * open a confirmation dialog. Its positive button calls the matching MemberListActivity
         * method with the acting profile, the target profile and the group id, and that cast
         * requires mContext to be a MemberListActivity.
         */
        public void onClickHandler(CharSequence mPopupListTitleString[], DialogInterface dialog, int item, final Member selected_member) {
            if (mPopupListTitleString[item].equals(mContext.getString(R.string.memberlist_popup_make_admin))){

                    dialog.dismiss();
                // The list dialog is dismissed before the confirmation is shown. The server call
                // happens only from onPositive, so the negative button leads to no further action.
                new MaterialDialog.Builder(mContext)
                            .title(mContext.getString(R.string.confirm))
                            .content(mContext.getString(R.string.grant_admin_confirmation))
                            .positiveText(mContext.getString(R.string.grant_admin_agree_text))
                            .negativeText(mContext.getString(R.string.grant_admin_disagree_text))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    ((MemberListActivity) mContext).makeGroupAdmin(mActiveProfileId, selected_member.getProfileId(), mActiveGroupId);

                                }
                            })
                            .show();

            }
            else if (mPopupListTitleString[item].equals(mContext.getString(R.string.memberlist_popup_remove_admin))){

                dialog.dismiss();
                new MaterialDialog.Builder(mContext)
                        .title(mContext.getString(R.string.confirm))
                        .content(mContext.getString(R.string.remove_admin_confirmation))
                        .positiveText(mContext.getString(R.string.remove_admin_agree_text))
                        .negativeText(mContext.getString(R.string.grant_admin_disagree_text))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                ((MemberListActivity) mContext).removeGroupAdmin(mActiveProfileId, selected_member.getProfileId(), mActiveGroupId);

                            }
                        })
                        .show();

            }
            else if (mPopupListTitleString[item].equals(mContext.getString(R.string.memberlist_popup_ban_user))){

                dialog.dismiss();
                new MaterialDialog.Builder(mContext)
                        .title(mContext.getString(R.string.confirm))
                        .content(mContext.getString(R.string.ban_user_confirmation))
                        .positiveText(mContext.getString(R.string.remove_admin_agree_text))
                        .negativeText(mContext.getString(R.string.grant_admin_disagree_text))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                ((MemberListActivity) mContext).banUserOnServer(mActiveProfileId, selected_member.getProfileId(), mActiveGroupId);

                            }
                        })
                        .show();

            }
            else if (mPopupListTitleString[item].equals(mContext.getString(R.string.memberlist_popup_unban_user))){

                dialog.dismiss();
                new MaterialDialog.Builder(mContext)
                        .title(mContext.getString(R.string.confirm))
                        .content(mContext.getString(R.string.unban_user_confirmation))
                        .positiveText(mContext.getString(R.string.remove_admin_agree_text))
                        .negativeText(mContext.getString(R.string.grant_admin_disagree_text))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                ((MemberListActivity) mContext).unbanUserOnServer(mActiveProfileId, selected_member.getProfileId(), mActiveGroupId);

                            }
                        })
                        .show();

            }
            else if (mPopupListTitleString[item].equals(mContext.getString(R.string.memberlist_popup_delete_user))){

                dialog.dismiss();
                new MaterialDialog.Builder(mContext)
                        .title(mContext.getString(R.string.confirm))
                        .content(mContext.getString(R.string.delete_user_confirmation))
                        .positiveText(mContext.getString(R.string.remove_admin_agree_text))
                        .negativeText(mContext.getString(R.string.grant_admin_disagree_text))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                ((MemberListActivity) mContext).deleteUserOnServer(mActiveProfileId, selected_member.getProfileId(), mActiveGroupId);

                            }
                        })
                        .show();

            }
            else if (mPopupListTitleString[item].equals(mContext.getString(R.string.memberlist_popup_view_profile))){

                // The entry named "You" opens ProfileView with the profile read from SharedPref.
                // Any other member opens ExternalProfileView with a profile assembled from the
                // row's fields.
                if(mMember.getName().equals("You")){
                    Intent intent=new Intent(mContext, ProfileView.class);
                    Bundle bundle=new Bundle();
                    Profile personalProfile=SharedPref.getParsedProfileById(mContext, SharedPref.getAccountId(mContext),mMember.getProfileId());
                    Gson gson=new Gson();
                    // Both branches hand the profile over as JSON under the "gson" key of the
                    // extras.
                    bundle.putString("gson",gson.toJson(personalProfile));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }else{

                    Gson gson=new Gson();

                    Intent intent=new Intent(mContext, ExternalProfileView.class);
                    Bundle bundle=new Bundle();

                    // Only fields a Member carries are filled in. The second argument is an empty
                    // string and the group array is empty.
                    Profile profile=new Profile(mMember.getProfileId(),"",mMember.getName(),mMember.getSecondaryName(),mMember.getProfileType(),new Group[0]);
                    profile.setPhoneNumber(mMember.getPhoneNumber());
                    profile.setPic(mMember.getProfilePic());
                    bundle.putString("gson",gson.toJson(profile));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }


            }
            else{
                // Cancel, or any title not matched above, just closes the list.
                dialog.dismiss();
            }

        }

        public GroupViewHolder(View v) {
            super(v);

            avatarImageView = (ImageView) v.findViewById(R.id.avatarImageView);
            contactName = (TextView) v.findViewById(R.id.primaryName);
            contactSecondaryName = (TextView) v.findViewById(R.id.secondaryName);
            iconIdentifier = (ImageView) v.findViewById(R.id.iconIdentifier);
            memberTypeLabel = (TextView) v.findViewById(R.id.memberTypeLabelTextView);





            // Handle long click
           v.setOnLongClickListener(new View.OnLongClickListener() {
               // The menu depends on the pressed member's type. Admins get remove-admin, banned
               // members get unban, and anyone else gets make-admin, ban and delete; each menu
               // also offers view-profile and cancel. The handler returns false on every path,
               // including after a menu is shown.
               @Override
               public boolean onLongClick(View v) {
                   //Only admin should have access to the long press functionality
                   if(mCurrentMemberType!=Eckovation.GROUP_MEMBER_TYPE.ADMIN){
                       return false;
                   }
                   // The confirmation callbacks use this reference, so the server calls act on the
                   // member pressed even if the holder is rebound before the user confirms.
                   final Member selected_member=mMember;
                   //Admin should not change his own status
                       if(selected_member.getProfileId().equals(mActiveProfileId)) {
                       return false;
                       }

                       if(selected_member.getMembershipType()==Eckovation.GROUP_MEMBER_TYPE.ADMIN) {
                           final CharSequence mPopupListTitleString[] = {
                                   mContext.getString(R.string.memberlist_popup_remove_admin),
                                   mContext.getString(R.string.memberlist_popup_view_profile),
                                   mContext.getString(R.string.memberlist_popup_cancel)
                           };
                           showPopupMenu(mPopupListTitleString,selected_member);
                       }else if(selected_member.getMembershipType()==Eckovation.GROUP_MEMBER_TYPE.BANNED){
                           final CharSequence mPopupListTitleString[] = {
                                   mContext.getString(R.string.memberlist_popup_unban_user),
                                   mContext.getString(R.string.memberlist_popup_view_profile),
                                   mContext.getString(R.string.memberlist_popup_cancel)
                           };
                           showPopupMenu(mPopupListTitleString,selected_member);

                       }else{
                           final CharSequence mPopupListTitleString[] = {
                                   mContext.getString(R.string.memberlist_popup_make_admin),
                                   mContext.getString(R.string.memberlist_popup_view_profile),
                                   mContext.getString(R.string.memberlist_popup_ban_user),
                                   mContext.getString(R.string.memberlist_popup_delete_user),
                                   mContext.getString(R.string.memberlist_popup_cancel)
                           };
                           showPopupMenu(mPopupListTitleString,selected_member);
                       }


                   return false;
               }
           });
        }

        /**
         * Fills the row from one member and records it in mMember for long-press handling. Each
         * member-dependent view is set or hidden here because holders are reused for other rows.
         */
        public void bindGroup(final Member member) {
            mMember=member;
            contactName.setText(member.getName());

            avatarImageView.setImageResource(member.getAvatar());

            //adding members role
            String type=getMemberTypeLabelText(member.getMembershipType());
            // The role label appears only for admin and banned members. Other types hide it with
            // GONE so it takes no space.
            if(type!=null){
                memberTypeLabel.setVisibility(View.VISIBLE);
                memberTypeLabel.setText(type);
            }else{
                memberTypeLabel.setVisibility(View.GONE);

            }
            //setting profile type icon
            String type_prefix=getProfileTypeLabel(member.getProfileType());
            if(type_prefix!=null){
                // Picks the icon by comparing the localized role label with the letters "T" and
                // "S". Any other non-null label uses ic_sm_p, and a null label leaves the
                // background unchanged.
                if(type_prefix.contentEquals("T")){
                    iconIdentifier.setBackgroundResource(R.drawable.ic_sm);
                }else if(type_prefix.contentEquals("S")){
                    iconIdentifier.setBackgroundResource(R.drawable.ic_sm_s);

                }else{
                    iconIdentifier.setBackgroundResource(R.drawable.ic_sm_p);
                }
            }




            // Only parent profiles show a secondary line, built from the suffix string followed by
            // the member's secondary name. The text is cleared when the line is hidden.
            if(member.getProfileType()== Eckovation.USER_ROLE.PARENT){
                contactSecondaryName.setVisibility(View.VISIBLE);
                contactSecondaryName.setText(mContext.getString(R.string.groupmember_parent_profile_name_suffix)+member.getSecondaryName());

            }
            else{
                contactSecondaryName.setVisibility(View.GONE);
                contactSecondaryName.setText("");
            }

            // An empty picture URL cancels any Glide load still pending for this reused ImageView
            // before the local avatar is set. That way an image requested for an earlier row
            // cannot arrive later and replace it.
            if(!member.getProfilePic().equals("")){
                GlideApp.with(mContext).load(member.getProfilePic()).circleCrop().placeholder(R.drawable.ic_empty_profile).into(avatarImageView);
            }else{
                GlideApp.with(mContext).clear(avatarImageView);
                avatarImageView.setImageResource(member.getAvatar());
            }

        }

        /**
         * Returns null for any type other than admin or banned, which bindGroup reads as a signal
         * to hide the label.
         */
        private String getMemberTypeLabelText(Integer memberType) {
            if (memberType == Eckovation.GROUP_MEMBER_TYPE.ADMIN) {
                return mContext.getString(R.string.groupmember_type_label_admin);
            }else if(memberType==Eckovation.GROUP_MEMBER_TYPE.BANNED){
                return mContext.getString(R.string.groupmember_type_label_banned);


            }else {
                return null;
            }
        }

        /**
         * Returns null for any profile type other than teacher, parent or student, in which case
         * bindGroup skips setting the icon.
         */
        private String getProfileTypeLabel(Integer profileType) {
            if (profileType == Eckovation.USER_ROLE.TEACHER) {
                return mContext.getString(R.string.groupmember_list_label_teacher);
            }else if(profileType==Eckovation.USER_ROLE.PARENT){
                return mContext.getString(R.string.groupmember_list_label_parent);


            }else if(profileType==Eckovation.USER_ROLE.STUDENT){
                return mContext.getString(R.string.groupmember_list_label_student);


            }else{
                return null;
            }
        }
    }

    /**
     * Single card at position 0 holding the group description.
     */
    public class DescriptionViewHolder extends ViewHolder {
        TextView description;

        public DescriptionViewHolder(View v) {
            super(v);
            description = (TextView) v.findViewById(R.id.descriptionCardview);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a current member type of ADMIN opens the editor; otherwise the tap does
                    // nothing. The group, its name and the current description text go along as
                    // extras.
                    if (mCurrentMemberType == Eckovation.GROUP_MEMBER_TYPE.ADMIN) {
                        Intent intent = new Intent(v.getContext(), UpdateGroupNameActivity.class);

                        intent.putExtra("active_profile_id", mActiveProfileId);
                        intent.putExtra("group_detail", mActiveGroup);
                        intent.putExtra("member_type", mCurrentMemberType);
                        intent.putExtra("title",mActiveGroup.getName());
                        intent.putExtra("description",mDescription);
                        v.getContext().startActivity(intent);

                    }
                }
            });
        }

    }

    /**
     * Common base so that onCreateViewHolder can return either holder kind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Replaces the description text. Passing null or an empty string removes the card unless
     * isAdmin is true.
     */
    public void setDescription(String description) {
        mDescription=description;
        notifyDataSetChanged(); // the description row comes and goes with it for members
    }
}
