/*
 * Shows the members who saw a message, each row with name, avatar, role icon, an optional admin or
 * banned label and, for parents, a secondary name line. The adapter holds a caller-supplied member
 * list that addNewMembers appends to and clearAdapter empties. Each bind goes through bindMember,
 * which fills every view from one Member and loads the profile picture with Picasso, or cancels a
 * pending load when there is no picture.
 */
package com.jalvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.CircleTransform;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.model.Member;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SeenListAdapter extends RecyclerView.Adapter<SeenListAdapter.MemberViewHolder> {

    private Context mContext;

    private String mActiveProfileId;
    private String mActiveGroupId;
    private String mActiveMessageId;

    private int counter;


    /**
     * The caller's list, kept by reference, so changes here are visible to whoever passed it in.
     */
    private ArrayList<Member> mMembers;

    public SeenListAdapter(Context context, String activeProfileId, String activeGroupId, String activeMessageId, ArrayList<Member> members) {
        mContext = context;
        mMembers = members;
        mActiveProfileId = activeProfileId;
        mActiveGroupId = activeGroupId;
        mActiveMessageId = activeMessageId;
        counter = 0;
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {

        public Member mMember;
        public TextView contactName;
        public TextView contactSecondaryName;
        public ImageView avatarImageView;
        public ImageView iconIdentifier;
        public TextView memberTypeLabel;

        public MemberViewHolder(View itemView) {
            super(itemView);

            avatarImageView = (ImageView) itemView.findViewById(R.id.avatarImageView);
            contactName = (TextView) itemView.findViewById(R.id.primaryName);
            contactSecondaryName = (TextView) itemView.findViewById(R.id.secondaryName);
            iconIdentifier = (ImageView) itemView.findViewById(R.id.iconIdentifier);
            memberTypeLabel = (TextView) itemView.findViewById(R.id.memberTypeLabelTextView);

        }

        public void bindMember(Member member) {
            mMember = member;
            contactName.setText(member.getName());
            // Sets the member's bundled avatar first, so a row without a profile picture still
            // shows an image.
            avatarImageView.setImageResource(member.getAvatar());

            // Only admin and banned members get a visible label; every other type hides it with
            // GONE, so no space is left.
            String membershipLabelText = getMemberTypeLabelText(member.getMembershipType());
            memberTypeLabel.setVisibility(View.VISIBLE);

            if (membershipLabelText != null) {
                memberTypeLabel.setVisibility(View.VISIBLE);
                memberTypeLabel.setText(membershipLabelText);
            } else {
                memberTypeLabel.setVisibility(View.GONE);
            }

            // The role icon is chosen by comparing the role label text with "T" and "S"; any other
            // non-null label gets the ic_sm_p background, and a null label leaves the background
            // set by the holder's previous bind.
            String profileType = getProfileTypeLabel(member.getProfileType());
            if (profileType != null) {
                if (profileType.contentEquals("T")) {
                    iconIdentifier.setBackgroundResource(R.drawable.ic_sm);
                } else if (profileType.contentEquals("S")) {
                    iconIdentifier.setBackgroundResource(R.drawable.ic_sm_s);
                } else {
                    iconIdentifier.setBackgroundResource(R.drawable.ic_sm_p);
                }
            }

            // Parents get a second line made of a prefix string plus the secondary name; other
            // roles hide the line and clear its text so a recycled row does not keep old text.
            if (member.getProfileType() == Eckovation.USER_ROLE.PARENT.intValue()) {
                contactSecondaryName.setVisibility(View.VISIBLE);
                contactSecondaryName.setText(mContext.getString(R.string.groupmember_parent_profile_name_suffix) + member.getSecondaryName());
            } else {
                contactSecondaryName.setVisibility(View.GONE);
                contactSecondaryName.setText("");
            }

            // A non-empty picture URL is loaded at the width from group_adapter_profile_pic with
            // height 0, so the aspect ratio is kept, and then cropped to a circle. An empty URL
            // cancels any pending load on this view so an earlier member's picture does not land
            // on this row.
            if (!member.getProfilePic().equals("")) {
                Picasso.with(mContext).load(member.getProfilePic()).resize(mContext.getResources().getInteger(R.integer.group_adapter_profile_pic), 0).transform(new CircleTransform()).error(R.drawable.avatar_profile).placeholder(R.drawable.avatar_profile).into(avatarImageView);
            } else {
                Picasso.with(mContext).cancelRequest(avatarImageView);
            }
        }

        /**
         * Maps the membership type to a label string, or null for any type other than admin or
         * banned.
         */
        private String getMemberTypeLabelText(Integer memberType) {
            if (memberType == Eckovation.GROUP_MEMBER_TYPE.ADMIN) {
                return mContext.getString(R.string.groupmember_type_label_admin);
            } else if (memberType == Eckovation.GROUP_MEMBER_TYPE.BANNED) {
                return mContext.getString(R.string.groupmember_type_label_banned);
            }
            return null;
        }

        private String getProfileTypeLabel(Integer profileType) {
            if (profileType == Eckovation.USER_ROLE.TEACHER) {
                return mContext.getString(R.string.groupmember_list_label_teacher);
            } else if (profileType == Eckovation.USER_ROLE.PARENT) {
                return mContext.getString(R.string.groupmember_list_label_parent);
            } else if (profileType == Eckovation.USER_ROLE.STUDENT) {
                return mContext.getString(R.string.groupmember_list_label_student);
            }
            return null;
        }

    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.seen_list_item, parent, false);
        return new MemberViewHolder(v);
    }

    /**
     * Appends the members in array order to the displayed list.
     */
    public void addNewMembers(Member[] group) {
        for (int i = 0; i < group.length; i++) {
            mMembers.add(group[i]);
        }
    }

    /**
     * Removes the first element as many times as the list had items, then reports the whole range;
     * for three members that is three remove(0) calls, then notifyItemRangeRemoved(0, 3).
     */
    public void clearAdapter() {
        int size = this.mMembers.size();
        for (int i = 0; i < size; i++) {
            this.mMembers.remove(0);
        }
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {

        Member member = mMembers.get(position);

        holder.bindMember(member);
    }

    @Override
    public int getItemCount() {
        return mMembers.size();
    }
}
