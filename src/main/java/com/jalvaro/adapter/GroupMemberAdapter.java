/*
 * Lists a group's description followed by its members. Position 0 is a description card, and each
 * later position shows the member one place earlier in the list. Member rows show a name, an
 * avatar, an admin or banned label, a role icon and, for parents, a secondary name, all taken from
 * string resources. A tap on the description and a long press on a member go to a listener set
 * through setListener. The member list is shared with the caller and edited in place by
 * addNewMembers and clearAdapter.
 */
package com.jalvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.CircleTransform;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.model.Member;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

public class GroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Avatar load width, read once from an integer resource; Picasso's height of 0 keeps each
     * picture's aspect ratio.
     */
    private final int targetWidth;

    public interface onClickListener {
        void onMemberLongItemClick(int pos);
        void onDescriptionClick();
    }


    private ArrayList<Member> mMembers;
    private String mDescription;
    private onClickListener listener;
    private Context mContext;

    /**
     * View types: the description occupies only position 0, and every other position is a member
     * row.
     */
    private static final int DESCRIPTION = 0;
    private static final int MEMBERS = 1;

    class DescriptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.descriptionCardview)
        TextView description;


        DescriptionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is called without a null check, so setListener must run before the
            // first tap.
            listener.onDescriptionClick();
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        @BindView(R.id.primaryName)
        TextView contactName;

        @BindView(R.id.avatarImageView)
        ImageView avatarImageView;

        @BindView(R.id.memberTypeLabelTextView)
        TextView memberTypeLabel;

        @BindView(R.id.secondaryName)
        TextView contactSecondaryName;

        @BindView(R.id.iconIdentifier)
        ImageView iconIdentifier;

        GroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning false reports the long press as not handled.
            listener.onMemberLongItemClick(getAdapterPosition());
            return false;
        }
    }

    public GroupMemberAdapter(Context context, ArrayList<Member> members, String description) {
        this.mMembers = members;
        this.mDescription = description;
        mContext = context;
        targetWidth = mContext.getResources().getInteger(R.integer.group_adapter_profile_pic);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == DESCRIPTION){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.description_card, parent, false);
            return new DescriptionViewHolder(view);
        }
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.seen_list_item, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 3 members there are 4 rows, and row 2 binds mMembers.get(1), which is why one is
        // subtracted from the position.
        if (holder.getItemViewType() == DESCRIPTION)
            ((DescriptionViewHolder) holder).description.setText(mDescription);
        else
            bindGroup((GroupViewHolder) holder,mMembers.get(position-1));

    }

    @Override
    public int getItemCount() {
        return mMembers.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return DESCRIPTION;
        return MEMBERS;
    }

    private void bindGroup(GroupViewHolder holder, Member member) {
        holder.contactName.setText(member.getName());
        holder.avatarImageView.setImageResource(member.getAvatar());
        String memberTypeLabelText = getMemberTypeLabelText(member.getMembershipType());

        if (memberTypeLabelText != null) {
            holder.memberTypeLabel.setVisibility(View.VISIBLE);
            holder.memberTypeLabel.setText(memberTypeLabelText);
        } else {
            holder.memberTypeLabel.setVisibility(View.GONE);
        }


        // The label text is compared to "T" and "S" to pick an icon, and any other non-null label
        // gets the third icon. A null label from an unlisted role leaves the icon's background
        // unchanged.
        String profile_label = getProfileTypeLabel(member.getProfileType());
        if(profile_label!=null){
            if(profile_label.contentEquals("T"))
                holder.iconIdentifier.setBackgroundResource(R.drawable.ic_sm);
            else if(profile_label.contentEquals("S"))
                holder.iconIdentifier.setBackgroundResource(R.drawable.ic_sm_s);
            else
                holder.iconIdentifier.setBackgroundResource(R.drawable.ic_sm_p);
        }
        // Parent rows show the suffix string followed by the secondary name. Other rows hide the
        // view and blank its text so a recycled row shows nothing stale.
        if (member.getProfileType() == Eckovation.USER_ROLE.PARENT){
            holder.contactSecondaryName.setVisibility(View.VISIBLE);
            holder.contactSecondaryName.setText(String.format("%s%s", mContext.getString(R.string.groupmember_parent_profile_name_suffix), member.getSecondaryName()));
        } else {
            holder.contactSecondaryName.setVisibility(View.GONE);
            holder.contactSecondaryName.setText("");
        }
        // With no picture address the resource avatar set above stays. Cancelling any pending
        // Picasso load stops an earlier request from a recycled row replacing it.
        if(!member.getProfilePic().equals(""))
            Picasso.with(mContext).load(member.getProfilePic()).resize(targetWidth,0).transform(new CircleTransform()).error(R.drawable.avatar_profile).placeholder(R.drawable.avatar_profile).into(holder.avatarImageView);
        else
            Picasso.with(mContext).cancelRequest(holder.avatarImageView);
    }

    /**
     * Returns the admin or banned label, or null for any other type, which bindGroup turns into a
     * hidden label.
     */
    private String getMemberTypeLabelText(int memberType) {
        if (memberType == Eckovation.GROUP_MEMBER_TYPE.ADMIN)
            return mContext.getString(R.string.groupmember_type_label_admin);
        else if (memberType == Eckovation.GROUP_MEMBER_TYPE.BANNED)
            return mContext.getString(R.string.groupmember_type_label_banned);
        return null;
    }

    private String getProfileTypeLabel(int profileType) {
        if (profileType == Eckovation.USER_ROLE.TEACHER)
            return mContext.getString(R.string.groupmember_list_label_teacher);
        else if (profileType == Eckovation.USER_ROLE.PARENT)
            return mContext.getString(R.string.groupmember_list_label_parent);
        else if (profileType == Eckovation.USER_ROLE.STUDENT)
            return mContext.getString(R.string.groupmember_list_label_student);

        return null;
    }

    /**
     * Appends to the shared list in place; no notify call is made here.
     */
    public void addNewMembers(Member[] members){
        mMembers.addAll(Arrays.asList(members));
    }

    public void clearAdapter(){
        // The size is read before clearing, and removal starts at row 1 because row 0 is the
        // description. With 5 members, rows 1 to 5 are removed and the card stays.
        int size = mMembers.size();
        mMembers.clear();
        notifyItemRangeRemoved(1,size);
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }
}
