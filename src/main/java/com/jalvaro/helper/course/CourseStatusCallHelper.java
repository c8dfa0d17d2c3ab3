/*
 * Reports a learner's progress on course items (chapters, lectures, quizzes, assignments, PDFs and
 * links) to the course server through ServerInterface.doServerCall. Each public post method takes
 * a course token at and returns at once when the context, the item or its id is null. Otherwise it
 * builds the request from a string-resource URL and the stored account id, and does nothing with
 * the outcome beyond logging it. When doServerCall reports onTokenRefreshed, the method gets a new
 * course token from getAuthenticationForCourse and calls itself again with it. The authentication
 * call retries itself the same way on its own refresh.
 */
package com.jalvaro.helper.course;

import android.content.Context;
import android.util.Log;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.APIError;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.course.CourseAssignmentPdfLinkProject;
import com.jalvaro.model.course.CourseAuth;
import com.jalvaro.model.course.CourseChapterLecture;
import com.jalvaro.model.course.CourseQuiz;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Only static methods, so callers never hold state here; everything a retry needs travels in the
 * captured method arguments.
 */
public class CourseStatusCallHelper {
    private static final String TAG = CourseStatusCallHelper.class.getName();
    /**
     * HTTP status the authentication call can answer with for a user without a subscription; it is
     * checked inside onSuccess, before the body is read.
     */
    private static final int COURSE_NOT_SUBSCRIBED = 250;

    /**
     * Fetches a course-scoped token. It sends the app access token, course, account, group,
     * profile and device ids plus the literal "A", then passes the at field of the response data
     * to onAuthenticated. Every failure path becomes an APIError for onError, so the caller
     * handles a single error shape.
     */
    private static void getAuthenticationForCourse(final Context context,
                                                   final String courseId,
                                                   final String groupId,
                                                   final String profileId,
                                                   final OnAuthenticateListener listener) {
        String reqUrl = context.getString(R.string.COURSE_AUTHENTICATION);
        // The app access token is read through the application context, not the possibly
        // short-lived context passed in.
        String accessToken = TokenSecurityUtility.getAccessToken(context.getApplicationContext());
        String accountId = SharedPref.getAccountId(context);
        // The device id is derived from the account id by the Eckovation singleton, so it changes
        // if the stored account id changes.
        String deviceId = Eckovation.getInstance().getDeviceUniqueId(accountId);
        ServerInterface.doServerCall(context, Eckovation.getCourseServer().authenticateCourse(reqUrl,
                accessToken, courseId, accountId, groupId, profileId, deviceId, "A"),
                new ServerCallListener() {
                    @Override
                    public void onSuccess(Response response) {
                        // Status 250 counts as a failure even though it reached onSuccess. The
                        // listener gets an APIError with message COURSE_NOT_SUBSCRIBED and http
                        // code 250 instead of a token.
                        if (response.code() == COURSE_NOT_SUBSCRIBED) {
                            APIError apiError = new APIError();
                            apiError.setSuccess(false);
                            apiError.setMessage("COURSE_NOT_SUBSCRIBED");
                            apiError.setHttpCode(response.code());
                            listener.onError(apiError);
                            return;
                        }
                        // The listener receives a raw Response, so the body must be cast; any
                        // other body type would throw ClassCastException here.
                        CourseAuth body = (CourseAuth) response.body();
                        // A missing body is reported with the real status code so the caller can
                        // tell it apart from the no-network and generic cases, which use code 0.
                        if (body == null) {
                            APIError apiError = new APIError();
                            apiError.setSuccess(false);
                            apiError.setMessage("Response Body is empty");
                            apiError.setHttpCode(response.code());
                            listener.onError(apiError);
                            return;
                        }
                        // The at field of the response data is the course token that each post
                        // method later sends as its at argument.
                        String at = body.getData().getAt();
                        listener.onAuthenticated(at);
                    }

                    @Override
                    public void onTokenRefreshed() {
                        // After the app token is refreshed, the same authentication request
                        // repeats with the same arguments and listener; no counter limits how many
                        // times this can happen.
                        getAuthenticationForCourse(context, courseId, groupId, profileId, listener);
                    }

                    @Override
                    public void onGenericFailure(GenericException error) {
                        APIError apiError = new APIError();
                        apiError.setSuccess(false);
                        apiError.setMessage(error.getMessage());
                        // Code 0 is used for failures that produced no HTTP status.
                        apiError.setHttpCode(0);
                        listener.onError(apiError);
                    }

                    @Override
                    public void onFailedCustom(GeneralException error) {
                        // A custom failure already carries a complete APIError, which is forwarded
                        // unchanged.
                        listener.onError(error.getError());
                    }

                    @Override
                    public void onNoNetworkFound() {
                        APIError apiError = new APIError();
                        apiError.setSuccess(false);
                        apiError.setMessage("NO NETWORK");
                        apiError.setHttpCode(0);
                        listener.onError(apiError);
                    }

                    // Ignored, so an authentication that ends here calls neither listener method
                    // and the pending post never happens.
                    @Override
                    public void onSpecialSuccess(String s) {

                    }

                });
    }

    /**
     * Posts a chapter's status. Only the chapter id is sent from the item. groupId is not part of
     * this request; it is kept only so a token refresh can re-authenticate.
     */
    public static void postCourseChapterStatus(Context context, String at, String profileId,
                                               String groupId, String courseId, CourseChapterLecture category) {
        // The guard returns without a callback or a log, so a skipped post looks the same to the
        // caller as a sent one.
        if (context == null || category == null || category.getId() == null) {
            return;
        }
        String url = context.getString(R.string.POST_COURSE_CHAPTER_STATUS);
        // The account id comes from shared preferences on every call rather than from an argument,
        // so a retry picks up the account stored at that moment.
        String accountId = SharedPref.getAccountId(context);

        ServerInterface.doServerCall(context, Eckovation.getCourseServer()
                        .postCourseChapterStatus(url, at, profileId, accountId, courseId, category.getId()),
                new ServerCallListener() {
                    @Override
                    public void onSuccess(Response response) {
                        Log.d(TAG, "onImagePickerSuccess: " + category.getNm());
                    }

                    @Override
                    public void onTokenRefreshed() {
                        // After the app token refresh, a new course token is requested and the
                        // post repeats with it in place of the old at. If authentication fails,
                        // the error is only logged and this status is dropped.
                        getAuthenticationForCourse(context, courseId, groupId, profileId, new OnAuthenticateListener() {
                            @Override
                            public void onAuthenticated(String accessToken) {
                                // The recursive call goes back through the null guard and builds a
                                // fresh request. The previous Call object is not reused.
                                postCourseChapterStatus(context, accessToken, profileId, groupId, courseId, category);
                            }

                            @Override
                            public void onError(APIError error) {
                                Log.d(TAG, "onError: " + error);
                            }
                        });
                    }

                    @Override
                    public void onGenericFailure(GenericException error) {
                        Log.d(TAG, "onGenericFailure: " + error.getMessage());
                    }

                    @Override
                    public void onFailedCustom(GeneralException error) {
                        Log.d(TAG, "onFailedCustom: " + error.getError().getMessage());
                    }

                    @Override
                    public void onNoNetworkFound() {
                    }

                    @Override
                    public void onSpecialSuccess(String s) {

                    }
                });
    }

    /**
     * Posts a lecture's status with both its chapter id and its own id. Only the lecture id is
     * part of the null guard, so a null chapter id still reaches the request.
     */
    public static void postCourseLectureStatus(Context context, String at, String profileId,
                                               String groupId, String courseId, CourseChapterLecture lecture) {
        if (context == null ||
                lecture == null ||
                lecture.getId() == null) {
            return;
        }
        String url = context.getString(R.string.POST_COURSE_LECTURE_STATUS);
        String accountId = SharedPref.getAccountId(context);

        ServerInterface.doServerCall(context, Eckovation.getCourseServer()
                        .postCourseLectureStatus(url, at, profileId, accountId, courseId,
                                lecture.getChapterId(), lecture.getId()),
                new ServerCallListener() {
                    @Override
                    public void onSuccess(Response response) {
                        Log.d(TAG, "onImagePickerSuccess: postCourseLectureStatus");
                    }

                    @Override
                    public void onTokenRefreshed() {
                        // Same re-authenticate-and-repost path as for chapters; it ends in this
                        // method again, so the lecture endpoint is kept.
                        getAuthenticationForCourse(context, courseId, groupId, profileId, new OnAuthenticateListener() {
                            @Override
                            public void onAuthenticated(String accessToken) {
                                // The lecture object captured by the first call is reused, so any
                                // change made to it in the meantime is what the retried request
                                // sends.
                                postCourseLectureStatus(context, accessToken, profileId, groupId, courseId, lecture);
                            }

                            @Override
                            public void onError(APIError error) {
                                Log.d(TAG, "onError: " + error);
                            }
                        });
                    }

                    @Override
                    public void onGenericFailure(GenericException error) {
                        Log.d(TAG, "onGenericFailure: " + error.getMessage());
                    }

                    @Override
                    public void onFailedCustom(GeneralException error) {
                        CustomLog.getInstance().d(TAG, "onFailedCustom: " + error.getError().getMessage());
                    }

                    @Override
                    public void onNoNetworkFound() {
                    }

                    @Override
                    public void onSpecialSuccess(String s) {

                    }
                });
    }

    /**
     * Reports a quiz's status. Because a token refresh re-enters this same method, the endpoint is
     * chosen again from the quiz on every attempt.
     */
    public static void postCourseChapterQuizStatus(Context context, String at, String profileId,
                                                   String groupId, String courseId, CourseQuiz quiz) {
        if (context == null ||
                quiz == null ||
                quiz.getId() == null) {
            return;
        }
        String accountId = SharedPref.getAccountId(context);
        // The Call is built before doServerCall so both endpoint branches share a single listener
        // below.
        Call<ResponseBody> call;
        // Example: a quiz with isFromLecture true sends chapter, lecture and quiz ids to the
        // lecture-quiz URL. A quiz attached directly to a chapter sends only chapter and quiz ids
        // to the chapter-quiz URL.
        if (quiz.isFromLecture()) {
            String url = context.getString(R.string.POST_COURSE_LECTURE_QUIZ_STATUS);
            call = Eckovation.getCourseServer()
                    .postCourseLectureQuizStatus(url, at, profileId, accountId,
                            courseId, quiz.getChapterId(), quiz.getLectureId(), quiz.getId());
        } else {
            String url = context.getString(R.string.POST_COURSE_CHAPTER_QUIZ_STATUS);
            call = Eckovation.getCourseServer()
                    .postCourseChapterQuizStatus(url, at, profileId, accountId,
                            courseId, quiz.getChapterId(), quiz.getId());
        }

        ServerInterface.doServerCall(context, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // Unlike the lecture and chapter methods, quiz outcomes go through CustomLog, and
                // success logs the quiz id.
                CustomLog.getInstance().d(TAG, "onImagePickerSuccess: postCourseChapterQuizStatus:"+quiz.getId());
            }

            @Override
            public void onTokenRefreshed() {
                // A failed re-authentication only logs, so the quiz status is lost for this
                // attempt.
                getAuthenticationForCourse(context, courseId, groupId, profileId, new OnAuthenticateListener() {
                    @Override
                    public void onAuthenticated(String accessToken) {
                        postCourseChapterQuizStatus(context, accessToken, profileId, groupId, courseId, quiz);
                    }

                    @Override
                    public void onError(APIError error) {
                        Log.d(TAG, "onError: " + error);
                    }
                });
            }

            @Override
            public void onGenericFailure(GenericException error) {
                CustomLog.getInstance().d(TAG, "onGenericFailure: " + error.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException error) {
                CustomLog.getInstance().d(TAG, "onFailedCustom: " + error.getError().getMessage());
            }

            @Override
            public void onNoNetworkFound() {
            }

            @Override
            public void onSpecialSuccess(String s) {

            }
        });
    }

    /**
     * Posts an assignment's status using its chapter id and its own id. Assignments, PDFs and
     * links share one model type, and the fields of the item never pick the endpoint, so the
     * caller must choose this chapter method or the lecture one.
     */
    public static void postCourseChapterAssignmentStatus(Context context, String at, String profileId,
                                                         String groupId, String courseId, CourseAssignmentPdfLinkProject assignment) {
        if (context == null ||
                assignment == null ||
                assignment.getId() == null) {
            return;
        }
        String url = context.getString(R.string.POST_COURSE_CHAPTER_ASSIGNMENT_STATUS);
        String accountId = SharedPref.getAccountId(context);

        // The request carries only ids; none of the assignment's other fields are sent.
        ServerInterface.doServerCall(context, Eckovation.getCourseServer()
                        .postCourseChapterAssignmentStatus(url, at, profileId, accountId,
                                courseId, assignment.getChapterId(), assignment.getId()),
                new ServerCallListener() {
                    @Override
                    public void onSuccess(Response response) {
                        Log.d(TAG, "onImagePickerSuccess: postCourseChapterAssignmentStatus");
                    }

                    @Override
                    public void onTokenRefreshed() {
                        // Re-authentication reuses groupId and profileId from this call, so they
                        // must be the same values that authorized the original token.
                        getAuthenticationForCourse(context, courseId, groupId, profileId, new OnAuthenticateListener() {
                            @Override
                            public void onAuthenticated(String accessToken) {
                                postCourseChapterAssignmentStatus(context, accessToken, profileId, groupId, courseId, assignment);
                            }

                            @Override
                            public void onError(APIError error) {
                                Log.d(TAG, "onError: " + error);
                            }
                        });
                    }

                    @Override
                    public void onGenericFailure(GenericException error) {
                        Log.d(TAG, "onGenericFailure: " + error.getMessage());
                    }

                    @Override
                    public void onFailedCustom(GeneralException error) {
                        Log.d(TAG, "onFailedCustom: " + error.getError().getMessage());
                    }

                    @Override
                    public void onNoNetworkFound() {
                    }

                    @Override
                    public void onSpecialSuccess(String s) {

                    }

                });
    }

    /**
     * Differs from the chapter assignment variant only in the endpoint and in also sending the
     * assignment's lecture id. The guard does not check that lecture id for null.
     */
    public static void postCourseLectureAssignmentStatus(Context context, String at, String profileId,
                                                         String groupId, String courseId, CourseAssignmentPdfLinkProject assignment) {
        if (context == null ||
                assignment == null ||
                assignment.getId() == null) {
            return;
        }
        String url = context.getString(R.string.POST_COURSE_LECTURE_ASSIGNMENT_STATUS);
        String accountId = SharedPref.getAccountId(context);

        ServerInterface.doServerCall(context, Eckovation.getCourseServer()
                        .postCourseLectureAssignmentStatus(url, at, profileId, accountId,
                                courseId, assignment.getChapterId(), assignment.getLectureId(), assignment.getId()),
                new ServerCallListener() {
                    @Override
                    public void onSuccess(Response response) {
                        Log.d(TAG, "onImagePickerSuccess: postCourseLectureAssignmentStatus");
                    }

                    @Override
                    public void onTokenRefreshed() {
                        // On refresh the retry targets this lecture variant again, so a lecture
                        // assignment never falls back to the chapter endpoint.
                        getAuthenticationForCourse(context, courseId, groupId, profileId, new OnAuthenticateListener() {
                            @Override
                            public void onAuthenticated(String accessToken) {
                                postCourseLectureAssignmentStatus(context, accessToken, profileId, groupId, courseId, assignment);
                            }

                            @Override
                            public void onError(APIError error) {
                                Log.d(TAG, "onError: " + error);
                            }
                        });
                    }

                    @Override
                    public void onGenericFailure(GenericException error) {
                        Log.d(TAG, "onGenericFailure: " + error.getMessage());
                    }

                    @Override
                    public void onFailedCustom(GeneralException error) {
                        Log.d(TAG, "onFailedCustom: " + error.getError().getMessage());
                    }

                    @Override
                    public void onNoNetworkFound() {
                    }

                    @Override
                    public void onSpecialSuccess(String s) {

                    }
                });
    }

    /**
     * Posts a PDF's status with its chapter id and its own id. This class has no lecture-level PDF
     * variant, so a lecture id on the item is never sent.
     */
    public static void postCoursePdfStatus(Context context, String at, String profileId,
                                           String groupId, String courseId, CourseAssignmentPdfLinkProject doc) {
        if (context == null ||
                doc == null ||
                doc.getId() == null) {
            return;
        }
        String url = context.getString(R.string.POST_COURSE_PDF_STATUS);
        String accountId = SharedPref.getAccountId(context);

        ServerInterface.doServerCall(context, Eckovation.getCourseServer()
                        .postCoursePdfStatus(url, at, profileId, accountId, courseId,
                                doc.getChapterId(), doc.getId()),
                new ServerCallListener() {
                    @Override
                    public void onSuccess(Response response) {
                        Log.d(TAG, "onImagePickerSuccess: postCoursePdfStatus");
                    }

                    @Override
                    public void onTokenRefreshed() {
                        // Same refresh handling as the other post methods: get a new course token,
                        // then repeat this PDF post with it.
                        getAuthenticationForCourse(context, courseId, groupId, profileId, new OnAuthenticateListener() {
                            @Override
                            public void onAuthenticated(String accessToken) {
                                postCoursePdfStatus(context, accessToken, profileId, groupId, courseId, doc);
                            }

                            @Override
                            public void onError(APIError error) {
                                Log.d(TAG, "onError: " + error);

                            }
                        });

                    }

                    @Override
                    public void onGenericFailure(GenericException error) {
                        Log.d(TAG, "onGenericFailure: " + error.getMessage());
                    }

                    @Override
                    public void onFailedCustom(GeneralException error) {
                        Log.d(TAG, "onFailedCustom: " + error.getError().getMessage());
                    }

                    @Override
                    public void onNoNetworkFound() {
                    }

                    @Override
                    public void onSpecialSuccess(String s) {

                    }
                });
    }

    /**
     * Posts a link's status with its chapter id and its own id, mirroring the PDF method except
     * for the string resource that supplies the URL.
     */
    public static void postCourseLinkStatus(Context context, String at, String profileId,
                                            String groupId, String courseId, CourseAssignmentPdfLinkProject link) {
        if (context == null ||
                link == null ||
                link.getId() == null) {
            return;
        }
        String url = context.getString(R.string.POST_COURSE_LINK_STATUS);
        String accountId = SharedPref.getAccountId(context);

        ServerInterface.doServerCall(context, Eckovation.getCourseServer()
                        .postCourseLinkStatus(url, at, profileId, accountId, courseId,
                                link.getChapterId(), link.getId()),
                new ServerCallListener() {
                    @Override
                    public void onSuccess(Response response) {
                        Log.d(TAG, "onImagePickerSuccess: postCourseLinkStatus");
                    }

                    @Override
                    public void onTokenRefreshed() {
                        // If re-authentication ends in onError, the link status is only logged and
                        // not posted.
                        getAuthenticationForCourse(context, courseId, groupId, profileId, new OnAuthenticateListener() {
                            @Override
                            public void onAuthenticated(String accessToken) {
                                postCourseLinkStatus(context, accessToken, profileId, groupId, courseId, link);
                            }

                            @Override
                            public void onError(APIError error) {
                                Log.d(TAG, "onError: " + error);

                            }
                        });
                    }

                    @Override
                    public void onGenericFailure(GenericException error) {
                        Log.d(TAG, "onGenericFailure: " + error.getMessage());
                    }

                    @Override
                    public void onFailedCustom(GeneralException error) {
                        Log.d(TAG, "onFailedCustom: " + error.getError().getMessage());
                    }

                    @Override
                    public void onNoNetworkFound() {
                    }

                    @Override
                    public void onSpecialSuccess(String s) {

                    }
                });
    }

    /**
     * Callback contract for getAuthenticationForCourse. Each attempt calls at most one of these
     * methods; a token refresh passes the listener on to a new attempt, and onSpecialSuccess calls
     * neither.
     */
    private interface OnAuthenticateListener {
        /**
         * Receives the course token taken from the authentication response's data, which the post
         * methods then send as at.
         */
        void onAuthenticated(String accessToken);

        void onError(APIError error);
    }
}
