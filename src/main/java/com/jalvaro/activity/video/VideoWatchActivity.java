/*
 * Plays a list of topic videos one at a time. On a fresh start it copies the topic list, start
 * position, ids and flags from the launch intent. It then decides whether the user must first join
 * the group, whether the group plugin must be loaded from cache or from the server, and whether a
 * server availability check must come before playback. Every path ends in
 * checkWhetherVideoIsAvailableOnEckovation, which shows the fragment for currentPos. The playing
 * fragment reports back through onVideoListener to move currentPos forward or back, and the @State
 * fields carry all of this across recreation.
 */
package com.jalvaro.activity.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.fragments.VideoWatchFragment;
import com.jalvaro.fragments.generic.JoinGroupBottomSheet;
import com.jalvaro.helper.group.GroupHelper;
import com.jalvaro.interfaces.JoinGroupCallback;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.notification.GroupGenericData;
import com.jalvaro.model.video.VideoRegister;
import com.jalvaro.model.video.VideoTopics;
import com.jalvaro.service.DownloadService;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.GenericMethodCallback;
import com.jalvaro.utility.NotificationUtility;

import icepick.State;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class VideoWatchActivity extends BaseActivity implements VideoWatchFragment.onVideoListener {



    /**
     * Intent extra keys read in onCreate; a caller launching this activity must put its values
     * under exactly these names.
     */
    public static final String KEY_VIDEOS_PARCEL="KEY_VIDEOS_PARCEL";
    public static final String KEY_VIDEOS_CURRENT_POS="KEY_VIDEOS_CURRENT_POS";
    public static final String KEY_USER_PARCEL="KEY_USER_PARCEL";
    public static final String GROUP_PARCEL="group_parcel";
    public static final String PLUGIN_ID="plugin_id";
    public static final String PROFILE_ID="profile_id";
    public static final String GROUP_ID="group_id";
    public static final String KEY_IS_DIRECT="key_is_direct";
    public static final String KEY_IS_GROUP_ALREADY_JOINED="KEY_IS_GROUP_ALREADY_JOINED";
    public static final String GROUP_CODE="GROUP_CODE";
    public static final String NOTIFICATION_ID_OPENING="notification_id_opening";
    public static final String GENERIC_GROUP="GENERIC_GROUP";
    public static final String CHAPTER_NAME="CHAPTER_NAME";




    /**
     * Topics played in order; currentPos indexes into this list and is the only cursor that
     * onVideoEnded moves.
     */
    @State ArrayList<VideoTopics.DataEntity.TopicsEntity> topicsEntityList;
    @State int currentPos;
    @State VideoRegister mUserBundle;
    @State String mProfileId,mPluginId,mGroupId,mGroupCode,mTopicName;
    @State boolean isGroupAlreadyJoined;
    @State GroupPlugin mGroupPlugin;
    @State boolean isDirectWindowOpen;
    @State long mDownloadedFileID=-1;
    @State GroupGenericData genericGroup;






    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The intent is read only on a fresh start, so after recreation the @State fields keep
        // changes made since launch, such as an advanced currentPos.
        if(savedInstanceState==null){


            topicsEntityList=getIntent().getParcelableArrayListExtra(KEY_VIDEOS_PARCEL);
            currentPos=getIntent().getIntExtra(KEY_VIDEOS_CURRENT_POS,0);
            mUserBundle=getIntent().getParcelableExtra(KEY_USER_PARCEL);
            mGroupPlugin=getIntent().getParcelableExtra(GROUP_PARCEL);
            mPluginId=getIntent().getStringExtra(PLUGIN_ID);
            mProfileId=getIntent().getStringExtra(PROFILE_ID);
            mGroupId=getIntent().getStringExtra(GROUP_ID);
            // Defaults to false, and false skips the server availability check entirely.
            isDirectWindowOpen=getIntent().getBooleanExtra(KEY_IS_DIRECT,false);
            // Defaults to true, so a caller that omits the flag never sees the join sheet from
            // this branch.
            isGroupAlreadyJoined=getIntent().getBooleanExtra(KEY_IS_GROUP_ALREADY_JOINED,true);
            mGroupCode=getIntent().getStringExtra(GROUP_CODE);
            genericGroup=getIntent().getParcelableExtra(GENERIC_GROUP);
            mTopicName=getIntent().getStringExtra(CHAPTER_NAME);

        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle();

        // For a deleted membership, pressing OK in this dialog finishes the activity.
        if(SharedPref.getGroupMemberType(this, mProfileId, mGroupId)== Eckovation.GROUP_MEMBER_TYPE.DELETED.intValue()){

            Eckovation.showErrorDialog(this, getString(R.string.error_dialog_default_title), getString(R.string.group_deletion_notice), getString(R.string.ok), null, new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    finish();
                }
            });
            return;

        }

        //check which use case
        if(!isGroupAlreadyJoined){

            openJoinGroupSheet();

        }else{

            // Joined but no plugin passed in: a local lookup of joined groups chooses between the
            // join sheet and loading the plugin from cache.
            if(mGroupPlugin==null){

               if( GroupHelper.checkIfGroupIsAlreadyJoined(VideoWatchActivity.this,mGroupId,mProfileId)==null ){

                   //not subscribed case
                   openJoinGroupSheet();

               }else{
                   //subcribed case but without plugin
                   handleGroupPluginNullCase();
               }

            }else {

                checkWhetherVideoIsAvailableOnEckovation();
            }

        }

        // Outside the fresh-start check, so the open status is sent again each time the activity
        // is recreated.
        String notification_id_opening = getIntent().getStringExtra(NOTIFICATION_ID_OPENING);
        if (notification_id_opening != null) {
            NotificationUtility.sendNotificationOpenStatusIfAvailable(this, notification_id_opening, true);
        }

    }

    /**
     * Shows the join bottom sheet. A fresh join and an already-subscribed reply both carry the
     * group's plugin list as a JSON string under gpldata, which is searched for mPluginId before
     * the availability check.
     */
    private void openJoinGroupSheet(){


        JoinGroupBottomSheet.openSheet(getSupportFragmentManager(), mProfileId, genericGroup, new JoinGroupCallback() {
            @Override
            public void onGroupJoined(Group group, String gplHash, JSONObject responseJSON) {

                String gplData="";
                try {
                    // A missing gpldata key shows an error and returns, so no video is shown.
                    gplData=responseJSON.getString("gpldata");
                } catch (JSONException e) {

                    Log.d(TAG, "onGroupJoined: "+e.getLocalizedMessage());
                    showError(e.getMessage());
                return;
                }


                try {
                    searchAndSetGroupPlugin(gplData);

                } catch (Exception e) {

                    Log.d(TAG, "onGroupJoined: "+e.getLocalizedMessage());
                    showError(e.getMessage());
                }

                // Also reached after a plugin lookup failure, once that error dialog has been
                // shown.
                checkWhetherVideoIsAvailableOnEckovation();


            }

            @Override
            public void onGroupJoinFailed(String excMessageToShow, String serverErrorCode, String excCode) {

            }

            @Override
            public void onAlreadySubscribed(Intent groupChatActivityIntent, Group group, JSONObject responseJSON) {


                String gplData="";
                try {
                    gplData=responseJSON.getString("gpldata");
                } catch (JSONException e) {

                    Log.d(TAG, "onGroupJoined: "+e.getLocalizedMessage());
                    showError(e.getMessage());
                    return;
                }


                try {
                    searchAndSetGroupPlugin(gplData);

                } catch (Exception e) {

                    Log.d(TAG, "onGroupJoined: "+e.getLocalizedMessage());
                    showError(e.getMessage());
                }

                checkWhetherVideoIsAvailableOnEckovation();

            }

            @Override
            public void onShowCaseViewNeedsToOpen(Intent caseViewActivityIntent) {

                // The showcase and purchase screens take the place of this one, so finish removes
                // it from the back stack.
                startActivity(caseViewActivityIntent);
                finish();
            }

            @Override
            public void onPaidGroupBuyNeeded(Intent buyGroupIntent) {
                startActivity(buyGroupIntent);
                finish();
            }
        });

    }

    /**
     * Resolves mGroupPlugin from the cached plugin JSON and then runs the availability check. If
     * the cache is empty, a silent server call is made; its second callback calls this method
     * again, and its first callback shows the error.
     */
    private void handleGroupPluginNullCase(){

        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {

                String gplData= SharedPref.getGroupPluginCache(VideoWatchActivity.this,mProfileId,mGroupId);

                if(gplData==null){
                    // The error handler below matches this exact message to choose the server
                    // fallback, so the two strings must change together.
                    throw new Exception("Group Cache is null");
                }

                searchAndSetGroupPlugin(gplData);

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(new Action() {
            @Override
            public void run() throws Exception {


                checkWhetherVideoIsAvailableOnEckovation();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) throws Exception {

                Log.d(TAG, "accept: "+throwable.getLocalizedMessage());

                if("Group Cache is null".equals(throwable.getMessage())){

                    ServerInterface.silentGroupPluginCall(VideoWatchActivity.this, mProfileId, mGroupId, new GenericMethodCallback() {
                        @Override
                        public void run(Object... obj) {
                            showError(throwable.getMessage());
                        }
                    }, new GenericMethodCallback() {
                        @Override
                        public void run(Object... obj) {

                            handleGroupPluginNullCase();
                        }
                    });


                }else{

                    showError(throwable.getMessage());

                }

            }
        });

    }

    /**
     * Without the direct flag the fragment is shown at once. Otherwise a progress dialog stays up
     * while the server checks the current topic by group code, topic id, chapter id and plugin id.
     */
    private void checkWhetherVideoIsAvailableOnEckovation() {


        if(!isDirectWindowOpen){

            replaceVideoFragmentWithPos(currentPos);
            return;

        }

        final MaterialDialog dialog=Eckovation.showProgressDialog(VideoWatchActivity.this,getString(R.string.loading),"Checking video availability");

        // Requires currentPos to lie within topicsEntityList.
        VideoTopics.DataEntity.TopicsEntity mPreparedModelCurrent = topicsEntityList.get(currentPos);

        String accessToken = TokenSecurityUtility.getAccessToken(this.getApplicationContext());

        ServerInterface.doServerCall(
                VideoWatchActivity.this,
                Eckovation.getVideoServer().checkVideoAvailability(accessToken,mGroupCode,mPreparedModelCurrent.getTpc().getId(),mPreparedModelCurrent.getTpc().getChapId(),mPluginId),
                new ServerCallListener() {
                    @Override
                    public void onSuccess(Response response) {

                        replaceVideoFragmentWithPos(currentPos);
                        dialog.dismiss();

                    }

                    @Override
                    public void onTokenRefreshed() {

                        dialog.dismiss();
                        // After a token refresh the whole check runs again and opens a new
                        // progress dialog.
                        checkWhetherVideoIsAvailableOnEckovation();
                    }

                    @Override
                    public void onGenericFailure(GenericException e) {

                        dialog.dismiss();
                        showError(e.getMessage());
                    }

                    @Override
                    public void onFailedCustom(GeneralException error) {

                        dialog.dismiss();
                        // HTTP code 700 brings a message meant for the user; any other custom
                        // failure shows the fixed deleted-video text.
                        if(error.getError().getHttpCode()==700){
                            showError(error.getError().getMessage());
                        }else {
                            //show error
                            //open group chat
                            showError("This video is deleted from ExampleLearn");
                        }


                    }

                    @Override
                    public void onNoNetworkFound() {

                        dialog.dismiss();
                        showError(getString(R.string.no_internet_found_longer));
                    }

                    @Override
                    public void onSpecialSuccess(String msg) {

                        // A special success only closes the dialog; no fragment is shown.
                        dialog.dismiss();

                    }
                }
        );

    }

    /**
     * OK on any error dialog from here opens the group chat for mGroupId, looked up from the
     * stored groups. This activity is not finished.
     */
    private void showError(String message){

        Eckovation.showErrorDialog(this, getString(R.string.error_dialog_default_title), message, getString(R.string.ok), null, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                Group groupRequired = null;
                groupRequired = SharedPref.getSpecificGroup(VideoWatchActivity.this,mProfileId,mGroupId);
                Intent intent = GroupChatActivityNew.getIntent(VideoWatchActivity.this,mProfileId,groupRequired);
                startActivity(intent);
            }
        });

    }


    /**
     * Parses the plugin JSON and keeps the plugin whose id equals mPluginId; if several match, the
     * last one wins. Each failure throws its own message, which callers show to the user. If
     * mGroupPlugin was already set and nothing matches, the earlier value stays and no exception
     * is thrown.
     */
    private void searchAndSetGroupPlugin(String gplData) throws Exception{

        if(GroupChatActivityNew.parseGPLData(gplData)==null){
            throw new Exception("GPL data is null");
        }

        ArrayList<GroupPlugin> groupPlugins= GroupChatActivityNew.parsePluginListJSON(mProfileId,mGroupId,gplData);

        if(groupPlugins==null){
            throw new Exception("No group plugin is available");
        }

        for (GroupPlugin plugin: groupPlugins){

            if(plugin.getId().equals(mPluginId)){

                mGroupPlugin=plugin;
            }
        }


        if(mGroupPlugin==null){
            throw new Exception("Could not find group plugin");
        }



    }

    private void setToolbarTitle() {

        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("Video");
        }
    }

    private void replaceVideoFragmentWithPos(int pos) {

        // onBackPressed builds the same video_frag_ tag from currentPos to find this fragment
        // again, so the two tag formats must stay in step.
        String tag="video_frag_"+pos;


        // A position at or past the end is ignored and leaves the current fragment in place.
        if(pos>=topicsEntityList.size()){
            return;
        }

        // With 3 topics, pos 0 gives first true, pos 2 gives last true, and isOnlyVideo is false.
        // With 1 topic, all three flags are true.
        boolean isFirstVideoCurrently=pos==0;
        boolean isLastVideoCurrently=pos==topicsEntityList.size()-1;
        boolean isOnlyVideo=topicsEntityList.size()==1;

        //create fragment
        //replace fragment
        VideoWatchFragment fragment= VideoWatchFragment.newInstance(topicsEntityList.get(pos),mProfileId,mGroupId,mUserBundle,mPluginId,mGroupPlugin,isFirstVideoCurrently,isLastVideoCurrently,isOnlyVideo,mTopicName);

        // replace removes the previous video fragment from the container, so only one player
        // exists at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_video,fragment,tag).commit();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The fragment handles the back press first; the activity goes back only when onCustomBack
     * returns false or no fragment is found under the current tag.
     */
    @Override
    public void onBackPressed() {

        String tag="video_frag_"+currentPos;

        VideoWatchFragment mVideoWatchFragment= (VideoWatchFragment)getSupportFragmentManager().findFragmentByTag(tag);

        if(mVideoWatchFragment!=null){


                if(!mVideoWatchFragment.onCustomBack()){


                    if(isDirectWindowOpen){

                                super.onBackPressed();

                    }else{

                        super.onBackPressed();
                    }
                }




        }else{
            super.onBackPressed();
        }
    }

    /**
     * Moves the cursor one step and shows the new position. With 4 topics at pos 3 and playNext
     * true, currentPos becomes 4, which equals the size, so nothing new is shown.
     */
    @Override
    public void onVideoEnded(boolean playNext) {

        if(playNext){

            currentPos=currentPos+1;

        }else{
            currentPos=currentPos-1;

        }

        boolean playFalse = ((currentPos >= topicsEntityList.size()) ) ;

        if(!playFalse){

            replaceVideoFragmentWithPos(currentPos);

        }

    }

    @Override
    public void onVideoMaterialDownload(Uri uri, String filename) {

        // A .pdf suffix is always added to the name, so notes is saved as notes.pdf.
        DownloadService.startDownload(VideoWatchActivity.this,uri.toString(),filename+".pdf");

    }

    /**
     * The layout must contain container_video, the id that every fragment replace targets.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_video_watch;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }


}
