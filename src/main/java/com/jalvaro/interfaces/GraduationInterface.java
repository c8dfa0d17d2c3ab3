/*
 * Callbacks from the steps of a course graduation flow to the component hosting them. Each step
 * fragment passes itself plus what it collected: name, postal address, email, photo and identity
 * files, feedback text, a list of what went wrong and a rating. The final step reports graduate,
 * LinkedIn add and edit-details clicks. Uploads come in pairs, a click carrying local file paths
 * and an uploaded call carrying the returned URL.
 */
package com.jalvaro.interfaces;

import com.jalvaro.fragments.courses.GraduationAddressFragment;
import com.jalvaro.fragments.courses.GraduationEmailFragment;
import com.jalvaro.fragments.courses.GraduationFeedbackFragment;
import com.jalvaro.fragments.courses.GraduationFinalFragment;
import com.jalvaro.fragments.courses.GraduationIdentityFragment;
import com.jalvaro.fragments.courses.GraduationNameFragment;
import com.jalvaro.fragments.courses.GraduationNpsFragment;
import com.jalvaro.fragments.courses.GraduationPhotoFragment;
import com.jalvaro.fragments.courses.GraduationWrongedFragment;
import com.jalvaro.model.course.CourseGraduationStatus;

import java.util.List;

public interface GraduationInterface  {
    public void onGraduateClick(GraduationFinalFragment graduationFinalFragment);
    public void onNameSubmitted(GraduationNameFragment graduationNameFragment, String name);
    /**
     * The address arrives as the Address type nested in CourseGraduationStatus's data entity.
     */
    public void onContactSubmitted(GraduationAddressFragment graduationAddressFragment, CourseGraduationStatus.CourseGraduationDataEntity.Address contactObject);
    public void onEmailSubmitted(GraduationEmailFragment graduationEmailFragment, String email);
    public void onPhotoUploadClick(GraduationPhotoFragment thisFragment, String[] filePaths);
    public void onPhotoUploaded(GraduationPhotoFragment graduationPhotoFragment, String responseUrl);
    public void onPhotoDownload(GraduationPhotoFragment graduationPhotoFragment, String url);
    public void onIdentityUploadClick(GraduationIdentityFragment thisFragment, String[] filePaths);
    public void onIdentityUploaded(GraduationIdentityFragment graduationIdentityFragment, String responseUrl);
    /**
     * Unlike the other identity callbacks, stopping an upload passes no fragment.
     */
    public void onIdentityUploadStopClick();
    public void onIdentityDownload(GraduationIdentityFragment graduationIdentityFragment, String url);
    public void  onFeedbackSubmitted(GraduationFeedbackFragment graduationFeedbackFragment, String feedback);
    public void onWhatsWrongSubmitted(GraduationWrongedFragment graduationWrongedFragment, List<String> reasonList);
    /**
     * The rating is passed as a String, not a number.
     */
    public void onRatingSubmitted(GraduationNpsFragment graduationNpsFragment,String rating);
    public void onLinkedInAddClick(GraduationFinalFragment graduationFinalFragment);
    public void onEditDetailsClick(GraduationFinalFragment graduationFinalFragment);
}
