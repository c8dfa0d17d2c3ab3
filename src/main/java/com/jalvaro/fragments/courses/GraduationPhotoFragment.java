/*
 * Takes the student's photo for the certificate. The upload button opens the image picker (camera
 * or gallery, then a square crop); the picked file is uploaded by the host through
 * GraduationInterface (CourseUploadService), whose UploadEvents of type 2 move the progress bar.
 * When the upload is done, or a photo was uploaded before, the next button hands its address to
 * the host; a photo uploaded before can also be downloaded again.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvaro.R;
import com.jalvaro.activity.course.GraduationActivity;
import com.jalvaro.databinding.GraduationItemPhotoBinding;
import com.jalvaro.eventbus.UploadEvent;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.interfaces.GraduationInterface;
import com.jalvaro.model.course.CourseGraduationStatus;
import com.jalvaro.service.CourseUploadService;
import com.jalvaro.utility.ImagePicker;
import com.soundcloud.android.crop.Crop;

import de.greenrobot.event.EventBus;

public class GraduationPhotoFragment extends BaseFragment implements ImagePicker.ImagePickerListener {

    private static final String KEY_STATUS = "key_status";
    /** The UploadEvent type of the photo upload (the identity upload is 1). */
    private static final int UPLOAD_TYPE_PHOTO = 2;

    private GraduationItemPhotoBinding binding;
    private GraduationInterface listener;
    private final String[] selectedFiles = new String[1];
    private String maskUrl;

    public GraduationPhotoFragment() {
    }

    public static GraduationPhotoFragment newInstance(CourseGraduationStatus courseGraduationStatus) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_STATUS, courseGraduationStatus);

        GraduationPhotoFragment fragment = new GraduationPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = GraduationItemPhotoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Typeface fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
        binding.textView14.setTypeface(fontBold);

        binding.buttonGraduationPhoto.setEnabled(false);
        binding.buttonOldPhoto.setVisibility(View.GONE);
        binding.progressBarGraduationPhoto.setVisibility(View.GONE);

        CourseGraduationStatus status = ((GraduationActivity) getActivity()).getCourseGraduationStatus();
        if (status != null && status.getData() != null && status.getData().getDetails() != null) {
            String userImage = status.getData().getDetails().getUserImage();
            if (userImage != null) {
                maskUrl = userImage;
                binding.buttonGraduationPhoto.setEnabled(true);
                binding.buttonOldPhoto.setVisibility(View.VISIBLE);
            }
        }

        binding.buttonGraduationPhotoUpload.setOnClickListener(v -> onPhotoUploadClick());
        binding.buttonGraduationPhoto.setOnClickListener(v -> onPhotoNextClick());
        binding.buttonOldPhoto.setOnClickListener(v -> {
            if (listener != null && maskUrl != null) {
                listener.onPhotoDownload(GraduationPhotoFragment.this, maskUrl);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof GraduationInterface) {
            listener = (GraduationInterface) context;
        }
    }

    private void onPhotoUploadClick() {
        Intent intent = ImagePicker.getImagePickerIntent(getActivity(), "graduation_photo.jpg");
        if (intent != null) {
            startActivityForResult(intent, ImagePicker.PICK_IMAGE_ID);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (!ImagePicker.onActivityResult(getActivity(), requestCode, resultCode, intent, GraduationPhotoFragment.this)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void onPhotoNextClick() {
        for (String selectedFile : selectedFiles) {
            if (selectedFile != null) {
                CourseUploadService.hideNotification(getActivity(), selectedFile.hashCode());
            }
        }
        if (maskUrl == null) {
            Toast.makeText(getActivity(), R.string.select_some_file, Toast.LENGTH_LONG).show();
            return;
        }
        if (listener != null) {
            listener.onPhotoUploaded(GraduationPhotoFragment.this, maskUrl);
        }
    }

    public void onEventMainThread(UploadEvent uploadEvent) {
        if (uploadEvent.getType() != UPLOAD_TYPE_PHOTO || binding == null) {
            return;
        }
        if (uploadEvent.isInProgress()) {
            binding.progressBarGraduationPhoto.setVisibility(View.VISIBLE);
            binding.progressBarGraduationPhoto.setCurrent(uploadEvent.getProgress());
            return;
        }
        if (uploadEvent.isSuccess()) {
            maskUrl = uploadEvent.getData();
            binding.progressBarGraduationPhoto.setCurrent(100);
            binding.buttonGraduationPhoto.setEnabled(true);
        } else {
            Log.d(TAG, "onEvent: " + uploadEvent.getData());
            binding.progressBarGraduationPhoto.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Failed to upload file", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onImagePickerError(String errorMessage) {
        binding.buttonGraduationPhoto.setEnabled(maskUrl != null);
    }

    @Override
    public void onImagePickerSuccess(String imageFile) {
        selectedFiles[0] = imageFile;
        String[] split = imageFile.split("/");
        binding.textGraduationPhotoFile.setText(split.length != 0 ? split[split.length - 1] : imageFile);
        // the new photo has to finish uploading before it can be used
        maskUrl = null;
        binding.buttonGraduationPhoto.setEnabled(false);
        binding.progressBarGraduationPhoto.setValues(0, 0, 100);
        binding.progressBarGraduationPhoto.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onPhotoUploadClick(GraduationPhotoFragment.this, selectedFiles);
        }
    }

    @Override
    public void openCropImageActivity(Crop crop) {
        crop.asSquare().start(getActivity(), this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
