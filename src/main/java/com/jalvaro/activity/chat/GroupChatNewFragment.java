package com.jalvaro.activity.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContentResolverCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fastaccess.permission.base.PermissionFragmentHelper;
import com.fastaccess.permission.base.PermissionHelper;
import com.google.android.exoplayer2.util.Util;
import com.jalvaro.Eckovation;
import com.jalvaro.Eckovation.GROUP_MEMBER_TYPE;
import com.jalvaro.R;
import com.jalvaro.activity.AskToSend;
import com.jalvaro.activity.ImageSwipeActivity;
import com.jalvaro.activity.ScrollMultipleImagePreviewActivity;
import com.jalvaro.activity.SeenListActivity;
import com.jalvaro.adapter.chat.ChatAttachmentAdapter;
import com.jalvaro.adapter.chat.ChatNewAdapter;
import com.jalvaro.analytics.GoogleAnalytics;
import com.jalvaro.contract.GroupMemberContract;
import com.jalvaro.contract.GroupMessageContract;
import com.jalvaro.contract.MediaDownloadContract;
import com.jalvaro.contract.MediaUploadContract;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.eventbus.GroupMessageContentUpdatedEvent;
import com.jalvaro.eventbus.GroupMessageMediaUpdated;
import com.jalvaro.eventbus.GroupPermissionChangeEvent;
import com.jalvaro.eventbus.GroupTypeChangeEvent;
import com.jalvaro.eventbus.MediaDownloadProgressEvent;
import com.jalvaro.eventbus.MediaStatusUpdateEvent;
import com.jalvaro.eventbus.MessageMediaUploadedEvent;
import com.jalvaro.eventbus.MessageSentStatusEvent;
import com.jalvaro.eventbus.MessageViewCountUpdatedEvent;
import com.jalvaro.eventbus.NewGroupMessageEvent;
import com.jalvaro.eventbus.PermissionEvent;
import com.jalvaro.eventbus.ReceiveAdditionaDownwardsFetchedMessages;
import com.jalvaro.eventbus.ReceiveAdditionalMessagesForTop;
import com.jalvaro.eventbus.ReceiveLocallyFetchedMessagesEvent;
import com.jalvaro.eventbus.ShowNotificationToUser;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.fragments.ChatAttachmentSheet;
import com.jalvaro.helper.DbHelperFunctions;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.helper.MimeHelper;
import com.jalvaro.interfaces.ChatListener;
import com.jalvaro.interfaces.MediaObserver;
import com.jalvaro.jobs.CompressImageFileJob;
import com.jalvaro.jobs.DownloadSingleDocument;
import com.jalvaro.jobs.DownloadSingleFileJob;
import com.jalvaro.jobs.UploadAndSendSingleDocumentJob;
import com.jalvaro.jobs.UploadAndSendSingleImageOrAudioJob;
import com.jalvaro.model.Audio;
import com.jalvaro.model.ErrorConstants;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupChat;
import com.jalvaro.model.GroupChatFileDetail;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.Photo;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.share.ShareReceivedData;
import com.jalvaro.sockethandlers.GroupMessageHandler;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.DownloadCallHolder;
import com.jalvaro.utility.EndlessRecyclerViewScrollListener;
import com.jalvaro.utility.GenericMethodCallback;
import com.jalvaro.utility.GroupChatUtility.GroupChatActivityUtility;
import com.jalvaro.utility.GroupChatUtility.GroupMessageLoadAndSeenHandler;
import com.jalvaro.utility.Helper;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;
import com.jalvaro.utility.NetworkStateReceiver;
import com.jalvaro.utility.SHA512Helper;
import com.jalvaro.utility.UploadCallHolder;
import com.jalvaro.views.RecordCircleBeatsView;
import com.path.android.jobqueue.TagConstraint;
import com.shamweel.multipleimageselect.MultipleImageSelectActivity;
import com.shamweel.multipleimageselect.model.ImageData;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatNewFragment extends BaseFragment implements ChatListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, AudioManager.OnAudioFocusChangeListener,
        ChatAttachmentAdapter.ChatAttachmentListener, NetworkStateReceiver.NetworkStateReceiverListener {

    private final static String[] DOCS_MIME_TYPES = {
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain",
            "application/pdf",
    };

    /**
     * Argument keys written by newInstance and read back in onCreate; a key changed here must
     * change in both places or onCreate reads null.
     */
    public static final String GROUP = "GROUP_DETAIL";
    public static final String PROFILE = "profile";
    public static final String EMIT_JOIN_GROUP = "emit_join_group";
    public static final String SHOW_CREATED_POPUP = "show_created_popup";
    public static final String SHARE_DATA_EXTRA = "share_data_extra";
    public static final int REQUEST_CODE_SETTINGS = 98;
    /**
     * Read by the success callback of tryToDeleteSelectedMessages before it asks for the next
     * delete. Cancelling the progress dialog or pausing the fragment sets it true; a new delete
     * batch sets it false just before the first request.
     */
    public boolean mIsDeleteMessageCallCancelled = false;
    /**
     * Number of new messages that arrived while the user was scrolled away from the newest one.
     * moveChatToProperPosition raises it, and it goes back to 0 when the user taps the banner or
     * scrolls to position 0.
     */
    int messageCount = 0;
    /**
     * Sender name and picture stamped on each outgoing message; initVariables fills them from
     * profile, or with "You" and null when profile is missing.
     */
    String mActiveProfileName, mActiveProfilePicUrl, mActiveAccountId;
    /**
     * Content shared into the app from elsewhere. fillSharedDataReceived applies it once the views
     * exist, and setShareDataExtra replaces it for a fragment that is already showing.
     */
    ShareReceivedData mShareDataExtra;
    /**
     * Banner used by every showAlert overload; each call makes it visible and posts a delayed task
     * that hides it and resets its colour to grey.
     */
    @BindView(R.id.chat_error_text)
    TextView alertTextView;
    /**
     * Attach button; tapping it opens ChatAttachmentSheet, whose choice comes back through
     * onAttachmentClick.
     */
    @BindView(R.id.attach_button)
    ImageButton mAttachButton;
    /**
     * Stop button shown only while a voice note is recording; it calls stopRecordingClick.
     */
    @BindView(R.id.stopRecording)
    ImageView mStopSendRecordingButton;
    /**
     * Connectivity receiver created and registered in onResume and unregistered and dropped in
     * onPause, so at most one exists at a time.
     */
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Mic button, visible only while the text box is empty or holds only spaces, as decided by the
     * text watcher.
     */
    @BindView(R.id.record_voice)
    ImageButton mRecordVoiceImageButton;
    /**
     * Discard button shown after a recording stops, next to the send button.
     */
    @BindView(R.id.dontsend)
    ImageView mDontSendAudioButton;
    /**
     * Pulsing view animated while recording and stopped when recording ends.
     */
    @BindView(R.id.record_circle_beats)
    RecordCircleBeatsView mRecordCircleBeats;
    @BindView(R.id.recordingDisplay)
    TextView mRecordingDisplayTextView;
    /**
     * Elapsed recording time as mm:ss, driven by recordingCountDowntimer and reset to the
     * zero_time string afterwards.
     */
    @BindView(R.id.recordingTimer)
    TextView mRecordingTimerTextView;
    /**
     * Mute flag for this profile in this group, refreshed by initVariables on every resume.
     */
    boolean mIsMute;
    /**
     * Message list; its layout manager is reversed, so adapter position 0 is drawn at the bottom
     * and holds the newest message.
     */
    @BindView(R.id.groupChatRecyclerView)
    RecyclerView mGroupChatRecyclerView;
    /**
     * Spinner shown while older messages may still arrive from the network; most event handlers
     * hide it.
     */
    @BindView(R.id.loading_view)
    LinearLayout mMessageLoadingView;
    @BindView(R.id.send_chat)
    ImageButton mSendChatButton;
    @BindView(R.id.newMessageAlert)
    AppCompatTextView newMessageAlert;
    /**
     * Input row with the text box and buttons; setVisibilityTextChatControls hides it completely
     * for members who may not post.
     */
    @BindView(R.id.activity_group_chat_box)
    LinearLayout mChatBoxLayout;
    /**
     * Member type of the active profile in this group, read from SharedPref. It chooses the
     * selection menu, whether the chat box shows, which messages can be selected, and is passed to
     * the adapter with every added message.
     */
    int mCurrentMemberType;
    @BindView(R.id.chat_editText)
    EditText mChatMessageEditText;
    Profile profile;
    Group group;
    boolean mShowCreatedPopup;
    /**
     * Context saved in onAttach; the network callback of changeGroupTypeOnServer uses it to store
     * the new group type without calling getActivity first.
     */
    private Context context;
    /**
     * Audio manager used only by requestFocus to ask for audio focus before playback.
     */
    private AudioManager am;
    /**
     * Playback attributes and focus request, rebuilt whenever onAudioPlayClick loads a new
     * message: playerAttr on Lollipop and later, focusRequest on Oreo and later.
     */
    private AudioAttributes playerAttr;
    private AudioFocusRequest focusRequest;
    private ChatNewAdapter mChatAdapter;
    /**
     * Loads messages from the local database and the network and sends seen updates; its results
     * come back as the EventBus events handled by the onEventMainThread overloads below.
     */
    private GroupMessageLoadAndSeenHandler mGroupMessageLoadAndSeenHandler = new GroupMessageLoadAndSeenHandler();
    private EventBus mEventBus = EventBus.getDefault();
    /**
     * The single player shared by all audio messages. onAudioPlayClick releases it and builds a
     * new one whenever a different message is played, and onCompletion and onDestroy release it.
     */
    private MediaPlayer player = new MediaPlayer();
    /**
     * Id of the message that owns player, or null when none is loaded. Pause and seek callbacks
     * act only when their message matches it, and visible-row redraws use it to find the row to
     * update.
     */
    private String currentChatId = null;
    /**
     * Runnable that reports playback progress through onAudioMediaProgressChange. It is stopped
     * before pausing, seeking or switching tracks, because startAudioPlayer always starts a fresh
     * one.
     */
    private MediaObserver observer = null;
    /**
     * Hint saved when recording starts, because recording blanks the text box hint;
     * switchViewsBackToChat puts it back.
     */
    private CharSequence chatEditHint;
    /**
     * Reversed vertical layout manager; position lookups in the scroll listener, audio redraws and
     * delete cleanup all go through it.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Recorder for the current voice note, created by startRecording and set back to null by
     * stopRecording even when stopping throws.
     */
    private MediaRecorder mRecorder = null;
    /**
     * Thread running the current observer; a new one is started by every startAudioPlayer call.
     */
    private Thread audioThread;
    /**
     * Ticks once a second to show elapsed recording time. Its length is Long.MAX_VALUE
     * milliseconds, so it ends only when stopRecordingClick cancels it.
     */
    private CountDownTimer recordingCountDowntimer;
    /**
     * Full path and bare name of a finished recording. A non-null name makes the send button send
     * audio instead of text; switchViewsBackToChat clears both.
     */
    private String audioFilepath;
    private String audioFilename;
    /**
     * Request codes for image results: REQUEST_IMAGE_FILE is the single-image confirmation screen
     * and REQUEST_IMAGE_FILES the multi-image preview; the gallery picker itself uses the literal
     * 2000.
     */
    public static int REQUEST_IMAGE_FILE = 2;
    public static int REQUEST_IMAGE_FILES = 1;
    /**
     * Static, so it is shared by all instances of this fragment. It stops the attach button from
     * stacking a second sheet until onAttachmentClick or onChatAttachmentDismiss resets it.
     */
    static boolean isChatAttachmentSheetOpen = false;

    /**
     * FileProvider Uri given to the camera as its output file.
     */
    private Uri fileUri;
    /**
     * Path matching fileUri, remembered by getOutputMediaFile so handleCameraResult can send the
     * captured photo.
     */
    private String mCurrentPhotoFileName;
    public static int REQUEST_CAMERA = 0;
    /**
     * Request code for the document chooser, routed to handleDocumentChooserResult.
     */
    private static final int REQUEST_CODE_OPEN_DIRECTORY = 6564;

    /**
     * Creates and returns a fragment
     *
     * @param profile           (mandatory)
     * @param group
     * @param shouldShowCreated
     */
    public static GroupChatNewFragment newInstance(@NonNull Profile profile, @Nullable Group group, boolean
            shouldShowCreated, @Nullable ShareReceivedData shareDataExtra) {
        // Every input travels in the arguments bundle, and onCreate reads it back with the same
        // keys; group and share data may be null, and the flag defaults to false when read.
        Bundle args = new Bundle();
        args.putParcelable(PROFILE, profile);
        args.putParcelable(GROUP, group);
        args.putBoolean(SHOW_CREATED_POPUP, shouldShowCreated);
        args.putParcelable(SHARE_DATA_EXTRA, shareDataExtra);
        GroupChatNewFragment fragment = new GroupChatNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests the given permissions through PermissionFragmentHelper with this fragment as host.
     * Nothing is requested when the activity is gone or is not an AppCompatActivity.
     */
    private void showPermissionDialog(Activity activity, String[] permissions, String[] message) {
        if (activity == null) {
            return;
        }

        if (activity instanceof AppCompatActivity) {
            PermissionFragmentHelper.getInstance(this, null)
                    .request(permissions);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is expected to be non-null here, which holds when the fragment was created
        // through newInstance.
        Bundle args = getArguments();
        profile = args.getParcelable(PROFILE);
        group = args.getParcelable(GROUP);
        mShowCreatedPopup = args.getBoolean(SHOW_CREATED_POPUP, false);
        mShareDataExtra = args.getParcelable(SHARE_DATA_EXTRA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_chat, container, false);
        CustomLog.getInstance().v("SpecialLog", System.currentTimeMillis() + " GroupChatNewFragment onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before initVariables, because it can hide the chat box through
        // setVisibilityTextChatControls.
        ButterKnife.bind(this, view);
        initVariables();

        setBackgroundForChat(view);
        // The adapter is created here with the member type that initVariables just read, so this
        // call must stay after initVariables.
        initRecyclerView();

        // The hint greets the user by first name with its first letter upper-cased: a profile name
        // "sam lee" becomes "Hi Sam, " followed by the chat_box_hint_text string. A null name
        // falls back to "User".
        if (profile != null) {
            String profileName = profile.getProfileName();
            if (profileName == null) {
                profileName = "User";
            }
            String[] name = profileName.split(" ", 2);
            profileName = (name.length > 0) ? name[0] : profileName;
            StringBuilder buffer = new StringBuilder(profileName);
            // An empty profile name leaves an empty buffer, so setCharAt(0) throws; the error is
            // logged and the empty name is used as it is.
            try {
                buffer.setCharAt(0, Character.toUpperCase(buffer.charAt(0)));
            } catch (Exception e) {
                Log.d(TAG, "onViewCreated: " + e.getLocalizedMessage());
            }

            String message = "Hi " + buffer.toString() + ", " + getString(R.string.chat_box_hint_text);
            mChatMessageEditText.setHint(message);
        }

        ViewCompat.setElevation(mChatBoxLayout, 4.0f);

        // The application context's audio manager is kept for requestFocus, so it does not depend
        // on the activity staying alive.
        am = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        setTextChangeListener();

        // Closes the keyboard first, then opens the attachment sheet under the tag
        // "attachFragment", which onAttachmentClick later uses to find and remove it.
        mAttachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                if (!isChatAttachmentSheetOpen) {
                    ChatAttachmentSheet.openSheet(getActivity().getSupportFragmentManager(), GroupChatNewFragment.this, "attachFragment");
                    isChatAttachmentSheetOpen = true;
                }
            }
        });

        ViewCompat.setElevation(newMessageAlert, 12.0f);

        // Tapping the counter clears it, resets messageCount and scrolls to position 0, the newest
        // message.
        newMessageAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newMessageAlert.setVisibility(View.GONE);
                newMessageAlert.setText("");
                messageCount = 0;
                goToLastMessageInRecyclerView();
            }
        });

        // Shared content is applied last, after the views are bound and the member type that
        // isAllowedToPost depends on has been read.
        fillSharedDataReceived();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    /**
     * Lets the host pass new share data to a fragment that is already showing. It is applied at
     * once, so the views must already exist when this is called.
     */
    public void setShareDataExtra(ShareReceivedData shareDataExtra) {
        this.mShareDataExtra = shareDataExtra;
        fillSharedDataReceived();
    }

    /**
     * Routes shared content into the matching send flow: text only fills the input for the user to
     * send, an image goes through the confirmation screen, and a document Uri goes through the
     * same checks and popup as the document chooser. Members who may not post get a ten-second
     * banner and nothing is applied.
     */
    private void fillSharedDataReceived() {
        if (mShareDataExtra == null) {
            return;
        }

        if (!isAllowedToPost()) {
            showAlert("You are not allowed to post in this group", R.color.md_red_400, 10000);
            return;
        }

        // 1: text, 2: image uri, 3: document uri
        switch (mShareDataExtra.getType()) {
            case 1:
                mChatMessageEditText.setText(mShareDataExtra.getData());
                break;

            case 2:
                sendSharedImage(mShareDataExtra);
                break;

            case 3:
                // The Uri is wrapped in a bare Intent so handleDocumentChooserResult can read it
                // through getData exactly as it reads a chooser result.
                Intent intent = new Intent();
                intent.setData(Uri.parse(mShareDataExtra.getData()));
                handleDocumentChooserResult(intent);
                break;
        }
    }

    /**
     * Copy and send the shared image to the group.
     *
     * @param sharedData
     */
    private void sendSharedImage(ShareReceivedData sharedData) {
        // Checks the shared image and copies it into the sent-images folder, then opens AskToSend
        // with the copy's path. The user's confirmation returns under REQUEST_IMAGE_FILE, and
        // handleSelectedSingleImage reads the same extra key to send it.
        if (!isAdded()) {
            return;
        }
        Uri imageUri = Uri.parse(sharedData.getData());

        // Name and size come from the content provider or from the file itself; a null name means
        // the Uri could not be read.
        Pair<String, Long> fileNameAndSizePair = dumpImageMetaData(imageUri);

        if (fileNameAndSizePair.first == null) {
            showAlert(R.string.error_file_read, R.color.md_red_400, 5000);
            return;
        }

        // checkValidImageFormat returns true for an invalid extension; only jpg, jpeg and png
        // pass, in any letter case.
        String extension = getFileExtension(fileNameAndSizePair);
        boolean hasInvalidFormat = checkValidImageFormat(extension);
        if (hasInvalidFormat) {
            showAlert(R.string.image_format_error, R.color.md_red_400, 5000);
            return;
        }

        // dumpImageMetaData reports -1 when the provider gives no size, so images of unknown size
        // are refused together with empty ones.
        long fileSize = fileNameAndSizePair.second;
        if (fileSize <= 0) {
            showAlert(R.string.compressed_size_error, R.color.md_red_400, 5000);
            return;
        }

        try {
            // false picks the sent-images directory instead of the documents directory; any
            // failure to create, open or fill the copy lands in the catch below.
            File imageFile = createLocalCopy(imageUri, fileNameAndSizePair, false);
            Intent imageIntentData = new Intent(getActivity(), AskToSend.class);
            imageIntentData.putExtra("com.jalvaro.IMAGE_FULL_SCREEN_SHOW", imageFile.getPath());
            startActivityForResult(imageIntentData, REQUEST_IMAGE_FILE);
        } catch (Exception e) {
            e.printStackTrace();
            showAlert(R.string.error_file_read, R.color.md_red_400, 5000);
        }
    }

    /**
     * Reads the DATA column of a media Uri through the activity's managed query and returns the
     * first row's value.
     */
    public String getPath(Uri uri, Activity activity) {
        Cursor cursor = activity.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Text change listener :)
     */
    private void setTextChangeListener() {
        // Shows the send button only while the trimmed text is non-empty, and the mic button
        // otherwise, so typing only spaces keeps the mic.
        mChatMessageEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Prevent the user from sending text messages with nothing in there
                if (mChatMessageEditText.getText().toString().trim().length() > 0) {
                    mRecordVoiceImageButton.setVisibility(View.GONE);
                    mSendChatButton.setVisibility(View.VISIBLE);
                } else {
                    mRecordVoiceImageButton.setVisibility(View.VISIBLE);
                    mSendChatButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
    }

    /**
     * Set background fo chat for both landscpae and portrait
     */
    private void setBackgroundForChat(View view) {
        // Picks the background from the orientation current when the view is built.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.setBackgroundResource(R.drawable.chat_bck_landscape);
        } else {
            view.setBackgroundResource(R.drawable.chat_bck);
        }
    }

    /**
     * Builds the adapter and a reversed vertical list, so adapter position 0 sits at the bottom
     * and holds the newest message. Paging, the new-message counter and every scroll-to-newest
     * call depend on this orientation.
     */
    private void initRecyclerView() {
        mChatAdapter = new ChatNewAdapter(
                getActivity(),
                profile,
                mCurrentMemberType, this);
        // Stable ids let RecyclerView match rows to items across full refreshes such as
        // refreshCompleteData.
        mChatAdapter.setHasStableIds(true);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, true);

        // Reusing the same holder for changes avoids the cross-fade the default animator plays on
        // each change, which keeps frequent payload updates such as audio progress from
        // flickering.
        DefaultItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };

        mGroupChatRecyclerView.setItemAnimator(animator);
        layoutManager.setSmoothScrollbarEnabled(true);
        mGroupChatRecyclerView.setLayoutManager(layoutManager);

        // onLoadMore receives the current item count, which loadMoreMessages uses to pick the
        // oldest loaded message as the reference for the next page.
        final EndlessRecyclerViewScrollListener newMessageListener = new EndlessRecyclerViewScrollListener(layoutManager, 10) {

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMoreMessages(totalItemsCount);
            }

            @Override
            public void onScrollChange(RecyclerView view, int scrollState) {
                // Banner rules: beyond position 50 it appears; at positions 1 to 9 it hides only
                // when no new messages are counted; at position 0 it hides and the count resets.
                // At position 30 with two unread messages none of the branches runs, so the banner
                // stays as it was.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (newMessageAlert.getVisibility() != View.VISIBLE && firstVisibleItemPosition > 50) {
                    newMessageAlert.setVisibility(View.VISIBLE);
                } else if (layoutManager.findFirstVisibleItemPosition() < 10 && (layoutManager.findFirstVisibleItemPosition()) > 0 && messageCount <= 0) {
                    newMessageAlert.setVisibility(View.GONE);
                } else if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    newMessageAlert.setVisibility(View.GONE);
                    newMessageAlert.setText("");
                    messageCount = 0;
                }

                // In the reversed list the last position is the oldest loaded message; reaching it
                // while offline shows the no-internet banner, since no older page can be fetched.
                if (layoutManager.findLastVisibleItemPosition() == (mChatAdapter.getItemCount() - 1)) {
                    if (getActivity() != null) {
                        if (!Eckovation.isNetworkAvailable((ConnectivityManager) getActivity().getSystemService(Context
                                .CONNECTIVITY_SERVICE))) {
                            showAlert("No Internet available. Check your wifi or mobile data", R.color.md_red_400, 5000);
                        }
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            OverScrollDecoratorHelper.setUpOverScroll(mGroupChatRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        }

        mGroupChatRecyclerView.addOnScrollListener(newMessageListener);
        mGroupChatRecyclerView.setAdapter(mChatAdapter);
        // Start at position 0, the newest message.
        mGroupChatRecyclerView.scrollToPosition(0);

        // The steps below need a group id, so they are skipped without one.
        if (group == null) return;

        // A group created just now has no history, so the spinner is hidden and the fetch state is
        // stored as complete; onResume then skips the first network fetch, which only runs in the
        // not-yet state.
        if (mShowCreatedPopup) {
            mMessageLoadingView.setVisibility(View.GONE);
            SharedPref.setFetchUpdate(getActivity(), group.getId(), GroupMessageLoadAndSeenHandler.PREVIOUS_MESSAGE_NETWORK_FETCH_COMPLETE);
        }
    }

    /**
     * Load more message with endless scrolling
     *
     * @param totalItemsCount
     */
    private void loadMoreMessages(int totalItemsCount) {
        // Asks the handler for messages older than the last item in the sorted list; they arrive
        // later as ReceiveAdditionalMessagesForTop and are merged by renderAdditionalMessages.
        if (group == null || profile == null) {
            return;
        }
        // With an empty list there is no reference message, so nothing is fetched; onResume takes
        // care of the first load.
        if (totalItemsCount > 0) {
            // Index totalItemsCount - 1 is the oldest loaded message, for example index 49 when 50
            // messages are shown.
            GroupChat comparableGroupChat = mChatAdapter.getSortedChat().get(totalItemsCount - 1);

            mGroupMessageLoadAndSeenHandler.fetchAdditionalMessagesOnScrollHybridAsync(
                    group.getId(),
                    profile.getId(),
                    totalItemsCount,
                    comparableGroupChat
            );

            // The request is already on its way; the check only protects the getActivity call
            // below.
            if (!isAdded()) {
                return;
            }
            // The stored fetch state decides the spinner: 0 or 1 shows it and any other value
            // hides it. The change is posted to the list so it runs after the current scroll
            // callback.
            final int fetchUpdate = SharedPref.getFetchUpdate(getActivity(), group.getId());
            mGroupChatRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (fetchUpdate == 0 || fetchUpdate == 1) {
                        mMessageLoadingView.setVisibility(View.VISIBLE);
                    } else {
                        mMessageLoadingView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered here and unregistered in onStop, so events posted while the fragment is
        // stopped do not reach it.
        mEventBus.register(this);
        CustomLog.getInstance().v("SpecialLog", System.currentTimeMillis() + " GroupChatNewFragment onStart");
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new receiver is made on every resume and torn down in onPause; it reports connectivity
        // changes to networkAvailable and networkUnavailable.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        getActivity().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        CustomLog.getInstance().v("SpecialLog", System.currentTimeMillis() + " GroupChatNewFragment onResume");

        // The menu and member type are rebuilt on each resume, since role or group type may have
        // changed while the screen was away.
        resetOptionsMenu();
        initVariables();

        if (group == null || !isAdded() || profile == null) {
            return;
        }
        // first check if there are messages in the data list
        final int totalItemsCount = mChatAdapter.getSortedChat().size();

        // The first load replaces the list through ReceiveLocallyFetchedMessagesEvent; later
        // resumes only add messages newer than the one at position 0, delivered as
        // ReceiveAdditionaDownwardsFetchedMessages.
        if (totalItemsCount == 0) {
            //This is for freshly loading the data.
            mGroupMessageLoadAndSeenHandler.fetchMessagesFromDB(group.getId());
        } else {
            // Append the messages newer than the latest one already shown
            SortedList<GroupChat> sortedChat = mChatAdapter.getSortedChat();
            // Position 0 is the newest message, so its time is the starting point for the downward
            // fetch.
            double messageTime = sortedChat.get(0).getMessageTime();
            mGroupMessageLoadAndSeenHandler.fetchDownwardsAdditionalMessagesFromDB(group
                    .getId(), messageTime);
        }

        // Only the never-fetched state starts a network fetch, and only while online; the spinner
        // is hidden on both paths.
        if (SharedPref.getFetchUpdate(getActivity(), group.getId()) == GroupMessageLoadAndSeenHandler.PREVIOUS_MESSAGE_NETWORK_FETCH_NOT_YET.intValue()) {
            mMessageLoadingView.setVisibility(View.GONE);
            // first time when messages have not been loaded from network yet.
            if (Eckovation.isNetworkAvailable((ConnectivityManager) getActivity().getSystemService(Context
                    .CONNECTIVITY_SERVICE))) {
                mGroupMessageLoadAndSeenHandler.fetchMessagesFirstTime(group.getId(), profile.getId());
            }
        } else {
            mMessageLoadingView.setVisibility(View.GONE);
        }

        // Marks the group as seen each time the screen comes back.
        mGroupMessageLoadAndSeenHandler.updateAndSendSeenForGroup(profile.getId(), group.getId());

        SharedPref.setLastNotificationTime(getActivity(), 0);
    }

    /**
     * Refreshes values derived from profile and group. It runs from onViewCreated and again on
     * every resume, and does nothing while the fragment is detached.
     */
    private void initVariables() {
        if (!isAdded()) {
            return;
        }

        if (profile != null) {
            mActiveProfileName = profile.getProfileName();
            mActiveProfilePicUrl = profile.getPic();
        } else {
            Log.e(TAG, "ProfileName Bug :: Failed to fetch the mProfile, from Shared Preferences");
            mActiveProfileName = "You";
            mActiveProfilePicUrl = null;
        }

        if (group != null && profile != null) {
            // Mute flag and member type are read from stored settings, not from the group object.
            mIsMute = Eckovation.isGroupMute(getActivity(), profile.getId(), group.getId());
            int memberType = SharedPref.getGroupMemberType(getActivity(), profile.getId(), group.getId());
            mCurrentMemberType = memberType;

            setVisibilityTextChatControls();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // No group is stored as active while this screen is in the background; onStop repeats the
        // call.
        setActiveGid(null);

        // Removes the receiver registered in onResume and drops it, so the next resume registers a
        // fresh one.
        if (networkStateReceiver != null && getActivity() != null) {
            networkStateReceiver.removeListener(this);
            getActivity().unregisterReceiver(networkStateReceiver);

            networkStateReceiver = null;
        }

        // Stops a running delete batch from moving on to its next message once the current request
        // returns.
        mIsDeleteMessageCallCancelled = true;

        CustomLog.getInstance().v("SpecialLog", System.currentTimeMillis() + " GroupChatNewFragment onPause");

        // Up to Marshmallow audio pauses here; on later versions onStop pauses it, so exactly one
        // of the two callbacks does it.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            // Pause the audio
            try {
                pauseAudioPlayer();
            } catch (IllegalStateException e) {
                Log.d(TAG, "onPause: " + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        setActiveGid(null);

        mEventBus.unregister(this);

        CustomLog.getInstance().v("SpecialLog", System.currentTimeMillis() + " GroupChatNewFragment onStop");


        // The later-version half of the pause split started in onPause.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            // Pause the audio
            try {
                pauseAudioPlayer();
            } catch (IllegalStateException e) {
                Log.d(TAG, "onPause: " + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the shared player; onAudioPlayClick and onCompletion also release it when
        // tracks change or end.
        player.release();
    }

    /**
     * Invalidating makes the framework call onPrepareOptionsMenu again, which switches between the
     * selection menu and the normal menu.
     */
    public void resetOptionsMenu() {
        if (!isAdded()) {
            return;
        }
        getActivity().invalidateOptionsMenu();
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Menus are inflated on demand: the selection menu when messages are selected and its copy
        // item is not yet present, otherwise the group menu when its clear item is absent. The
        // find checks keep a repeated prepare from inflating the same menu twice.
        if (group == null) {
            return;
        }

        MenuItem copyItem = menu.findItem(R.id.message_copy);
        MenuItem clearChatItem = menu.findItem(R.id.clear_chat);

        // The title shows the selection count after the group name, for example "Physics(3)" for
        // three selected messages.
        if (mChatAdapter.getSelectedMessages().size() > 0 && copyItem == null) {
            if (mCurrentMemberType == GROUP_MEMBER_TYPE.ADMIN.intValue()) {
                getActivity().getMenuInflater().inflate(R.menu.menu_messages_selected_admin, menu);
                // Admins may select non-text messages, so copy is hidden as soon as one selected
                // message cannot be copied.
                iterateAndHideCopyMenu(menu.findItem(R.id.message_copy));
            } else {
                getActivity().getMenuInflater().inflate(R.menu.menu_messages_selected, menu);
            }
            // Group Name
            getActivity().setTitle(group.getName() + "(" + mChatAdapter.getSelectedMessages().size() + ")");
        } else if (clearChatItem == null) {
            // Only admins get the one-way/two-way switch; for other members both items stay as the
            // menu resource defines them.
            getActivity().getMenuInflater().inflate(R.menu.menu_group_chat, menu);
            if (mCurrentMemberType == GROUP_MEMBER_TYPE.ADMIN.intValue()) {
                handleOneWayTwoWay(menu);
            }

            getActivity().setTitle(group.getName());
            super.onPrepareOptionsMenu(menu);
        }
    }


    /**
     * Shows only the item that moves the group to the other mode: a one-way group offers
     * make_2_way, any other type offers make_1_way.
     */
    private void handleOneWayTwoWay(Menu menu) {
        Group groupCall = group;
        if (groupCall == null) {
            menu.findItem(R.id.make_1_way).setVisible(false);
            menu.findItem(R.id.make_2_way).setVisible(false);
        } else if (groupCall.getGroupType() == Group.GROUP_TYPE.ONE_WAY) {
            menu.findItem(R.id.make_1_way).setVisible(false);
            menu.findItem(R.id.make_2_way).setVisible(true);
        } else {
            menu.findItem(R.id.make_1_way).setVisible(true);
            menu.findItem(R.id.make_2_way).setVisible(false);
        }
    }

    /**
     * Stops at the first selected message whose content type is not 1 or that carries a file,
     * since copySelectedMessagesToClipboard skips those.
     */
    private void iterateAndHideCopyMenu(MenuItem menuItem) {
        for (Map.Entry<String, GroupChat> entry : mChatAdapter.getSelectedMessages().entrySet()) {
            if (entry.getValue().getMessageContentType() != 1 || entry
                    .getValue().doesMessageContainAFile()) {
                menuItem.setVisible(false);
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Just close the keyboard here!
        closeKeyboard();

        // The keyboard is closed first for every menu action, including those that open dialogs.
        switch (item.getItemId()) {
            case R.id.clear_chat:
                clearAllChat();
                return true;
            case R.id.make_1_way:
                convertGroupToOneWay();
                return true;
            case R.id.make_2_way:
                convertGroupToTwoWay();
                return true;
            // After copying, the selection is cleared and the full refresh redraws the list
            // highlights and rebuilds the menu.
            case R.id.message_copy:
                copySelectedMessagesToClipboard();
                // A detached fragment cannot show the banner, so the selection is left as it is
                // and false is returned.
                if (!isAdded()) {
                    return false;
                }
                showAlert(R.string.copied_clipboard);
                mChatAdapter.getSelectedMessages().clear();
                refreshCompleteData();
                return true;
            case R.id.message_delete:
                showDeleteMessagePopUp();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * After confirmation the adapter is emptied, and when the host is GroupChatActivityNew it also
     * clears the group's stored messages and media for this group id.
     */
    private void clearAllChat() {
        if (!isAdded() || group == null) return;

        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.confirm))
                .content("Are you sure you want to clear all chat for this group?")
                .positiveText(getString(R.string.leave_group_agree_text))
                .negativeText(getString(R.string.leave_group_disagree_text))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mChatAdapter.clearAdapter();
                        FragmentActivity activityCall = getActivity();
                        if (activityCall instanceof GroupChatActivityNew) {
                            ((GroupChatActivityNew) activityCall).leaveGroupDataClear(group.getId());
                            ((GroupChatActivityNew) activityCall).mediaDataClear(group.getId());
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Show confirmation popup before deleting any messages!
     */
    private void showDeleteMessagePopUp() {
        // Confirmation before deletion; only the positive button starts
        // tryToDeleteSelectedMessages.
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.delete_message_title))
                .content(getString(R.string.delete_message_admin_confirmation))
                .positiveText(getString(R.string.grant_admin_agree_text))
                .negativeText(getString(R.string.grant_admin_disagree_text))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        tryToDeleteSelectedMessages();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .show();
    }

    /**
     * Full redraw plus menu rebuild, used whenever the selection set changes in bulk.
     */
    private void refreshCompleteData() {
        mChatAdapter.notifyDataSetChanged();
        resetOptionsMenu();
    }

    /**
     * Stores the given group id, or null, as the active group in SharedPref; skipped while
     * detached.
     */
    private void setActiveGid(@Nullable String gid) {
        if (!isAdded()) {
            return;
        }
        SharedPref.setActiveGid(getActivity(), gid);
    }

    /**
     * Check the audio recording permissions and start recording
     *
     * @param view
     */
    @OnClick(R.id.record_voice)
    void onRecordVoiceClick(View view) {
        // If any audio permission is missing, the request is shown and recording does not start;
        // the user has to tap again after granting.
        boolean shouldShowPermission = false;

        for (String permission : PermissionEvent.AUDIO_PERMISSION) {
            if (!PermissionHelper.isPermissionGranted(getActivity(), permission)) {
                shouldShowPermission = true;
            }
        }

        if (shouldShowPermission) {
            showPermissionDialog(getActivity(), PermissionEvent.AUDIO_PERMISSION, PermissionEvent.AUDIO_PERMISSION_TEXT);
            return;
        }

        // tick counts whole seconds since the start, so 75 ticks show 01:15 and 3600 ticks show
        // 60:00.
        recordingCountDowntimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            int tick = 0;

            public void onTick(long millisUntilFinished) {
                tick = tick + 1;
                long minutes = tick / 60;
                long seconds = tick % 60;
                mRecordingTimerTextView.setText(String
                        .format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
            }

            public void onFinish() {

            }
        };

        // The recording views appear only after startRecording succeeds; a failure, including the
        // IllegalStateException it throws on a failed prepare, lands in the catch and leaves the
        // chat views unchanged.
        try {
            String[] pair = startRecording();
            audioFilepath = pair[0];
            audioFilename = pair[1];
            // The hint is saved so switchViewsBackToChat can restore it after recording blanks it.
            chatEditHint = mChatMessageEditText.getHint();
            mChatMessageEditText.setHint("");
            mRecordCircleBeats.setVisibility(View.VISIBLE);
            mRecordingDisplayTextView.setVisibility(View.VISIBLE);
            mRecordingTimerTextView.setVisibility(View.VISIBLE);
            mStopSendRecordingButton.setVisibility(View.VISIBLE);

            // The text box becomes INVISIBLE rather than GONE so it keeps its place in the row
            // while hidden.
            mChatMessageEditText.setVisibility(View.INVISIBLE);
            mAttachButton.setVisibility(View.GONE);
            mRecordVoiceImageButton.setVisibility(View.GONE);
            mRecordCircleBeats.animateView();
            recordingCountDowntimer.start();
        } catch (final Exception e) {
            Log.e(TAG, "error", e);
            showAlert("Failed to save audio!", R.color.md_red_400, 5000);
        }
    }

    /**
     * Stops the timer and the recorder, then shows the file name with send and discard buttons.
     * audioFilename stays set, so the send button now sends the recording.
     */
    @OnClick(R.id.stopRecording)
    void stopRecordingClick() {
        // Cancelling is what ends the timer, since its length is Long.MAX_VALUE; the field is
        // nulled so a later stop does not cancel it twice.
        if (recordingCountDowntimer != null) {
            recordingCountDowntimer.cancel();
            recordingCountDowntimer = null;
        }
        stopRecording();
        if (audioFilename != null) {
            mRecordingDisplayTextView.setText(audioFilename);
        }
        mRecordCircleBeats.cancelAnimation();
        mRecordingDisplayTextView.setVisibility(View.VISIBLE);
        mRecordingTimerTextView.setVisibility(View.VISIBLE);
        mStopSendRecordingButton.setVisibility(View.GONE);

        mChatMessageEditText.setVisibility(View.GONE);
        mAttachButton.setVisibility(View.GONE);
        mRecordVoiceImageButton.setVisibility(View.GONE);

        // From here the send button belongs to the recording, not to the text box, which stays
        // hidden.
        mSendChatButton.setVisibility(View.VISIBLE);
        mDontSendAudioButton.setVisibility(View.VISIBLE);


    }

    /**
     * Drops the pending recording and restores the text row, so the send button goes back to text.
     */
    @OnClick(R.id.dontsend)
    void dontSendRecordingClick() {
        switchViewsBackToChat();
    }

    /**
     * Start recording audio into the audio storage directory.
     *
     * @return The file path and the file name of the recording
     */
    public String[] startRecording() {
        // Records 3GP audio with the AMR-NB encoder into the audio storage directory. The file is
        // named "Audio_" plus a yyyyMMdd_HHmmss stamp, an underscore and ".3gp".
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        String audioFileName =
                "Audio_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format
                        (new Date())
                        + "_";
        String mFileName = Eckovation.getAudioStorageDirectory()
                .getAbsolutePath() + "/" + audioFileName + ".3gp";

        mRecorder.setOutputFile(mFileName);
        // On a prepare failure the recorder is released and cleared before rethrowing, so
        // onRecordVoiceClick reports the error and stopRecording never sees a half-built recorder.
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            Log.e(TAG, "io problems while preparing [" + mFileName + "]: " + e.getMessage(), e);
            mRecorder.release();
            mRecorder = null;
            throw new IllegalStateException(e);
        }
        // Returns {full path, bare file name}; onRecordVoiceClick stores them in audioFilepath and
        // audioFilename.
        return new String[]{mFileName, audioFileName + ".3gp"};
    }

    /**
     * Stop the recording.
     */
    public void stopRecording() {
        // Any exception from stop or release, for example when nothing was recorded yet or the
        // recorder is already null, is only logged, and the recorder is cleared in finally.
        try {
            mRecorder.stop();
            mRecorder.release();
        } catch (Exception e) {
            Log.d(TAG, "stopRecording: " + e.getMessage());
        } finally {
            mRecorder = null;
        }
    }

    /**
     * Restore the chat input views after a recording is sent or discarded.
     */
    private void switchViewsBackToChat() {
        // Resets every recording view to its default and brings back the text row; called after
        // sending a recording and after discarding one.
        audioFilepath = null;
        audioFilename = null;
        mChatMessageEditText.setHint(chatEditHint);
        mRecordingDisplayTextView.setText(R.string.recording);
        mRecordingTimerTextView.setText(R.string.zero_time);
        mRecordCircleBeats.setVisibility(View.GONE);

        mRecordingDisplayTextView.setVisibility(View.GONE);
        mRecordingTimerTextView.setVisibility(View.GONE);
        mStopSendRecordingButton.setVisibility(View.GONE);

        mChatMessageEditText.setVisibility(View.VISIBLE);
        mAttachButton.setVisibility(View.VISIBLE);
        mRecordVoiceImageButton.setVisibility(View.VISIBLE);

        mSendChatButton.setVisibility(View.GONE);
        mDontSendAudioButton.setVisibility(View.GONE);

        // Focus returns to the text box so the user can type right away.
        mChatMessageEditText.requestFocus();
    }

    /**
     * Set the visibility of message view based on the settings
     */
    public void setVisibilityTextChatControls() {
        // Deleted and banned members never see the chat box. Otherwise it shows for admins and in
        // two-way groups, and hides in one-way groups for everyone else.
        if (profile == null || group == null || !isAdded()) {
            return;
        }

        // Reads the stored member type again, so this also refreshes mCurrentMemberType.
        int memberType = SharedPref.getGroupMemberType(getActivity(), profile.getId(), group.getId());
        setCurrentMemberType(memberType);

        // The keyboard is hidden whenever the chat box is hidden, so typing cannot continue into a
        // gone view.
        if (getCurrentMemberType() == GROUP_MEMBER_TYPE.DELETED.intValue() ||
                getCurrentMemberType() == GROUP_MEMBER_TYPE.BANNED.intValue()) {
            mChatBoxLayout.setVisibility(View.GONE);
            hideKeyboard();
        } else if (getCurrentMemberType() == GROUP_MEMBER_TYPE.ADMIN.intValue() || group.getGroupType() == Group
                .GROUP_TYPE.TWO_WAY) {
            mChatBoxLayout.setVisibility(View.VISIBLE);
        } else {
            mChatBoxLayout.setVisibility(View.GONE);
            hideKeyboard();
        }
    }

    // Click listeners!
    @OnClick(R.id.send_chat)
    void onSendButtonClick() {
        newMessageAlert.setVisibility(View.GONE);

        // Posting rights are checked again at send time, since they may have changed after the
        // screen was built.
        if (!isAllowedToPost() || group == null || profile == null) {
            // Restart the activity if posting is not allowed.
            Intent intent = getActivity().getIntent();
            getActivity().finish();
            startActivity(intent);
            return;
        }

        // A finished recording takes priority over typed text; while one is pending the text box
        // is hidden anyway.
        if (audioFilename != null) {
            createAndSendAudioMessage();
        } else {
            if (mChatMessageEditText.getText().toString().trim().length() == 0) {
                // Spaces only, so no sending message!
                return;
            }

            createAndSendTextMessage();
        }
    }

    /**
     * Create the message
     */
    private void createAndSendTextMessage() {
        // Builds the outgoing text message from the trimmed input with empty photo and audio
        // parts, sends it and shows it at once.
        Photo p = new Photo(null);

        Audio a = new Audio(null);

        // create a object
        GroupChat findMessage = new GroupChat(
                R.drawable.ic_cr_group_new,
                1,
                1,
                mChatMessageEditText.getText().toString().trim(),
                p,
                a,
                0.0d,
                0,
                0,
                0,
                false,
                null);
        // Send time in milliseconds; it is both the message time and part of the id.
        double time_ms = (double) System.currentTimeMillis();

        // Message id is a hash of the profile, the group, the time and a random number.
        String id = generateMid(time_ms);
        // Group, sender and role are set before sending so GroupMessageHandler receives a complete
        // message.
        findMessage.setGroupId(group.getId());
        findMessage.setProfileId(profile.getId());
        findMessage.setProfileName(mActiveProfileName);
        findMessage.setRoleType(profile.getRoleType());

        findMessage.setId(id);
        findMessage.setMessageTime(time_ms);
        findMessage.setSenderProfilePictureUrl(mActiveProfilePicUrl);
        if (findMessage.getMessageContentType() == 2 || findMessage
                .getMessageContentType() == 4 || findMessage
                .doesMessageContainAFile()) {
            findMessage.setDownloadProgress(DbHelperFunctions.fetchMediaProgress(findMessage));
        }

        // The message is sent before it is added to the adapter, and appears without waiting for
        // the server; later MessageSentStatusEvent updates change its status in place.
        GroupMessageHandler.sendGroupMessage(findMessage, true, true);

        mChatAdapter.addNewMessage(findMessage, mCurrentMemberType);

        // Clearing the text also switches the buttons back to the mic through the text watcher.
        mChatMessageEditText.setText("");

        goToLastMessageInRecyclerView();
    }

    /**
     * Create the message also send it to server through socket
     */
    private void createAndSendAudioMessage() {
        // Sends the pending recording as an audio message; nothing happens unless path, name,
        // group and profile are all present.
        if (audioFilename == null || audioFilepath == null || group == null || profile == null) {
            return;
        }

        Photo p = new Photo(null);

        Audio a = new Audio(audioFilename);

        // create a object
        GroupChat findMessage = new GroupChat(
                R.drawable.avatar_profile,
                4,
                1,
                null,
                p,
                a,
                0.0d,
                0,
                0,
                0,
                false,
                null);
        double time_ms = (double) System.currentTimeMillis();

        String id = generateMid(time_ms);
        // A local path lets onAudioPlayClick play the sender's own message straight from the file,
        // since it refuses messages without one.
        findMessage.setLocalMediaPath(audioFilepath);
        findMessage.setGroupId(group.getId());
        findMessage.setProfileId(profile.getId());
        findMessage.setProfileName(mActiveProfileName);
        findMessage.setRoleType(profile.getRoleType());
        findMessage.setId(id);
        findMessage.setMessageTime(time_ms);
        findMessage.setSenderProfilePictureUrl(mActiveProfilePicUrl);

        GroupMessageHandler.sendGroupMessage(findMessage, true, true);

        mChatAdapter.addNewMessage(findMessage, mCurrentMemberType);

        goToLastMessageInRecyclerView();

        // Clears the pending recording, so the next send is text again.
        switchViewsBackToChat();
    }

    /**
     * Builds a message id from profile id, group id, send time and a random whole number from 0 to
     * 9999.
     */
    private String generateMid(double time_ms) {
        if (profile == null || group == null) {
            // Without a profile or group the time and random part are added as numbers, so 1000.0
            // plus 42.0 gives the id "1042.0".
            return String.valueOf(time_ms + Math.floor(Math.random() * 10000));
        } else {
            // With both present the parts are joined as text before hashing, for example profile
            // "p1", group "g1", time 1000.0 and random 42.0 hash the string "p1g11000.042.0".
            return Helper.computeHash(profile.getId() + group.getId() + time_ms + Math.floor
                    (Math
                            .random() * 10000));
        }
    }

    /**
     * Check if it is allowed for the user to post in this group.
     */
    private boolean isAllowedToPost() {
        // Posting is allowed when the stored member type is neither deleted nor banned and either
        // the stored group type is two-way or the member is an admin. All values come from
        // SharedPref, not from the group object.
        return isAdded() && profile != null && group != null &&
                SharedPref.getGroupMemberType(getActivity(), profile.getId(), group.getId
                        ()) != GROUP_MEMBER_TYPE.DELETED.intValue() &&
                SharedPref.getGroupMemberType(getActivity(), profile.getId(), group.getId
                        ()) != GROUP_MEMBER_TYPE.BANNED.intValue() &&
                (SharedPref.getGroupType(getActivity(), profile.getId(), group.getId()) ==
                        Group.GROUP_TYPE.TWO_WAY ||
                        SharedPref.getGroupMemberType(getActivity(), profile.getId(), group.getId
                                ()) == GROUP_MEMBER_TYPE.ADMIN.intValue());
    }

    /**
     * Get the current member type
     */
    protected int getCurrentMemberType() {
        return mCurrentMemberType;
    }

    /**
     * Set the current member type
     */
    protected void setCurrentMemberType(int currentMemberType) {
        this.mCurrentMemberType = currentMemberType;
    }

    /**
     * Clears the message selection, if any.
     *
     * @return true when the back press was consumed
     */
    public boolean onBackPressed() {
        // Returns true only when it cleared a selection, meaning the back press was used;
        // otherwise the host handles back as usual.
        if (!isAdded()) {
            return false;
        }

        // Clears the selection, rebuilds the menu back to the group menu and redraws all rows
        // without highlights.
        if (mChatAdapter != null && mChatAdapter.getSelectedMessages().size() > 0) {
            mChatAdapter.getSelectedMessages().clear();
            resetOptionsMenu();
            mChatAdapter.notifyDataSetChanged();
            return true;
        }

        return false;
    }

    /**
     * Applies a posting-mode change for this group: the menu is rebuilt, the group object takes
     * the new type, and the chat box is shown or hidden accordingly.
     */
    public void onEventMainThread(GroupTypeChangeEvent groupTypeChangeEvent) {
        if (group == null) {
            return;
        }

        // Events for other groups are ignored.
        if (groupTypeChangeEvent.getGid().equals(group.getId())) {
            resetOptionsMenu();
            boolean type = groupTypeChangeEvent.getType();
            group.setGroupType(type);
            setVisibilityTextChatControls();
        }
    }

    /**
     * This manages the popups sent from the server to show to the users.
     *
     * @param data
     */
    public void onEventMainThread(ShowNotificationToUser data) {
        // Only notifications for this exact group and profile, while attached, are shown.
        if (group == null || profile == null || !isAdded() || !data.getGroupId().equals(group
                .getId()) || !data.getProfileId().equals(profile.getId())) {
            return;
        }

        // A bottom toast becomes the short grey banner; a material dialog closes the activity when
        // its button is pressed.
        if (data.getNotificationType().contentEquals(ShowNotificationToUser.bottomToast)) {
            showAlert(data.getMessage());
        } else if (data.getNotificationType().contentEquals(ShowNotificationToUser
                .materialDialog)) {
            new MaterialDialog.Builder(getActivity())
                    .title(data.getTitle())
                    .content(data.getMessage())
                    .cancelable(data.getIsCancelable())
                    .positiveText("Ok")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    }


    /**
     * At time of scrolling we fetch additional messages for the top of the recycler view List
     *
     * @param event
     */
    public void onEventMainThread(ReceiveAdditionalMessagesForTop event) {
        // Older messages fetched while scrolling up; both group and profile must match before they
        // are merged.
        Log.d(TAG, "onEventMainThread:ReceiveAdditionalMessagesForTop ");
        if (group == null || profile == null || !event.getGroupId().equals(group.getId()) || !event
                .getProfileId().equals(profile.getId())) {
            return;
        }

        // The page has arrived, so the spinner shown by loadMoreMessages is hidden.
        mMessageLoadingView.setVisibility(View.GONE);

        renderAdditionalMessages(event.getGroupChats());
    }

    /**
     * Additional messages fetched below the current data are added
     * to the bottom of the current list
     *
     * @param event
     */
    public void onEventMainThread(ReceiveAdditionaDownwardsFetchedMessages event) {
        // Newer messages fetched after a resume are merged like any other batch;
        // renderAdditionalMessages skips ones already shown.
        Log.d(TAG, "onEventMainThread: ReceiveAdditionaDownwardsFetchedMessages");

        if (group == null) {
            return;
        }

        if (!group.getId().contentEquals(event.getGroupId())) {
            // This new message is for some other group, so no point processing this
            return;
        }

        mMessageLoadingView.setVisibility(View.GONE);

        renderAdditionalMessages(event.getGroupChats());
    }

    /**
     * First local load for a group. The spinner is hidden before the group check, so even an event
     * for another group hides it.
     */
    public void onEventMainThread(ReceiveLocallyFetchedMessagesEvent event) {
        Log.d(TAG, "onEventMainThread() called: ReceiveLocallyFetchedMessagesEvent");
        mMessageLoadingView.setVisibility(View.GONE);
        if (group == null) {
            return;
        }

        if (!group.getId().contentEquals(event.getGroupId())) {
            // This new message is for some other group, so no point processing this
            return;
        }

        // The sorted list is cleared before rendering, so this event replaces the list rather than
        // adding to it.
        GroupChat[] groupChats = event.getGroupChats();

        // You should clear them
        mChatAdapter.getSortedChat().clear();
        renderAdditionalMessages(groupChats);
    }

    /**
     * Parses a live message from its JSON content, adds it, then scrolls or bumps the counter, and
     * finally sends seen for the group.
     */
    public void onEventMainThread(final NewGroupMessageEvent newGroupMessageEvent) {
        Log.d(TAG, "onEventMainThread() called: NewGroupMessageEvent");
        if (profile == null || group == null || !group.getId().contentEquals
                (newGroupMessageEvent.getGroupId())) {
            return;
        }

        String content = newGroupMessageEvent.getGroupMessageContent();
        String senderProfileImageUrl = newGroupMessageEvent.getMessageSenderPicture();
        Integer roleType = newGroupMessageEvent.getRoleType();
        Integer memberType = newGroupMessageEvent.getMemberType();
        // fromJson returns null for content it cannot parse; such messages are dropped after the
        // log below.
        GroupChat findMessage = GroupChat.fromJson(content, roleType, memberType);

        if (findMessage == null) {
            Log.e(TAG, "Fatal Error! Failed to parse the group chat content!");
            return;
        }

        Log.d(TAG, "onEventMainThread: NewGroupMessageEvent" + findMessage.getMessageContentType
                ());

        // Fills in the display fields the JSON does not carry and adds the message to the adapter.
        buildNewMessageChat(senderProfileImageUrl, roleType, findMessage);

        // Scrolls only when the user is already at the newest messages; otherwise the counter
        // banner grows.
        moveChatToProperPosition();

        mGroupMessageLoadAndSeenHandler.updateAndSendSeenForGroup(profile.getId(), group.getId());
    }

    /**
     * Updates the view count of a message already in the list; ids not in the adapter's key map
     * are ignored.
     */
    public void onEventMainThread(MessageViewCountUpdatedEvent event) {
        Log.d(TAG, "onEventMainThread: MessageViewCountUpdatedEvent " + event.getMid() +
                " has " + event.getViewCount() + " counts");
        // The key map gives a quick membership test before updateViewCount searches for the
        // position.
        if (mChatAdapter.getMessageKeys().containsKey(event.getMid())) {
            updateViewCount(event.getMid(), event.getViewCount());
        }
    }

    /**
     * This handles event whenever there are any permission changes in the group
     *
     * @param event
     */
    public void onEventMainThread(GroupPermissionChangeEvent event) {
        // A permission change for this profile in this group restarts the activity with its
        // original intent, so every view and menu is rebuilt with the new rights.
        if (profile == null || group == null || !isAdded()) {
            return;
        }
        if (event.getGid().equals(group.getId()) && event.getPid().equals(profile.getId())) {
            // Restart the activity to apply the new permissions.
            Intent intent = getActivity().getIntent();
            getActivity().finish();
            startActivity(intent);
        }
    }

    /**
     * Download progress for a message in this group, handed to updateDownloadProgress.
     */
    public void onEventMainThread(MediaDownloadProgressEvent downloadProgressEvent) {
        if (profile == null || group == null || !isAdded() || !group.getId().contentEquals
                (downloadProgressEvent.getGid())) {
            return;
        }

        Log.d(TAG, "progressState = onEventMainThread: " + downloadProgressEvent
                .getDownloadProgress());
        updateDownloadProgress(downloadProgressEvent.getChat(),
                downloadProgressEvent.getDownloadProgress());
    }

    /**
     * Download status change for a message in this group.
     */
    public void onEventMainThread(MediaStatusUpdateEvent updateEvent) {
        if (profile == null || group == null || !isAdded() || !group.getId().contentEquals
                (updateEvent.getGid())) {
            return;
        }

        Log.d(TAG, "onEventMainThread: MediaStatusUpdateEvent status = " + updateEvent
                .getStatusUpdate());
        updateDownloadStatus(updateEvent.getChat(), updateEvent.getStatusUpdate());
    }

    /**
     * Sent-status change for a message in this group; only the group is checked.
     */
    public void onEventMainThread(MessageSentStatusEvent messageSentStatusEvent) {
        if (group == null || !isAdded() || !messageSentStatusEvent.getGid().equals
                (group.getId())) {
            return;
        }

        updateSentStatus(messageSentStatusEvent.getChat(), messageSentStatusEvent.getSentStatus());
    }

    /**
     * Upload completion for a message in this group.
     */
    public void onEventMainThread(MessageMediaUploadedEvent uploadedEvent) {


        if (profile == null || group == null || !isAdded() || !group.getId().contentEquals
                (uploadedEvent.getGid())) {
            return;
        }

        updateUploadedStatus(uploadedEvent.getChat());
    }

    /**
     * Replaces a media or file message with its updated copy. No group check is made; a message
     * missing from the adapter gives position -1 and is ignored.
     */
    public void onEventMainThread(GroupMessageMediaUpdated updated) {
        GroupChat updatedGroupChat = updated.getGroupChat();
        if (updatedGroupChat.getMessageContentType() == 2
                || updatedGroupChat.getMessageContentType() == 4
                || updatedGroupChat.doesMessageContainAFile()) {
            int position = mChatAdapter.getChatPosition(updatedGroupChat);
            Log.d(TAG, "onEventMainThread: GroupMessageMediaUpdated at " + position);
            if (position != -1) {
                mChatAdapter.updateGroupChatAt(position, updatedGroupChat);
            }
        }
    }

    /**
     * Replaces a message's body and content type and drops its file detail, so a message that held
     * a document turns into plain content.
     */
    public void onEventMainThread(GroupMessageContentUpdatedEvent contentUpdateEvent) {
        Log.d(TAG, "onEventMainThread: GroupMessageContentUpdatedEvent");
        if (profile == null || group == null || !isAdded() || !group.getId().contentEquals
                (contentUpdateEvent.getGid())) {
            return;
        }
        String mMid = contentUpdateEvent.getMid();
        // -1 means the message is not loaded in this list, so there is nothing to update.
        int elementPos = mChatAdapter.getChatPositionInefficient(mMid);
        if (elementPos == -1) {
            return;
        }

        GroupChat itemChat = mChatAdapter.getSortedChat().get(elementPos);
        itemChat.setTextMessage(contentUpdateEvent.getBody());
        itemChat.setMessageContentType(contentUpdateEvent.getType());
        itemChat.setGroupChatFileDetail(null);
        itemChat.setIsFilesObjectPresent(false);

        mChatAdapter.updateGroupChatAt(elementPos, itemChat);
    }

    /**
     * Marks the event's chat object as uploaded and puts that object into the adapter at the found
     * position.
     */
    public void updateUploadedStatus(GroupChat updatedGroupChat) {
        int position = mChatAdapter.getChatPosition(updatedGroupChat);
        if (position != -1) {
            updatedGroupChat.setIsImageUploaded(1);
            mChatAdapter.updateGroupChatAt(position, updatedGroupChat);
        }
    }

    /**
     * Sets the view count on the stored item and replaces it, which redraws its row; unknown ids
     * are ignored.
     */
    private void updateViewCount(String mid, int viewCount) {
        int pos = mChatAdapter.getChatPositionInefficient(mid);
        if (pos != -1) {
            GroupChat groupChat = mChatAdapter.getSortedChat().get(pos);
            groupChat.setTotalViewCount(viewCount);
            mChatAdapter.updateGroupChatAt(pos, groupChat);
        }
    }

    /**
     * Update the sent status
     *
     * @param chat
     * @param sentStatus
     */
    public void updateSentStatus(final GroupChat chat, int sentStatus) {
        // Changes the stored item in place and redraws its row with a full bind; a message not in
        // the list is ignored.
        int position = mChatAdapter.getChatPosition(chat);
        if (position != -1) {
            mChatAdapter.getSortedChat().get(position).setSentStatus(sentStatus);
            mChatAdapter.notifyItemChanged(position);
        }
    }


    /**
     * Update the download progress
     *
     * @param progressState
     */
    private void updateDownloadProgress(final GroupChat chat, int progressState) {
        // Stores progress on the list item and redraws it. When the event's chat already has
        // download status 4 the update is ignored, and reaching 100 switches the status to 4
        // instead of drawing progress.
        int position = mChatAdapter.getChatPosition(chat);
        if (position != -1) {
            if (chat.getDownloadStatus() == 4) {
                return;
            }
            mChatAdapter.getSortedChat().get(position).setDownloadProgress(progressState);
            if (progressState == 100) {
                updateDownloadStatus(chat, 4);
            } else {
                mChatAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Update download status
     *
     * @param updateMediaLayout
     */
    private void updateDownloadStatus(GroupChat chat, int updateMediaLayout) {
        // Sets the status on the passed chat object, not on the list item, then replaces the item
        // at the found position with that object.
        int position = mChatAdapter.getChatPosition(chat);
        if (position != -1) {
            Log.d(TAG, "renderAdditionalMessages: changing:" + chat.getDownloadStatus() + " id= " +
                    chat.getId());
            GroupChat groupChat = chat;
            groupChat.setDownloadStatus(updateMediaLayout);
            mChatAdapter.updateGroupChatAt(position, groupChat);
        }
    }

    /**
     * Decides between scrolling to a new message and counting it.
     */
    private void moveChatToProperPosition() {
        // check if we are at the bottom of the recyclerview
        int firstCompletelyVisibleItemPosition = layoutManager
                .findFirstCompletelyVisibleItemPosition();

        // In the reversed list a first fully visible position of 0 or 1 means the user is at or
        // next to the newest message, so the list scrolls; -1, when no row is fully visible,
        // counts the message instead.
        if (firstCompletelyVisibleItemPosition != -1 && firstCompletelyVisibleItemPosition <= 1) {
            goToLastMessageInRecyclerView();
        } else {
            // Not at the bottom: show the new message counter instead of scrolling
            messageCount++;
            // Two messages arriving while the user sits at position 20 show "2 new messages"; one
            // shows "1 new message".
            newMessageAlert.setVisibility(View.VISIBLE);
            if (messageCount > 1) {
                newMessageAlert.setText(String.format("%s new messages", Integer.toString
                        (messageCount)));
            } else {
                newMessageAlert.setText(String.format("%s new message", Integer.toString
                        (messageCount)));
            }
        }
    }

    /**
     * Fill in a newly received message and add it to the list
     *
     * @param senderProfileImageUrl
     * @param roleType
     * @param findMessage
     */
    private void buildNewMessageChat(String senderProfileImageUrl, Integer roleType, GroupChat
            findMessage) {

        // Fills display fields for a received message before it is added.
        Photo p = new Photo(null);

        findMessage.setSenderProfilePictureUrl(senderProfileImageUrl);
        findMessage.setSenderProfileImage(R.drawable.avatar_profile);
        // Direction 1 marks the user's own messages and 2 everyone else's, the same split
        // renderAdditionalMessages uses.
        if (profile.getId().contentEquals(findMessage.getProfileId())) {
            findMessage.setMessageDirectionType(1);
        } else {
            findMessage.setMessageDirectionType(2);
        }
        // Sent status 2 and zero likes are fixed defaults for every message received this way.
        findMessage.setSentStatus(2);
        findMessage.setIsLiked(0);
        findMessage.setRemoteMediaPath(p.getFilename());
        findMessage.setRoleType(roleType);
        findMessage.setTotalLikes(0);
        // Media and file messages take their progress from the stored download record, so a partly
        // downloaded file shows its real progress.
        if (findMessage.getMessageContentType() == 2 || findMessage
                .getMessageContentType() == 4 || findMessage
                .doesMessageContainAFile()) {
            findMessage.setDownloadProgress(DbHelperFunctions.fetchMediaProgress
                    (findMessage));
        }

        mChatAdapter.addNewMessage(findMessage, mCurrentMemberType);
    }

    // The list is reversed, so position 0 holds the latest message
    private void goToLastMessageInRecyclerView() {
        mGroupChatRecyclerView.scrollToPosition(0);
    }

    /**
     * Are used to add top and bottom additional messages. In this case, we add the to the
     * appropriate places.
     *
     * @param mGroupChats The group chats object
     */
    public void renderAdditionalMessages(GroupChat[] mGroupChats) {
        // Merges a batch from any source. Ids already in the adapter are skipped, so disk and
        // network results can overlap without duplicates; profile must be set, since every message
        // is compared with its id.
        for (GroupChat message : mGroupChats) {
            if (mChatAdapter.getMessageKeys().containsKey(message.getId())) {
                // This new message from network is already perhaps fetched from disk or some other
                // network call.
                continue;
            }

            if (!message.getProfileId().contentEquals(profile.getId())) {
                // Others messages
                message.setMessageDirectionType(2);
            } else {
                // messages from you
                message.setMessageDirectionType(1);
            }

            // Content types 2 and 4 without a local file get their remote URL refreshed; with a
            // local file the download status becomes 4.
            if (message.getMessageContentType() == 2 || message
                    .getMessageContentType() == 4) {
                if (message.getLocalMediaPath() == null) {
                    GroupMessageHandler.checkConnectivityAndRefreshImageOrAudioRemoteUrl(message,
                            profile.getId());
                } else {
                    message.setDownloadStatus(4);
                }
            }

            // Messages with a file are detected by their file flag rather than a content type, and
            // only those without a local copy get their URL refreshed.
            if (message.doesMessageContainAFile() && message.getGroupChatFileDetail()
                    .getURLLocal() == null) {
                GroupMessageHandler.checkConnectivityAndRefreshDocumentRemoteUrl(message, profile
                        .getId());
            }

            // Picture, like state and like count are reset to defaults for every merged message.
            message.setSenderProfileImage(R.drawable.avatar_profile);
            message.setIsLiked(0);
            message.setTotalLikes(0);
            if (message.getMessageContentType() == 2 || message
                    .getMessageContentType() == 4 || message
                    .doesMessageContainAFile()) {
                message.setDownloadProgress(DbHelperFunctions.fetchMediaProgress(message));
            }

            mChatAdapter.addNewMessage(message, mCurrentMemberType);
        }
    }

    /**
     * A plain tap changes the selection only while something is already selected: it removes a
     * selected message or adds another, up to ten. With nothing selected the tap does nothing; a
     * long click starts selection.
     */
    @Override
    public void onItemClick(int position, View view, GroupChat chat) {
        // Messages that cannot be selected ignore taps entirely.
        if (isMessageNotSelectable(chat)) return;

        boolean alreadySelected = mChatAdapter.getSelectedMessages().containsKey(chat.getId());
        // since selected message count is > 0, this time the click will be counted as multiple
        // selection
        if (mChatAdapter.getSelectedMessages().size() > 0 && alreadySelected) {
            // Remove from list if already selected
            mChatAdapter.getSelectedMessages().remove(chat.getId());
            mChatAdapter.notifyItemChanged(position);
        } else if (mChatAdapter.getSelectedMessages().size() > 0) {
            // The eleventh message is refused with a banner, so at most ten can be selected.
            if (mChatAdapter.getSelectedMessages().size() >= 10) {
                showAlert(R.string.only_ten_messages);
                return;
            }
            mChatAdapter.getSelectedMessages().put(chat.getId(), chat);
            // Adding uses payload 399 for a partial redraw, while removing does a full rebind of
            // the row.
            mChatAdapter.notifyItemChanged(position, new int[]{399});
        }
        resetOptionsMenu();
    }

    /**
     * This is when a long click is done to select this message
     *
     * @param position
     * @param view
     * @param chat
     */
    @Override
    public void onItemLongClick(int position, View view, GroupChat chat) {
        // Starts or extends selection; a message already selected stays selected and the menu is
        // not rebuilt.
        if (isMessageNotSelectable(chat)) return;

        if (mChatAdapter.getSelectedMessages().size() >= 10) {
            showAlert(R.string.only_ten_messages);
            return;
        }
        // Already selected, so there is nothing to add.
        if (mChatAdapter.getSelectedMessages().containsKey(chat.getId())) {
            return;
        }
        mChatAdapter.getSelectedMessages().put(chat.getId(), chat);
        mChatAdapter.notifyItemChanged(position,
                new int[]{399});
        resetOptionsMenu();
    }

    @Override
    public void onItemSeenClick(int position, View view, GroupChat chat) {
        // Opens the seen list for this message with profile, group and message ids as extras.
        if (!isAdded() || profile == null || group == null || chat == null) return;

        Intent seenListActivityIntent = new Intent(getActivity(), SeenListActivity.class);
        seenListActivityIntent.putExtra("seen_pid", profile.getId());
        seenListActivityIntent.putExtra("seen_gid", group.getId());
        seenListActivityIntent.putExtra("seen_mid", chat.getId());
        startActivity(seenListActivityIntent);
    }

    @Override
    public void onTextLinkButtonClick(int position, View view, GroupChat chat) {
        // Opens the link held in the message's remote media path; nothing happens when it is null.
        String url = chat.getRemoteMediaPath();
        if (url == null) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        // If no app can open the link, starting the activity throws and the red banner reports it.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            showAlert("Failed to open link", R.color.md_red_400, 5000);
        }
    }

    @Override
    public void onTextReadMoreClick(int position, View view, GroupChat chat) {
        // Payload 405 redraws the row for read-more in place; onTextReadLessClick sends 406 for
        // read-less.
        mChatAdapter.notifyItemChanged(position, new int[]{405});
    }

    @Override
    public void onTextReadLessClick(int position, View view, GroupChat chat) {
        mChatAdapter.notifyItemChanged(position, new int[]{406});
    }


    /**
     * Decides what may be selected; its rules also bound what copy and delete can act on.
     */
    private boolean isMessageNotSelectable(GroupChat chat) {
        int messageContentType = chat.getMessageContentType();
        // Removed text messages, whose body is "**Message Removed**", can never be selected.
        if (messageContentType == 1) {
            String message = chat.getTextMessage();
            if (message != null && message.equals("**Message Removed**")) {
                return true;
            }
        }

        // Admins can select anything except content types 5 and 8; other members can select only
        // content type 1 without a file.
        if (mCurrentMemberType == GROUP_MEMBER_TYPE.ADMIN.intValue()) {
            if (messageContentType == 5 || messageContentType == 8) {
                return true;
            }
        } else {
            if (messageContentType != 1 || chat
                    .doesMessageContainAFile()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Close the keyboard
     */
    private void closeKeyboard() {
        // Hides the soft keyboard using the text box's window token.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mChatMessageEditText.getWindowToken(), 0);
        }
    }

    /**
     * Routes an image tap by state: selection mode toggles selection, a transfer that has not run
     * is started, a running download is offered for cancel, and a downloaded image opens in the
     * swipe viewer.
     */
    @Override
    public void onImageClick(int position, View view, GroupChat chat) {
        if (!isAdded()) {
            return;
        }

        // While messages are selected, the tap counts as one more selection tap.
        if (mChatAdapter.getSelectedMessages().size() > 0) {
            // Since selected message count is > 0, this time the click will be counted as multiple
            // selection
            onItemClick(position, view, chat);
            return;
        }

        closeKeyboard();

        // Received images with download status 0 or -1, and own images with sent status -1 or 0,
        // start the download or upload.
        if ((chat.getMessageDirectionType() == 2 && (chat
                .getDownloadStatus() ==
                0 || chat.getDownloadStatus() == -1)) || (chat.getMessageDirectionType() == 1 && (chat
                .getSentStatus() ==
                -1 || chat.getSentStatus() == 0))) {
            onImageDownloadUploadClick(position, view, chat);
        } else if (chat.getDownloadStatus() > 0 && chat.getLocalMediaPath() == null) {
            onImageCancelClick(position, view, chat);
        } else {
            // The swipe viewer opens only with a local file, a group and an attached activity; it
            // gets the adapter's already loaded image lists and the group name.
            if (chat.getLocalMediaPath() != null && group != null && getActivity() != null) {
                Pair objectPair = mChatAdapter
                        .getImagesAlreadyLoaded();
                Intent intent = ImageSwipeActivity.getIntent(getActivity(), chat.getLocalMediaPath
                        (), (ArrayList<String>) objectPair.second, group.getName(), (ArrayList<String>)
                        objectPair.first);
                ActivityOptionsCompat.makeSceneTransitionAnimation
                        (getActivity(), view,
                        "fullImage" +
                                chat.getId());
                startActivity(intent);
            }
        }
    }

    /**
     * Routes a document tap by stored transfer state, or opens the file when it is present.
     */
    @Override
    public void onDocsClick(int position, View view, GroupChat chat) {
        GroupChatFileDetail fileDetail = chat.getGroupChatFileDetail();


        if (fileDetail == null || !isAdded()) {
            return;
        }

        String mLocalPath = fileDetail.getURLLocal();

        // Storage permission is checked before anything else, even before a selection tap is
        // handled.
        if (checkStoragePermission()) return;

        if (mChatAdapter.getSelectedMessages().size() > 0) {
            // Since selected message count is > 0, this time the click will be counted as multiple
            // selection
            onItemClick(position, view, chat);
            return;
        }

        closeKeyboard();

        boolean alreadyInProgress = false;

        // For received documents the stored download state decides: -1 or 0 resets and restarts
        // the download, and 1 to 3 counts as in progress.
        if (chat.getMessageDirectionType() == 2) {
            int downloadState = DbHelperFunctions.fetchMediaState(chat);

            alreadyInProgress = downloadState == 1 ||
                    downloadState == 2 ||
                    downloadState == 3;

            if (downloadState == -1 || downloadState ==
                    0) {
                // Reset the download before starting it again
                resetChatDownload(chat);
                onDocsDownloadUploadClick(position, view, chat);
                return;
            }
        } else {
            // For own documents an upload state of -1 restarts the upload; any state other than -1
            // and 3 counts as in progress.
            int uploadState = DbHelperFunctions.fetchUploadMediaState(chat);

            alreadyInProgress = uploadState != -1 &&
                    uploadState != 3;

            if (uploadState == -1) {
                onDocsDownloadUploadClick(position, view, chat);
                return;
            }
        }

        // A transfer in progress is offered for cancel instead of opening the file.
        if (alreadyInProgress) {
            onDocsCancelClick(position, view, chat);
            return;
        }

        // If the local file is gone, a received document has its download reset first, and the
        // transfer starts again in both directions.
        try {
            File file = new File(mLocalPath);
            if (!file.exists()) {
                if (chat.getMessageDirectionType() == 2) {
                    resetChatDownload(chat);
                }
                onDocsDownloadUploadClick(position, view, chat);
                return;
            }

            String fileName = file.getName();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The file is shared through the FileProvider Uri with read permission granted to the
            // viewer.
            Uri uri = FileProvider.getUriForFile(getActivity(), "com.jalvaro.provider",
                    file);
            // The MIME type comes from the last dot-separated part of the name, so
            // "report.final.pdf" gives "pdf".
            String[] splitText = fileName.split("\\.");
            String extension = splitText[splitText.length - 1];
            intent.setDataAndType(uri, MimeHelper.parseMime(extension).toString());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            }
            // The viewer starts only if some app can handle the type; otherwise the tap does
            // nothing.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure while opening, such as a missing local path, is logged and shown in a
            // short banner.
            CustomLog.getInstance().d(TAG, e.getLocalizedMessage());
            showAlert("Failed to open document");
        }
    }

    /**
     * Returns a received document to a not-downloaded state before it is downloaded again.
     */
    private void resetChatDownload(GroupChat chat) {
        // Clears the local URI in the message table and records state -1 with progress 0 in the
        // download table.
        SQLiteDatabase database = MessageDbHelper.getInstance().getMyWritableDataBase();
        GroupMessageContract.updateMessageLocalUri(database, chat.getId(), null);
        chat.getGroupChatFileDetail().setURLLocal("");
        // The in-memory message is reset too, so its row and the next click see no local file.
        MediaDownloadContract.updateOrInsert(database, chat.getId(), chat.getGroupChatFileDetail()
                .getFileType(), -1, 0, chat
                .getGroupChatFileDetail().getFileSize(), chat.getGroupId());
        chat.setDownloadProgress(0);
        chat.setLocalMediaPath(null);
    }

    /**
     * Returns true when a permission request was shown, so callers stop there; the user has to
     * repeat the action after granting.
     */
    private boolean checkStoragePermission() {
        boolean shouldShowPermission = false;
        for (String permission : PermissionEvent.STORAGE_PERMISSION) {
            if (!PermissionHelper.isPermissionGranted(getActivity(), permission)) {
                shouldShowPermission = true;
            }
        }

        if (shouldShowPermission) {
            showPermissionDialog(getActivity(), PermissionEvent.STORAGE_PERMISSION, PermissionEvent
                    .STORAGE_PERMISSION_TEXTS);
            return true;
        }
        return false;
    }

    @Override
    public void onImageLongClick(int position, View view, GroupChat chat) {
        onItemLongClick(position, view, chat);
    }

    @Override
    public void onDocsLongClick(int position, View view, GroupChat chat) {
        onItemLongClick(position, view, chat);
    }

    /**
     * Starts or restarts the transfer of an image message.
     */
    @Override
    public void onImageDownloadUploadClick(int position, View view, GroupChat chat) {
        if (checkStoragePermission()) {
            return;
        }

        if (profile == null) {
            return;
        }

        // An own message with sent status -1 is set back to 0 in the database and on screen, then
        // goes through CompressImageFileJob again using its file's extension. Any other status
        // queues DownloadSingleFileJob.
        if (chat.getSentStatus() == -1) {
            // Uploading cycle, Reset the sent status to upload
            GroupMessageContract.updateMessageSentStatus(MessageDbHelper.getInstance()
                    .getMyReadableDataBase(), chat.getId(), 0);
            updateSentStatus(chat, 0);
            // The extension is the text after the last dot of the local path, for example
            // "IMG_1.jpg" gives "jpg".
            String extension = chat.getLocalMediaPath().split("\\.")[chat.getLocalMediaPath()
                    .split("\\.").length - 1];
            Eckovation.getInstance().getJobManager().addJobInBackground(new CompressImageFileJob
                    (chat, chat.getLocalMediaPath(), extension));
        } else {
            // Downloading cycle here
            Eckovation.getInstance().getJobManager().addJobInBackground(new DownloadSingleFileJob
                    (chat, profile.getId()));
        }
    }

    /**
     * Same flow as onImageDownloadUploadClick, but gated on the audio permissions; a restarted
     * audio upload also goes through CompressImageFileJob with its extension.
     */
    @Override
    public void onAudioDownloadUploadClick(int position, View view, GroupChat chat) {
        boolean shouldShowPermission = false;

        for (String permission : PermissionEvent.AUDIO_PERMISSION) {
            if (!PermissionHelper.isPermissionGranted(getActivity(), permission)) {
                shouldShowPermission = true;
            }
        }

        if (shouldShowPermission) {
            showPermissionDialog(getActivity(), PermissionEvent.AUDIO_PERMISSION, PermissionEvent.AUDIO_PERMISSION_TEXT);
            return;
        }

        if (profile == null) {
            return;
        }
        // Sent status -1 means the upload restarts; every other status means a download.
        if (chat.getSentStatus() == -1) {
            // Uploading cycle, Reset the sent status to upload
            GroupMessageContract.updateMessageSentStatus(MessageDbHelper.getInstance()
                    .getMyReadableDataBase(), chat.getId(), 0);
            updateSentStatus(chat, 0);
            String extension = chat.getLocalMediaPath().split("\\.")[chat.getLocalMediaPath()
                    .split("\\.").length - 1];

            Eckovation.getInstance().getJobManager().addJobInBackground(new CompressImageFileJob
                    (chat, chat.getLocalMediaPath(), extension));
        } else {
            // Downloading cycle here
            Eckovation.getInstance().getJobManager().addJobInBackground(new DownloadSingleFileJob
                    (chat, profile.getId()));
        }
    }

    /**
     * Starts or restarts the transfer of a document message, after the storage permission check.
     */
    @Override
    public void onDocsDownloadUploadClick(int position, View view, GroupChat chat) {
        if (checkStoragePermission()) {
            return;
        }

        if (profile == null) {
            return;
        }

        // A document upload restarts by resending the message itself with both flags false, rather
        // than through a job; downloads go through DownloadSingleDocument.
        if (chat.getSentStatus() == -1) {
            // Uploading cycle, Reset the sent status to upload
            GroupMessageContract.updateMessageSentStatus(MessageDbHelper.getInstance()
                    .getMyReadableDataBase(), chat.getId(), 0);
            updateSentStatus(chat, 0);
            GroupMessageHandler.sendGroupMessage(chat, false, false);
        } else {
            // Downloading cycle here
            Eckovation.getInstance().getJobManager().addJobInBackground(new
                    DownloadSingleDocument(chat, profile.getId()));
        }
    }

    /**
     * Every cancel click, image, audio or document, goes through the same confirmation dialog.
     */
    @Override
    public void onImageCancelClick(int position, View view, GroupChat chat) {
        showDownloadOrUploadCancelDialog(position, chat);
    }

    @Override
    public void onAudioCancelClick(int position, View view, GroupChat chat) {
        showDownloadOrUploadCancelDialog(position, chat);
    }

    @Override
    public void onDocsCancelClick(int position, View view, GroupChat chat) {
        showDownloadOrUploadCancelDialog(position, chat);
    }

    /**
     * Plays or resumes an audio message. A different message stops the observer, releases the old
     * player and prepares a fresh one asynchronously, and onPrepared starts it; the same message
     * only resumes.
     */
    @Override
    public void onAudioPlayClick(int position, SeekBar audioSeekBar, GroupChat chat) {
        // Audio plays only from a local file, so undownloaded messages are ignored here.
        if (chat.getLocalMediaPath() == null || !isAdded()) {
            Log.d(TAG, "onAudioPlayClick: " + "Something null or session id same: " +
                    player.getAudioSessionId() + "  Chat Id:" + chat.getId().hashCode());
            return;
        }
        if (!chat.getId().equals(currentChatId)) {
            GoogleAnalytics.trackAudioPlay(getActivity());
            if (observer != null) {
                observer.stop();
            }
            // Released before being replaced, so at most one player holds audio resources at a
            // time.
            player.release();
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setScreenOnWhilePlaying(true);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);


            // playerAttr exists only on Lollipop and later; the Oreo focus request reuses it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                playerAttr = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(playerAttr)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(this)
                        .build();
            }


            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    player.setAudioAttributes(playerAttr);
                } else {
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }
                player.setDataSource(chat.getLocalMediaPath());
                // Preparation is asynchronous so the main thread is not blocked; an IOException
                // from setDataSource is printed and the new player is never started.
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // currentChatId still holds the previous message here, so payload 403 resets the old
            // row's controls before the id moves on.
            int position1 = mChatAdapter.getChatPositionInVisiblePart(currentChatId, layoutManager);
            if (position1 != -1)
                mChatAdapter.notifyItemChanged(position1, new int[]{403});
            currentChatId = chat.getId();
        } else {
            // Same message as before: resume without rebuilding the player.
            startAudioPlayer();
        }
    }

    @Override
    public void onAudioPauseClick(int position, SeekBar audioSeekBar, GroupChat chat) {
        // Only if they both match, meaning the same thing
        if (!chat.getId().equals(currentChatId)) return;

        pauseAudioPlayer();
    }

    @Override
    public void onAudioSeekBarChanged(int position, GroupChat chat, SeekBar audioSeekBar, int
            progress,
                                      boolean fromUser) {

        // Only the message that owns the player can seek.
        if (!chat.getId().equals(currentChatId)) return;
        // Changes made by code, such as progress redraws, must not seek, or the player would jump
        // on every update.
        if (!fromUser) return;
        // Progress is a percentage, so 25 on a 200000 ms track seeks to 50000 ms.
        int seekPos = progress * player.getDuration() / 100;
        player.seekTo(seekPos);
    }

    @Override
    public void onAudioSeekBarStartTouch(int position, GroupChat chat, SeekBar audioSeekBar) {
        // Pauses playback and the observer while the user drags, so progress updates do not move
        // the thumb back.
        if (!chat.getId().equals(currentChatId)) return;
        if (player.isPlaying()) {
            player.pause();
        }

        if (observer != null) {
            observer.stop();
        }

    }

    @Override
    public void onAudioSeekBarEndTouch(int position, GroupChat chat, SeekBar audioSeekBar) {
        if (!chat.getId().equals(currentChatId)) return;
        try {
            // Recomputes the percentage from the real position, for example 30000 of 120000 ms
            // gives 25, then resumes and redraws the row with payload 404 carrying percentage,
            // position and duration.
            int progress = ((int) ((player.getCurrentPosition() / (double) player.getDuration())
                    * 100.0));
            if (!player.isPlaying()) {
                startAudioPlayer();
            }
            mChatAdapter.notifyItemChanged(position, new int[]{404,
                    progress, player.getCurrentPosition(), player.getDuration()});
        } catch (IllegalStateException e) {
            Log.d(TAG, "onAudioSeekBarChanged: " + e.getLocalizedMessage());
        }

    }

    @Override
    public void onAudioMediaProgressChange(int progress) {
        // Called by MediaObserver with a new percentage; the row is redrawn only while the playing
        // message is visible.
        int position = mChatAdapter.getChatPositionInVisiblePart(currentChatId, layoutManager);
        if (position != -1)
            mChatAdapter.notifyItemChanged(position, new int[]{404,
                    progress, player.getCurrentPosition(), player.getDuration()});
    }

    /**
     * Used to request audio focus
     */
    public boolean requestFocus() {
        // Asks for audio focus, using focusRequest on Oreo and later and the stream-type call on
        // older versions; returns whether it was granted.
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = am.requestAudioFocus(focusRequest);
        } else {
            result = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The prepare can finish after the fragment is detached, in which case playback does not
        // start.
        if (!isAdded()) {
            return;
        }

        startAudioPlayer();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // At the end of a track the observer stops, the player is released and currentChatId is
        // cleared, so the next play of any message builds a new player.
        if (observer != null) {
            observer.stop();
        }
        player.release();
        int position = mChatAdapter.getChatPositionInVisiblePart(currentChatId, layoutManager);
        if (position != -1)
            mChatAdapter.notifyItemChanged(position, new int[]{403});
        // Cleared after the redraw, because the redraw uses the id to find the row.
        currentChatId = null;

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Resets the playing row's controls with payload 403. Returning false lets MediaPlayer
        // call onCompletion next, which releases the player and clears currentChatId.
        int position = mChatAdapter.getChatPositionInVisiblePart(currentChatId, layoutManager);
        if (position != -1)
            mChatAdapter.notifyItemChanged(position, new int[]{403});
        return false;
    }

    /**
     * This helper method ensures that we are prompted to confirm if we want to cancel downloads
     *
     * @param position The position of the downlaod
     * @param chat     The actual GroupChat object
     */
    private void showDownloadOrUploadCancelDialog(final int position, final GroupChat chat) {
        // On Yes, messages that are not type 2, type 4 or type 1 with a file just close the
        // dialog; received ones cancel their download and own ones cancel their upload.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());
        alertDialogBuilder.setMessage("Are you sure you want to cancel it?");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (chat.getMessageContentType() != 2 && chat
                                .getMessageContentType() != 4 && !
                                (chat.getMessageContentType() == 1
                                        && chat.doesMessageContainAFile())) {
                            dialog.dismiss();
                        } else if (chat.getMessageDirectionType() == 2) {
                            // Direction 2 marks received messages, so the transfer to cancel is a
                            // download.
                            cancelDownload(chat, position);
                        } else {
                            cancelUpload(chat, position);
                        }
                    }
                });

        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Cancel the download of a message
     *
     * @param chat
     * @param position
     */
    private void cancelDownload(final GroupChat chat, final int position) {
        // The cancel work runs on the io scheduler and the row is redrawn on the main thread when
        // it completes. Errors are swallowed, and the row is then not redrawn.
        Observable.just(chat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GroupChat>() {
                    @Override
                    public void accept(GroupChat updatedChat) throws Exception {
                        DownloadCallHolder holder = DownloadCallHolder.getInstance();
                        // With a live download call, the call is cancelled and its job removed,
                        // using DownloadSingleDocument's job id for documents and
                        // DownloadSingleFileJob's otherwise.
                        if (holder.getDownloadCallByTag(chat.getId()) != null) {
                            holder.getDownloadCallByTag(chat.getId()).cancel();
                            if (chat.getMessageContentType() == 1 && chat
                                    .doesMessageContainAFile()) {
                                Eckovation.getInstance().getJobManager().cancelJobs(TagConstraint
                                        .ANY, DownloadSingleDocument.getJobId(chat));
                            } else {
                                Eckovation.getInstance().getJobManager().cancelJobs(TagConstraint
                                        .ANY, DownloadSingleFileJob.getJobId(chat));
                            }
                        } else {
                            // With no live call the download table is set to state -1 with zero
                            // progress and size, so the row shows the download option again.
                            SQLiteDatabase database = MessageDbHelper.getInstance()
                                    .getMyWritableDataBase();
                            MediaDownloadContract.updateOrInsert(database, chat.getId(),
                                    chat.getMessageContentType(), -1,
                                    0, 0.0, chat.getGroupId());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        mChatAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Cancel the upload of a message
     *
     * @param chat
     * @param position
     */
    private void cancelUpload(final GroupChat chat, final int position) {
        // Looks for the token call first, then the upload call; the first one found is cancelled
        // with its job.
        Observable.just(chat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GroupChat>() {
                    @Override
                    public void accept(GroupChat updatedChat) throws Exception {
                        UploadCallHolder holder = UploadCallHolder.getInstance();
                        Call call = holder.getChatMediaTokenByTag(chat.getId());
                        if (call == null) {
                            call = holder.getAmazonUploadMediaByTag(chat.getId());
                        }
                        if (call != null) {
                            call.cancel();
                            if (chat.getMessageContentType() == 1 && chat
                                    .doesMessageContainAFile()) {
                                Eckovation.getInstance().getJobManager().cancelJobs(TagConstraint
                                        .ANY, UploadAndSendSingleDocumentJob.getJobId(chat));
                            } else {
                                Eckovation.getInstance().getJobManager().cancelJobs(TagConstraint
                                        .ANY, UploadAndSendSingleImageOrAudioJob.getJobId(chat));
                            }
                        } else {
                            // With no live call the upload table and the message's sent status go
                            // to -1, and the posted MessageSentStatusEvent updates the row through
                            // updateSentStatus.
                            SQLiteDatabase database = MessageDbHelper.getInstance()
                                    .getMyWritableDataBase();
                            MediaUploadContract.updateOrInsert(database, chat.getId(), chat
                                    .getMessageContentType(), -1, chat
                                    .getGroupId());
                            GroupMessageContract.updateMessageSentStatus(database, chat.getId(),
                                    -1);
                            EventBus.getDefault().post(new MessageSentStatusEvent(chat,
                                    -1));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "accept: error: " + throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        mChatAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Pauses the audio when the audio focus is lost, e.g. to a phone call.
     *
     * @param focusChange
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a permanent loss pauses; transient losses and focus gains are ignored, and playback
        // does not resume on its own.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            try {
                pauseAudioPlayer();
            } catch (Exception e) {
                CustomLog.getInstance().d(TAG, e.getMessage());
            }
        }
    }

    /**
     * Start and Render audio player, start observer to move the progress bar
     */
    private void startAudioPlayer() {
        // Starts playback, asks for focus and starts a new observer thread each time, so any
        // earlier observer must already be stopped; pause, seek and track changes all stop it
        // first.
        player.start();
        requestFocus();
        audioThread = null;
        observer = new MediaObserver(getActivity(), player, this);
        audioThread = new Thread(observer);
        audioThread.start();
        // Payload 401 tells the visible row that playback started.
        int position = mChatAdapter.getChatPositionInVisiblePart(currentChatId, layoutManager);
        if (position != -1)
            mChatAdapter.notifyItemChanged(position, new int[]{401});
    }

    /**
     * Render audio pause, stop observer!
     */
    private void pauseAudioPlayer() {
        // Returns at once when nothing is playing, so the overlapping pauses from onPause, onStop
        // and focus loss do no extra work.
        if (!player.isPlaying()) {
            return;
        }

        if (observer != null) {
            observer.stop();
        }
        player.pause();
        // Payload 402 tells the visible row that playback paused.
        int position = mChatAdapter.getChatPositionInVisiblePart(currentChatId, layoutManager);
        if (position != -1)
            mChatAdapter.notifyItemChanged(position, new int[]{402});
    }

    @Override
    public void onAttachmentClick(int attachment, View v) {
        Log.d(TAG, "onAttachmentClick: " + attachment);
        // The sheet is closed whatever was chosen, so the flag is reset and the sheet fragment
        // removed first.
        isChatAttachmentSheetOpen = false;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag
                ("attachFragment");
        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        // 0 opens the camera, 1 the gallery and 2 the document chooser, each after its own
        // permission check; a shown permission request ends the handling.
        switch (attachment) {
            case 0:
                boolean shouldShowPermission = false;
                for (String permission : PermissionEvent.CAMERA_PERMISSION) {
                    if (!PermissionHelper.isPermissionGranted(getActivity(), permission)) {
                        shouldShowPermission = true;
                    }
                }
                if (shouldShowPermission) {
                    showPermissionDialog(getActivity(), PermissionEvent.CAMERA_PERMISSION, PermissionEvent.CAMERA_PERMISSION_TEXTS);
                    return;
                }
                startCamera();
                break;
            case 1:
                if (checkStoragePermission()) {
                    return;
                }
                startGallery();
                break;
            case 2:
                if (checkStoragePermission()) {
                    return;
                }
                startDocumentChooser();
        }
    }

    @Override
    public void onChatAttachmentDismiss() {
        isChatAttachmentSheetOpen = false;
    }

    /**
     * Launch camera intent
     */
    private void startCamera() {
        // Starts the camera with a FileProvider output Uri; without one a toast reports the
        // failure and nothing starts.
        if (!isAdded())
            return;

        // create Intent to take a picture and return control to the calling application
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // create a file to save the image
        fileUri = getOutputMediaFileUri();
        if (fileUri == null) {
            Toast.makeText(getActivity(), "Error opening Camera !!!",
                    Toast.LENGTH_LONG).show();
            return;
        }
        // The camera writes the photo to fileUri, so the result intent carries no data that
        // handleCameraResult needs.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // On Lollipop and later the write grant rides on the intent flag; earlier versions grant
        // it to each matching camera app by package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            List<ResolveInfo> resInfoList = getActivity().getPackageManager()
                    .queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getActivity().grantUriPermission(packageName, fileUri, Intent
                        .FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        // start the image capture Intent
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }


    /**
     * Launch gallery intent
     */
    private void startGallery() {
        // Opens the multi-picker with a limit of 10 images; its result under 2000 goes to the
        // preview screen before anything is sent.
        Intent intent = new Intent(getActivity(), MultipleImageSelectActivity.class);
        intent.putExtra("limit",
                10);
        // Asks the picker not to return Uris.
        intent.putExtra("intent_get_uri", false
        );
        startActivityForResult(intent, 2000);
    }

    private void startDocumentChooser() {
        // Only openable content is offered, so the result can be read with openInputStream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setType(DOCS_MIME_TYPES.length == 1 ? DOCS_MIME_TYPES[0] : "*/*");
            if (DOCS_MIME_TYPES.length > 0) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, DOCS_MIME_TYPES);
            }
        } else {
            // Older versions take the mime types joined by '|'
            StringBuilder result = new StringBuilder();
            for (String allowed : DOCS_MIME_TYPES) {
                result.append(allowed).append("|");
            }
            // The substring drops the trailing '|', so "a|b|" becomes "a|b".
            intent.setType(result.substring(0, result.length() - 1));
        }

        // Wrapping in a chooser titled "Choose Document" lets the user pick which app to browse
        // with.
        intent = Intent.createChooser(intent, "Choose Document");
        startActivityForResult(intent, REQUEST_CODE_OPEN_DIRECTORY);
    }

    /**
     * Handles the results of the camera, gallery, image preview and document chooser
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes each request code to its handler.
        super.onActivityResult(requestCode, resultCode, data);
        // Every handler builds messages with group and profile ids, so results are dropped without
        // them.
        if (group == null || profile == null || !isAdded()) {
            return;
        }
        // The camera result needs no data, since the photo is already at the path chosen in
        // getOutputMediaFile.
        if (requestCode == REQUEST_CAMERA
                && resultCode == Activity.RESULT_OK) {
            handleCameraResult();
        } else if (requestCode == 2000 && resultCode ==
                Activity.RESULT_OK && data != null) {
            handleGalleryToPreviewResult(data);
        } else if (requestCode == REQUEST_IMAGE_FILE && resultCode == Activity.RESULT_OK) {
            handleSelectedSingleImage(data);
        } else if (requestCode == REQUEST_IMAGE_FILES && resultCode == Activity.RESULT_OK && data != null) {
            handleSelectedMultipleImages(data);
        } else if (requestCode == REQUEST_CODE_OPEN_DIRECTORY && resultCode == Activity.RESULT_OK) {
            handleDocumentChooserResult(data);
        }
    }

    /**
     * Checks name, extension and size, then asks for confirmation before copying; each failed
     * check shows its own banner and stops.
     */
    private void handleDocumentChooserResult(Intent data) {
        if (data == null) {
            return;
        }

        Uri uri = data.getData();
        if (uri != null) {
            Log.i(TAG, "Uri: " + uri.toString());

            // A null name means the Uri could not be read, so nothing else is checked.
            Pair<String, Long> fileNameAndSizePair = dumpImageMetaData(uri);

            if (fileNameAndSizePair.first == null) {
                showAlert(R.string.error_file_read, R.color.md_red_400, 5000);
                return;
            }

            String extension = getFileExtension(fileNameAndSizePair);
            // checkValidDocFormat and checkValidDocSize return true on failure after showing their
            // banner.
            if (checkValidDocFormat(extension)) return;

            if (checkValidDocSize(fileNameAndSizePair)) return;

            showDocSendConfirmationPopUp(uri, fileNameAndSizePair, extension);
        }
    }

    /**
     * Returns the lower-cased text after the last dot, so "Notes.Final.PDF" gives "pdf". A name
     * without a dot yields the whole name, and a null name yields "undefined".
     */
    private String getFileExtension(Pair<String, Long> fileNameAndSizePair) {
        try {
            String[] splitText = fileNameAndSizePair.first.split("\\.");
            return splitText[splitText.length - 1].toLowerCase();
        } catch (Exception e) {
            return "undefined";
        }
    }

    /**
     * Sends each previewed image as its own message. The first invalid path stops the loop, so
     * images before it are already sent and those after it are not.
     */
    private void handleSelectedMultipleImages(Intent data) {
        List<String> imagePaths = data.getStringArrayListExtra("imagePaths");
        for (final String filePath : imagePaths) {
            // Go ahead and upload this photo
            if (!GroupChatActivityUtility.isValidUploadImageFileExtension(filePath)) {
                showAlert("Please upload a valid image file!", R.color.md_red_400, 5000);
                return;
            }

            File imageFile = new File(filePath);
            // A missing or empty file has length 0 and is refused.
            if (imageFile.length() <= 0) {
                showAlert("Please upload a valid image file!", R.color.md_red_400, 5000);
                return;
            }

            // The photo is built from the local path; there is no remote copy yet.
            Photo p = new Photo(filePath);

            Audio a = new Audio(null);

            // create a object
            GroupChat findMessage = new GroupChat(
                    R.drawable.ic_cr_group_new,
                    2,
                    1,
                    null,
                    p,
                    a,
                    0.0d,
                    0,
                    0,
                    0,
                    false,
                    null);
            double time_ms = (double) System.currentTimeMillis();

            String id = generateMid(time_ms);
            findMessage.setGroupId(group.getId());
            findMessage.setProfileId(profile.getId());
            findMessage.setProfileName(mActiveProfileName);
            findMessage.setRoleType(profile.getRoleType());
            findMessage.setId(id);
            findMessage.setMessageTime(time_ms);
            findMessage.setSenderProfilePictureUrl(mActiveProfilePicUrl);

            // Each image is sent and shown before the next one is checked.
            GroupMessageHandler.sendGroupMessage(findMessage, true, true);

            mChatAdapter.addNewMessage(findMessage, mCurrentMemberType);

            goToLastMessageInRecyclerView();
        }
    }

    /**
     * Sends the image confirmed in AskToSend, reading its path from the same extra key
     * sendSharedImage wrote.
     */
    private void handleSelectedSingleImage(Intent data) {
        String filePath = data.getStringExtra("com.jalvaro.IMAGE_FULL_SCREEN_SHOW");

        if (!GroupChatActivityUtility.isValidUploadImageFileExtension(filePath)) {
            showAlert("Please upload a valid image file!", R.color.md_red_400, 5000);
            return;
        }

        // A missing or empty file has length 0 and is refused.
        File imageFile = new File(filePath);
        if (imageFile.length() <= 0) {
            showAlert("Please upload a valid image file!", R.color.md_red_400, 5000);
            return;
        }

        Photo p = new Photo(filePath);

        Audio a = new Audio(null);

        // create a object
        GroupChat findMessage = new GroupChat(
                R.drawable.ic_cr_group_new,
                2,
                1,
                null,
                p,
                a,
                0.0d,
                0,
                0,
                0,
                false,
                null);
        double time_ms = (double) System.currentTimeMillis();

        String id = generateMid(time_ms);
        findMessage.setGroupId(group.getId());
        findMessage.setProfileId(profile.getId());
        findMessage.setProfileName(mActiveProfileName);
        findMessage.setRoleType(profile.getRoleType());
        findMessage.setId(id);
        findMessage.setMessageTime(time_ms);
        findMessage.setSenderProfilePictureUrl(mActiveProfilePicUrl);

        GroupMessageHandler.sendGroupMessage(findMessage, true, true);

        mChatAdapter.addNewMessage(findMessage, mCurrentMemberType);

        goToLastMessageInRecyclerView();
    }

    /**
     * Collects the picked images' Uris and opens the multi-image preview with the group name; its
     * confirmed paths come back under REQUEST_IMAGE_FILES.
     */
    private void handleGalleryToPreviewResult(@NonNull Intent data) {
        ArrayList<ImageData> imageDataList = (ArrayList<ImageData>) data.getSerializableExtra
                ("images");
        ArrayList<String> imagePaths = new ArrayList<>();
        for (ImageData imageData : imageDataList) {
            imagePaths.add(imageData.getUri());
        }

        Intent intent = new Intent(getActivity(), ScrollMultipleImagePreviewActivity.class);
        intent.putStringArrayListExtra("Paths", imagePaths);
        intent.putExtra("groupName", group.getName());
        startActivityForResult(intent, REQUEST_IMAGE_FILES);
    }


    /**
     * Sends the captured photo as an image message.
     */
    private void handleCameraResult() {
        // mCurrentPhotoFileName was set by getOutputMediaFile when the camera started.
        Photo p = new Photo(mCurrentPhotoFileName);

        Audio a = new Audio(null);

        // create a object
        GroupChat findMessage = new GroupChat(
                R.drawable.ic_cr_group_new,
                2,
                1,
                null,
                p,
                a,
                0.0d,
                0,
                0,
                0,
                false,
                null);
        double time_ms = (double) System.currentTimeMillis();

        String id = generateMid(time_ms);
        findMessage.setGroupId(group.getId());
        findMessage.setProfileId(profile.getId());
        findMessage.setProfileName(mActiveProfileName);
        findMessage.setRoleType(profile.getRoleType());
        findMessage.setId(id);
        findMessage.setMessageTime(time_ms);
        findMessage.setSenderProfilePictureUrl(mActiveProfilePicUrl);
        GroupMessageHandler.sendGroupMessage(findMessage, true, true);

        mChatAdapter.addNewMessage(findMessage, mCurrentMemberType);

        goToLastMessageInRecyclerView();
    }

    /**
     * Asks for confirmation with the document's display name; only Yes starts the copy and send.
     */
    private void showDocSendConfirmationPopUp(final Uri uri,
                                              final Pair<String, Long> fileNameAndSizePair,
                                              final String fileExtension) {
        if (!isAdded()) {
            return;
        }

        Eckovation.showErrorDialog(getActivity(),
                null,
                "Do you want to send " + fileNameAndSizePair.first + "?",
                "Yes",
                "Cancel",
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        parseDocumentData(uri, fileNameAndSizePair, fileExtension);
                    }
                });
    }

    /**
     * Copy the document into the sent documents folder, then send it.
     *
     * @param uri
     */
    private void parseDocumentData(final Uri uri,
                                   final Pair<String, Long> fileNameAndSizePair,
                                   final String extension) {
        // Copies on the io scheduler, then builds and sends the message on the main thread; a copy
        // failure shows the exception's message in the red banner.
        Consumer<File> consumer = new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                sendDocumentMessage(file, fileNameAndSizePair, extension);
            }
        };

        Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showAlert(throwable.getLocalizedMessage(), R.color.md_red_400, 3500);
            }
        };

        // Runs on the io scheduler, so the copy does not block the main thread.
        Function<Uri, File> function = new Function<Uri, File>() {
            @Override
            public File apply(Uri uri) throws Exception {
                return createLocalCopy(uri, fileNameAndSizePair, true);
            }
        };

        Observable.just(uri)
                .subscribeOn(Schedulers.io())
                .map(function)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwableConsumer);

    }

    /**
     * Builds and sends a document message from the local copy.
     */
    private void sendDocumentMessage(File documentFile,
                                     Pair<String, Long> fileNameAndSizePair,
                                     String fileExtension) {
        Photo p = new Photo(null);

        Audio a = new Audio(null);

        String filePath = documentFile.getAbsolutePath();
        String fileName = fileNameAndSizePair.first;
        long fileSize = fileNameAndSizePair.second;
        // The file type comes from the extension already checked by checkValidDocFormat.
        Integer fileType = GroupChatFileDetail.getFileTypeByExtension(fileExtension);

        // The file detail holds type, original name, size and the local copy's path; the two empty
        // strings start blank.
        GroupChatFileDetail groupChatFileDetail = new GroupChatFileDetail(
                fileType,
                fileName,
                fileSize,
                "caption",
                "",
                "",
                filePath);

        // create a object
        GroupChat findMessage = new GroupChat(
                R.drawable.ic_cr_group_new,
                1,
                1,
                getString(R.string.document_message_for_older_devices),
                p,
                a,
                0.0d,
                0,
                0,
                0,
                true,
                groupChatFileDetail);
        double time_ms = (double) System.currentTimeMillis();

        String id = generateMid(time_ms);
        findMessage.setGroupId(group.getId());
        findMessage.setProfileId(profile.getId());
        findMessage.setProfileName(mActiveProfileName);
        findMessage.setRoleType(profile.getRoleType());
        findMessage.setId(id);
        findMessage.setMessageTime(time_ms);
        findMessage.setSenderProfilePictureUrl(mActiveProfilePicUrl);

        GroupMessageHandler.sendGroupMessage(findMessage, true, true);

        mChatAdapter.addNewMessage(findMessage, mCurrentMemberType);

        goToLastMessageInRecyclerView();
    }

    /**
     * Returns true when the extension is invalid, that is anything other than jpg, jpeg or png in
     * any letter case.
     */
    private boolean checkValidImageFormat(String extension) {
        return !extension.toLowerCase().equals("jpg")
                && !extension.toLowerCase().equals("jpeg")
                && !extension.toLowerCase().equals("png");
    }

    /**
     * Returns true and shows a banner when the extension maps to file type -1 or the lookup
     * throws.
     */
    private boolean checkValidDocFormat(String extension) {
        try {
            int fileType = GroupChatFileDetail.getFileTypeByExtension(extension);

            if (fileType == -1) {
                showAlert(R.string.doc_format_error, R.color.md_red_400, 5000);
                return true;
            }
        } catch (Exception e) {
            showAlert(R.string.doc_format_error, R.color.md_red_400, 5000);
            return true;
        }
        return false;
    }

    /**
     * Returns true, after showing a banner, when the size is unusable.
     */
    private boolean checkValidDocSize(Pair<String, Long> fileNameAndSizePair) {
        final long fileSize = fileNameAndSizePair.second;

        // The limit is 10 * 1024 * 1024 = 10485760 bytes; a file of 10485761 bytes is refused.
        if (fileSize > 10 * 1024 * 1024) {
            showAlert(R.string.docs_max_size_error, R.color.md_red_400, 5000);
            return true;
        }

        // Empty files and unknown sizes, reported as -1, are refused.
        if (fileSize <= 0) {
            showAlert(R.string.doc_generic_error, R.color.md_red_400, 5000);
            return true;
        }
        return false;
    }

    /**
     * @param documentUri  The uri for the document
     * @param copyFileSize The <fileName: fileSize> pair!
     * @param isDocument   Is document or not
     * @return The file created if successful
     * @throws Exception If the file cannot be created, written to or read!
     */
    private File createLocalCopy(Uri documentUri,
                                 Pair<String, Long> copyFileSize,
                                 boolean isDocument
    ) throws Exception {
        // Copies the Uri's content into a new file named after the original, in the documents or
        // images folder.
        File file;

        if (isDocument) {
            file = getOutputDocsFile(copyFileSize.first);
        } else {
            file = getOutputImageFile(copyFileSize.first);
        }

        // Checked after the file is chosen but before any stream opens.
        if (!isAdded()) {
            throw new Exception("Activity not attached to fragment");
        }

        if (file == null) {
            throw new Exception("Cannot create document");
        }

        // The content resolver may return null for the Uri, which is reported as a failure.
        InputStream inputStream = getActivity().getContentResolver().openInputStream(documentUri);
        if (inputStream == null) {
            throw new Exception("Cannot open document");
        }

        // try-with-resources closes both streams even when a read or write fails.
        try (InputStream ignored = inputStream;
             FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // Buffer of at most 1 MB; never empty, since available() may report 0
            byte[] buffer = new byte[Math.max(Math.min(inputStream.available(), 1024 * 1024), 8192)];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
        }

        // An empty copy counts as a failure, so no zero-byte message is sent.
        if (file.length() <= 0) {
            throw new Exception("Cannot write to document");
        }

        return file;
    }

    /**
     * Create a file Uri for saving an image
     */
    private Uri getOutputMediaFileUri() {
        // Returns null when detached or when no output file could be made; startCamera reports the
        // null.
        if (isAdded() && getActivity() != null) {
            File file = getOutputMediaFile();
            if (file != null)
                return FileProvider.getUriForFile(getActivity(), "com.jalvaro.provider"
                        , file);
        }
        return null;
    }

    /**
     * Create a File for saving an image
     */
    private File getOutputMediaFile() {
        // Uses a subfolder of the app's external Pictures directory, creating it when missing; a
        // failed creation returns null.
        File mediaStorageDir = new File(Eckovation.getInstance().getExternalFilesDir(Environment
                .DIRECTORY_PICTURES), "Eckovation");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.e("Eckovation", "failed to create directory");
                return null;
            }
        }

        String timeStamp =
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" +
                timeStamp + ".jpg");
        // Remembers the same path for handleCameraResult.
        mCurrentPhotoFileName = mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp +
                ".jpg";
        return mediaFile;
    }

    /**
     * Prefixes the original name with a timestamp; new File(fileName).getName() keeps only the
     * last path part. Returns null if the directory cannot be obtained.
     */
    private File getOutputDocsFile(String fileName) {
        File docsDir;
        try {
            docsDir = Eckovation.getDocumentsSentStorageDirectory();
        } catch (Exception e) {
            Log.e(TAG, "getOutputDocsFile: ", e);
            return null;
        }

        String timeStamp =
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // Two copies of the same document in the same second get the same name.
        File documentFile = new File(docsDir.getPath() + File.separator + timeStamp + "-" +
                new File(fileName).getName());
        return documentFile;
    }

    /**
     * Same naming as getOutputDocsFile, in the sent-images directory.
     */
    private File getOutputImageFile(String fileName) {
        File imageDir;
        try {
            imageDir = Eckovation.getImageSentStorageDirectory();
        } catch (Exception e) {
            Log.e(TAG, "getOutputDocsFile: ", e);
            return null;
        }
        String timeStamp =
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File imageFile = new File(imageDir.getPath() + File.separator + timeStamp + "-" +
                new File(fileName).getName());
        return imageFile;
    }

    /**
     * Joins the selected plain text messages, each followed by a blank line.
     */
    protected void copySelectedMessagesToClipboard() {
        Iterator<Map.Entry<String, GroupChat>> iterator = mChatAdapter.getSelectedMessages()
                .entrySet().iterator();
        StringBuilder buffer = new StringBuilder(10);
        // Only plain text messages are copied
        List<GroupChat> copyList = new ArrayList<>(10);

        while (iterator.hasNext()) {
            GroupChat chatObject = iterator.next().getValue();
            // Only content type 1 without a file is copied, matching the messages
            // iterateAndHideCopyMenu allows.
            if ((chatObject.getMessageContentType() == 1) && !(chatObject
                    .doesMessageContainAFile())) {
                copyList.add(chatObject);
            }
        }

        // The order follows the selection map's iteration, not the order in the list.
        for (GroupChat addThisMessage : copyList) {
            buffer.append(addThisMessage.getTextMessage());
            buffer.append("\n\n");
        }

        // The clip is labelled "eckovation" and set only when the clipboard service is available.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context
                .CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("eckovation", buffer.toString());
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Returns the name and size of the content behind a Uri.
     */
    public Pair<String, Long> dumpImageMetaData(Uri uri) {
        // The query, since it only applies to a single document, will only return
        // one row. no need for filtering, sorting, or selection, so we can leave them null.
        Cursor cursor = ContentResolverCompat.query(getActivity().getContentResolver(), uri, null,
                null, null, null, null);

        // try-with-resources closes the cursor, which may be null.
        try (Cursor ignored = cursor) {
            String displayName = null;
            Long dataSize = null;
            try {
                // file: Uris are read straight from disk when the file exists and is readable. A
                // Uri without a scheme throws here, which is caught and leaves both values null.
                if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
                    File file = new File(uri.getPath());
                    if (file.exists() && file.canRead()) {
                        return new Pair<>(file.getName(), file.length());
                    }
                }

                // No row means both values stay null.
                if (cursor != null && cursor.moveToFirst()) {

                    // Note it's called "Display Name"!  This is provider-specific, and
                    // might not necessarily be the file name.
                    displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns
                            .DISPLAY_NAME));
                    Log.i(TAG, "Display Name: " + displayName);

                    // A null size column gives -1, which the callers refuse.
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    // If the size is unknown, the value stored is null, so check
                    // for null before reading it.
                    if (!cursor.isNull(sizeIndex)) {
                        dataSize = cursor.getLong(sizeIndex);
                    } else {
                        dataSize = -1L;
                    }
                    Log.i(TAG, "Size: " + dataSize);
                }
            } catch (Exception e) {
                Log.d(TAG, "dumpImageMetaData: " + e.getLocalizedMessage());
            }
            // Any failure returns a pair whose values are null, or a name with a null size if the
            // size read failed.
            return new Pair<>(displayName, dataSize);
        }
    }

    /**
     * Show the making the group one way pop up to the admin
     * On yes, we try to convert group to oneway group chat
     */
    private void convertGroupToOneWay() {
        // Asks the admin to confirm, then changes the group to one-way on the server.
        if (!isAdded() || group == null || profile == null) {
            return;
        }
        new MaterialDialog.Builder(getActivity())
                .title("Confirm")
                .content("Are you sure you only want the admins to post in this group ?")
                .positiveText("Yes")
                .cancelable(false)
                .negativeText("No")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                            which) {
                        // false is the one-way type passed to changeGroupTypeOnServer.
                        changeGroupTypeOnServer(group.getId(), profile.getId(), false);
                    }
                })
                .show();
    }

    /**
     * Show the making the group two way pop up to the admin
     * On yes, we try to convert group to twoway group chat type
     */
    private void convertGroupToTwoWay() {
        // Asks the admin to confirm, then changes the group to two-way on the server.
        if (!isAdded() || group == null || profile == null) {
            return;
        }
        new MaterialDialog.Builder(getActivity())
                .title("Confirm")
                .content("Are you sure you want to allow other members in this group to post " +
                        "?")
                .positiveText("Yes")
                .negativeText("No")
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                            which) {
                        changeGroupTypeOnServer(group.getId(), profile.getId(), true);
                    }
                })
                .show();
    }

    /**
     * Sends the group type change to the server from a background thread
     *
     * @param gId The id fo the group
     * @param pId The id of the profile
     * @param group_type The type of the group
     */
    private void changeGroupTypeOnServer(final String gId, final String pId, final Boolean group_type) {
        // Shows a progress dialog, checks connectivity, then sends the new type to the server with
        // a PUT request.
        final MaterialDialog dialog = Eckovation.showProgressDialog(getActivity(),
                "Requesting", "Please wait...");
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // Offline, the dialog closes and a banner reports it; no request is made.
        if (!Eckovation.isNetworkAvailable((ConnectivityManager) getActivity().getSystemService(Context
                .CONNECTIVITY_SERVICE))) {
            dialog.dismiss();
            showAlert(R.string.no_internet_found, R.color.md_red_400, 5000);
            return;
        }

        // A client is built per call with timeouts in seconds from integer resources; write uses
        // the read timeout.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(getActivity().getResources().getInteger(R.integer
                        .http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(getActivity().getResources().getInteger(R.integer.http_timeout_read),
                        TimeUnit.SECONDS)
                .writeTimeout(getActivity().getResources().getInteger(R.integer.http_timeout_read),
                        TimeUnit.SECONDS)
                .build();

        // Resources
        String PROTOCOL = getActivity().getString(R.string.API_SERVER_PROTOCOL);
        String HOST = getActivity().getString(R.string.API_SERVER_HOST);
        String PORT = getActivity().getString(R.string.API_HOST_PORT);
        getActivity().getString(R.string.API_VERSION);

        String CHANGE_GROUP_TYPE = getActivity().getString(R.string.CHANGE_GROUP_TYPE);
        // The body carries the access token and the account id passed through SHA512Helper.
        String accHash = SHA512Helper.sha512Generator(SharedPref.getAccountId(getActivity()
                .getApplicationContext()));
        String token = TokenSecurityUtility.getAccessToken(getActivity()
                .getApplicationContext());

        // The type goes out as the text "true" or "false".
        String new_type = (group_type) ? "true" : "false";

        // The URL is protocol, host and port from string resources plus the endpoint path.
        String POST_URL = String.format("%s://%s:%s%s", PROTOCOL, HOST, PORT, CHANGE_GROUP_TYPE);

        // The body is built with String.format, so values are inserted as they are without JSON
        // escaping.
        String postBody = String.format("{\"p_id\":\"%s\",\"g_id\":\"%s\",\"gtyp\":\"%s\",\"tokn\":\"%s\"," +
                "\"ah\":\"%s\"}", pId, gId, new_type, token, accHash);

        final Request request = new Request.Builder()
                .url(POST_URL)
                .put(RequestBody.create(JSON, postBody))
                .build();

        // OkHttp runs these callbacks on a background thread, so all UI work goes through
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.e(TAG, "exception", e);
                // A detached fragment has no activity, so the dialog is left and no error shows.
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (getActivity() == null) return;
                        Eckovation.showDefaultErrorDialog(getActivity());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once and closed before parsing.
                final String responseStr = response.body().string();
                response.body().close();
                Log.v(TAG, responseStr);

                try {
                    final JSONObject parsedResponse = new JSONObject(responseStr);

                    // On success the type is stored for this profile and set on the group object.
                    if (response.isSuccessful()) {
                        // If response was 200
                        // Then We should now save the group type as well
                        SharedPref.setGroupType(context, pId, gId, group_type);
                        if (group != null)
                            group.setGroupType(group_type);

                        // The type is also stored for every other profile of the account that has
                        // this group, so all profiles agree.
                        Profile[] profiles = SharedPref.getParsedProfiles(getActivity(), SharedPref.getAccountId(getActivity()));
                        if (profiles != null) {
                            for (Profile profile : profiles) {
                                Group[] groups = SharedPref.getParsedGroupsOnly(getActivity(), profile.getId());
                                if (groups != null) {
                                    for (Group group : groups) {
                                        if (group.getId().equals(gId)) {
                                            SharedPref.setGroupType(getActivity(), profile.getId(), gId
                                                    , group_type);
                                        }
                                    }
                                }
                            }
                        }
                        // UI updates: dismiss, rebuild the menu for the new mode, and show a green
                        // success banner.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                dialog.dismiss();
                                resetOptionsMenu();
                                showAlert("Success!", R.color.md_green_400, 5000);
                            }
                        });
                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        // An expired token starts a token refresh, then repeats the whole request
                        // with the same arguments.
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                changeGroupTypeOnServer(gId, pId, group_type);
                            }
                        }, getActivity());
                    } else if (parsedResponse.getInt("code") == ErrorConstants
                            .GROUP_IS_ALREADY_TWO_WAY) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    return;
                                }
                                dialog.dismiss();
                                showAlert("Group is already two way!", R.color.md_red_400, 5000);
                            }
                        });
                    } else if (parsedResponse.getInt("code") == ErrorConstants
                            .GROUP_IS_ALREADY_ONE_WAY) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    return;
                                }
                                dialog.dismiss();
                                showAlert("Group is already one way!", R.color.md_red_400, 5000);
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    return;
                                }
                                dialog.dismiss();
                                showAlert("Could not change group post settings!", R.color
                                        .md_red_400, 5000);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // An unparseable body gives a generic failure banner.
                    Log.e(TAG, "Most likely there was an un-parseable JSON from the server");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            dialog.dismiss();
                            showAlert("Sorry, Failed to process!", R.color.md_red_400, 5000);
                        }
                    });
                }
            }
        });
    }


    /**
     * Deletes the selected messages on the server one after another.
     */
    protected void tryToDeleteSelectedMessages() {
        // try to get a list of all the messages that are selected

        HashMap<String, GroupChat> selectedMessages = mChatAdapter.getSelectedMessages();
        // Deletes the selected messages on the server one at a time, in the order of the map's
        // keys.
        final ArrayList<String> selectedMessageIds = new ArrayList<>(10);
        selectedMessageIds.addAll(selectedMessages.keySet());

        // Nothing selected means no dialog and no request.
        if (selectedMessageIds.size() <= 0) {
            return;
        }

        final MaterialDialog dialog = Eckovation.showProgressDialog(getActivity(),
                getString(R.string.delete_message_loading_title),
                getString(R.string.standard_loading_dialog_text));
        // An outside touch cancels the dialog, and its cancel listener stops the chain after the
        // current request.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        final GenericMethodCallback failure;
        final GenericMethodCallback success;


        // Any failed delete ends the chain and shows an error dialog on the UI thread.
        failure = new GenericMethodCallback() {
            @Override
            public void run(Object... parameters) {

                if (!isAdded() || getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) dialog.dismiss();

                        Eckovation.showErrorDialog(getActivity(),
                                "Error",
                                getResources().getString(R.string.delete_message_error),
                                "Ok",
                                null,
                                null);
                    }
                });
            }
        };

        // Called after each successful delete with the id list, the index just deleted and the
        // profile and group ids.
        success = new GenericMethodCallback() {
            @Override
            public void run(Object... parameters) {
                if (!isAdded()) {
                    return;
                }

                ArrayList<String> wrappedListToTry = (ArrayList<String>) parameters[0];
                Integer tryDelSpeIdx = (Integer) parameters[1];
                String pid = (String) parameters[2];
                String gid = (String) parameters[3];

                // Moves on while more ids remain and no cancel happened; with three ids, indices 0
                // and 1 advance and index 2 finishes.
                if (tryDelSpeIdx < wrappedListToTry.size() - 1 && !mIsDeleteMessageCallCancelled) {
                    tryDelSpeIdx += 1;
                    ServerInterface.deleteSingleMessage(getActivity(),
                            wrappedListToTry,
                            tryDelSpeIdx,
                            pid,
                            gid, failure, this);
                } else {
                    // try to set back all the views as per normal.
                    if (!isAdded()) {
                        return;
                    }

                    // finalMId is the last id the chain reached; only that message has its media
                    // path and file detail cleared, in the list and the database, and only if its
                    // row is visible.
                    final String finalMId = tryDelSpeIdx < wrappedListToTry.size() ?
                            wrappedListToTry.get(tryDelSpeIdx) : null;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                mChatAdapter.getSelectedMessages().clear();

                                // The selection is cleared before the refresh, so the menu returns
                                // to the group menu.
                                if (finalMId != null) {
                                    int position = mChatAdapter.getChatPositionInVisiblePart
                                            (finalMId, layoutManager);
                                    if (position != -1) {
                                        GroupChat chat = mChatAdapter.getSortedChat().get(position);
                                        chat.setRemoteMediaPath(null);
                                        chat.setGroupChatFileDetail(null);
                                        chat.setIsFilesObjectPresent(false);
                                        GroupMessageContract.updateMessageFileObjectText(MessageDbHelper.getInstance()
                                                .getMyWritableDataBase(), chat.getId(), null);
                                    }
                                }
                                refreshCompleteData();
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        };

        // Cancelling the dialog sets the flag the success callback checks.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mIsDeleteMessageCallCancelled = true;
            }
        });
        // Reset only after the dialog is set up, so a cancel left over from an earlier batch or
        // from onPause does not stop this one.
        mIsDeleteMessageCallCancelled = false;
        if (profile == null || group == null) return;

        // Starts the chain at index 0; the callbacks carry it on.
        ServerInterface.deleteSingleMessage(getActivity(),
                selectedMessageIds,
                0,
                profile.getId(),
                group.getId(),
                failure, success);
    }

    /**
     * Shows a grey banner for 500 ms; null text or a detached fragment shows nothing.
     */
    private void showAlert(String errorMessage) {
        if (errorMessage == null || !isAdded()) {
            return;
        }

        alertTextView.setVisibility(View.VISIBLE);
        alertTextView.setText(errorMessage);
        alertTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color
                .greyish_brown));
        // Each call posts its own hide task, so the hide from an earlier call can end a newer
        // banner early.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }

                alertTextView.setVisibility(View.GONE);
                alertTextView.setText("");
                alertTextView.setBackgroundColor(ContextCompat.getColor(getActivity(),
                        R.color.greyish_brown));
            }
        }, 500);
    }

    /**
     * Shows a grey banner with a string resource for 2500 ms.
     */
    private void showAlert(int errorMessageId) {
        if (!isAdded()) {
            return;
        }

        alertTextView.setVisibility(View.VISIBLE);
        alertTextView.setText(errorMessageId);
        alertTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color
                .greyish_brown));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }

                alertTextView.setVisibility(View.GONE);
                alertTextView.setText("");
                alertTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color
                        .greyish_brown));
            }
        }, 2500);
    }

    /**
     * Shows a banner in the given colour; the colour goes back to grey when it hides.
     */
    private void showAlert(String errorMessage, int color, int time) {
        if (!isAdded()) {
            return;
        }

        if (errorMessage == null || !isAdded()) {
            return;
        }

        // A time of 0 or less falls back to 500 ms.
        final int delay = time <= 0 ? 500 : time;

        alertTextView.setVisibility(View.VISIBLE);
        alertTextView.setText(errorMessage);
        alertTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), color));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }

                alertTextView.setVisibility(View.GONE);
                alertTextView.setText("");
                alertTextView.setBackgroundColor(ContextCompat.getColor(getActivity(),
                        R.color.greyish_brown));
            }
        }, delay);
    }

    /**
     * Same as the string version, taking a string resource.
     */
    private void showAlert(int errorMessageId, int color, int time) {
        if (!isAdded()) {
            return;
        }

        final int delay = time <= 0 ? 500 : time;

        alertTextView.setVisibility(View.VISIBLE);
        alertTextView.setText(errorMessageId);
        alertTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), color));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }

                alertTextView.setVisibility(View.GONE);
                alertTextView.setText("");
                alertTextView.setBackgroundColor(ContextCompat.getColor(getActivity(),
                        R.color.greyish_brown));
            }
        }, delay);
    }

    /**
     * When connectivity returns, older messages are fetched if the list holds at most 15 items or
     * the user is within 15 items of the oldest.
     */
    @Override
    public void networkAvailable() {
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        int itemCount = mChatAdapter.getItemCount();

        // With 40 items, a last visible position of 30 meets the 25 threshold and fetches, while
        // 20 does not.
        if (itemCount > 15) {
            if (lastVisible >= (itemCount - 15)) {
                loadMoreMessages(itemCount);
            }
        } else {
            loadMoreMessages(itemCount);
        }
    }

    /**
     * Shows the no-internet banner for five seconds.
     */
    @Override
    public void networkUnavailable() {
        showAlert("No Internet available. Check your wifi or mobile data", R.color.md_red_400,
                5000);
    }

    /**
     * Maps the chosen popup item, matched by its text against string resources, to a confirmation
     * dialog and then the matching server call for the message's sender.
     */
    private void profilePopupItemClickHandler(final CharSequence[] items, final DialogInterface context, int
            item, final GroupChat chat) {
        if (!isAdded() || profile == null || group == null || chat == null) {
            return;
        }
        // The popup is closed before the confirmation dialog opens.
        context.dismiss();
        final CharSequence selectedItem = items[item];
        if (selectedItem.equals(getString(R.string.memberlist_popup_make_admin))) {
            new MaterialDialog.Builder(getActivity())
                    .title(getString(R.string.confirm))
                    .content(getString(R.string.grant_admin_confirmation))
                    .positiveText(getString(R.string.grant_admin_agree_text))
                    .negativeText(getString(R.string.grant_admin_disagree_text))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            makeGroupAdmin(chat.getProfileId(), chat);
                        }
                    })
                    .show();
        } else if (selectedItem.equals(getString(R.string.memberlist_popup_remove_admin))) {
            new MaterialDialog.Builder(getActivity())
                    .title(getString(R.string.confirm))
                    .content(getString(R.string.remove_admin_confirmation))
                    .positiveText(getString(R.string.remove_admin_agree_text))
                    .negativeText(getString(R.string.grant_admin_disagree_text))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            removeGroupAdmin(chat.getProfileId(), chat);
                        }
                    })
                    .show();
        } else if (selectedItem.equals(getString(R.string.memberlist_popup_ban_user))) {
            new MaterialDialog.Builder(getActivity())
                    .title(getString(R.string.confirm))
                    .content(getString(R.string.ban_user_confirmation))
                    .positiveText(getString(R.string.remove_admin_agree_text))
                    .negativeText(getString(R.string.grant_admin_disagree_text))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            banUserOnServer(chat.getProfileId(), chat);
                        }
                    })
                    .show();
        } else if (selectedItem.equals(getString(R.string.memberlist_popup_unban_user))) {
            new MaterialDialog.Builder(getActivity())
                    .title(getString(R.string.confirm))
                    .content(getString(R.string.unban_user_confirmation))
                    .positiveText(getString(R.string.remove_admin_agree_text))
                    .negativeText(getString(R.string.grant_admin_disagree_text))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            unbanUserOnServer(chat.getProfileId(), chat);
                        }
                    })
                    .show();
        } else if (selectedItem.equals(getString(R.string.memberlist_popup_delete_user))) {
            new MaterialDialog.Builder(getActivity())
                    .title(getString(R.string.confirm))
                    .content(getString(R.string.delete_user_confirmation))
                    .positiveText(getString(R.string.remove_admin_agree_text))
                    .negativeText(getString(R.string.grant_admin_disagree_text))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            deleteUserOnServer(chat.getProfileId(), chat);
                        }
                    })
                    .show();
        }
    }

    /**
     * Make an API call to the server to delete the group member from the group
     *
     * @param to_delete_id Id of the member to be deleted
     * @param chat         GroupChat Object of the member whose profile is to be deleted
     */
    private void deleteUserOnServer(final String to_delete_id, final GroupChat chat) {
        // Removes the sender of chat from the group on the server; the body names the member, the
        // group and the acting admin.
        if (!isAdded() || group == null || profile == null) {
            return;
        }
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Tracked before the connectivity check, so offline attempts are counted too.
        GoogleAnalytics.trackDeleteUser(getActivity());

        if (!Eckovation.isNetworkAvailable((ConnectivityManager) getActivity().getSystemService(Context
                .CONNECTIVITY_SERVICE))) {
            Eckovation.showErrorSnackBar(getActivity(), getString(R.string.no_internet_found_longer));
            return;
        }

        // The progress dialog is shared by all role changes and closed in each outcome branch.
        final MaterialDialog dialog = showGroupAdminAddingNotification();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect),
                        TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        String HOST = getString(R.string.API_SERVER_HOST);
        String PORT = getString(R.string.API_HOST_PORT);
        getString(R.string.API_VERSION);

        String GROUP_DELETE_USER = getString(R.string.GROUP_DELETE_USER);
        String accHash = SHA512Helper.sha512Generator(SharedPref.getAccountId(getActivity()
                .getApplicationContext()));
        String token = TokenSecurityUtility.getAccessToken(getActivity()
                .getApplicationContext());

        String POST_URL = String.format("%s://%s:%s%s", PROTOCOL, HOST, PORT, GROUP_DELETE_USER);

        // Body fields: p_id is the member to delete and admin_id the current profile.
        String postBody = String.format("{\"p_id\" : \"%s\",\"g_id\" : \"%s\",\"admin_id\" : \"%s\",\"tokn\" : \"%s\"," +
                        "\"ah\" : \"%s\"}",
                to_delete_id, group.getId(), profile.getId(), token, accHash);
        final Request request = new Request.Builder()
                .url(POST_URL)
                .put(RequestBody.create(JSON, postBody))
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                // After detaching the callback stops without touching the UI.
                if (!isAdded() || group == null || profile == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar(getActivity(),
                                getString(R.string
                                        .failed_group_member_delete));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!isAdded() || group == null || profile == null) {
                    return;
                }
                // The body is read before the status checks, because the error branches need its
                // code field.
                String jsonData = response.body().string();
                response.body().close();
                try {
                    JSONObject parsedResponse = new JSONObject(jsonData);
                    if (response.isSuccessful()) {
                        // Success sets the member type on the message and stores it through
                        // handleProfileUpdatesSuccess.
                        chat.setMemberType(GROUP_MEMBER_TYPE.DELETED);
                        handleProfileUpdatesSuccess(chat, dialog, R.string.successful_user_delete);
                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        // An expired token starts a refresh and then repeats the whole call.
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                deleteUserOnServer(to_delete_id, chat);
                            }
                        }, getActivity());
                    } else if (parsedResponse.getInt("code") == ErrorConstants
                            .MOBILE_APP_VERSION_TOO_LOW) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();

                                Eckovation.showErrorDialog(getActivity(),
                                        getString(R.string
                                                .admin_app_version_error_heading),
                                        getString(R.string
                                                .admin_app_version_error),
                                        getString(R.string
                                                .success_text),
                                        null, null);
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorSnackBar(getActivity(),
                                        getString(R.string
                                                .failed_group_member_delete));
                            }
                        });
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "error", e);
                    dismissWithError(dialog, R.string.failed_group_member_delete);
                }
            }
        });
    }

    /**
     * Dismisses the dialog and shows an error snackbar on the UI thread; without an activity
     * nothing happens.
     */
    private void dismissWithError(final MaterialDialog dialog, final int messageId) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (isAdded()) {
                    Eckovation.showErrorSnackBar(getActivity(), getString(messageId));
                }
            }
        });
    }

    /**
     * Runs on the network thread: writes the member type to the member table there, then dismisses
     * the dialog, shows a banner and redraws the list on the UI thread.
     */
    private void handleProfileUpdatesSuccess(GroupChat chat, final MaterialDialog dialog, int message) {
        if (!isAdded() || group == null || profile == null) {
            return;
        }
        // The write uses the type already set on chat by the caller.
        SQLiteDatabase database = MessageDbHelper.getInstance().getMyWritableDataBase();
        int memberType = chat.getMemberType();
        long id = GroupMemberContract.updateOrInsert(database, group.getId(), chat.getProfileId(),
                memberType, System.currentTimeMillis());
        Log.d(TAG, "handleProfileUpdatesSuccess: " + chat.getProfileName() + " updated: " + id);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isAdded() || group == null || profile == null) {
                    return;
                }
                dialog.dismiss();
                // The banner asks the user to reopen the group to see the change.
                showAlert(getString(message) + " . Reopen Group to see the update.",
                        R.color.light_sage, 5000);
                mChatAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Make unban API call to the server for the provided user
     *
     * @param to_ban_id User ID
     * @param chat      GroupChat object of the user
     */
    private void unbanUserOnServer(final String to_ban_id, final GroupChat chat) {
        // Lifts the ban on the sender of chat; success sets the member type back to MEMBER.
        if (!isAdded() || group == null || profile == null) {
            return;
        }

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        GoogleAnalytics.trackUnbanUser(getActivity());
        if (!Eckovation.isNetworkAvailable((ConnectivityManager) getActivity().getSystemService(Context
                .CONNECTIVITY_SERVICE))) {
            Eckovation.showErrorSnackBar(getActivity(), getString(R.string.no_internet_found_longer));
            return;
        }
        // Same dialog, client and body layout as the other role changes.
        final MaterialDialog dialog = showGroupAdminAddingNotification();
        OkHttpClient client = getOkHttpClient();
        String PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        String HOST = getString(R.string.API_SERVER_HOST);
        String PORT = getString(R.string.API_HOST_PORT);
        getString(R.string.API_VERSION);

        String GROUP_UNBAN_USER = getString(R.string.GROUP_UNBAN_USER);
        String accHash = SHA512Helper.sha512Generator(SharedPref.getAccountId(getActivity()
                .getApplicationContext()));
        String token = TokenSecurityUtility.getAccessToken(getActivity()
                .getApplicationContext());

        String POST_URL = String.format("%s://%s:%s%s", PROTOCOL, HOST, PORT, GROUP_UNBAN_USER);

        String postBody = String.format("{\"p_id\" : \"%s\",\"g_id\" : \"%s\",\"admin_id\" : \"%s\",\"tokn\" : \"%s\"," +
                        "\"ah\" : \"%s\"}",
                to_ban_id, group.getId(), profile.getId(), token, accHash);
        final Request request = new Request.Builder()
                .url(POST_URL)
                .put(RequestBody.create(JSON, postBody))
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                if (!isAdded() || group == null || profile == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar(getActivity(),
                                getString(R.string
                                        .failed_group_member_unban));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!isAdded() || group == null || profile == null) {
                    return;
                }
                String jsonData = response.body().string();
                response.body().close();
                try {
                    JSONObject parsedResponse = new JSONObject(jsonData);
                    if (response.isSuccessful()) {
                        chat.setMemberType(GROUP_MEMBER_TYPE.MEMBER);
                        handleProfileUpdatesSuccess(chat, dialog, R.string.successful_user_unban);
                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        // An expired token starts a refresh and repeats the unban.
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                unbanUserOnServer(to_ban_id, chat);
                            }
                        }, getActivity());
                    } else if (parsedResponse.getInt("code") == ErrorConstants
                            .MOBILE_APP_VERSION_TOO_LOW) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();

                                Eckovation.showErrorDialog(getActivity(),
                                        getString(R.string
                                                .admin_app_version_error_heading),
                                        getString(R.string
                                                .admin_app_version_error),
                                        getString(R.string
                                                .success_text),
                                        null, null);
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorSnackBar(getActivity(),
                                        getString(R.string
                                                .failed_group_member_unban));
                            }
                        });
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "error", e);
                    dismissWithError(dialog, R.string.failed_group_member_unban);
                }
            }
        });
    }

    /**
     * Make ban API call to the server for the provided user
     *
     * @param to_ban_id User ID
     * @param chat      GroupChat object of the user
     */
    private void banUserOnServer(final String to_ban_id, final GroupChat chat) {
        // Bans the sender of chat; success sets the member type to BANNED.
        if (!isAdded() || group == null || profile == null) {
            return;
        }
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        GoogleAnalytics.trackBanUser(getActivity());
        if (!Eckovation.isNetworkAvailable((ConnectivityManager) getActivity().getSystemService(Context
                .CONNECTIVITY_SERVICE))) {
            Eckovation.showErrorSnackBar(getActivity(), getString(R.string.no_internet_found_longer));
            return;
        }
        final MaterialDialog dialog = showGroupAdminAddingNotification();
        OkHttpClient client = getOkHttpClient();
        String PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        String HOST = getString(R.string.API_SERVER_HOST);
        String PORT = getString(R.string.API_HOST_PORT);
        getString(R.string.API_VERSION);

        String GROUP_BAN_USER = getString(R.string.GROUP_BAN_USER);
        String accHash = SHA512Helper.sha512Generator(SharedPref.getAccountId(getActivity()
                .getApplicationContext()));
        String token = TokenSecurityUtility.getAccessToken(getActivity()
                .getApplicationContext());

        String POST_URL = String.format("%s://%s:%s%s", PROTOCOL, HOST, PORT, GROUP_BAN_USER);

        String postBody = String.format("{\"p_id\" : \"%s\",\"g_id\" : \"%s\",\"admin_id\" : \"%s\",\"tokn\" : \"%s\"," +
                        "\"ah\" : \"%s\"}",
                to_ban_id, group.getId(), profile.getId(), token, accHash);
        final Request request = new Request.Builder()
                .url(POST_URL)
                .put(RequestBody.create(JSON, postBody))
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                if (!isAdded() || group == null || profile == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar(getActivity(),
                                getString(R.string
                                        .failed_group_member_ban));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!isAdded() || group == null || profile == null) {
                    return;
                }
                String jsonData = response.body().string();
                response.body().close();
                try {
                    JSONObject parsedResponse = new JSONObject(jsonData);
                    if (response.isSuccessful()) {
                        // The new type is stored in the member table by
                        // handleProfileUpdatesSuccess.
                        chat.setMemberType(GROUP_MEMBER_TYPE.BANNED);
                        handleProfileUpdatesSuccess(chat, dialog, R.string.successful_user_ban);
                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                banUserOnServer(to_ban_id, chat);
                            }
                        }, getActivity());
                    } else if (parsedResponse.getInt("code") == ErrorConstants
                            .MOBILE_APP_VERSION_TOO_LOW) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();

                                Eckovation.showErrorDialog(getActivity(),
                                        getString(R.string
                                                .admin_app_version_error_heading),
                                        getString(R.string
                                                .admin_app_version_error),
                                        getString(R.string
                                                .success_text),
                                        null, null);
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorSnackBar(getActivity(),
                                        getString(R.string
                                                .failed_group_member_ban));
                            }
                        });
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "error", e);
                    dismissWithError(dialog, R.string.failed_group_member_ban);
                }
            }
        });
    }

    /**
     * Remove th admin from the group
     *
     * @param new_admin_id Id of the admin whose admin privileges are removed
     * @param chat         GroupChat object
     */
    private void removeGroupAdmin(final String new_admin_id, final GroupChat chat) {
        // Takes admin rights from the sender of chat; success sets the member type to MEMBER.
        GoogleAnalytics.trackRemoveAdmin(getActivity());
        if (!isAdded() || group == null || profile == null) {
            return;
        }
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        if (!Eckovation.isNetworkAvailable((ConnectivityManager) getActivity().getSystemService(Context
                .CONNECTIVITY_SERVICE))) {
            Eckovation.showErrorSnackBar(getActivity(), getString(R.string.no_internet_found_longer));
            return;
        }
        final MaterialDialog dialog = showGroupAdminAddingNotification();
        OkHttpClient client = getOkHttpClient();
        String PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        String HOST = getString(R.string.API_SERVER_HOST);
        String PORT = getString(R.string.API_HOST_PORT);
        getString(R.string.API_VERSION);

        String GROUP_ADMIN_REMOVE = getString(R.string.GROUP_ADMIN_REMOVE);

        String accHash = SHA512Helper.sha512Generator(SharedPref.getAccountId(getActivity()
                .getApplicationContext()));
        String token = TokenSecurityUtility.getAccessToken(getActivity()
                .getApplicationContext());

        String POST_URL = String.format("%s://%s:%s%s", PROTOCOL, HOST, PORT, GROUP_ADMIN_REMOVE);

        String postBody = String.format("{\"p_id\" : \"%s\",\"g_id\" : \"%s\",\"admin_id\" : \"%s\",\"tokn\" : \"%s\"," +
                        "\"ah\" : \"%s\"}",
                new_admin_id, group.getId(), profile.getId(), token, accHash);
        final Request request = new Request.Builder()
                .url(POST_URL)
                .put(RequestBody.create(JSON, postBody))
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                if (!isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar(getActivity(),
                                getString(R.string
                                        .failed_group_admin_remove));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!isAdded()) {
                    return;
                }
                // The body is read and closed but not parsed, so only status codes decide the
                // outcome here.
                response.body().string();
                response.body().close();
                if (response.isSuccessful()) {
                    chat.setMemberType(GROUP_MEMBER_TYPE.MEMBER);
                    handleProfileUpdatesSuccess(chat, dialog, R.string.successful_group_admin_remove);
                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            removeGroupAdmin(new_admin_id, chat);
                        }
                    }, getActivity());
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(getActivity(),
                                    getString(R.string
                                            .failed_group_admin_remove));
                        }
                    });
                }
            }
        });
    }

    /**
     * Make the user whose id is provided to be an admin
     *
     * @param new_admin_id ID of the admin
     * @param chat
     */
    public void makeGroupAdmin(final String new_admin_id, final GroupChat chat) {
        // Makes the sender of chat an admin; success sets the member type to ADMIN.
        if (!isAdded() || group == null || profile == null) {
            return;
        }
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        GoogleAnalytics.trackMakeAdmin(getActivity());
        if (!Eckovation.isNetworkAvailable((ConnectivityManager) getActivity().getSystemService(Context
                .CONNECTIVITY_SERVICE))) {
            Eckovation.showErrorSnackBar(getActivity(), getString(R.string.no_internet_found_longer));
            return;
        }
        final MaterialDialog dialog = showGroupAdminAddingNotification();
        OkHttpClient client = getOkHttpClient();
        String PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        String HOST = getString(R.string.API_SERVER_HOST);
        String PORT = getString(R.string.API_HOST_PORT);
        getString(R.string.API_VERSION);

        String GROUP_ADMIN_ADD = getString(R.string.GROUP_ADMIN_ADD);

        String accHash = SHA512Helper.sha512Generator(SharedPref.getAccountId(getActivity()
                .getApplicationContext()));
        String token = TokenSecurityUtility.getAccessToken(getActivity()
                .getApplicationContext());

        // Same URL and body layout as the other role changes, with the new admin as p_id.
        String POST_URL = String.format("%s://%s:%s%s", PROTOCOL, HOST, PORT, GROUP_ADMIN_ADD);
        String postBody = String.format("{\"p_id\" : \"%s\",\"g_id\" : \"%s\",\"admin_id\" : \"%s\",\"tokn\" : \"%s\"," +
                        "\"ah\" : \"%s\"}",
                new_admin_id, group.getId(), profile.getId(), token, accHash);
        final Request request = new Request.Builder()
                .url(POST_URL)
                .put(RequestBody.create(JSON, postBody))
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                if (!isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar(getActivity(),
                                getString(R.string
                                        .failed_group_admin_add));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!isAdded()) {
                    return;
                }
                String jsonData = response.body().string();
                response.body().close();
                try {
                    JSONObject parsedResponse = new JSONObject(jsonData);
                    if (response.isSuccessful()) {
                        // Stored in the member table by handleProfileUpdatesSuccess.
                        chat.setMemberType(GROUP_MEMBER_TYPE.ADMIN);
                        handleProfileUpdatesSuccess(chat, dialog, R.string.successful_group_admin_add);
                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                makeGroupAdmin(new_admin_id, chat);
                            }
                        }, getActivity());
                    } else if (parsedResponse.getInt("code") == ErrorConstants
                            .MOBILE_APP_VERSION_TOO_LOW) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();

                                Eckovation.showErrorDialog(getActivity(),
                                        getString(R.string
                                                .admin_app_version_error_heading),
                                        getString(R.string
                                                .admin_app_version_error),
                                        getString(R.string
                                                .success_text),
                                        null, null);
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorSnackBar(getActivity(),
                                        getString(R.string
                                                .failed_group_admin_add));
                            }
                        });
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "error", e);
                    dismissWithError(dialog, R.string.failed_group_admin_add);
                }
            }
        });
    }

    /**
     * Get the OkHttpClient to make the API calls
     *
     * @return OkHttpClient
     */
    private OkHttpClient getOkHttpClient() {
        // Builds the client used by ban, unban and the admin changes, with timeouts in seconds
        // from integer resources.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect),
                        TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS);

        // The account id read here decides whether full request logging is added.
        String accountId = SharedPref.getAccountId(Eckovation.getInstance().getApplicationContext());
        if (Eckovation.isDebuggingAccountID(accountId)) {
            // Log full HTTP traffic only for debugging accounts
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    /**
     * Show the progress dialog while a member's role is being changed
     */
    public MaterialDialog showGroupAdminAddingNotification() {
        // Closes the keyboard and returns the progress dialog used by each member role change.
        closeKeyboard();
        return Eckovation.showProgressDialog(getActivity(),
                getString(R.string.setting_admin),
                getString(R.string.standard_loading_dialog_text));
    }

    /**
     * Profile name taps are ignored on this screen.
     */
    @Override
    public void onProfileNameClick(int position, View view, GroupChat chat) {

    }
}
