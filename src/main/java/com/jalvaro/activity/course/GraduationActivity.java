/*
 * Runs a nine-step course graduation form in a ViewPager. It fetches the learner's graduation
 * status, builds the step fragments from it and jumps to the first step that is not yet filled in.
 * Each fragment reports input through the GraduationInterface callbacks, which update the cached
 * CourseGraduationStatus, post just that one field to the course server and move the pager forward
 * on success. Course-server calls need courseToken; when it is null, or a token refresh is
 * reported, a course authentication call runs first and then replays the original request. The
 * last step can download the certificate PDF or open a web view with the linked keys.
 */
package com.jalvaro.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.fragments.courses.GraduationAddressFragment;
import com.jalvaro.fragments.courses.GraduationEmailFragment;
import com.jalvaro.fragments.courses.GraduationFeedbackFragment;
import com.jalvaro.fragments.courses.GraduationFinalFragment;
import com.jalvaro.fragments.courses.GraduationIdentityFragment;
import com.jalvaro.fragments.courses.GraduationNameFragment;
import com.jalvaro.fragments.courses.GraduationNpsFragment;
import com.jalvaro.fragments.courses.GraduationPhotoFragment;
import com.jalvaro.fragments.courses.GraduationWrongedFragment;
import com.jalvaro.interfaces.GraduationInterface;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.Group;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.course.CourseAuth;
import com.jalvaro.model.course.CourseGraduationRequest;
import com.jalvaro.model.course.CourseGraduationStatus;
import com.jalvaro.model.feed.FeedMediaTokenBase;
import com.jalvaro.service.CourseUploadService;
import com.jalvaro.service.DownloadService;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.ImagePicker;
import com.jalvaro.views.StepProgressPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class GraduationActivity extends BaseActivity implements ViewPager.OnPageChangeListener, GraduationInterface {

	/**
	 * Request kinds for postGraduationDetails; each value picks which single field of the
	 * CourseGraduationRequest gets filled, and any other value makes the post return without a
	 * call or a callback.
	 */
	private static final int TYPE_EMAIL = 1;
	private static final int TYPE_FEEDBACK = 2;
	private static final int TYPE_RATING = 3;
	private static final int TYPE_ADDRESS = 4;
	private static final int TYPE_IDENTITY = 5;
	private static final int TYPE_LINKEDIN = 6;
	private static final int TYPE_WHAT_WENT_WRONG = 7;
	private static final int TYPE_PHOTO = 8;
	private static final int TYPE_NAME = 9;

	/**
	 * Step progress bar, set to a percentage of the last page index in onPageSelected.
	 */
	@BindView(R.id.viewPagerCountDotsSteps)
	StepProgressPagerIndicator pagerIndicatorSteps;
	@BindView(R.id.viewpager_course_graduation)
	ViewPager viewPager;
	/**
	 * Hidden on the first and last pages; its click handler can skip pages instead of always
	 * stepping back one.
	 */
	@BindView(R.id.button_graduation_previous)
	Button previousButton;

	/**
	 * Read from the launching intent; courseToken may arrive null, and then the first server call
	 * authenticates the course to obtain it.
	 */
	String profileId, groupId, courseToken;
	Course course;
	Group group;

	public static final String PROFILE_ID = "profile_id";
	public static final String GROUP_ID = "group_id";
	public static final String KEY_COURSE = "KEY_COURSE";
	public static final String GROUP = "group";
	public static final String KEY_COURSE_TOKEN = "KEY_COURSE_TOKEN";

	/**
	 * Rebuilt by each setupViewPager call; holds the live fragment instances so the activity can
	 * call into the current page.
	 */
	private CoursePagerAdapter mPagerAdapter;

	/**
	 * Filled by every successful getGraduationDetails response, and set to null when the response
	 * body is null; fragments get it through their factories and through
	 * getCourseGraduationStatus.
	 */
	private CourseGraduationStatus courseGraduationStatus;

	/**
	 * Detail-fetch callback parked while a course authentication with a null url is in flight; it
	 * is cleared before being replayed or failed, so it runs at most once per authentication.
	 */
	private OnCallComplete pendingDetailsCallback;

	/**
	 * Response code that the authentication handlers treat as "not subscribed" and answer by
	 * finishing the activity.
	 */
	private static final int COURSE_NOT_SUBSCRIBED = 250;

	/**
	 * Packs the extras under the same keys that getValuesFromIntent reads back; course and group
	 * travel as parcelables.
	 */
	public static Intent newInstance(Context context, String profileId, String groupId, Course course, String courseToken, Group group) {
		Intent intent = new Intent(context, GraduationActivity.class);
		intent.putExtra(PROFILE_ID, profileId);
		intent.putExtra(GROUP_ID, groupId);
		intent.putExtra(KEY_COURSE, course);
		intent.putExtra(GROUP, group);
		intent.putExtra(KEY_COURSE_TOKEN, courseToken);
		return intent;
	}

	@Override
	public int getLayout() {
		return R.layout.activity_graduation;
	}

	@Override
	public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

	}

	/**
	 * Order matters: views must be bound and the intent read before the details fetch, because
	 * that fetch uses course, profileId and courseToken and its success handler uses viewPager.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		getValuesFromIntent();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		fetchGraduationDetailsWithDialog();
		previousButton.setEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ImagePicker opens the picker from this activity once the permissions are granted
		if (requestCode == ImagePicker.PICK_IMAGE_ID) {
			mPagerAdapter.getItem(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Shows a progress dialog while the status loads; the pager is only built after a successful
	 * response, because every step fragment is created from courseGraduationStatus.
	 */
	private void fetchGraduationDetailsWithDialog() {
		final MaterialDialog materialDialog = Eckovation.buildProgressDialogWithFinishActivity(this, "Please Wait", "Loading Graduation Details");
		materialDialog.show();
		getGraduationDetails(new OnCallComplete() {
			@Override
			public void onSuccess(Response response) {
				materialDialog.dismiss();
				// Build the pages first, then jump, because moveToProperPage needs the adapter
				// attached to the pager.
				setupViewPager();
				moveToProperPage();
			}

			@Override
			public void onFailure(String error) {
				materialDialog.dismiss();
				Eckovation.showErrorDialog(GraduationActivity.this, "Error", error, "Ok", null, null);
			}
		});
	}

	/**
	 * Page order fixes the indices that the rest of the activity hard-codes: 0 rating, 1 what went
	 * wrong, 2 feedback, 3 name, 4 email, 5 address, 6 identity, 7 photo, 8 final.
	 */
	private void setupViewPager() {
		mPagerAdapter = new CoursePagerAdapter(getSupportFragmentManager());
		mPagerAdapter.addFragment(GraduationNpsFragment.newInstance(courseGraduationStatus));
		mPagerAdapter.addFragment(GraduationWrongedFragment.newInstance(courseGraduationStatus));
		mPagerAdapter.addFragment(GraduationFeedbackFragment.newInstance(courseGraduationStatus));
		mPagerAdapter.addFragment(GraduationNameFragment.newInstance(courseGraduationStatus));
		mPagerAdapter.addFragment(GraduationEmailFragment.newInstance(courseGraduationStatus));
		mPagerAdapter.addFragment(GraduationAddressFragment.newInstance(courseGraduationStatus));
		mPagerAdapter.addFragment(GraduationIdentityFragment.newInstance(courseGraduationStatus));
		mPagerAdapter.addFragment(GraduationPhotoFragment.newInstance(courseGraduationStatus));
		mPagerAdapter.addFragment(new GraduationFinalFragment());
		viewPager.setAdapter(mPagerAdapter);
		// Registers this activity so onPageSelected updates the progress bar, the back button and
		// the keyboard on every page change.
		viewPager.addOnPageChangeListener(this);
	}

	private void getValuesFromIntent() {
		Intent intent = getIntent();
		profileId = intent.getStringExtra(PROFILE_ID);
		groupId = intent.getStringExtra(GROUP_ID);
		courseToken = intent.getStringExtra(KEY_COURSE_TOKEN);
		course = intent.getParcelableExtra(KEY_COURSE);
		group = intent.getParcelableExtra(GROUP);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Log.d(TAG, "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + Arrays.toString(permissions) + "], grantResults = [" + Arrays.toString(grantResults) + "]");
	}

	/**
	 * The toolbar up arrow behaves like the system back button.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Result contract between the request methods and their callers; onFailure receives a text
	 * ready to show to the user.
	 */
	private interface OnCallComplete {
		void onSuccess(Response response);

		void onFailure(String message);
	}

	/**
	 * Asks the server to issue the certificate, reads data.crtf_file from the JSON reply and hands
	 * that URL to DownloadService under the course name plus ".pdf". On a token refresh the whole
	 * request is sent again.
	 */
	private void applyForCertification() {
		String authorization = getString(R.string.APPLY_GRADUATION_CERTIFICATE);
		String accountId = SharedPref.getAccountId(this);
		Call<ResponseBody> call = Eckovation.getCourseServer().applyCouseGraduation(authorization, courseToken, profileId, accountId, course.getId());
		ServerInterface.doServerCall(this, call, new ServerCallListener() {
			@Override
			public void onSuccess(Response httpResponse) {
				ResponseBody body = (ResponseBody) httpResponse.body();
				// A null body ends silently, with no download and no message.
				if (body == null) {
					return;
				}
				try {
					// Example: a reply whose data object holds crtf_file set to some URL downloads
					// that URL as "<course name>.pdf"; a missing key throws JSONException and
					// shows the generic failure toast.
					String certificateUrl = new JSONObject(body.string()).getJSONObject("data").getString("crtf_file");
					DownloadService.startDownload(GraduationActivity.this, certificateUrl, course.getName() + ".pdf");
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(GraduationActivity.this, getString(R.string.generic_failed_message), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(GraduationActivity.this, getString(R.string.generic_failed_message), Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onTokenRefreshed() {
				applyForCertification();
			}

			@Override
			public void onGenericFailure(GenericException e) {
				Log.d(TAG, "onGenericFailure: " + e.getMessage());
				Toast.makeText(GraduationActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFailedCustom(GeneralException e) {
				Log.d(TAG, "onFailedCustom: " + e.getError());
				Toast.makeText(GraduationActivity.this, getString(R.string.generic_failed_message), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onNoNetworkFound() {
				Toast.makeText(GraduationActivity.this, getString(R.string.no_internet_found_longer), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSpecialSuccess(String successMessage) {

			}
		});
	}

	/**
	 * Turns a stored media reference into a signed URL and downloads it under the server-given
	 * file name. It needs courseToken, so a null token first runs course authentication with this
	 * url, and that call comes back here.
	 */
	private void getMediaUrl(final String url) {
		if (courseToken == null) {
			getAuthenticationForCourse(url);
			return;
		}
		String authorization = getString(R.string.COURSE_GET_MEDIA_URL);
		String auth = TokenSecurityUtility.getAccessToken(getApplicationContext());
		// The request itself sends the user access token, not courseToken.
		Call<FeedMediaTokenBase> call = Eckovation.getCourseServer().getCourseMediaUrl(authorization, auth, profileId, groupId, url);
		ServerInterface.doServerCall(this, call, new ServerCallListener() {
			@Override
			public void onSuccess(Response httpResponse) {
				FeedMediaTokenBase body = (FeedMediaTokenBase) httpResponse.body();
				if (body == null) {
					return;
				}
				String token = body.getData().getSignedUrl();
				Log.d(TAG, "onImagePickerSuccess: " + token);
				try {
					DownloadService.startDownload(GraduationActivity.this, token, body.getData().getFileName());
				} catch (Exception e) {
					Log.d(TAG, "onImagePickerSuccess: " + e.getMessage());
				}
			}

			@Override
			public void onTokenRefreshed() {
				// Token refresh goes back through course authentication, which calls getMediaUrl
				// again with the same url.
				getAuthenticationForCourse(url);
			}

			@Override
			public void onGenericFailure(GenericException e) {
				Log.d(TAG, "onGenericFailure: " + e.getMessage());
				Toast.makeText(GraduationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailedCustom(GeneralException e) {
				Log.d(TAG, "onFailedCustom: " + e.getError());
				Toast.makeText(GraduationActivity.this, getString(R.string.generic_failed_message), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNoNetworkFound() {
				Toast.makeText(GraduationActivity.this, getString(R.string.no_internet_found_longer), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSpecialSuccess(String successMessage) {

			}
		});
	}

	/**
	 * Loads the graduation status into courseGraduationStatus and reports to onCallComplete, which
	 * may be null. Without a course token the callback is parked in pendingDetailsCallback and
	 * authentication runs with a null url, which routes back here once the token arrives.
	 */
	private void getGraduationDetails(final OnCallComplete onCallComplete) {
		if (courseToken == null) {
			pendingDetailsCallback = onCallComplete;
			getAuthenticationForCourse(null);
			return;
		}
		String authorization = getString(R.string.GET_GRADUATION_DETAIL);
		String accountId = SharedPref.getAccountId(this);
		Call<CourseGraduationStatus> call = Eckovation.getCourseServer().getCourseGraduationStatus(authorization, courseToken, profileId, accountId, course.getId());
		ServerInterface.doServerCall(this, call, new ServerCallListener() {
			@Override
			public void onSuccess(Response httpResponse) {
				// Stored before the null check, so an empty body also clears any previous status.
				GraduationActivity.this.courseGraduationStatus = (CourseGraduationStatus) httpResponse.body();
				if (GraduationActivity.this.courseGraduationStatus == null) {
					if (onCallComplete != null) {
						onCallComplete.onFailure("Empty Graduation Detail");
					}
					return;
				}
				if (onCallComplete != null) {
					onCallComplete.onSuccess(httpResponse);
				}
			}

			@Override
			public void onTokenRefreshed() {
				// The callback is parked again because the re-authentication gets a null url and
				// replays it from pendingDetailsCallback.
				pendingDetailsCallback = onCallComplete;
				getAuthenticationForCourse(null);
			}

			@Override
			public void onGenericFailure(GenericException e) {
				Log.d(TAG, "onGenericFailure: " + e.getMessage());
				if (onCallComplete != null) {
					onCallComplete.onFailure(e.getMessage());
				}
			}

			@Override
			public void onFailedCustom(GeneralException e) {
				Log.d(TAG, "onFailedCustom: " + e.getError());
				if (onCallComplete != null) {
					onCallComplete.onFailure(getString(R.string.generic_failed_message));
				}
			}

			@Override
			public void onNoNetworkFound() {
				if (onCallComplete != null) {
					onCallComplete.onFailure(getString(R.string.no_internet_found_longer));
				}
			}

			@Override
			public void onSpecialSuccess(String successMessage) {

			}
		});
	}

	// Moves forward to the first step whose detail has not been filled in yet.
	private void moveToProperPage() {
		// Walks the steps in page order and stops at the first empty field. Example: rating and
		// feedback set but studentName null ends on page 3. A set rating jumps straight to page 2,
		// so page 1 is only reached through onRatingSubmitted.
		CourseGraduationStatus.CourseGraduationDataEntity.DetailsEntity details = courseGraduationStatus.getData().getDetails();
		if (details == null) {
			return;
		}
		if (details.getRtng() == null) {
			return;
		}
		viewPager.setCurrentItem(2, true);
		if (details.getFdbk() == null) {
			return;
		}
		viewPager.setCurrentItem(3, true);
		if (details.getStudentName() == null) {
			return;
		}
		viewPager.setCurrentItem(4, true);
		if (details.getEmail() == null) {
			return;
		}
		viewPager.setCurrentItem(5, true);
		// A missing address stops on page 5 only when the course is paid and request_dispatch is
		// set; otherwise the walk goes on to the identity page.
		if (details.getAdrs() == null) {
			if (course.isiPaid() && courseGraduationStatus.getData().getDetails().isRequest_dispatch()) {
				viewPager.setCurrentItem(5, true);
				return;
			}
		}
		viewPager.setCurrentItem(6, true);
		if (details.getIdnt() == null) {
			return;
		}
		viewPager.setCurrentItem(7, true);
		// The final page 8 is reached only when every field checked above, including userImage, is
		// present.
		if (details.getUserImage() == null) {
			viewPager.setCurrentItem(7, true);
			return;
		}
		viewPager.setCurrentItem(8, true);
	}

	/**
	 * Fragments read the shared status through this getter; it can be null before the first fetch
	 * returns, or after an empty response.
	 */
	public CourseGraduationStatus getCourseGraduationStatus() {
		return courseGraduationStatus;
	}

	private void postGraduationDetails(final Object obj, final String ratingString, final int type, final OnCallComplete onCallCompleteListener) {
		if (courseToken == null) {
			getAuthenticationForCourseForPosting(obj, ratingString, type, onCallCompleteListener);
			return;
		}
		String authorization = getString(R.string.POST_GRADUATION_DETAIL);
		String accountId = SharedPref.getAccountId(this);
		String email = null;
		String adrs1 = null, adrs2 = null, adrs_cty = null, adrs_ste = null, adrs_cnty = null, adrs_p_code = null;
		String fdbk = null;
		String rtng = null;
		String identity = null;
		String linkedInHeadline = null;
		String photo = null;
		List<String> whatWentWrong = null;
		Boolean address_linked = null;
		String studentName = null;
		switch (type) {
			case GraduationActivity.TYPE_EMAIL:
				email = (String) obj;
				break;
			case GraduationActivity.TYPE_ADDRESS:
				CourseGraduationStatus.CourseGraduationDataEntity.Address address = (CourseGraduationStatus.CourseGraduationDataEntity.Address) obj;
				adrs1 = address.getAdrs1();
				adrs2 = address.getAdrs2();
				adrs_cty = address.getAdrs_cty();
				adrs_ste = address.getAdrs_ste();
				adrs_cnty = address.getAdrs_cnty();
				adrs_p_code = address.getAdrs_p_code();
				// address_linked is true only when the first address line is non-empty; an empty
				// adrs1 sends false.
				address_linked = adrs1.isEmpty() ? false : true;
				break;
			case GraduationActivity.TYPE_FEEDBACK:
				fdbk = (String) obj;
				rtng = ratingString;
				break;
			case GraduationActivity.TYPE_IDENTITY:
				identity = (String) obj;
				break;
			case GraduationActivity.TYPE_LINKEDIN:
				linkedInHeadline = (String) obj;
				break;
			case GraduationActivity.TYPE_PHOTO:
				photo = (String) obj;
				break;
			case GraduationActivity.TYPE_WHAT_WENT_WRONG:
				// Unchecked cast; obj must be the list of strings from the what-went-wrong step.
				whatWentWrong = (List<String>) obj;
				break;
			case GraduationActivity.TYPE_NAME:
				studentName = (String) obj;
				break;
			default:
				return;
		}
		CourseGraduationRequest request = new CourseGraduationRequest(course.getId(),
				profileId, accountId, email, adrs1, adrs2, adrs_cty, adrs_cnty, adrs_ste, adrs_p_code, fdbk, rtng, identity, linkedInHeadline, photo, whatWentWrong, address_linked, studentName);
		Call<ResponseBody> call = Eckovation.getCourseServer().postGraduationDetails(authorization, courseToken, request);
		ServerInterface.doServerCall(this, call, new ServerCallListener() {
			@Override
			public void onSuccess(Response httpResponse) {
				// Unlike the other request methods, this one requires a non-null listener, since
				// every outcome calls it directly.
				onCallCompleteListener.onSuccess(httpResponse);
			}

			@Override
			public void onTokenRefreshed() {
				// Token refresh re-authenticates and then replays this same post through
				// getAuthenticationForCourseForPosting.
				getAuthenticationForCourseForPosting(obj, ratingString, type, onCallCompleteListener);
			}

			@Override
			public void onGenericFailure(GenericException e) {
				Log.d(TAG, "onGenericFailure: " + e.getMessage());
				onCallCompleteListener.onFailure(e.getMessage());
			}

			@Override
			public void onFailedCustom(GeneralException e) {
				Log.d(TAG, "onFailedCustom: " + e.getError());
				onCallCompleteListener.onFailure(e.getMessage());
			}

			@Override
			public void onNoNetworkFound() {
				onCallCompleteListener.onFailure("No Network");
			}

			@Override
			public void onSpecialSuccess(String successMessage) {

			}
		});
	}

	/**
	 * Routes an authentication failure: with a null url it is a detail fetch, so the parked
	 * callback, if there is one, gets the message and is cleared; a media download, or a fetch
	 * with no parked callback, only shows a toast.
	 */
	private void onCourseAuthFailed(String url, String message) {
		OnCallComplete pending = url == null ? pendingDetailsCallback : null;
		if (pending != null) {
			pendingDetailsCallback = null;
			pending.onFailure(message);
		} else {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Exchanges the user access token and device id for a course token. Afterwards, a null url
	 * resumes the parked detail fetch, and any other url resumes getMediaUrl for it.
	 */
	private void getAuthenticationForCourse(final String url) {
		String authorization = getString(R.string.COURSE_AUTHENTICATION);
		String auth = TokenSecurityUtility.getAccessToken(getApplicationContext());
		String accountId = SharedPref.getAccountId(this);
		String macAddress = Eckovation.getInstance().getDeviceUniqueId(accountId);
		Call<CourseAuth> call = Eckovation.getCourseServer().authenticateCourse(authorization, auth, course.getId(), accountId, groupId, profileId, macAddress, "A");
		ServerInterface.doServerCall(this, call, new ServerCallListener() {
			@Override
			public void onSuccess(Response httpResponse) {
				// This code is handled before the body is read, so a not-subscribed reply closes
				// the screen even when a body is present.
				if (httpResponse.code() == COURSE_NOT_SUBSCRIBED) {
					finish();
					return;
				}
				CourseAuth body = (CourseAuth) httpResponse.body();
				if (body == null) {
					return;
				}
				// Stored in the field so that later requests skip authentication until the
				// activity is recreated.
				courseToken = body.getData().getAt();
				if (url == null) {
					// Cleared before the replay; getGraduationDetails parks it again if it has to
					// re-authenticate.
					OnCallComplete pending = pendingDetailsCallback;
					pendingDetailsCallback = null;
					getGraduationDetails(pending);
				} else {
					getMediaUrl(url);
				}
			}

			@Override
			public void onTokenRefreshed() {
				getAuthenticationForCourse(url);
			}

			@Override
			public void onGenericFailure(GenericException e) {
				Log.d(TAG, "onGenericFailure: " + e.getMessage());
				onCourseAuthFailed(url, getString(R.string.generic_failed_message));
			}

			@Override
			public void onFailedCustom(GeneralException e) {
				Log.d(TAG, "onFailedCustom: " + e.getMessage());
				onCourseAuthFailed(url, getString(R.string.generic_failed_message));
			}

			@Override
			public void onNoNetworkFound() {
				onCourseAuthFailed(url, getString(R.string.no_internet_found_longer));
			}

			@Override
			public void onSpecialSuccess(String successMessage) {

			}
		});
	}

	/**
	 * Same authentication call as getAuthenticationForCourse, but on success it replays the
	 * pending post with its captured arguments instead of using pendingDetailsCallback. Its
	 * failures show toasts and do not reach onCallCompleteListener.
	 */
	private void getAuthenticationForCourseForPosting(final Object obj, final String ratingString, final int type, final OnCallComplete onCallCompleteListener) {
		String authorization = getString(R.string.COURSE_AUTHENTICATION);
		String auth = TokenSecurityUtility.getAccessToken(getApplicationContext());
		String accountId = SharedPref.getAccountId(this);
		String macAddress = Eckovation.getInstance().getDeviceUniqueId(accountId);
		Call<CourseAuth> call = Eckovation.getCourseServer().authenticateCourse(authorization, auth, course.getId(), accountId, groupId, profileId, macAddress, "A");
		ServerInterface.doServerCall(this, call, new ServerCallListener() {
			@Override
			public void onSuccess(Response httpResponse) {
				if (httpResponse.code() == COURSE_NOT_SUBSCRIBED) {
					finish();
					return;
				}
				CourseAuth body = (CourseAuth) httpResponse.body();
				if (body == null) {
					return;
				}
				courseToken = body.getData().getAt();
				postGraduationDetails(obj, ratingString, type, onCallCompleteListener);
			}

			@Override
			public void onTokenRefreshed() {
				getAuthenticationForCourseForPosting(obj, ratingString, type, onCallCompleteListener);
			}

			@Override
			public void onGenericFailure(GenericException e) {
				Log.d(TAG, "onGenericFailure: " + e.getMessage());
				Toast.makeText(GraduationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailedCustom(GeneralException e) {
				Log.d(TAG, "onFailedCustom: " + e.getMessage());
				Toast.makeText(GraduationActivity.this, "Failed to get data", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNoNetworkFound() {

			}

			@Override
			public void onSpecialSuccess(String successMessage) {

			}
		});
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	/**
	 * Progress is position over the last index. Example with 9 pages: totalCount is 8, so position
	 * 4 gives (4/8)*100 = 50 and position 8 gives 100. The back button is hidden on the first and
	 * last pages.
	 */
	@Override
	public void onPageSelected(int position) {
		int totalCount = mPagerAdapter.getCount() - 1;
		pagerIndicatorSteps.setProgress((int) (((float) position / totalCount) * 100));
		if (position == 0 || position == totalCount) {
			previousButton.setVisibility(View.GONE);
		} else {
			previousButton.setVisibility(View.VISIBLE);
		}
		// The keyboard is closed on pages 0, 1 and 4.
		if (position == 0 || position == 1 || position == 4) {
			closeKeyboard();
		}
		// getItem returns the stored instance, so inflateViews runs on the rating fragment the
		// pager actually shows.
		Fragment fragment = mPagerAdapter.getItem(position);
		if (fragment instanceof GraduationNpsFragment) {
			((GraduationNpsFragment) fragment).inflateViews();
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	/**
	 * Going back does not always step one page. From feedback (2) it returns to what went wrong
	 * (1) when the stored rating is below 9, else to rating (0). From identity (6), an unpaid
	 * course skips the address page and lands on email (4).
	 */
	@OnClick(R.id.button_graduation_previous)
	void onPreviousButtonClick() {
		if (viewPager.getCurrentItem() == 2) {
			// With no cached details, pressing back on page 2 does nothing.
			if (courseGraduationStatus != null && courseGraduationStatus.getData() != null && courseGraduationStatus.getData().getDetails() != null) {
				if (Integer.parseInt(courseGraduationStatus.getData().getDetails().getRtng()) < 9) {
					viewPager.setCurrentItem(1, true);
				} else {
					viewPager.setCurrentItem(0, true);
				}
			}
			return;
		}
		if (viewPager.getCurrentItem() == 6) {
			if (!course.isiPaid()) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 2, true);
				return;
			}
		}
		viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
	}

	/**
	 * The rating goes out as a TYPE_FEEDBACK post with null obj, so the request carries rtng only.
	 * After success, a rating below 9 opens what went wrong (page 1); for example "7" opens page 1
	 * and "9" skips to feedback (page 2). Integer.valueOf throws on text that is not a number.
	 */
	@Override
	public void onRatingSubmitted(GraduationNpsFragment fragment, final String rating) {
		// Each submit handler updates the cached status before posting, so the cache keeps the new
		// value even when the post fails and the pager stays put.
		if (courseGraduationStatus != null && courseGraduationStatus.getData() != null && courseGraduationStatus.getData().getDetails() != null) {
			courseGraduationStatus.getData().getDetails().setRtng(rating);
		}
		postGraduationDetails(null, rating, GraduationActivity.TYPE_FEEDBACK, new OnCallComplete() {
			@Override
			public void onSuccess(Response response) {
				if (Integer.valueOf(rating) < 9) {
					viewPager.setCurrentItem(1, true);
				} else {
					viewPager.setCurrentItem(2, true);
				}
			}

			@Override
			public void onFailure(String error) {
				Toast.makeText(GraduationActivity.this, "Failed to update data", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onWhatsWrongSubmitted(GraduationWrongedFragment fragment, List<String> subRatings) {
		if (courseGraduationStatus != null && courseGraduationStatus.getData() != null && courseGraduationStatus.getData().getDetails() != null) {
			courseGraduationStatus.getData().getDetails().setAlreadyNpsSelected(subRatings);
		}
		// The selected sub-ratings are sent as the whatWentWrong list; success always continues to
		// feedback on page 2.
		postGraduationDetails(subRatings, null, GraduationActivity.TYPE_WHAT_WENT_WRONG, new OnCallComplete() {
			@Override
			public void onSuccess(Response response) {
				viewPager.setCurrentItem(2, true);
			}

			@Override
			public void onFailure(String error) {
				Toast.makeText(GraduationActivity.this, "Failed to update data", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onFeedbackSubmitted(GraduationFeedbackFragment fragment, String feedback) {
		if (courseGraduationStatus != null && courseGraduationStatus.getData() != null && courseGraduationStatus.getData().getDetails() != null) {
			courseGraduationStatus.getData().getDetails().setFdbk(feedback);
		}
		postGraduationDetails(feedback, null, GraduationActivity.TYPE_FEEDBACK, new OnCallComplete() {
			@Override
			public void onSuccess(Response response) {
				viewPager.setCurrentItem(3, true);
			}

			@Override
			public void onFailure(String error) {
				Toast.makeText(GraduationActivity.this, "Failed to update data", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onNameSubmitted(GraduationNameFragment fragment, String name) {
		if (courseGraduationStatus != null && courseGraduationStatus.getData() != null && courseGraduationStatus.getData().getDetails() != null) {
			courseGraduationStatus.getData().getDetails().setStudentName(name);
		}
		postGraduationDetails(name, null, GraduationActivity.TYPE_NAME, new OnCallComplete() {
			@Override
			public void onSuccess(Response response) {
				viewPager.setCurrentItem(4, true);
			}

			@Override
			public void onFailure(String error) {
				Toast.makeText(GraduationActivity.this, "Failed to update data", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onEmailSubmitted(GraduationEmailFragment fragment, final String email) {
		if (courseGraduationStatus != null && courseGraduationStatus.getData() != null && courseGraduationStatus.getData().getDetails() != null) {
			courseGraduationStatus.getData().getDetails().setEmail(email);
		}
		postGraduationDetails(email, null, GraduationActivity.TYPE_EMAIL, new OnCallComplete() {
			@Override
			public void onSuccess(Response response) {
				if (course.isiPaid()) {
					viewPager.setCurrentItem(5, true);
				} else {
					viewPager.setCurrentItem(6, true);
				}
			}

			@Override
			public void onFailure(String error) {
				Toast.makeText(GraduationActivity.this, "Failed to update data", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onContactSubmitted(GraduationAddressFragment fragment, final CourseGraduationStatus.CourseGraduationDataEntity.Address contact) {
		closeKeyboard();
		// A null contact posts nothing and keeps the pager on the address page.
		if (contact == null) {
			viewPager.setCurrentItem(5, true);
			return;
		}
		if (courseGraduationStatus != null && courseGraduationStatus.getData() != null && courseGraduationStatus.getData().getDetails() != null) {
			// The address is stored on the data object, not on details, although the guard checks
			// details.
			courseGraduationStatus.getData().setAddress(contact);
		}
		postGraduationDetails(contact, null, GraduationActivity.TYPE_ADDRESS, new OnCallComplete() {
			@Override
			public void onSuccess(Response response) {
				viewPager.setCurrentItem(6, true);
			}

			@Override
			public void onFailure(String error) {
				Toast.makeText(GraduationActivity.this, "Failed to update data", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Uses the pager's window token, so it works whichever page currently holds focus.
	 */
	private void closeKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
		}
	}

	@Override
	public void onIdentityUploadClick(GraduationIdentityFragment fragment, String[] filePaths) {
		for (String s : filePaths) {
			CourseUploadService.startUpload(this, profileId, groupId, s, 1);
		}
	}

	@Override
	public void onIdentityUploaded(GraduationIdentityFragment fragment, String idDetail) {
		if (courseGraduationStatus != null && courseGraduationStatus.getData() != null && courseGraduationStatus.getData().getDetails() != null) {
			courseGraduationStatus.getData().getDetails().setIdnt(idDetail);
		}
		// On success the pager moves to the photo page (7).
		postGraduationDetails(idDetail, null, GraduationActivity.TYPE_IDENTITY, new OnCallComplete() {
			@Override
			public void onSuccess(Response response) {
				viewPager.setCurrentItem(7, true);
			}

			@Override
			public void onFailure(String error) {
				Toast.makeText(GraduationActivity.this, "Failed to upload file", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onIdentityDownload(GraduationIdentityFragment fragment, String url) {
		getMediaUrl(url);
	}

	@Override
	public void onIdentityUploadStopClick() {

	}

	@Override
	public void onPhotoUploadClick(GraduationPhotoFragment fragment, String[] filePaths) {
		for (String s : filePaths) {
			CourseUploadService.startUpload(this, profileId, groupId, s, 2);
		}
	}

	@Override
	public void onPhotoUploaded(GraduationPhotoFragment fragment, String photo) {
		if (courseGraduationStatus != null && courseGraduationStatus.getData() != null && courseGraduationStatus.getData().getDetails() != null) {
			courseGraduationStatus.getData().getDetails().setUserImage(photo);
		}
		// On success the pager moves to the final page (8).
		postGraduationDetails(photo, null, GraduationActivity.TYPE_PHOTO, new OnCallComplete() {
			@Override
			public void onSuccess(Response response) {
				viewPager.setCurrentItem(8, true);
			}

			@Override
			public void onFailure(String error) {
				Toast.makeText(GraduationActivity.this, "Failed to upload file", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onPhotoDownload(GraduationPhotoFragment fragment, String url) {
		getMediaUrl(url);
	}

	/**
	 * Opens the add-to-profile page in CourseWebViewActivity with request code 100 when linked
	 * keys are already cached. Otherwise it refetches the status first and opens the page from the
	 * success callback.
	 */
	@Override
	public void onLinkedInAddClick(GraduationFinalFragment fragment) {
		if (this.courseGraduationStatus != null && courseGraduationStatus.getData() != null && courseGraduationStatus.getData().getLinkedKeys() != null) {
			String url = "https://www.linkedin.com/profile/add?startTask=CERTIFICATION_NAME";
			String profileId = this.profileId;
			Intent intent = CourseWebViewActivity.getIntent(this, url, profileId, groupId, courseGraduationStatus.getData().getLinkedKeys());
			startActivityForResult(intent, 100);
			return;
		}
		Toast.makeText(this, "Please Wait...", Toast.LENGTH_LONG).show();
		getGraduationDetails(new OnCallComplete() {
			@Override
			public void onSuccess(Response response) {
				String url = "https://www.linkedin.com/profile/add?startTask=CERTIFICATION_NAME";
				String profileID = GraduationActivity.this.profileId;
				Intent intent = CourseWebViewActivity.getIntent(GraduationActivity.this, url, profileID, groupId, courseGraduationStatus.getData().getLinkedKeys());
				GraduationActivity.this.startActivityForResult(intent, 100);
			}

			@Override
			public void onFailure(String error) {
				Toast.makeText(GraduationActivity.this, getString(R.string.generic_failed_message), Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Restarts the form from page 0 with a freshly built adapter, fetching the status first if
	 * none is cached. The progress bar and back button are reset by hand.
	 */
	@Override
	public void onEditDetailsClick(GraduationFinalFragment graduationFinalFragment) {
		if (courseGraduationStatus == null) {
			getGraduationDetails(new OnCallComplete() {
				@Override
				public void onSuccess(Response response) {
					setupViewPager();
					viewPager.setCurrentItem(0, true);
					pagerIndicatorSteps.setProgress(0);
					previousButton.setVisibility(View.GONE);
				}

				@Override
				public void onFailure(String error) {
					Toast.makeText(GraduationActivity.this, getString(R.string.generic_failed_message), Toast.LENGTH_LONG).show();
				}
			});
			return;
		}
		setupViewPager();
		viewPager.setCurrentItem(0, true);
		pagerIndicatorSteps.setProgress(0);
		previousButton.setVisibility(View.GONE);
	}

	@Override
	public void onGraduateClick(GraduationFinalFragment graduationFinalFragment) {
		applyForCertification();
	}

	/**
	 * Keeps every fragment instance in a list and hands back the same instance from getItem, which
	 * lets the activity call methods on the page being shown; positions follow the order of
	 * addFragment calls.
	 */
	private static class CoursePagerAdapter extends FragmentStatePagerAdapter {

		private final List<Fragment> mFragmentList;

		CoursePagerAdapter(FragmentManager fm) {
			super(fm);
			mFragmentList = new ArrayList<>();
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		/**
		 * Must be called before the adapter is given to the pager, because getCount reads the list
		 * size.
		 */
		void addFragment(Fragment fragment) {
			mFragmentList.add(fragment);
		}

	}
}
