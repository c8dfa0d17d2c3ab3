/*
 * Drives a feed post editor: it toggles rich-text formats on a KnifeText, attaches images from the
 * camera, an in-app gallery grid or the system picker, sends picked images through cropping and a
 * background upload job, and submits questions, answers, comments and edits to the feed server.
 * Shared state is the weakly held activity, the active profile and group ids, and
 * imageUploadState. onImagePickerSuccess moves that state to in progress and queues the upload.
 * onImageUploadCompleted moves it to complete or back to not started, and openPhotoIntent and
 * onGalleryImageClick refuse to start while it is in progress. processForPosting builds the
 * request and hands it to postOnServer or postReplyOnServer, which report back through
 * FeedPostListener.
 */
package com.jalvaro.helper.feed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.adapter.feed.GalleryAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.eventbus.UploadEvent;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.helper.CommonMethods;
import com.jalvaro.helper.MediaHelper;
import com.jalvaro.helper.RecyclerViewMargin;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.jobs.FeedImageUploadJob;
import com.jalvaro.model.feed.Feed;
import com.jalvaro.model.feed.FeedAnswer;
import com.jalvaro.model.feed.FeedEditorResponse;
import com.jalvaro.model.feed.FeedImageLink;
import com.jalvaro.model.feed.Reply.FeedReply;
import com.jalvaro.model.feed.Tag;
import com.jalvaro.model.generics.Document;
import com.jalvaro.model.requests.FeedPostRequest;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.ImagePicker;
import com.jalvaro.views.LoaderImageView;
import com.path.android.jobqueue.TagConstraint;
import com.soundcloud.android.crop.Crop;

import io.github.mthli.knife.KnifeText;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import retrofit2.Call;
import retrofit2.Response;

public class FeedEditorUtil {

    private static final String TAG = "FeedEditorUtil";

    public static final int REQUEST_CODE_DOCUMENTS = 6564;

    /**
     * Holds the activity weakly so this helper does not keep a finished activity alive by itself;
     * most methods fetch it first and return early, doing nothing, once it has been collected.
     */
    private final WeakReference<Activity> activityWeakReference;

    /**
     * Both ids are sent in every post request and passed to the upload job; their values are also
     * the start of each generated image file name.
     */
    private String mActiveProfileId;
    private String mActiveGroupId;

    public FeedEditorUtil(Activity activity, String activeGroupId, String activeProfileId) {
        this.activityWeakReference = new WeakReference<>(activity);
        mActiveGroupId = activeGroupId;
        mActiveProfileId = activeProfileId;
    }

    public static final int UPLOAD_NOT_STARTED = 100;
    public static final int UPLOAD_IN_PROGRESS = 101;
    public static final int UPLOAD_COMPLETE = 102;

    /**
     * One of the three UPLOAD_* constants above; it starts at not started, becomes in progress in
     * onImagePickerSuccess, and becomes complete or goes back to not started in
     * onImageUploadCompleted.
     */
    int imageUploadState = UPLOAD_NOT_STARTED;

    public int getImageUploadState() {return imageUploadState;}

    /**
     * Gaining focus collapses the gallery grid when it is showing; losing focus leaves it as it
     * is.
     */
    public void initEditTextFocus(EditText editText, final FrameLayout recyclerViewGalleryFrame) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && recyclerViewGalleryFrame.getVisibility() == View.VISIBLE) hideGalleryView(recyclerViewGalleryFrame);
            }
        });
    }

    /**
     * The gallery frame starts hidden and only becomes visible once setGalleryAdapter has data;
     * the frame is sized from the display metrics read here.
     */
    public void initGalleryView(FrameLayout recyclerViewGalleryFrame, RecyclerView recyclerViewGallery) {

        Activity activity = activityWeakReference.get();

        if (activity == null) return;

        hideGalleryView(recyclerViewGalleryFrame);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        ViewGroup.LayoutParams params= recyclerViewGalleryFrame.getLayoutParams();
        // For example, a screen 1920 pixels tall gives a frame of (int) 576.0 = 576 pixels.
        params.height= (int) (height*0.3);  //0.3 means 30% of the screen height
        recyclerViewGalleryFrame.setLayoutParams(params);

        int imageSize = activity.getResources().getDimensionPixelSize(R.dimen.gallery_image_size_editor);
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.keyline_8x);

        // Columns are screen width divided by the image size, with a floor of three; width 1080
        // and size 300 give 1080/300 = 3, and width 1440 and size 200 give 7.
        int noOfSpanCount = Math.max(3, width/imageSize);

        recyclerViewGallery.setLayoutManager(new GridLayoutManager(activity, noOfSpanCount));
        recyclerViewGallery.addItemDecoration(new RecyclerViewMargin(margin, 2));
        recyclerViewGallery.setHasFixedSize(true);

        // The over-scroll effect is only set up on API level 14 and above; below that the grid
        // scrolls without it.
        if (Build.VERSION.SDK_INT >= 14){
            OverScrollDecoratorHelper.setUpOverScroll(recyclerViewGallery, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        }

    }

    /**
     * Acts as a toggle: a visible strip is hidden, and a strip that is gone or invisible is shown.
     */
    public void onTextFormatClick(View formatStrip) {
        boolean visible = formatStrip.getVisibility() == View.VISIBLE;
        if (visible) hideFormatStrip(formatStrip);
        else showFormatStrip(formatStrip);
    }

    /**
     * The gallery view argument is not read; the request code 566 is passed to ImagePicker, while
     * the activity result arrives under ImagePicker.PICK_IMAGE_ID.
     */
    public void attachCamera(View gallery) {
        Activity activity = activityWeakReference.get();
        if (activity == null) return;
        openPhotoIntent(566);
    }

    /**
     * Loads the device image paths on an io thread, waits 200 ms, then fills the grid on the main
     * thread; if loading fails it opens the system picker with request code 546 instead. The
     * caller owns the returned Disposable and should dispose it with the screen; null means the
     * activity was gone and nothing started.
     */
    public Disposable attachGallery(View gallery, final FrameLayout recyclerViewGalleryFrame, final RecyclerView recyclerViewGallery, final GalleryAdapter.GalleryImageClickListener clickListener) {
        final Activity activity = activityWeakReference.get();
        if (activity == null) return null;
        return Observable
                .just(30)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<String>>() {
                    @Override
                    public List<String> apply(Integer integer) throws Exception {
                        // The 30 from Observable.just above is passed through as the second
                        // argument of getAllShownImagesPath.
                        return MediaHelper.getAllShownImagesPath(activity, integer);
                    }
                })
                .delay(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> strings) throws Exception {
                        setGalleryAdapter(strings, recyclerViewGalleryFrame, recyclerViewGallery, clickListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "attachGallery: error:"+throwable.getLocalizedMessage());
                        openPhotoIntent(546);
                    }
                });

    }

    /**
     * Uses the same request code, 546, as the error fallback in attachGallery, so both reach the
     * picker in the same way.
     */
    public void onOpenGalleryClick(View addFeedRecyclerViewGallery) {
        Activity activity = activityWeakReference.get();
        if (activity == null) return;
        openPhotoIntent(546);
    }

    /**
     * The result comes back to the activity under REQUEST_CODE_DOCUMENTS and is meant to be passed
     * to handleDocumentChooserResult.
     */
    public void attachDocument(View attachDocument) {
        Activity activity = activityWeakReference.get();
        if (activity == null) return;
        activity.startActivityForResult(MediaHelper.getDocumentChooserIntent(), REQUEST_CODE_DOCUMENTS);
    }

    /**
     * Each format method is a toggle: contains reports whether the format is already present, and
     * the negated value turns it off when present and on when absent. The activity lookup only
     * acts as a guard.
     */
    public void onFormatBold(KnifeText editText) {
        Activity activity = activityWeakReference.get();
        if (activity == null) return;
        editText.bold(!editText.contains(KnifeText.FORMAT_BOLD));
    }

    public void onFormatItalics(KnifeText editText) {
        Activity activity = activityWeakReference.get();
        if (activity == null) return;
        editText.italic(!editText.contains(KnifeText.FORMAT_ITALIC));
    }

    public void onFormatUnderline(KnifeText editText) {
        Activity activity = activityWeakReference.get();
        if (activity == null) return;
        editText.underline(!editText.contains(KnifeText.FORMAT_UNDERLINED));
    }

    public void onFormatBulltets(KnifeText editText) {
        Activity activity = activityWeakReference.get();
        if (activity == null) return;

        editText.bullet(!editText.contains(KnifeText.FORMAT_BULLET));
    }

    /**
     * A link needs a real selection: start >= end covers a collapsed cursor, which only shows a
     * toast. Otherwise a dialog asks for the URL, which is trimmed and must match Patterns.WEB_URL
     * before it is applied to the selected text.
     */
    public void onFormatLink(final KnifeText editText) {
        final Activity activity = activityWeakReference.get();
        if (activity == null) return;
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start >= end) {
            Toast.makeText(activity, "Select some text to add link", Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Add a link");
            final EditText input = new EditText(activity);
            builder.setView(input);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String link = input.getText().toString().trim();
                    if (Patterns.WEB_URL.matcher(link).matches()) {
                        // The selection read above is not passed here; link acts on the editor's
                        // current selection when Ok is pressed.
                        editText.link(link);
                    } else {
                        Toast.makeText(activity, "Not a valid link", Toast.LENGTH_LONG).show();
                    }
                }
            });
            builder.show();
        }
    }

    public void onFormatQuote(KnifeText editText) {
        Activity activity = activityWeakReference.get();
        if (activity == null) return;
        editText.quote(!editText.contains(KnifeText.FORMAT_QUOTE));
    }

    /**
     * Closing the strip always hides it, unlike onTextFormatClick, which toggles.
     */
    public void onFormatClose(View formatStrip) {
        hideFormatStrip(formatStrip);
    }

    public void hideFormatStrip(View formatStrip) {
        formatStrip.setVisibility(View.GONE);
    }

    private void showFormatStrip(View formatStrip) {
        formatStrip.setVisibility(View.VISIBLE);
    }

    /**
     * Guarded so a second pick while an upload runs is ignored. Otherwise it shows the loader,
     * disables posting until the upload ends, and queues a FeedImageUploadJob built with 4 and the
     * profile id, group id and local link.
     */
    public void onImagePickerSuccess(LoaderImageView imageView, String link, TextView postButton, TextView postAnswer) {
        if (imageUploadState == UPLOAD_IN_PROGRESS) return;
        imageUploadState = UPLOAD_IN_PROGRESS;
        imageView.setDoShowLoader(true);
        imageView.startLoading(0);
        imageView.setVisibility(View.VISIBLE);
        disablePostButton(postButton, postAnswer);
        Eckovation.getInstance().getJobManager().addJobInBackground(new FeedImageUploadJob(4, mActiveProfileId, mActiveGroupId, link));
    }

    /**
     * The link is a local file path that is turned into a file Uri for cropping. A pick is refused
     * with a toast while an upload is running, and the grid is hidden before the cropper opens.
     */
    public void onGalleryImageClick(String link, FrameLayout recyclerViewGalleryFrame, Fragment fragment) {
        Activity activity = activityWeakReference.get();
        if (activity == null) return;
        if (imageUploadState == UPLOAD_IN_PROGRESS) {
            Toast.makeText(activity, "Image Upload already in progress", Toast.LENGTH_LONG).show();
            return;
        }
        hideGalleryView(recyclerViewGalleryFrame);
        try {
            beginCrop(Uri.fromFile(new File(link)), fragment);
        } catch (Exception ex) {
            Log.d(TAG, "onTagRemoveClick: "+ex.getLocalizedMessage());
            Toast.makeText(activity, "Failed to open image for cropping", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the upload's maskUrl extra on success, and null for events whose type is not 4, when
     * the activity is gone, or on failure.
     */
    public String onImageUploadCompleted(UploadEvent event, LoaderImageView imageView, TextView postButton, TextView postAnswer) {
        if (event.getType() != 4) return null;
        Activity activity = activityWeakReference.get();
        if (activity == null) return null;
        if (event.isSuccess()) {
            // On success the state becomes complete and the local copy is shown through
            // setLocalImageView, which also enables the post buttons again.
            imageUploadState = UPLOAD_COMPLETE;
            Bundle extras = event.getExtras();
            String localUrl = extras.getString("localUrl");
            String maskUrl = extras.getString("maskUrl");
            setLocalImageView(imageView, localUrl, postButton, postAnswer);
            return maskUrl;
        } else {
            // On failure the event data is used as the error dialog message, the image slot is
            // hidden, posting is re-enabled and the state goes back to not started so a new image
            // can be picked.
            String message = event.getData();
            Eckovation.showErrorDialog(activity,
                    activity.getString(R.string.error_dialog_default_title),
                    message,
                    activity.getString(R.string.ok),
                    null,
                    null);
            imageView.stopLoading();
            imageView.setVisibility(View.GONE);
            enablePostButton(postButton, postAnswer);
            imageUploadState = UPLOAD_NOT_STARTED;
            return null;
        }
    }

    private void hideGalleryView(FrameLayout recyclerViewGalleryFrame) {
        recyclerViewGalleryFrame.setVisibility(View.GONE);
    }

    private void setGalleryAdapter(List<String> urls, FrameLayout recyclerViewGalleryFrame, RecyclerView recyclerViewGallery, GalleryAdapter.GalleryImageClickListener listener) {
        recyclerViewGallery.setAdapter(new GalleryAdapter(urls, listener));
        recyclerViewGalleryFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Only cancels when an upload is in progress, and then cancels every queued job carrying the
     * "feedUpload" tag.
     */
    public void onStop() {
        if (imageUploadState == UPLOAD_IN_PROGRESS) {
            Eckovation.getInstance().getJobManager().cancelJobs(TagConstraint.ALL, "feedUpload");
        }
    }

    /**
     * Shared by the camera, the gallery button and the gallery fallback; it refuses with a toast
     * while an upload runs.
     */
    private void openPhotoIntent(int requestCode) {
        final Activity activity = activityWeakReference.get();
        if (activity == null) return;
        if (imageUploadState == UPLOAD_IN_PROGRESS) {
            Toast.makeText(activity, "Image Upload already in progress", Toast.LENGTH_LONG).show();
            return;
        }
        // System.nanoTime makes the file name differ between calls even for the same profile and
        // group.
        String imageName = mActiveProfileId + mActiveGroupId + System.nanoTime() + "-feed.jpg";
        Intent intent = ImagePicker.getImagePickerIntent(activity,
                imageName, requestCode);
        // When ImagePicker returns no intent, nothing is started and no message is shown.
        if (intent != null) {
            activity.startActivityForResult(intent, ImagePicker.PICK_IMAGE_ID);
        }
    }

    /**
     * Turns the chooser result into a Document on an io thread; success only logs the document,
     * and any error is shown as a toast with its message. The caller owns the returned Disposable,
     * which is null when the activity is gone.
     */
    public Disposable handleDocumentChooserResult(Intent data) {
        final Activity activity = activityWeakReference.get();
        if (activity == null) return null;

        final Consumer<Document> consumer = new Consumer<Document>() {
            @Override
            public void accept(Document document) throws Exception {
                Log.d(TAG, "accept: "+document);
            }
        };

        final Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Toast.makeText(activity, throwable.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        };

        return Observable.just(data)
                .subscribeOn(Schedulers.io())
                .map(new Function<Intent, Document>() {
                    @Override
                    public Document apply(Intent intent) throws Exception {
                        return MediaHelper.getDocumentFromChooser(activity, intent, 1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);
    }

    /**
     * Loads the file at localPath as a bitmap with Glide's disk cache turned off. When it is ready
     * it scrolls the editor to the bottom and re-enables posting before checking the bitmap.
     */
    private void setLocalImageView(final LoaderImageView imageView, String localPath, final TextView postButton, final TextView postAnswer) {
        final Activity activity = activityWeakReference.get();

        if (activity == null) return;
        GlideApp.with(activity)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load("file://"+ localPath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                        // The scroll view is looked up by id on the activity, so screens without
                        // that id simply skip the scroll.
                        NestedScrollView scrollView = activity.findViewById(R.id.nestedScrollView_add_feed);
                        if (scrollView != null) {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                        enablePostButton(postButton, postAnswer);
                        if (resource != null) {
                            imageView.stopLoading();
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageBitmap(resource);
                            // The remove control is shown only when a bitmap was actually loaded;
                            // a null bitmap hides the image slot.
                            imageView.setShowRemove(true);
                        } else {
                            imageView.stopLoading();
                            imageView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * The output always goes to the same "cropped" file in the cache directory, so each crop
     * replaces the previous one.
     */
    private void beginCrop(Uri source, Fragment fragment) {
        Activity activity = activityWeakReference.get();
        if (activity == null) return;
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "cropped"));
        // With a fragment the cropper starts through it; with null it starts from the activity
        // alone.
        if (fragment == null) {
            Crop.of(source, destination).start(activity);
        } else {
            Crop.of(source, destination).start(activity, fragment);
        }
    }

    /**
     * Disables posting first, then checks that there is content: trimmed HTML text or a visible
     * image. It then works out the image links, builds a FeedPostRequest for postState and sends
     * it. feed must be non-null for every state except posting a question, and answer must be
     * non-null for comments and answer edits.
     */
    public void processForPosting(final KnifeText editText, LoaderImageView imageView, final int postState, Feed feed, FeedAnswer answer, String currentProgressiveMaskUrl, String lastFetchedMaskUrl, final String initialText, List<String> currentTagIds, TextView postButton, TextView postAnswer, FeedPostListener feedPostListener) {
        Activity activity = activityWeakReference.get();
        if (activity == null) return;
        disablePostButton(postButton, postAnswer);
        String body = editText.toHtml().trim();

        // With no text and no image shown it closes the keyboard and reports failure with isReply
        // false; nothing is sent.
        if (body.isEmpty() && imageView.getVisibility() != View.VISIBLE) {
            CommonMethods.closeKeyboard(activity, editText);
            feedPostListener.onFailed("No data is filled", false);
            return;
        }

        // The link list stays null when no image is involved in a new post. The mask URL from a
        // fresh upload always takes priority over the one fetched with the existing post.
        List<FeedImageLink> imageLinks = null;

        if (lastFetchedMaskUrl == null) {

            if (currentProgressiveMaskUrl != null) {
                FeedImageLink imageLink = new FeedImageLink();
                imageLink.setT(1);
                imageLink.setLink(currentProgressiveMaskUrl);
                imageLinks = new ArrayList<>();
                imageLinks.add(imageLink);
            } else if ((postState == FeedEditorUtil.FEED_EDIT_ANSWER) || (postState == FeedEditorUtil.FEED_EDIT_QUESTION)) {
                imageLinks = new ArrayList<>();
            }

        } else {
            if (currentProgressiveMaskUrl != null) {
                FeedImageLink imageLink = new FeedImageLink();
                imageLink.setT(1);
                imageLink.setLink(currentProgressiveMaskUrl);
                imageLinks = new ArrayList<>();
                imageLinks.add(imageLink);
            } else {
                FeedImageLink imageLink = new FeedImageLink();
                imageLink.setT(1);
                // keep the previously fetched link without its query string
                imageLink.setLink(lastFetchedMaskUrl.split("\\?", 2)[0]);
                imageLinks = new ArrayList<>();
                imageLinks.add(imageLink);
            }
        }

        Call<FeedEditorResponse> postCall = null;
        FeedPostRequest postRequest = null;
        String loadingMessage = null;

        String accessToken = TokenSecurityUtility.getAccessToken(activity.getApplicationContext());

        if (postState == FEED_POST_QUESTION) {
            postRequest = new FeedPostRequest(mActiveGroupId, mActiveProfileId, body, imageLinks);
            postRequest.setTags(currentTagIds);
            String url = activity.getString(R.string.FEED_POST_QUESTION);
            postCall = Eckovation.getFeedServer().postQuestion(url, accessToken, postRequest);
            loadingMessage = activity.getString(R.string.loading_adding_feed_question);
        } else if (postState == FEED_POST_ANSWER) {
            postRequest = new FeedPostRequest(mActiveGroupId, mActiveProfileId, body, imageLinks, feed.getId());
            String url = activity.getString(R.string.FEED_POST_ANSWER);
            postCall = Eckovation.getFeedServer().postAnswer(url, accessToken, postRequest);
            loadingMessage = activity.getString(R.string.loading_adding_feed_answer);
        } else if (postState == FEED_POST_COMMENT) {
            postRequest = new FeedPostRequest(mActiveGroupId, mActiveProfileId, body, imageLinks, feed.getId(), answer.getId());
            String url = activity.getString(R.string.FEED_POST_COMMENT);
            loadingMessage = activity.getString(R.string.loading_adding_feed_comment);
            postReplyOnServer(url, accessToken, postRequest, loadingMessage, postButton, postAnswer, postState,feedPostListener);
        } else if (postState == FEED_EDIT_QUESTION) {
            postRequest = new FeedPostRequest(mActiveGroupId, mActiveProfileId, body, imageLinks, feed.getId());
            postRequest.setTags(currentTagIds);
            String url = activity.getString(R.string.FEED_EDIT_QUESTION);
            postCall = Eckovation.getFeedServer().editQuestion(url, accessToken, postRequest);
            loadingMessage = activity.getString(R.string.loading_editing_feed_question);
        } else if (postState==FEED_EDIT_ANSWER){
            postRequest = new FeedPostRequest(mActiveGroupId, mActiveProfileId, body, imageLinks, feed.getId(), answer.getId());
            String url = activity.getString(R.string.FEED_EDIT_ANSWER);
            postCall = Eckovation.getFeedServer().editAnswer(url, accessToken, postRequest);
            loadingMessage = activity.getString(R.string.loading_editing_feed_question);
        }

        // postCall is null when postState is a comment or matches none of the five FEED_*
        // constants.
        if(postCall!=null){
            postOnServer(postRequest, postCall, loadingMessage, editText, imageView, postState, feed, answer, currentProgressiveMaskUrl, lastFetchedMaskUrl, initialText, currentTagIds, postButton, postAnswer, feedPostListener);
        }
        else {
            enablePostButton(postButton, postAnswer);
        }
    }

    /**
     * Reads the access token again here instead of using the accessToken parameter, which is only
     * passed along on retry, so a retry after a token refresh uses the new token.
     */
    private void postReplyOnServer(final String url, final String accessToken, final FeedPostRequest request, final String loadingMessage, final TextView postButton, final TextView postAnswer, final int postState, final FeedPostListener feedPostListener) {

        final Activity activity = activityWeakReference.get();

        if (activity == null) return;

        String mAccessToken = TokenSecurityUtility.getAccessToken(activity.getApplicationContext());

        Call<FeedReply> postCall = Eckovation.getFeedServer().postComment(url, mAccessToken, request);

        // The progress dialog is built with the call, and every callback below dismisses it.
        final MaterialDialog dialog = Eckovation.buildProgressDialogWithFinishActivity(activity, activity.getString(R.string.loading), loadingMessage, postCall);

        dialog.show();

        ServerInterface.doServerCall(activity, postCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                FeedReply reply = (FeedReply) response.body();
                dialog.dismiss();
                if (reply == null) {
                    feedPostListener.onFailed("Body is empty", true);
                } else {
                    // A non-null reply is passed to the reply overload of onPublished; an empty
                    // body is reported as a failure.
                    feedPostListener.onPublished(request, postState, reply);
                }
            }

            // After a token refresh it dismisses this dialog and sends the same request again,
            // which shows a new one.
            @Override
            public void onTokenRefreshed() {
                Activity activity = activityWeakReference.get();
                if (activity == null) return;
                dialog.dismiss();
                postReplyOnServer(url, accessToken, request, loadingMessage, postButton, postAnswer, postState,feedPostListener);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                Activity activity = activityWeakReference.get();
                if (activity == null) return;
                dialog.dismiss();
                enablePostButton(postButton, postAnswer);
                feedPostListener.onFailed(e.getLocalizedMessage(), true);
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                Activity activity = activityWeakReference.get();
                if (activity == null) return;
                dialog.dismiss();
                enablePostButton(postButton, postAnswer);
                feedPostListener.onFailed(activity.getString(R.string.generic_failed_message), true);
            }

            @Override
            public void onNoNetworkFound() {
                Activity activity = activityWeakReference.get();
                if (activity == null) return;
                dialog.dismiss();
                enablePostButton(postButton, postAnswer);
                feedPostListener.onFailed(activity.getString(R.string.no_internet_found_longer), true);
            }

            @Override
            public void onSpecialSuccess(String data) {
                dialog.dismiss();
            }

        });
    }

    /**
     * True only in the two edit modes, when data equals the initial text and no new image has been
     * uploaded. data must be non-null, since equals is called on it.
     */
    public boolean isDataUnChangedInEditMode(int postState, String currentProgressiveMaskUrl, String lastFetchedMaskUrl, String inititalText, String data) {
        return ((postState==FEED_EDIT_ANSWER) || (postState==FEED_EDIT_QUESTION)) && data.equals(inititalText) && currentProgressiveMaskUrl == null;
    }

    private void postOnServer(final FeedPostRequest request, Call postCall, String loadingMessage,
                              final KnifeText editText, final LoaderImageView imageView, final int postState,
                              final Feed feed,final FeedAnswer answer, final String currentProgressiveMaskUrl,
                              final String lastFetchedMaskUrl, final String initialText, final List<String> currentTagIds,
                              final TextView postButton, final TextView postAnswer, final FeedPostListener feedPostListener) {

        final Activity activity = activityWeakReference.get();

        if (activity == null) return;

        // The progress dialog is built with the call, and the callbacks below dismiss it.
        final MaterialDialog dialog = Eckovation.buildProgressDialogWithFinishActivity(activity, activity.getString(R.string.loading), loadingMessage, postCall);
        dialog.show();

        ServerInterface.doServerCall(activity, postCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                Activity activity = activityWeakReference.get();
                if (activity == null) return;
                FeedEditorResponse editorResponse = (FeedEditorResponse) response.body();
                dialog.dismiss();
                if (editorResponse == null) {
                    feedPostListener.onFailed("Body is empty", true);
                    return;
                }
                FeedEditorResponse.FeedEditorData editorData = editorResponse.getData();

                // Only a non-null data object leads to the tags overload of onPublished.
                if (editorData != null) {
                    feedPostListener.onPublished(request, postState, editorData.getTags());
                }
            }

            // After a token refresh it runs the whole of processForPosting again, so the request,
            // image links and token are all built afresh.
            @Override
            public void onTokenRefreshed() {
                Activity activity = activityWeakReference.get();
                if (activity == null) return;
                dialog.dismiss();
                processForPosting(editText, imageView, postState, feed, answer, currentProgressiveMaskUrl, lastFetchedMaskUrl, initialText, currentTagIds, postButton, postAnswer, feedPostListener);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                Activity activity = activityWeakReference.get();
                if (activity == null) return;
                dialog.dismiss();
                enablePostButton(postButton, postAnswer);
                feedPostListener.onFailed(e.getLocalizedMessage(), true);
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                Activity activity = activityWeakReference.get();
                if (activity == null) return;
                dialog.dismiss();
                enablePostButton(postButton, postAnswer);
                feedPostListener.onFailed(activity.getString(R.string.generic_failed_message), true);
            }

            @Override
            public void onNoNetworkFound() {
                Activity activity = activityWeakReference.get();
                if (activity == null) return;
                dialog.dismiss();
                enablePostButton(postButton, postAnswer);
                feedPostListener.onFailed(activity.getString(R.string.no_internet_found_longer), true);
            }

            @Override
            public void onSpecialSuccess(String data) {
                dialog.dismiss();
            }

        });

    }

    /**
     * Either view may be null and is then skipped. postAnswer also goes back to the feedBlue text
     * colour, while postButton only has its enabled flag changed.
     */
    public void enablePostButton(TextView postButton, TextView postAnswer) {

        final Activity activity = activityWeakReference.get();

        if (activity == null) return;

        if (postButton != null) {
            postButton.setEnabled(true);
        }
        if (postAnswer != null) {
            postAnswer.setTextColor(ContextCompat.getColor(activity, R.color.feedBlue));
            postAnswer.setEnabled(true);
        }
    }

    /**
     * Mirrors enablePostButton: postAnswer turns near_white and is disabled, and postButton is
     * only disabled.
     */
    public void disablePostButton(TextView postButton, TextView postAnswer) {

        final Activity activity = activityWeakReference.get();

        if (activity == null) return;

        if (postAnswer != null) {
            postAnswer.setEnabled(false);
            postAnswer.setTextColor(ContextCompat.getColor(activity, R.color.near_white));
        }
        if (postButton != null) {
            postButton.setEnabled(false);
        }

    }

    /**
     * These values are the postState codes that processForPosting branches on and that
     * isDataUnChangedInEditMode checks.
     */
    public static final int FEED_POST_QUESTION = 1;
    public static final int FEED_POST_ANSWER = 2;
    public static final int FEED_POST_COMMENT = 3;
    public static final int FEED_EDIT_QUESTION=4;
    public static final int FEED_EDIT_ANSWER=5;
    /**
     * Comment posts report through the FeedReply overload of onPublished, and the other post types
     * through the tag-list overload. processForPosting reports the empty-content case with isReply
     * false, while every server failure passes true.
     */
    public interface FeedPostListener {
        void onPublished(FeedPostRequest request, int postState, FeedReply reply);

        void onFailed(String message, boolean isReply);

        void onPublished(FeedPostRequest request, int postState, List<Tag> tags);
    }
}
