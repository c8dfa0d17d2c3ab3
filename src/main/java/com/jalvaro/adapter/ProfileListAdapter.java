/*
 * Lists a user's profiles as cards with name, role label and round avatar, and switches to the
 * tapped profile. Each bind sets the bold font, text and Glide image for one Profile, and attaches
 * a click handler that saves the profile id as the current one and then opens the group screen
 * from the hosting Activity. Holders get their views through ButterKnife's @BindView fields.
 */
package com.jalvaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;

import java.util.List;

public class ProfileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Profile> profiles;
    /**
     * Loaded once from the app's assets in the constructor and reused by every bind, so no font
     * file is read per row.
     */
    Typeface fontBold;

    public ProfileListAdapter(Context context, List<Profile> profiles) {
        this.context = context;
        this.profiles = profiles;


        fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
    }

    @Override
    public int getItemCount() {
        // Evaluates to the list size in every case; an empty list gives 0 rows.
        return profiles.size() > 0 ? profiles.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ProfileListViewHolder
        // instances.
        ProfileListViewHolder viewHolder = (ProfileListViewHolder) holder;

        viewHolder.primaryName.setTypeface(fontBold);
        viewHolder.primaryName.setText(profiles.get(position).getProfileName());

        viewHolder.profileTypeLabel.setText(getProfileTypeLabel(profiles.get(position).getRoleType()));

        // Loads the profile picture cropped to a circle; the same empty-profile drawable is shown
        // while loading and when the load fails.
        GlideApp.with(context)
                .load(profiles.get(position).getPic())
                .placeholder(R.drawable.ic_empty_profile)
                .circleCrop()
                .error(R.drawable.ic_empty_profile)
                .into(viewHolder.avatarImageView);

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile choice is saved before the activity starts, so it stays saved even
                // if the launch below fails.
                SharedPref.setCurrentProfile(context, profiles.get(position).getId());
                // The context must be an Activity for the cast; any exception from the cast or the
                // launch is caught and the click ends silently. The group screen opens for result
                // with request code 0 and no transition animation.
                try {
                    Intent intent = new Intent(context, GroupActivityMain.class);
                    ((Activity) context).startActivityForResult(intent, 0);
                    ((Activity) context).overridePendingTransition(0, 0);
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Maps a role number to its label string; any role other than teacher, parent or student gives
     * null.
     */
    private String getProfileTypeLabel(Integer profileType) {
        if (profileType == Eckovation.USER_ROLE.TEACHER) {
            return context.getString(R.string.groupmember_list_label_teacher);
        } else if (profileType == Eckovation.USER_ROLE.PARENT) {
            return context.getString(R.string.groupmember_list_label_parent);
        } else if (profileType == Eckovation.USER_ROLE.STUDENT) {
            return context.getString(R.string.groupmember_list_label_student);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the member_list_item layout, which must contain all four ids the holder binds.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.member_list_item, parent, false);
        return new ProfileListViewHolder(view);
    }

    public class ProfileListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.primaryName)
        TextView primaryName;

        @BindView(R.id.profileTypeLabel)
        TextView profileTypeLabel;

        @BindView(R.id.avatarImageView)
        ImageView avatarImageView;

        @BindView(R.id.idProfileContainer)
        CardView container;

        public ProfileListViewHolder(View v) {
            super(v);
            // Fills the @BindView fields through the matching ViewBinding class, which fails on a
            // missing view.
            ButterKnife.bind(this, v);
        }

    }
}
