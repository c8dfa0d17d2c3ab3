/*
 * Handles the identity-document step of graduation. Tapping upload opens an image picker, and its
 * result comes back through onActivityResult to ImagePicker. ImagePicker then calls
 * onImagePickerSuccess or onImagePickerError, or asks for a square crop, and a picked file is
 * handed to the host activity. Upload progress and outcome arrive as UploadEvent posts on the
 * default EventBus, received only between onStart and onStop. A successful upload, or a saved
 * identity value, sets maskUrl and enables Next, which passes maskUrl to the host.
 */
package com.jalvaro.fragments.courses;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvaro.R;
import com.jalvaro.activity.course.GraduationActivity;
import com.jalvaro.eventbus.UploadEvent;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.interfaces.GraduationInterface;
import com.jalvaro.model.course.CourseGraduationStatus;
import com.jalvaro.service.CourseUploadService;
import com.jalvaro.utility.ImagePicker;
import com.jalvaro.views.ProgressStateView;
import com.soundcloud.android.crop.Crop;

import de.greenrobot.event.EventBus;

public class GraduationIdentityFragment extends BaseFragment implements ImagePicker.ImagePickerListener {

    private static final String KEY_STATUS = "key_status";
    Typeface fontBold;
    @BindView(R.id.text_graduation_identity_file)
    AppCompatTextView mFileNameView;
    @BindView(R.id.button_graduation_identity_upload)
    AppCompatTextView mIdentityUploadButton;
    @BindView(R.id.button_graduation_identity)
    Button mNextButton;
    @BindView(R.id.progress_bar_graduation_identity)
    ProgressStateView mUploadProgress;
    @BindView(R.id.idUploadProgress)
    TextView uploadProgress;
    @BindView(R.id.idBeforeUploadLayout)
    LinearLayout beforeUploadLayout;
    @BindView(R.id.idAfterUploadLayout)
    LinearLayout afterUploadLayout;
    @BindView(R.id.textView14)
    TextView label;
    private GraduationInterface listener;
    /**
     * One slot holding the path of the last picked image; the whole array goes to the host and is
     * used to dismiss notifications.
     */
    private String[] selectedFiles = new String[1];
    /**
     * What Next passes to the host; set from the saved status or from a successful upload event's
     * data.
     */
    private String maskUrl;

    public static GraduationIdentityFragment newInstance(CourseGraduationStatus courseGraduationStatus) {

        Bundle args = new Bundle();
        args.putParcelable(KEY_STATUS, courseGraduationStatus);

        GraduationIdentityFragment fragment = new GraduationIdentityFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.graduation_item_identiy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
        label.setTypeface(fontBold);

        mNextButton.setEnabled(false);
        CourseGraduationStatus courseGraduationStatus = ((GraduationActivity) getActivity()).getCourseGraduationStatus();
        if (courseGraduationStatus != null
                && courseGraduationStatus.getData() != null
                && courseGraduationStatus.getData().getDetails() != null) {

            String idnt = courseGraduationStatus.getData().getDetails().getIdnt();
            // An identity already on record lets the user continue without uploading again.
            if (idnt != null) {
                maskUrl = idnt;
                mNextButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so events posted while the fragment is stopped are not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GraduationInterface) {
            listener = (GraduationInterface) context;
        }
    }

    @OnClick(R.id.button_graduation_identity_upload)
    void onIdentitySubmitClick() {
        Intent intent = ImagePicker.getImagePickerIntent(getActivity(), "identity.jpg");
        if (intent != null) {
            startActivityForResult(intent, ImagePicker.PICK_IMAGE_ID);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Switches to the progress layout and disables Next before ImagePicker decides the
        // outcome; the error callback restores the upload layout.
        beforeUploadLayout.setVisibility(View.GONE);
        afterUploadLayout.setVisibility(View.VISIBLE);
        mNextButton.setEnabled(false);
        // Results ImagePicker does not handle fall through to the default handling.
        if (!ImagePicker.onActivityResult(getActivity(), requestCode, resultCode, intent, GraduationIdentityFragment.this)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @OnClick(R.id.button_graduation_identity)
    void onIdNextSubmitClick() {
        if (selectedFiles == null) {
            Toast.makeText(getActivity(), R.string.select_some_file, Toast.LENGTH_LONG).show();
        }
        // Notifications are dismissed by the hashCode of each non-null file path.
        for (String selectedFile : selectedFiles) {
            if (selectedFile != null) {
                CourseUploadService.hideNotification(getActivity(), selectedFile.hashCode());
            }
        }
        if (listener != null) {
            // Without maskUrl nothing is sent, so Next does nothing until an upload succeeds or a
            // saved value exists.
            if(maskUrl != null) {
                listener.onIdentityUploaded(GraduationIdentityFragment.this, maskUrl);
            }
        }
    }

    @OnClick(R.id.stop_upload)
    void stopUpload(){
        listener.onIdentityUploadStopClick();
    }

    public void onEventMainThread(UploadEvent uploadEvent) {

        // only identity uploads are of interest here
        if (uploadEvent.getType() == 1) {
            // Progress events update the bar and text and return early, leaving Next unchanged; a
            // progress of 40 shows "Uploading… 40%".
            if (uploadEvent.isInProgress()) {
                int progress = uploadEvent.getProgress();
                mUploadProgress.setCurrent(progress);
                uploadProgress.setText("Uploading… " + progress + "%");
                return;
            }
            if (uploadEvent.isSuccess()) {
                maskUrl = uploadEvent.getData();
                uploadProgress.setText("File uploaded successfully");
                mNextButton.setEnabled(true);
            } else {
                Log.d(TAG, "onEvent: " + uploadEvent.getData());
                Toast.makeText(getActivity(), "Failed to upload file", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onImagePickerError(String errorMessage) {
        mNextButton.setEnabled(false);
        beforeUploadLayout.setVisibility(View.VISIBLE);
        afterUploadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onImagePickerSuccess(String imageFile) {
        mNextButton.setEnabled(false);
        selectedFiles[0] = imageFile;
        // Shows only the last path segment: "/storage/pics/identity.jpg" splits to "", "storage",
        // "pics", "identity.jpg" and shows identity.jpg; a path of just "/" splits to no elements,
        // so the full string is kept.
        String[] split = imageFile.split("/");
        String name = imageFile;
        if (split.length != 0)
            name = split[split.length - 1];
        mFileNameView.setText(name);
        if (listener != null) {
            // Passes the whole selectedFiles array, not just the new path, to the host.
            listener.onIdentityUploadClick(GraduationIdentityFragment.this, selectedFiles);
        }
    }

    @Override
    public void openCropImageActivity(Crop crop) {
        // Starting the crop with this fragment sends its result to this fragment's
        // onActivityResult rather than the activity's.
        crop.asSquare().start(getActivity(), this);
    }
}
