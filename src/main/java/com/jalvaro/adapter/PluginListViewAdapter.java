/*
 * Shows a group's plugins as a RecyclerView list and opens the matching screen when a row is
 * tapped. The adapter keeps the caller's list of GroupPlugin items and a Context, and each view
 * holder binds one plugin's name, description and thumbnail and remembers that plugin for its
 * click handler. A tap logs the action, then picks a destination from the course URL, the paid and
 * subscription flags, network state and the category name: a course page, a package chooser, or a
 * feed, video, quiz or web view screen. The holder also refreshes the whole list when the back key
 * reaches it as a dialog key listener.
 */
package com.jalvaro.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.PluginPackageSelectActivity;
import com.jalvaro.activity.PluginWebViewActivity;
import com.jalvaro.activity.feed.FeedListActivity;
import com.jalvaro.activity.plugins.CourseWebActivity;
import com.jalvaro.activity.quiz.QuizHomeActivity;
import com.jalvaro.activity.video.VideoListActivity;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.service.LogSessionService;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PluginListViewAdapter extends RecyclerView.Adapter<PluginListViewAdapter.PluginViewHolder> {

    /**
     * The list passed to the constructor, held by reference, so addPlugin and clear change the
     * caller's list as well.
     */
    private List<GroupPlugin> mGroupPluginInfo;
    /**
     * Used by every view holder for image loading, logging, string lookup and starting activities,
     * so it must be able to start activities.
     */
    private Context mContext;

    public void addPlugin(GroupPlugin pluginInfo) {
        mGroupPluginInfo.add(pluginInfo);
    }

    public PluginListViewAdapter(Context context, List<GroupPlugin> pluginInfo) {
        mGroupPluginInfo = pluginInfo;
        mContext = context;
    }

    public void clear() {
        mGroupPluginInfo.clear();
    }

    @Override
    public PluginViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View broadcastContactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.plugin_list_item, parent, false);
        return new PluginViewHolder(broadcastContactView);
    }

    @Override
    public void onBindViewHolder(PluginViewHolder holder, int position) {
        // Binds nothing for a position past the list's end, which leaves the holder showing
        // whatever it showed before.
        if(position < mGroupPluginInfo.size()) {
            GroupPlugin data = mGroupPluginInfo.get(position);
            holder.bind(data);
        }
    }

    @Override
    public int getItemCount() {
        return mGroupPluginInfo.size();
    }

    /**
     * Listens for row clicks, registered in the constructor, and can also act as a dialog key
     * listener; mGroupPlugin is set by bind and read by onClick, so bind must run before a click
     * is handled.
     */
    public class PluginViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener,
            View.OnClickListener, View.OnLongClickListener, DialogInterface.OnKeyListener {

        private TextView mTitleTextView;
        private TextView mSecondaryTextView;
        private ImageView mPluginQuizImage;

        private GroupPlugin mGroupPlugin;

        public PluginViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);

            mTitleTextView = (TextView) view.findViewById(R.id.plugin_title);
            mSecondaryTextView = (TextView) view.findViewById(R.id.plugin_secondaryText);
            mPluginQuizImage = (ImageView) view.findViewById(R.id.plugin_Image);
        }

        public void bind(GroupPlugin data) {
            mGroupPlugin = data;
            mTitleTextView.setText(data.getName());
            mSecondaryTextView.setText(data.getDesc());
            // Picasso loads the thumbnail asynchronously into the image view; the view shows the
            // image once the load finishes.
            Picasso.with(mContext).load(data.getThumbUrl()).into(mPluginQuizImage);
        }

        @Override
        public void onClick(View v) {
            // Logs the click with the plugin name and a detail string "groupId:pluginId" before
            // any routing, so every tap is recorded whichever branch runs.
            LogSessionService.startActionLog(mContext, "pluginClick", mGroupPlugin.getName(), mGroupPlugin.getGroupId() + ":" + mGroupPlugin.getId());
            // A course URL wins when the plugin is free or not yet subscribed; a subscribed paid
            // plugin skips this branch even if it has a course URL.
            if (mGroupPlugin.getPluginCourseUrl() != null && (!mGroupPlugin.getIsPaidPlugin() || !mGroupPlugin.getIsPluginSubscribed())) {
                Intent intent = CourseWebActivity.openIntent(mContext, mGroupPlugin);
                mContext.startActivity(intent);
            } else if (mGroupPlugin.getIsPaidPlugin() && (!mGroupPlugin.getIsPaidPlugin() || !mGroupPlugin.getIsPluginSubscribed())) {
                Intent intent = new Intent(mContext, PluginPackageSelectActivity.class);
                intent.putExtra("group_plugin", mGroupPlugin);
                mContext.startActivity(intent);
            } else {
                // Free plugins and subscribed paid ones reach this point and need a network
                // connection before any content screen opens.
                ConnectivityManager mCconnectionManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean isConnected = Eckovation.isNetworkAvailable(mCconnectionManager);
                if (!isConnected) {
                    String fail_message = "You need to be online to access " + mGroupPlugin.getName();
                    Eckovation.showErrorDialog(mContext, mContext.getString(R.string.generic_failed_message_header),
                            fail_message, mContext.getString(R.string.generic_failed_dialog_button_default_text), null, new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                }
                            });
                } else {
                    // Category names are lower-cased first; "feed" must match exactly, while later
                    // checks only need "video" or "quiz" somewhere in the name. For example,
                    // "Video Lessons" becomes "video lessons" and opens VideoListActivity, but
                    // "News Feed" fails all three tests and opens the web view.
                    if(mGroupPlugin.getCategoryName().toLowerCase().equals("feed")) {
                        Intent intent = FeedListActivity.startActivity(mContext, mGroupPlugin);
                        mContext.startActivity(intent);
                    }else if(mGroupPlugin.getCategoryName().toLowerCase().contains("video") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        Intent intent = VideoListActivity.startActivity(mContext, mGroupPlugin);
                        mContext.startActivity(intent);
                    }else if (mGroupPlugin.getCategoryName().toLowerCase().contains("quiz")) {
                        // launch quiz listing page
                        Intent intent = new Intent(mContext, QuizHomeActivity.class);
                        intent.putExtra("profile_id", mGroupPlugin.getProfileId());
                        intent.putExtra("group_id", mGroupPlugin.getGroupId());
                        intent.putExtra("plugin_id", mGroupPlugin.getId());
                        intent.putExtra("group_parcel", mGroupPlugin);
                        mContext.startActivity(intent);
                    } else {
                        // The fallback opens the plugin's home URL in a web view, passing the
                        // profile, group and plugin ids for that screen to use.
                        Intent intent = new Intent(mContext, PluginWebViewActivity.class);
                        intent.putExtra("profile_id", mGroupPlugin.getProfileId());
                        intent.putExtra("group_id", mGroupPlugin.getGroupId());
                        intent.putExtra("load_url", mGroupPlugin.getHomeUrl());
                        intent.putExtra("plugin_id", mGroupPlugin.getId());
                        mContext.startActivity(intent);
                    }
                }
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed, so other handlers may still act on
            // it.
            return false;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            // Any back key event, down or up, triggers a full refresh; returning false lets the
            // dialog go on with its own back handling.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                PluginListViewAdapter.this.notifyDataSetChanged();
            }
            return false;
        }
    }
}
