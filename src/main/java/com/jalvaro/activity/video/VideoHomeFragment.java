/*
 * Hosts the video list inside a container layout. newInstance stores the group plugin in the
 * arguments, onCreate copies it into mGroupPlugin, and onViewCreated places a list fragment built
 * from that plugin into content_base, so the plugin must be set before the view is created.
 */
package com.jalvaro.activity.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.model.GroupPlugin;

import icepick.State;

public class VideoHomeFragment extends BaseFragment {
    public static final String GROUP_PARCEL = "group_parcel";
    private static final String TAG_VIDEO = "video_list_tag";

    @State
    GroupPlugin mGroupPlugin;

    /**
     * The plugin travels in the arguments bundle, so a fragment that the system recreates still
     * receives it.
     */
    public static VideoHomeFragment newInstance(GroupPlugin plugin) {
        VideoHomeFragment fragment = new VideoHomeFragment();
        Bundle args = new Bundle();
        args.putParcelable(GROUP_PARCEL, plugin);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoHomeFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getValuesFromArguments();
    }

    private void getValuesFromArguments() {
        if (getArguments() != null) {
            // Without arguments the field keeps whatever value it already had, which may be null
            // and is then handed to the list fragment.
            mGroupPlugin = getArguments().getParcelable(GROUP_PARCEL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Looks up the list fragment by tag first, so a child that already exists is reused
        // instead of building a second one; the replace still runs every time the view is created.
        VideoListFragment f1 = (VideoListFragment) getChildFragmentManager().findFragmentByTag(TAG_VIDEO);
        if (f1 == null) {
            f1 = VideoListFragment.newInstance(mGroupPlugin);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.content_base, f1, TAG_VIDEO).commit();
    }

}
