/*
 * Hosts a rich-text editor screen for posting or editing a feed question, an answer to a question,
 * or a comment on an answer. The mode is derived from intent extras (the edit flag and which of
 * feed and answer are present), and it picks the layout, the toolbar title, which views show and
 * which post button is live. Formatting, media attachment, gallery, document handling and the
 * actual posting are delegated to a FeedEditorUtil. The activity itself tracks the starting text
 * and image URL so edits can be compared, plus the latest uploaded image URL delivered through the
 * event bus. After a successful post it either returns the edited object to the caller or, when
 * opened from a notification, starts the matching list or detail screen.
 */
package com.jalvaro.activity.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.adapter.feed.GalleryAdapter;
import com.jalvaro.adapter.feed.TagsAdapter;
import com.jalvaro.eventbus.UploadEvent;
import com.jalvaro.helper.CommonMethods;
import com.jalvaro.helper.feed.FeedEditorUtil;
import com.jalvaro.helper.feed.FeedTokenGlideModel;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.model.feed.Feed;
import com.jalvaro.model.feed.FeedAnswer;
import com.jalvaro.model.feed.FeedImageLink;
import com.jalvaro.model.feed.FeedProfile;
import com.jalvaro.model.feed.Reply.FeedReply;
import com.jalvaro.model.feed.SelfData;
import com.jalvaro.model.feed.Tag;
import com.jalvaro.model.requests.FeedPostRequest;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.ImagePicker;
import com.jalvaro.views.LoaderImageView;
import com.soundcloud.android.crop.Crop;

import de.greenrobot.event.EventBus;

import io.github.mthli.knife.KnifeParser;
import io.github.mthli.knife.KnifeText;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for image picking, gallery thumbnail clicks and tag chip clicks, forwarding
 * most of them to editorUtil.
 */
public class FeedAddUpdateActivity extends BaseActivity implements ImagePicker.ImagePickerListener, GalleryAdapter.GalleryImageClickListener, TagsAdapter.TagsClickListener {
    /**
     * Modes 1 and 4 post through postButton, while modes 2, 3 and 5 post through postAnswer, as
     * enforced by postQuestionClick and postAnswerClick.
     */
    public static final int MODE_CREATE_QUESTION = 1;
    public static final int MODE_CREATE_ANSWER = 2;
    public static final int MODE_CREATE_COMMENT = 3;
    public static final int MODE_EDIT_QUESTION = 4;
    public static final int MODE_EDIT_ANSWER = 5;


    /**
     * Intent extra keys; NEW_DUMMY_DATA is also the result extra under which an edited answer is
     * returned.
     */
    public static final String KEY_SELF = "key_self";
    public static final String KEY_PROFILE_PARCEL = "key_profile_parcel";
    public static final String NEW_DUMMY_DATA = "dummy_package";
    public static final String KEY_IS_IN_EDIT_MODE = "key_is_in_edit_mode";
    public static final String KEY_IS_FROM_NOTIFICATION = "key_is_from_notification";


    /**
     * The attachment image of the post being written; while it is visible it counts as content, so
     * the post button stays enabled even with empty text.
     */
    @BindView(R.id.imageView_post_question)
    LoaderImageView imageView;
    @BindView(R.id.editText_post_question)
    KnifeText editText;


    @BindView(R.id.editor_post_answer)
    TextView postAnswer;
    @BindView(R.id.postQuestionButton)
    TextView postButton;
    @BindView(R.id.toolbar_title_add_update_feed)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.add_new_tag_editor_container)
    LinearLayout buttonTagsEditorContainer;
    @BindView(R.id.text_text_format_strip)
    LinearLayout textFormatStrip;
    @BindView(R.id.recycler_view_editor_gallery_container)
    FrameLayout recyclerViewGalleryFrame;
    @BindView(R.id.recycler_view_editor_gallery)
    RecyclerView recyclerViewGallery;
    @BindView(R.id.tags_recycler_view)
    RecyclerView recyclerViewTags;

    @BindView(R.id.editor_add_tags_container)
    LinearLayout buttonAddTagsContainer;
    @BindView(R.id.editor_add_tags_button)
    TextView buttonAddTags;
    @BindView(R.id.editor_add_tags_box)
    EditText tagsEditText;
    @BindView(R.id.editor_add_tags_close)
    ImageView tagsBoxClose;
    @BindView(R.id.editor_add_tags_submit)
    Button tagsAddNewTag;


    @BindView(R.id.text_options_strip)
    LinearLayout optionsContainer;
    @BindView(R.id.editor_text_format_bold)
    ImageButton buttonFormatBold;

    /**
     * Read from the intent in doSomethingBeforeInflatingLayout; whether answer and feed are null
     * decides the mode, and in edit modes these same objects are updated and returned.
     */
    FeedAnswer answer;
    Feed feed;
    SelfData selfData;
    /**
     * Overwritten in doSomethingBeforeInflatingLayout; getLayout and onCreate both branch on it,
     * so it must be set before either runs.
     */
    int mode = MODE_CREATE_QUESTION;
    /**
     * Intent action captured in onCreate; onResume compares the current intent's action against it
     * to detect a relaunch with a different action.
     */
    String action;
    /**
     * -1 when the caller sent no position; echoed back unchanged with an edited question.
     */
    int positionInAdapter;
    /**
     * First image link of the item being edited, recorded as the baseline for detecting changes;
     * cleared when the user removes the image.
     */
    String startingUrl = null;

    /**
     * Ensures the trailing question mark is appended only once, on the first non-empty edit in
     * create-question mode.
     */
    boolean isQuestionMarkAdded = false;
    /**
     * URL of the most recently uploaded image, set from UploadEvent results; cleared when the
     * image is removed.
     */
    String questionUrl;
    /**
     * Set when the inline gallery is opened so the next back press closes the gallery instead of
     * leaving the screen.
     */
    boolean isGalleryOpen = false;

    /**
     * Trimmed editor text right after mode setup, used as the baseline for the
     * unchanged-in-edit-mode check.
     */
    String startingText;
    String mActiveProfileId, mActiveGroupId;
    FeedProfile profile;
    boolean isFromNotification;

    /**
     * Constructed in onCreate and used for all formatting, attachment and posting work.
     */
    private FeedEditorUtil editorUtil;
    /**
     * Both disposables are disposed and nulled in onStop; fetchMediaObserver is also replaced each
     * time the gallery is reopened.
     */
    private Disposable fetchMediaObserver;
    private TagsAdapter tagsAdapter;


    private Disposable documentSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.pop_in, R.anim.pop_out);

        // Receives the profile and group ids read from the intent in
        // doSomethingBeforeInflatingLayout, so they are only set here if that method has already
        // run.
        editorUtil = new FeedEditorUtil(this, mActiveGroupId, mActiveProfileId);


        //_________________________||IMAGE VIEW SETUP||_______________________________

        imageView.setDoShowLoader(true);


        //_________________________||TOOL BAR SETUP||_______________________________

        setSupportActionBar(toolbar);
        // Non-null because setSupportActionBar was just given the toolbar; the home button becomes
        // a close icon, handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);

        // Saved before any relaunch check so onResume can tell whether a newer intent carries a
        // different action.
        action = getIntent().getAction();

        // Default hint set before the mode branches so every mode starts from the same state.
        editText.setHint(R.string.edittext_post_your_question);
        if (mode == MODE_CREATE_QUESTION) {

            //_________________________||SHOW HIDE VIEWS ON MODE||_______________________________

            postAnswer.setVisibility(View.GONE);
            buttonAddTagsContainer.setVisibility(View.VISIBLE);

            initModeCreateQuestion();
            // Question modes hide the bold button, because the question text is already rendered
            // bold by changeEditTextSize.
            disableBold();
        } else if (mode == MODE_CREATE_ANSWER) {

            //_________________________||SHOW HIDE VIEWS ON MODE||_______________________________

            buttonTagsEditorContainer.setVisibility(View.GONE);
            postButton.setVisibility(View.GONE);

            initModeCreateAnswer();

        } else if (mode == MODE_CREATE_COMMENT) {

            //_________________________||SHOW HIDE VIEWS ON MODE||_______________________________

            String image = answer.getImage() != null && answer.getImage().size() >= 1
                    ? answer.getImage().get(0).getLink()
                    : null;
            // Shows the answer's text and its first image link, or no image if the answer has
            // none, above the comment editor.
            initModeCreateAnswerComment(R.string.post_comment, answer.getText(), image);
        } else if (mode == MODE_EDIT_QUESTION) {

            //_________________________||SHOW HIDE VIEWS ON MODE||_______________________________
            postAnswer.setVisibility(View.GONE);
            buttonAddTagsContainer.setVisibility(View.VISIBLE);


            initModeEditQuestionAnswer(R.string.edit_question, feed.getText(), feed.getImage());
            disableBold();
            // The loaded question text is set before the text watcher is attached, so the size and
            // bold styling must be applied once here.
            changeEditTextSize(editText.getText());
        } else if (mode == MODE_EDIT_ANSWER) {

            //_________________________||SHOW HIDE VIEWS ON MODE||_______________________________
            //Hide tags views

            buttonTagsEditorContainer.setVisibility(View.GONE);
            postButton.setVisibility(View.GONE);


            initModeEditQuestionAnswer(R.string.edit_answer, answer.getText(), answer.getImage());
        }
        // Read after mode setup; only used when returning an edited question.
        positionInAdapter = getIntent().getIntExtra("item_position_in_adapter", -1);

        // Taken after the init methods have loaded any existing text, so in edit modes it holds
        // the original content rather than an empty string.
        startingText = editText.getText().toString().trim();

        //_________________________||REMOVE SELECT IMAGE BUTTON CLICK||_______________________________

        imageView.startLoading(0);
        // Only the remove action is handled; plain taps on the attachment image do nothing.
        imageView.setImageClickEvents(new LoaderImageView.LoaderImageClickEvents() {
            @Override
            public void onRemoveClick() {
                removeImageClick();
            }

            @Override
            public void onImageClick(LoaderImageView view, MotionEvent event) {

            }
        });

        //_________________________||FEW MORE STUFF||_______________________________

        cancelNotifications();
        // The 300 ms delay gives the layout time to settle before focus moves and the soft
        // keyboard is forced open.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                openKeyboard(editText);
            }
        }, 300);
        // Attached after the initial text is loaded, so loading existing text does not trigger the
        // listener.
        addTextChangeListener();
        // The post button starts disabled; later text, image, format or tag changes re-enable it.
        editorUtil.disablePostButton(postButton, postAnswer);


        //_________________________||INIT VIEWS||_______________________________
        editorUtil.initGalleryView(recyclerViewGalleryFrame, recyclerViewGallery);
        // Must run after editorUtil exists and before the tags buttons are used, because it
        // creates tagsAdapter.
        initTagsListView();
        // Both the main editor and the tag box are wired to the gallery frame so focusing either
        // one can affect the gallery panel.
        editorUtil.initEditTextFocus(editText, recyclerViewGalleryFrame);
        editorUtil.initEditTextFocus(tagsEditText, recyclerViewGalleryFrame);


        // Swaps the options strip for the tag editor; tagsBoxClose reverses the swap.
        buttonAddTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Show the tags editor view and hide the editText strip
                showTagsEditorAndHideRest();
            }
        });
        tagsBoxClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTagsEditorAndShowOptions();
            }
        });


    }


    /**
     * Shows the tag editor in place of the options strip, closes the format strip and focuses the
     * tag box.
     */
    private void showTagsEditorAndHideRest() {

        buttonTagsEditorContainer.setVisibility(View.VISIBLE);
        optionsContainer.setVisibility(View.GONE);
        editorUtil.hideFormatStrip(textFormatStrip);

        boolean isGalleryVisible = recyclerViewGalleryFrame.getVisibility() == View.VISIBLE;
        tagsEditText.requestFocus();
        // The keyboard is forced open only while the gallery panel is visible; otherwise focus
        // alone is requested.
        if (isGalleryVisible) openKeyboard(tagsEditText);
    }

    /**
     * Reverses showTagsEditorAndHideRest and returns focus to the main editor.
     */
    private void hideTagsEditorAndShowOptions() {

        buttonTagsEditorContainer.setVisibility(View.GONE);
        optionsContainer.setVisibility(View.VISIBLE);
        editorUtil.hideFormatStrip(textFormatStrip);

        editText.requestFocus();
    }

    /**
     * Returns early when the tags list is not bound, which leaves tagsAdapter null;
     * processDataAndPost and the tag handlers rely on that field.
     */
    private void initTagsListView() {
        if (recyclerViewTags == null) return;
        recyclerViewTags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewTags.setHasFixedSize(true);
        tagsAdapter = new TagsAdapter(null, this, true);
        recyclerViewTags.setAdapter(tagsAdapter);


        // Prefills the chips from the feed's existing tags whenever a feed is present, and stops
        // silently when it has none.
        if (feed != null) {
            if (feed.getTags() == null) return;
            for (Tag tag : feed.getTags()) {
                tagsAdapter.addTag(tag.getTag());
            }
        }
    }

    /**
     * Only hides the button; onFormatBold also ignores clicks in question modes.
     */
    private void disableBold() {

        buttonFormatBold.setVisibility(View.GONE);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so UploadEvents are delivered to
        // onEventMainThread only while the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Lets the util release its own resources before the subscriptions here are disposed.
        editorUtil.onStop();

        EventBus.getDefault().unregister(this);
        // Disposing stops any pending document-processing or media-fetch results from reaching a
        // stopped activity; nulling lets the next request start fresh.
        if(documentSubscriber != null && !documentSubscriber.isDisposed()){
            documentSubscriber.dispose();
            documentSubscriber = null;
        }
        if(fetchMediaObserver != null){
            fetchMediaObserver.dispose();
            fetchMediaObserver = null;
        }
    }

    private void addTextChangeListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //enable the post button when there is text or an image
                if (s.length() == 0 && imageView.getVisibility() != View.VISIBLE) {
                    // Empty text with no visible image leaves nothing to post; any text or a shown
                    // image enables posting.
                    editorUtil.disablePostButton(postButton, postAnswer);
                } else {
                    editorUtil.enablePostButton(postButton, postAnswer);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                //set the text size change

                if (mode == MODE_CREATE_QUESTION || mode == MODE_EDIT_QUESTION) {
                    // Only question modes switch between normal 14sp and bold 18sp text as the
                    // editor empties or fills.
                    changeEditTextSize(s);
                }


                // Example: typing "W" into an empty create-question editor leaves "W?" with the
                // caret at 1, before the mark. The flag is set before setText runs, so the
                // listener's second call does not append again.
                if (!isQuestionMarkAdded && mode == MODE_CREATE_QUESTION) {
                    if (s.length() <= 0) return;
                    isQuestionMarkAdded = true;
                    // Posted rather than run inline because changing the text from inside
                    // afterTextChanged would re-enter the watcher while it is still dispatching.
                    editText.post(new Runnable() {
                        @Override
                        public void run() {
                            int selectionPos = editText.length();
                            editText.setText(String.format("%s?", editText.getText()));
                            editText.setSelection(selectionPos);
                        }
                    });
                }

            }
        });
    }

    /**
     * Clears any notification about the item being answered or commented on; answer takes priority
     * over feed when both are present.
     */
    private void cancelNotifications() {
        if (answer != null) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
            // Notification ids are taken as the hash code of the item id, so the same id always
            // maps to the same notification.
            notificationManager.cancel(answer.getId().hashCode());
            Eckovation.setExpandedNotificationStyle(answer.getId(), null);
            Eckovation.removeExpandedNotificationStyle(answer.getId());
            // The shared notification with the fixed id is cancelled only once no expanded
            // notification styles remain registered.
            if (Eckovation.getExpandedNotificationStyles().size() == 0) {
                NotificationManagerCompat notificationManagerParent = NotificationManagerCompat.from(getApplicationContext());
                notificationManagerParent.cancel(353148800);
            }

        } else if (feed != null) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
            notificationManager.cancel(feed.getId().hashCode());
            Eckovation.setExpandedNotificationStyle(feed.getId(), null);
            Eckovation.removeExpandedNotificationStyle(feed.getId());
            if (Eckovation.getExpandedNotificationStyles().size() == 0) {
                NotificationManagerCompat notificationManagerParent = NotificationManagerCompat.from(getApplicationContext());
                notificationManagerParent.cancel(353148800);
            }

        }
    }


    //_________________________|X- REMOVE SELECT IMAGE BUTTON CLICK -X|_______________________________

    private void removeImageClick() {
        // Clears both URLs, so the post request no longer carries an image and the edit baseline
        // no longer refers to one.
        imageView.setImageDrawable(null);
        imageView.setVisibility(View.GONE);

        questionUrl = null;
        startingUrl = null;
        // With the image gone, posting stays possible only if there is text left.
        if (editText.getText().length() == 0) {
            editorUtil.disablePostButton(postButton, postAnswer);
        } else {
            editorUtil.enablePostButton(postButton, postAnswer);
        }
    }

    //_________________________|X- INIT MODE EDIT QUESTION -X|_______________________________


    private void initModeEditQuestionAnswer(int editQuestion, String text, List<FeedImageLink> imageLinks) {

        // Shared by both edit modes: loads the HTML text into the editor and shows the first
        // existing image with a remove button.
        title.setText(editQuestion);
        if (text != null) {
            // The stored text is HTML, so it is parsed back into spans instead of being set as
            // plain text.
            editText.fromHtml(text);
        }

        if (imageLinks != null && imageLinks.size() > 0) {
            FeedImageLink imageLink = imageLinks.get(0);
            // The baseline is recorded even when the link is empty, so clearing or replacing it
            // later can be detected against this value.
            if (imageLink != null) startingUrl = imageLink.getLink();
            // Only a non-empty link is loaded; otherwise the loader is stopped and the view
            // hidden, which keeps it from counting as content.
            if (imageLink != null && !imageLink.getLink().isEmpty()) {
                imageView.setShowRemove(true);
                downloadImageWithoutToken(imageView, imageLink.getLink());

            } else {
                imageView.stopLoading();
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.stopLoading();
            imageView.setVisibility(View.GONE);

        }
    }

    //_________________________|X- INIT MODE CREATE ANSWER -X|_______________________________

    private void initModeCreateAnswer() {
        // Passes the question's first image link, or null if it has none, to be shown above the
        // answer editor.
        String image = feed.getImage() != null && feed.getImage().size() >= 1
                ? feed.getImage().get(0).getLink()
                : null;

        initModeCreateAnswerComment(R.string.post_answer, feed.getText(), image);
    }

    //_________________________|X- INIT MODE CREATE COMMENT -X|_______________________________

    private void initModeCreateAnswerComment(int editComment, String text, String imageUrl) {

        // Fills the read-only preview of the parent question or answer; a null text hides the
        // preview entirely.
        title.setText(editComment);
        TextView questionInAnswerComment = (TextView) findViewById(R.id.textView_question_add_update);
        if (text == null) {

            questionInAnswerComment.setVisibility(View.GONE);
        } else {

            // The parent text is HTML, so KnifeParser turns it into styled text for the preview.
            questionInAnswerComment.setText(KnifeParser.fromHtml(text));
        }
        // This second image view shows the parent's image; the main attachment view is hidden
        // because a new answer or comment starts without one.
        LoaderImageView imageViewCreate = (LoaderImageView) findViewById(R.id.imageView_question_create_answer);
        if (imageUrl != null) {
            downloadImageWithoutToken(imageViewCreate, imageUrl);
        } else {
            imageViewCreate.stopLoading();
            imageViewCreate.setVisibility(View.GONE);
        }
        imageView.stopLoading();
        imageView.setVisibility(View.GONE);
    }


    //_________________________|X- INIT MODE CREATE QUESTION -X|_______________________________

    private void initModeCreateQuestion() {
        title.setText(R.string.post_question);
        imageView.stopLoading();
        imageView.setVisibility(View.GONE);
    }


    //_________________________|X- DOWNLOAD IMAGE WITHOUT TOKEN -X|_______________________________

    private void downloadImageWithoutToken(final LoaderImageView imageView, String url) {
        // Shows the view in loading state first; the listener below stops the loader on either
        // outcome.
        imageView.setVisibility(View.VISIBLE);
        imageView.startLoading(0);
        String host = getString(R.string.FEED_MEDIA_TOKEN);
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        // The media request carries the host, access token and active profile and group ids along
        // with the URL, so Glide loads it through this model instead of fetching the plain URL.
        FeedTokenGlideModel model = new FeedTokenGlideModel(host, token, mActiveProfileId, mActiveGroupId, url);

        // Memory caching is skipped, so each load fetches the image again instead of reusing a
        // cached copy.
        GlideApp.with(FeedAddUpdateActivity.this)
                .load(model)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageView.stopLoading();
                        imageView.error();
                        // Returning false from either callback lets Glide go on to apply its
                        // normal error or resource handling to the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageView.stopLoading();
                        return false;
                    }

                })
                .centerInside()
                .skipMemoryCache(true)
                .into(imageView);
    }

    //_________________________|X- CHANGE EDIT TEXT BOLD IF TEXT IS NOT EMPTY -X|_______________________________

    private synchronized void changeEditTextSize(final CharSequence s) {
        // Posted to the editor's queue so the typeface and size change happens after the current
        // text change completes. Example: going from "" to "a" switches to bold 18sp; deleting
        // back to "" restores normal 14sp.
        editText.post(new Runnable() {
            @Override
            public void run() {
                if (s.length() == 0) {
                    editText.setTypeface(Typeface.create(editText.getTypeface(), Typeface.NORMAL));
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else if (s.length() >= 1) {
                    editText.setTypeface(editText.getTypeface(), Typeface.BOLD);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
            }
        });
    }

    //_________________________|X- OPEN KEYBOARD FUNCTION -X|_______________________________

    private void openKeyboard(final EditText view) {
        // Posting to the scroll view defers the call until after layout, so the view has a window
        // token when the keyboard is requested.
        final NestedScrollView rootView = (NestedScrollView) findViewById(R.id.nestedScrollView_add_feed);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) FeedAddUpdateActivity.this
                        .getSystemService(INPUT_METHOD_SERVICE);
                if (imm == null) {
                    return;
                }
                // After forcing the keyboard open, focus is reasserted and the scroll view jumps
                // to the bottom so the focused field sits above the keyboard.
                imm.toggleSoftInputFromWindow(view.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                view.requestFocus();
                rootView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    public int getLayout() {
        // Edit-answer mode falls through to the question layout, because only the two create modes
        // for answers and comments use the reply layout.
        if (mode == MODE_CREATE_QUESTION || mode == MODE_EDIT_QUESTION)
            return R.layout.activity_feed_add_question;
        else if (mode == MODE_CREATE_ANSWER || mode == MODE_CREATE_COMMENT)
            return R.layout.feed_add_answer_reply;

        return R.layout.activity_feed_add_question;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
        // A white window background is set before the layout is inflated.
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorWhite)));

        // Defaults to create mode when there is no intent or no edit flag.
        boolean isInEditMode = false;
        if (getIntent() != null) {
            mActiveProfileId = getIntent().getStringExtra(FeedListActivity.KEY_PROFILE);
            mActiveGroupId = getIntent().getStringExtra(FeedListActivity.KEY_GROUP);
            selfData = getIntent().getParcelableExtra(KEY_SELF);
            feed = getIntent().getParcelableExtra("item_feed");
            answer = getIntent().getParcelableExtra("item_answers");
            isInEditMode = getIntent().getBooleanExtra(KEY_IS_IN_EDIT_MODE, false);
            isFromNotification = getIntent().getBooleanExtra(KEY_IS_FROM_NOTIFICATION, false);
            profile = getIntent().getParcelableExtra(KEY_PROFILE_PARCEL);
        }
        // Example: without the edit flag, with feed present and answer null, the mode is
        // MODE_CREATE_ANSWER (2); with the edit flag and an answer present it is MODE_EDIT_ANSWER
        // (5).
        mode = isInEditMode
                ? (answer == null ? MODE_EDIT_QUESTION : MODE_EDIT_ANSWER)
                : (answer == null ? (feed == null ? MODE_CREATE_QUESTION : MODE_CREATE_ANSWER) : MODE_CREATE_COMMENT);
    }


    //_________________________|X- HIDE KEYBOARD CLICK FUNCTION -X|_______________________________

    public void hideKeyboard(View view) {
        // Hides the soft keyboard attached to the given view's window.
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent is what lets onResume see the new action.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new intent with a different non-null action restarts this screen with it, and the
        // current instance closes its keyboard and finishes.
        String newAction = getIntent().getAction();
        if (newAction != null && !newAction.equals(action)) {
            startActivity(getIntent());
            CommonMethods.closeKeyboard(this, editText);
            finish();
        }
    }

    @OnClick(R.id.postQuestionButton)
    void postQuestionClick() {
        // Ignored in answer and comment modes, where this button is hidden and postAnswer is used
        // instead.
        if (mode != MODE_CREATE_QUESTION && mode != MODE_EDIT_QUESTION) return;
        CommonMethods.closeKeyboard(this, editText);
        processDataAndPost();
    }

    @OnClick(R.id.editor_post_answer)
    void postAnswerClick() {
        // Counterpart of postQuestionClick: only the answer, comment and edit-answer modes post
        // through this button.
        if (mode != MODE_CREATE_ANSWER && mode != MODE_EDIT_ANSWER && mode != MODE_CREATE_COMMENT) return;
        CommonMethods.closeKeyboard(this, editText);
        processDataAndPost();
    }

    private void processDataAndPost() {

        // Null when the tags list was not set up, which passes no tags to the post.
        List<String> tags = tagsAdapter == null ? null : tagsAdapter.getTagStrings();

        // The util compares current content with the starting text and URL, uses questionUrl for a
        // new image, and reports the outcome to the listener below.
        editorUtil.processForPosting(editText, imageView, mode, feed, answer, questionUrl, startingUrl, startingText, tags, postButton, postAnswer, new FeedEditorUtil.FeedPostListener() {
            @Override
            public void onPublished(FeedPostRequest request, int mode, FeedReply reply) {
                // Reply results are routed into the tags overload with no tags, so both publish
                // paths share the same exit handling.
                onPublished(request, mode, (List<Tag>) null);
            }

            @Override
            public void onPublished(FeedPostRequest request, int mode, List<Tag> tags) {
                // When opened from a notification there is no caller waiting for a result, so the
                // matching screen is started instead.
                if (isFromNotification) {
                    moveToProperActivityOnNotificationBack();
                } else {
                    Intent returnIntent = new Intent();
                    // Only edit modes copy the posted text and image back into the original object
                    // and clear its cached Glide model, so the caller redraws it from the new
                    // data.
                    if (mode == MODE_EDIT_ANSWER) {
                        answer.setText(request.getText());
                        answer.setImage(request.getImage());
                        answer.setTokenGlideModel(null);
                        returnIntent.putExtra(NEW_DUMMY_DATA, answer);
                    } else if (mode == MODE_EDIT_QUESTION) {
                        feed.setText(request.getText());
                        feed.setImage(request.getImage());
                        feed.setTokenGlideModel(null);
                        feed.setTags(tags);
                        returnIntent.putExtra("item_feed", feed);
                        returnIntent.putExtra("item_position_in_adapter", positionInAdapter);
                    }
                    // Create modes still return RESULT_OK, but with an empty intent.
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                    CommonMethods.closeKeyboard(FeedAddUpdateActivity.this, editText);
                }
            }

            @Override
            public void onFailed(String message, boolean canRetry) {
                // Failures only show an error dialog; the screen stays open with the content
                // intact.
                Eckovation.buildErrorDialog(FeedAddUpdateActivity.this, message, null).show();
            }
        });

    }

    @Override
    public void onImagePickerError(String reason) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar close icon goes through onBackPressed, so the gallery and notification
        // handling there also applies.
        if (item.getItemId() == android.R.id.home) {
            CommonMethods.closeKeyboard(FeedAddUpdateActivity.this, editText);
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Back closes an open gallery first; otherwise a notification launch moves to the proper
        // screen and a normal launch leaves as usual.
        if (isGalleryOpen) {
            recyclerViewGalleryFrame.setVisibility(View.GONE);
            isGalleryOpen = false;
        } else if (isFromNotification) {
            moveToProperActivityOnNotificationBack();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Toggles the text-format strip through the util.
     */
    @OnClick(2131362202)
    void onTextFormatClick(View view) {
        editorUtil.onTextFormatClick(textFormatStrip);
    }

    @OnClick(2131362197)
    void attachCamera(View view) {
        CommonMethods.closeKeyboard(FeedAddUpdateActivity.this, editText);
        editorUtil.attachCamera(view);
    }

    @OnClick(2131362199)
    void attachGallery(View view) {
        // Marked open before the media fetch starts so back can close the gallery right away.
        isGalleryOpen = true;
        CommonMethods.closeKeyboard(FeedAddUpdateActivity.this, editText);
        // Any earlier media fetch is disposed before a new one starts, so two fetches never feed
        // the gallery at once.
        if (fetchMediaObserver != null) {
            fetchMediaObserver.dispose();
            fetchMediaObserver = null;
        }
        fetchMediaObserver = editorUtil.attachGallery(view, recyclerViewGalleryFrame, recyclerViewGallery, this);
    }

    @OnClick(2131362200)
    void onOpenGalleryClick(View view) {
        CommonMethods.closeKeyboard(FeedAddUpdateActivity.this, editText);
        editorUtil.onOpenGalleryClick(view);
    }

    @OnClick(2131362198)
    void attachDocument(View view) {
        editorUtil.attachDocument(view);
    }

    @OnClick(R.id.editor_text_format_bold)
    void onFormatBold(View view) {
        // Question modes deliberately ignore bold clicks, since their text is always shown bold.
        if (mode == MODE_CREATE_QUESTION || mode == MODE_EDIT_QUESTION) ;
        else editorUtil.onFormatBold(editText);
    }

    @OnClick(2131362206)
    void onFormatItalics(View view) {
        // A formatting change counts as an edit, so posting is enabled even when the text itself
        // is unchanged.
        editorUtil.onFormatItalics(editText);
        editorUtil.enablePostButton(postButton, postAnswer);
    }

    @OnClick(2131362210)
    void onFormatUnderline(View view) {
        editorUtil.onFormatUnderline(editText);
        editorUtil.enablePostButton(postButton, postAnswer);
    }

    @OnClick(2131362204)
    void onFormatBulltets(View view) {
        editorUtil.onFormatBulltets(editText);
        editorUtil.enablePostButton(postButton, postAnswer);
    }

    @OnClick(2131362207)
    void onFormatLink(View view) {
        editorUtil.onFormatLink(editText);
        editorUtil.enablePostButton(postButton, postAnswer);
    }

    @OnClick(2131362209)
    void onFormatQuote(View view) {
        editorUtil.onFormatQuote(editText);
        editorUtil.enablePostButton(postButton, postAnswer);
    }

    @OnClick(2131362205)
    void onFormatClose(View view) {
        editorUtil.onFormatClose(textFormatStrip);
    }

    @OnClick(R.id.editor_add_tags_submit)
    void onAddNewTag(View view) {
        // Tags are trimmed and lower-cased before being added, and the box is cleared for the next
        // entry.
        String tag = tagsEditText.getText().toString().trim().toLowerCase();
        // A returned index other than -1 is scrolled into view so the new chip is visible.
        int index = tagsAdapter.addTag(tag);
        tagsEditText.setText("");

        if (index != -1 && recyclerViewTags != null) {
            recyclerViewTags.scrollToPosition(index);
        }

        // When the util's edit-mode check returns true, the post button is enabled.
        if (editorUtil.isDataUnChangedInEditMode(mode, questionUrl, startingUrl, startingText, editText.getText().toString())) {
            editorUtil.enablePostButton(postButton, postAnswer);
            return;
        }
    }


    private void moveToProperActivityOnNotificationBack() {
        // Notification back navigation: an answer returns to the feed list and a comment returns
        // to the question's detail screen; other modes start nothing.
        if (mode == FeedAddUpdateActivity.MODE_CREATE_ANSWER) {
            Intent feedListIntent = new Intent(this, FeedListActivity.class);
            feedListIntent.putExtra(FeedListActivity.KEY_PROFILE, mActiveProfileId);
            feedListIntent.putExtra(FeedListActivity.KEY_GROUP, mActiveGroupId);
            feedListIntent.putExtra(KEY_IS_FROM_NOTIFICATION, true);
            startActivity(feedListIntent);
            finish();
            CommonMethods.closeKeyboard(this, editText);
        } else if (mode == FeedAddUpdateActivity.MODE_CREATE_COMMENT) {
            // The detail screen receives a map holding only the active profile, keyed by its id,
            // with the upvote and bookmark flags reset to false.
            Map<String, FeedProfile> profiles = new HashMap<>();
            profiles.put(mActiveProfileId, profile);
            Intent feedDetailIntent = new Intent(this, FeedDetailActivity.class);
            feedDetailIntent.putExtra("item_feed", feed);
            feedDetailIntent.putExtra("feed_self", selfData);
            feedDetailIntent.putExtra("item_profiles", (HashMap) profiles);
            feedDetailIntent.putExtra("feed_self_upvotes", false);
            feedDetailIntent.putExtra("feed_self_bookmarks", false);
            feedDetailIntent.putExtra(FeedListActivity.KEY_PROFILE, mActiveProfileId);
            feedDetailIntent.putExtra(FeedListActivity.KEY_GROUP, mActiveGroupId);
            feedDetailIntent.putExtra(KEY_IS_FROM_NOTIFICATION, true);
            startActivity(feedDetailIntent);
            finish();
            CommonMethods.closeKeyboard(this, editText);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonMethods.closeKeyboard(this, editText);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Handled only for a successful result with data; its disposable is kept so onStop can
        // dispose it.
        if (requestCode == 6564 && resultCode == Activity.RESULT_OK) { // Document Chooser
            if (data == null) return;

            documentSubscriber = editorUtil.handleDocumentChooserResult(data);
        } else if (!ImagePicker.onActivityResult(this, requestCode, resultCode, data, this)) { // Any other result
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //_________________________|X- IMAGE PICKER STEPS -X|_______________________________

    @Override
    public void onImagePickerSuccess(String resultPath) {
        // The util shows the picked image and updates both post buttons.
        editorUtil.onImagePickerSuccess(imageView, resultPath, postButton, postAnswer);
    }

    @Override
    public void openCropImageActivity(Crop crop) {
        crop.start(this);
    }

    @Override
    public void onGalleryImageClick(int position, String imagePath) {
        // Selecting a thumbnail hands its path to the util together with the gallery frame.
        editorUtil.onGalleryImageClick(imagePath, recyclerViewGalleryFrame, null);
    }

    @Override
    public void onTagClick(int position, Tag tagObject) {
    }

    private void hideTagsList() {
        if (recyclerViewTags != null) recyclerViewTags.setVisibility(View.GONE);
    }

    @Override
    public void onTagRemoveClick(int position, String title) {
        // Removing a chip then runs the same edit-mode check as adding one, enabling the post
        // button when it returns true.
        tagsAdapter.removeTag(position);
        if (editorUtil.isDataUnChangedInEditMode(mode, questionUrl, startingUrl, startingText, editText.getText().toString())) {
            editorUtil.enablePostButton(postButton, postAnswer);
            return;
        }
    }

    //_________________________|X- EVENT BUS HANDLING -X|_______________________________

    @SuppressWarnings("unused")
    public void onEventMainThread(UploadEvent result) {
        // Keeps the uploaded image URL returned by the util, which processDataAndPost later sends
        // as questionUrl.
        questionUrl = editorUtil.onImageUploadCompleted(result, imageView, postButton, postAnswer);
    }
}
