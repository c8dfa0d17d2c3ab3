/*
 * Declares the Retrofit contract for the app's backend, with one HTTP request per method. Each
 * method returns a Call that sends nothing until execute() or enqueue() runs, and a Call can run
 * only once, so clone() it to retry. Most methods take the endpoint as a @Url argument, so the
 * caller picks the path or full address on each call; an absolute URL there replaces the base URL.
 * The rest carry fixed relative paths resolved against the base URL of the Retrofit instance that
 * built the proxy. Credentials travel as an x-access-token header, as an x-access-crs-token header
 * on course calls, or as a tokn form or query field.
 */
package com.jalvaro.interfaces;

import com.arthursaveliev.autocachingconveter.Cacheable;
import com.jalvaro.model.ExploreNew.ExploreNew;
import com.jalvaro.model.ForceUpdate;
import com.jalvaro.model.MediaToken;
import com.jalvaro.model.PopUpResponse;
import com.jalvaro.model.certificate_status.CertificateStatus;
import com.jalvaro.model.course.CourseAuth;
import com.jalvaro.model.course.CourseContent;
import com.jalvaro.model.course.CourseGraduationRequest;
import com.jalvaro.model.course.CourseGraduationStatus;
import com.jalvaro.model.course.CoursePostRequest;
import com.jalvaro.model.course.CourseProjectAssStatus;
import com.jalvaro.model.course.CourseStatus;
import com.jalvaro.model.deeplink.ShareRequest;
import com.jalvaro.model.explore.Explore;
import com.jalvaro.model.feed.AnswerBase;
import com.jalvaro.model.feed.CommentBase;
import com.jalvaro.model.feed.FeedBase;
import com.jalvaro.model.feed.FeedEditorResponse;
import com.jalvaro.model.feed.FeedMediaTokenBase;
import com.jalvaro.model.feed.Reply.FeedReply;
import com.jalvaro.model.groupdescription.GroupDescriptionBase;
import com.jalvaro.model.groups.GroupBase;
import com.jalvaro.model.ivqUserResponse.IVQResponse;
import com.jalvaro.model.mycourses.MyCourseResponse;
import com.jalvaro.model.onboarding.OnboardingAccountBase;
import com.jalvaro.model.onboarding.UserInterestBase;
import com.jalvaro.model.onboarding.UserInterestPostBody;
import com.jalvaro.model.plugin.PluginBase;
import com.jalvaro.model.plugin.SinglePluginBase;
import com.jalvaro.model.quiz.QuizSingleCategory;
import com.jalvaro.model.quiz.QuizTest;
import com.jalvaro.model.quiz.QuizTopic;
import com.jalvaro.model.requests.CreatePluginRequest;
import com.jalvaro.model.requests.FeedPostRequest;
import com.jalvaro.model.requests.UpdatePackageRequest;
import com.jalvaro.model.share.ShareBase;
import com.jalvaro.model.video.Tutorials;
import com.jalvaro.model.video.VideoRegister;
import com.jalvaro.model.video.VideoTopics;
import com.jalvaro.previousyear.model.prevyear.PreviousYearSuccessModel;
import com.jalvaro.previousyear.model.selectBoard.BoardSuccessModel;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Holds no state: everything a request needs comes from the call's arguments plus the base URL and
 * converters of the Retrofit instance that creates it. Methods typed ResponseBody return the raw
 * body, which the caller must read and close; other return types depend on a registered converter.
 */
public interface ServerApiDefinitionInterface {

    /**
     * Form-encoded, so the fields go out as key=value pairs in the body. A null String argument
     * drops that key entirely rather than sending it empty, and the int is sent as decimal text,
     * for example type 2 becomes "type=2".
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> fetchSpecificNotification(
            @Url String url,
            @Header("x-access-token") String token,
            @Field("n_id") String n_id,
            @Field("d_id") String d_id,
            @Field("type") int type,
            @Field("p_id") String p_id
    );

    /**
     * A null token omits the x-access-token header instead of sending an empty one, so the server
     * sees an unauthenticated request rather than a blank token.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postNotificationStatus(
            @Url String url,
            @Header("x-access-token") String token,
            @Field("n_id") String n_id,
            @Field("a_id") String a_id,
            @Field("actn") int actn
    );

    /**
     * Carries no token header or tokn field, unlike the feed calls, so it can be issued before any
     * credential exists. The account data comes back already converted into OnboardingAccountBase.
     */
    @FormUrlEncoded
    @POST
    Call<OnboardingAccountBase> requestOtp(
            @Url String url,
            @Field("c_code") String c_code,
            @Field("p_no") String p_no,
            @Field("e") String e,
            @Field("vrsn") String vrsn,
            @Field("client") String client,
            @Field("rf_link") String rf_link
    );

    /**
     * The Java parameter clientCode goes out under the key "clv", next to a separate "cl" field.
     * The response is raw, so the caller parses it and must close it.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> verifyOtp(
            @Url String url,
            @Field("otp") String otp,
            @Field("aid") String aid,
            @Field("d_id") String d_id,
            @Field("cl") String cl,
            @Field("clv") String clientCode,
            @Field("vrsn") String vrsn
    );

    /**
     * The account id key here is "aid", as in verifyOtp, while requestOtpOnCall and the course
     * calls use "a_id"; only the wire key matters to the server.
     */
    @FormUrlEncoded
    @POST
    Call<OnboardingAccountBase> resendOtp(
            @Url String url,
            @Field("tokn") String tokn,
            @Field("aid") String aid
    );

    /**
     * The parameter m_id is sent as "p_id". The double is sent in its Java text form, so a
     * timezone of 5.5 becomes "tz=5.5". start and ipp are passed straight through as the paging
     * pair.
     */
    @FormUrlEncoded
    @POST
    Call<FeedBase> fetchFeeds(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Field("p_id") String m_id,
            @Field("g_id") String g_id,
            @Field("start") int start,
            @Field("ipp") int ipp,
            @Field("tz") double timezone,
            @Field("lng") String lng
    );

    /**
     * Same fields as fetchFeeds plus tg_id between g_id and paging. All ids are Strings, so
     * swapping positional arguments still compiles.
     */
    @FormUrlEncoded
    @POST
    Call<FeedBase> fetchTagDetail(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Field("p_id") String m_id,
            @Field("g_id") String g_id,
            @Field("tg_id") String tg_id,
            @Field("start") int start,
            @Field("ipp") int ipp,
            @Field("tz") double timezone,
            @Field("lng") String lng
    );

    /**
     * Sends the same id fields as the tag fetch without paging or language. The form carries no
     * follow/unfollow flag.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> followUnfollowTag(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Field("p_id") String m_id,
            @Field("g_id") String g_id,
            @Field("tg_id") String tg_id
    );

    /**
     * Its field set matches fetchFeeds exactly, so the url argument is all that separates a
     * bookmark listing from a feed listing.
     */
    @FormUrlEncoded
    @POST
    Call<FeedBase> fetchMyBookmarks(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Field("p_id") String m_id,
            @Field("g_id") String g_id,
            @Field("start") int start,
            @Field("ipp") int ipp,
            @Field("tz") double timezone,
            @Field("lng") String lng
    );

    /**
     * The Java parameter language is sent as "lng", the same key the other feed listings use.
     */
    @FormUrlEncoded
    @POST
    Call<AnswerBase> fetchAnswersForFeed(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Field("p_id") String m_id,
            @Field("g_id") String g_id,
            @Field("f_id") String f_id,
            @Field("start") int start,
            @Field("ipp") int ipp,
            @Field("tz") double timezone,
            @Field("lng") String language
    );

    /**
     * Adds cm_id to the answer listing's fields. Both f_id and cm_id are needed to address a
     * comment thread under one feed item.
     */
    @FormUrlEncoded
    @POST
    Call<CommentBase> fetchCommentsForAnswer(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Field("p_id") String m_id,
            @Field("g_id") String g_id,
            @Field("f_id") String f_id,
            @Field("cm_id") String cm_id,
            @Field("start") int start,
            @Field("ipp") int ipp,
            @Field("tz") double timezone,
            @Field("lng") String lng
    );

    /**
     * Sends the same fields as downVoteQuestion, and the request carries nothing else that tells
     * them apart. Passing the wrong url performs the opposite vote.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> upVoteQuestion(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Field("p_id") String m_id,
            @Field("g_id") String g_id,
            @Field("f_id") String f_id
    );

    /**
     * Mirror of upVoteQuestion; only the url and method name differ.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> downVoteQuestion(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Field("p_id") String m_id,
            @Field("g_id") String g_id,
            @Field("f_id") String f_id
    );

    /**
     * The question vote fields plus cm_id, sent under the key "cm_id".
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> upVoteFeedAnswer(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Field("p_id") String m_id,
            @Field("g_id") String g_id,
            @Field("f_id") String f_id,
            @Field("cm_id") String cm_id
    );

    /**
     * Mirror of upVoteFeedAnswer with the same fields.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> downVoteFeedAnswer(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Field("p_id") String m_id,
            @Field("g_id") String g_id,
            @Field("f_id") String f_id,
            @Field("cm_id") String cm_id
    );

    /**
     * Not form-encoded: the whole FeedPostRequest is turned into the body by the registered
     * converter. The same request type is used to post and edit questions and answers and to post
     * comments.
     */
    @POST
    Call<FeedEditorResponse> postQuestion(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Body FeedPostRequest feedPostRequest
    );

    /**
     * Shares FeedPostRequest and FeedEditorResponse with postQuestion; the url chooses the action.
     */
    @POST
    Call<FeedEditorResponse> postAnswer(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Body FeedPostRequest feedPostRequest
    );

    /**
     * Same request and response types as postQuestion, so an edit differs only in url and in what
     * the caller fills into the body.
     */
    @POST
    Call<FeedEditorResponse> editQuestion(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Body FeedPostRequest feedPostRequest
    );

    /**
     * Body-based like the other editor calls, returning FeedEditorResponse.
     */
    @POST
    Call<FeedEditorResponse> editAnswer(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Body FeedPostRequest feedPostRequest
    );

    /**
     * The only editor call that returns FeedReply instead of FeedEditorResponse, while taking the
     * same FeedPostRequest body.
     */
    @POST
    Call<FeedReply> postComment(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Body FeedPostRequest feedPostRequest
    );

    /**
     * Same question-level id triple as the vote and bookmark calls.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> deleteFeedQuestion(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Field("p_id") String m_id,
            @Field("g_id") String g_id,
            @Field("f_id") String f_id
    );

    /**
     * Shares its field set with removeBookmarkQuestion; the url decides add or remove.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> bookmarkQuestion(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Field("p_id") String m_id,
            @Field("g_id") String g_id,
            @Field("f_id") String f_id
    );

    /**
     * Counterpart of bookmarkQuestion with identical fields.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> removeBookmarkQuestion(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Field("p_id") String m_id,
            @Field("g_id") String g_id,
            @Field("f_id") String f_id
    );

    /**
     * The answer id parameter cm_id goes out under the key "c_id", unlike the vote and delete
     * answer calls, which send "cm_id".
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> bookmarkAnswer(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Field("p_id") String m_id,
            @Field("g_id") String g_id,
            @Field("f_id") String f_id,
            @Field("c_id") String cm_id
    );

    /**
     * Also sends the answer id as "c_id", matching bookmarkAnswer.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> removeBookmarkAnswer(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Field("p_id") String m_id,
            @Field("g_id") String g_id,
            @Field("f_id") String f_id,
            @Field("c_id") String cm_id
    );

    /**
     * Sends the answer id as "cm_id".
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> deleteFeedAnswer(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Field("p_id") String m_id,
            @Field("g_id") String g_id,
            @Field("f_id") String f_id,
            @Field("cm_id") String cm_id
    );


    /**
     * Adds ds_id to the answer-level ids f_id and cm_id.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> deleteFeedReply(
            @Url String url,
            @Header("x-access-token") String access_token,
            @Field("p_id") String m_id,
            @Field("g_id") String g_id,
            @Field("f_id") String f_id,
            @Field("cm_id") String cm_id,
            @Field("ds_id") String ds_id
    );


    /**
     * The profile key here is "pid" with no underscore, unlike the "p_id" used almost everywhere
     * else.
     */
    @FormUrlEncoded
    @POST
    Call<MyCourseResponse> fetchMyCourses(
            @Url String url,
            @Header("x-access-token") String token,
            @Field("pid") String pid
    );

    /**
     * The credential goes in the form body as "tokn" rather than in a header, so a null token
     * removes the field and the request carries no credential at all.
     */
    @FormUrlEncoded
    @POST
    Call<SinglePluginBase> fetchSinglePluginDetail(
            @Url String url,
            @Field("tokn") String token,
            @Field("g_id") String g_id,
            @Field("p_id") String p_id,
            @Field("pl_id") String pl_id
    );

    /**
     * Same four fields as fetchSinglePluginDetail, activateFreePlugin and deactivateFreePlugin;
     * only the url separates these actions.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> deletePlugin(
            @Url String url,
            @Field("tokn") String token,
            @Field("g_id") String g_id,
            @Field("p_id") String p_id,
            @Field("pl_id") String pl_id
    );

    /**
     * Plugin fields plus pkg_id naming the package inside that plugin.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> deletePaidPackage(
            @Url String url,
            @Field("tokn") String token,
            @Field("g_id") String g_id,
            @Field("p_id") String p_id,
            @Field("pl_id") String pl_id,
            @Field("pkg_id") String pkg_id
    );

    /**
     * Any of nm, dsc, t_url or s_url passed as null is left out of the body entirely, while an
     * empty string is sent as an empty value.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> updatePluginStaticFields(
            @Url String url,
            @Field("tokn") String token,
            @Field("g_id") String g_id,
            @Field("p_id") String p_id,
            @Field("pl_id") String pl_id,
            @Field("nm") String nm,
            @Field("dsc") String dsc,
            @Field("t_url") String t_url,
            @Field("s_url") String s_url
    );

    /**
     * Sends the "ah" key that createProfile and changeGroupDetails also carry.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> joinGroup(
            @Url String url,
            @Field("tokn") String token,
            @Field("p_id") String p_id,
            @Field("ah") String ah,
            @Field("code") String code
    );

    /**
     * Every map entry is added as a request header. Retrofit throws IllegalArgumentException when
     * the request is built if the map is null or holds a null key or value.
     */
    @FormUrlEncoded
    @POST
    Call<GroupBase> groupDetailsShareLink(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @Field("code") String code,
            @Field("sec") String sec
    );

    /**
     * Uses the x-access-token header, whereas the course calls that follow send
     * x-access-crs-token.
     */
    @FormUrlEncoded
    @POST
    Call<CourseAuth> authenticateCourse(
            @Url String url,
            @Header("x-access-token") String token,
            @Field("crs_id") String crs_id,
            @Field("a_id") String a_id,
            @Field("g_id") String g_id,
            @Field("p_id") String p_id,
            @Field("d_id") String d_id,
            @Field("cl") String cl
    );

    /**
     * Course calls from here on take their token through the x-access-crs-token header, and a null
     * token drops that header.
     */
    @FormUrlEncoded
    @POST
    Call<CertificateStatus> getCertificateStatus(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Field("crs_id") String crs_id,
            @Field("a_id") String a_id,
            @Field("p_id") String p_id
    );

    /**
     * Parameter order is crs_id, a_id, p_id, the same as getCertificateStatus.
     */
    @FormUrlEncoded
    @POST
    Call<CourseStatus> getCourseProgress(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Field("crs_id") String crs_id,
            @Field("a_id") String a_id,
            @Field("p_id") String p_id
    );

    /**
     * Parameter order is p_id, a_id, crs_id, the reverse of getCourseProgress. All are Strings, so
     * a caller copying arguments across these methods in the wrong order still compiles.
     */
    @FormUrlEncoded
    @POST
    Call<CourseGraduationStatus> getCourseGraduationStatus(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Field("p_id") String p_id,
            @Field("a_id") String a_id,
            @Field("crs_id") String crs_id
    );

    /**
     * Adds vrsn after the crs_id, a_id, p_id triple.
     */
    @FormUrlEncoded
    @POST
    Call<CourseContent> getCourseContent(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Field("crs_id") String crs_id,
            @Field("a_id") String a_id,
            @Field("p_id") String p_id,
            @Field("vrsn") String vrsn
    );

    /**
     * The chapter item calls share p_id, a_id, crs_id and cp_id, and each adds one item key:
     * qz_id, ag_id, pd_id or ln_id. This one adds none, addressing the chapter itself.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postCourseChapterStatus(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Field("p_id") String p_id,
            @Field("a_id") String a_id,
            @Field("crs_id") String crs_id,
            @Field("cp_id") String cp_id
    );

    /**
     * Chapter fields plus qz_id.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postCourseChapterQuizStatus(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Field("p_id") String p_id,
            @Field("a_id") String a_id,
            @Field("crs_id") String crs_id,
            @Field("cp_id") String cp_id,
            @Field("qz_id") String qz_id
    );

    /**
     * Chapter fields plus ag_id.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postCourseChapterAssignmentStatus(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Field("p_id") String p_id,
            @Field("a_id") String a_id,
            @Field("crs_id") String crs_id,
            @Field("cp_id") String cp_id,
            @Field("ag_id") String ag_id
    );

    /**
     * Lecture calls add lc_id after cp_id, and the lecture item calls then add one more key.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postCourseLectureStatus(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Field("p_id") String p_id,
            @Field("a_id") String a_id,
            @Field("crs_id") String crs_id,
            @Field("cp_id") String cp_id,
            @Field("lc_id") String lc_id
    );

    /**
     * Lecture fields plus qz_id, so a quiz is addressed by chapter, lecture and quiz ids together.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postCourseLectureQuizStatus(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Field("p_id") String p_id,
            @Field("a_id") String a_id,
            @Field("crs_id") String crs_id,
            @Field("cp_id") String cp_id,
            @Field("lc_id") String lc_id,
            @Field("qz_id") String qz_id
    );

    /**
     * Lecture fields plus ag_id.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postCourseLectureAssignmentStatus(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Field("p_id") String p_id,
            @Field("a_id") String a_id,
            @Field("crs_id") String crs_id,
            @Field("cp_id") String cp_id,
            @Field("lc_id") String lc_id,
            @Field("ag_id") String ag_id
    );

    /**
     * Chapter fields plus pd_id; no lecture id is sent.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postCoursePdfStatus(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Field("p_id") String p_id,
            @Field("a_id") String a_id,
            @Field("crs_id") String crs_id,
            @Field("cp_id") String cp_id,
            @Field("pd_id") String pd_id
    );

    /**
     * Chapter fields plus ln_id.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postCourseLinkStatus(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Field("p_id") String p_id,
            @Field("a_id") String a_id,
            @Field("crs_id") String crs_id,
            @Field("cp_id") String cp_id,
            @Field("ln_id") String ln_id
    );

    /**
     * Returns the same CourseProjectAssStatus type as getProjectDetails; the two differ only in
     * sending ag_id instead of pj_id.
     */
    @FormUrlEncoded
    @POST
    Call<CourseProjectAssStatus> getAssignmentDetails(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Field("p_id") String p_id,
            @Field("a_id") String a_id,
            @Field("crs_id") String crs_id,
            @Field("ag_id") String ag_id
    );

    /**
     * Project counterpart of getAssignmentDetails, keyed by pj_id.
     */
    @FormUrlEncoded
    @POST
    Call<CourseProjectAssStatus> getProjectDetails(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Field("p_id") String p_id,
            @Field("a_id") String a_id,
            @Field("crs_id") String crs_id,
            @Field("pj_id") String pj_id
    );

    /**
     * delvy_num is a String, so the number is sent exactly as given, with no numeric conversion.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> saveDeliveryPhoneNumber(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Field("p_id") String p_id,
            @Field("a_id") String a_id,
            @Field("crs_id") String crs_id,
            @Field("delvy_num") String delvy_num
    );

    /**
     * The parameter pd_id is sent as "p_id". Argument order here is crs_id, a_id, p_id, followed
     * by the address parts.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> updateShippingAddress(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Field("crs_id") String crs_id,
            @Field("a_id") String a_id,
            @Field("p_id") String pd_id,
            @Field("adrs1") String adrs1,
            @Field("adrs2") String adrs2,
            @Field("adrs_cty") String adrs_cty,
            @Field("adrs_ste") String adrs_ste,
            @Field("adrs_cnty") String adrs_cnty,
            @Field("adrs_p_code") String adrs_p_code
    );

    /**
     * Body-based like postGraduationDetails: the CoursePostRequest is converted whole and no form
     * fields are sent.
     */
    @POST
    Call<ResponseBody> submitCourseAssigProject(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Body CoursePostRequest coursePostRequest
    );

    /**
     * Parameters pid and aid are sent under "p_id" and "a_id".
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> applyCouseGraduation(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Field("p_id") String pid,
            @Field("a_id") String aid,
            @Field("crs_id") String crs_id
    );

    /**
     * The CourseGraduationRequest is converted into the request body by the registered converter.
     */
    @POST
    Call<ResponseBody> postGraduationDetails(
            @Url String url,
            @Header("x-access-crs-token") String token,
            @Body CourseGraduationRequest courseGraduationRequest
    );

    /**
     * Same fields as deactivateFreePlugin; only the url selects activation.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> activateFreePlugin(
            @Url String url,
            @Field("tokn") String token,
            @Field("g_id") String g_id,
            @Field("p_id") String p_id,
            @Field("pl_id") String pl_id
    );

    /**
     * Mirror of activateFreePlugin.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> deactivateFreePlugin(
            @Url String url,
            @Field("tokn") String token,
            @Field("g_id") String g_id,
            @Field("p_id") String p_id,
            @Field("pl_id") String pl_id
    );

    /**
     * vsbl is a boxed Integer, so passing null omits the key, while a value such as 1 goes out as
     * "vsbl=1".
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> changeGroupVisibility(
            @Url String url,
            @Field("tokn") String token,
            @Field("g_id") String g_id,
            @Field("p_id") String p_id,
            @Field("vsbl") Integer vsbl
    );

    /**
     * GET with a query parameter: a_id is URL-encoded into the query string, and a null value
     * leaves it out.
     */
    @GET
    Call<Explore> fetchExploreData(
            @Url String url,
            @Header("x-access-token") String token,
            @Query("a_id") String a_id
    );

    @FormUrlEncoded
    @POST("logger/log")
    Call<ResponseBody> logSessionEvent(
            @Field("s_id") String session_id,
            @Field("e") String events,
            @Field("b") String browser,
            @Field("rf") String referrer,
            @Field("u") String user
    );

    /*****************************************************************************************************************************
     @ Video Related
     ******************************************************************************************************************************/

    @FormUrlEncoded
    @POST("user/register")
    Call<VideoRegister> registerUserForVideo(
            @Header("x-access-token") String token,
            @Field("user_idnt") String admnNo,
            @Field("i_adm") String isadmn
    );

    /**
     * Fixed relative path like the other video calls. The parameters admnNo and srvId are sent as
     * "user_idnt" and "srv_id".
     */
    @FormUrlEncoded
    @POST("user/init")
    Call<VideoRegister> initiateUserForVideo(
            @Header("x-access-token") String token,
            @Field("user_idnt") String admnNo,
            @Field("srv_id") String srvId,
            @Field("g_id") String g_id,
            @Field("user_id") String user_id
    );

    /**
     * Sends both the x-access-token header and a "tokn" field. The parameter admnNo fills "tokn"
     * and srvId fills "g_id".
     */
    @FormUrlEncoded
    @POST("userchapter/g_uchp")
    Call<Tutorials> getVideoTutorials(
            @Header("x-access-token") String token,
            @Field("tokn") String admnNo,
            @Field("g_id") String srvId,
            @Field("user_id") String user_id,
            @Field("pl_id") String pl_id
    );

    /**
     * Same argument mapping as getVideoTutorials plus "chap_id".
     */
    @FormUrlEncoded
    @POST("userchapter/open")
    Call<ResponseBody> acknowledgeVideoTutorials(
            @Header("x-access-token") String token,
            @Field("tokn") String admnNo,
            @Field("g_id") String srvId,
            @Field("user_id") String user_id,
            @Field("chap_id") String chap_id,
            @Field("pl_id") String pl_id
    );

    /**
     * The chapter name goes in "nm". admnNo and srvId again map to "tokn" and "g_id".
     */
    @FormUrlEncoded
    @POST("chapter/ad")
    Call<ResponseBody> addVideoTutorials(
            @Header("x-access-token") String token,
            @Field("tokn") String admnNo,
            @Field("g_id") String srvId,
            @Field("user_id") String user_id,
            @Field("nm") String nm,
            @Field("pl_id") String pl_id
    );

    /**
     * Chapter edit and delete address the chapter as "cpt_id", while the acknowledge and fetch
     * calls use "chap_id".
     */
    @FormUrlEncoded
    @POST("chapter/ed")
    Call<ResponseBody> editVideoTutorials(
            @Header("x-access-token") String token,
            @Field("tokn") String admnNo,
            @Field("g_id") String srvId,
            @Field("user_id") String user_id,
            @Field("cpt_id") String cpt_id,
            @Field("nm") String nm,
            @Field("pl_id") String pl_id
    );

    /**
     * Same keys as editVideoTutorials minus the name.
     */
    @FormUrlEncoded
    @POST("chapter/dl")
    Call<ResponseBody> deleteVideoTutorials(
            @Header("x-access-token") String token,
            @Field("tokn") String admnNo,
            @Field("g_id") String srvId,
            @Field("user_id") String user_id,
            @Field("cpt_id") String cpt_id,
            @Field("pl_id") String pl_id
    );

    /**
     * Fetches topics for one chapter addressed by "chap_id".
     */
    @FormUrlEncoded
    @POST("userchaptertopic/g_tpc")
    Call<VideoTopics> getVideoTopics(
            @Header("x-access-token") String token,
            @Field("tokn") String admnNo,
            @Field("g_id") String srvId,
            @Field("user_id") String user_id,
            @Field("chap_id") String chap_id,
            @Field("pl_id") String pl_id
    );

    /**
     * Adds "tpc_id" to the chapter-level acknowledge fields.
     */
    @FormUrlEncoded
    @POST("userchaptertopic/open")
    Call<ResponseBody> acknowledgeVideoTopic(
            @Header("x-access-token") String token,
            @Field("tokn") String admnNo,
            @Field("g_id") String srvId,
            @Field("user_id") String user_id,
            @Field("chap_id") String chap_id,
            @Field("tpc_id") String tpc_id,
            @Field("pl_id") String pl_id
    );

    /**
     * Topic create and update send the chapter as "cpt_id" together with video and preview URLs. A
     * null URL argument drops that field.
     */
    @FormUrlEncoded
    @POST("topic/ad")
    Call<ResponseBody> addVideoTopic(
            @Header("x-access-token") String token,
            @Field("tokn") String admnNo,
            @Field("g_id") String srvId,
            @Field("user_id") String user_id,
            @Field("cpt_id") String cpt_id,
            @Field("nm") String nm,
            @Field("v_url") String v_url,
            @Field("p_url") String p_url,
            @Field("desc") String desc,
            @Field("pl_id") String pl_id
    );

    /**
     * Same fields as addVideoTopic plus "tpc_id".
     */
    @FormUrlEncoded
    @POST("topic/ed")
    Call<ResponseBody> editVideoTopic(
            @Header("x-access-token") String token,
            @Field("tokn") String admnNo,
            @Field("g_id") String srvId,
            @Field("user_id") String user_id,
            @Field("cpt_id") String cpt_id,
            @Field("tpc_id") String tpc_id,
            @Field("nm") String nm,
            @Field("v_url") String v_url,
            @Field("p_url") String p_url,
            @Field("desc") String desc,
            @Field("pl_id") String pl_id
    );

    /**
     * Topic delete addressed by "cpt_id" and "tpc_id".
     */
    @FormUrlEncoded
    @POST("topic/dl")
    Call<ResponseBody> deleteVideoTopic(
            @Header("x-access-token") String token,
            @Field("tokn") String admnNo,
            @Field("g_id") String srvId,
            @Field("user_id") String user_id,
            @Field("cpt_id") String cpt_id,
            @Field("tpc_id") String tpc_id,
            @Field("pl_id") String pl_id
    );

    /**
     * The parameter pid is sent as "tpc_id" and aid as "chap_id", so callers pass the topic id in
     * the pid slot.
     */
    @FormUrlEncoded
    @POST("userchaptertopic/g_rsc_vl")
    Call<ResponseBody> checkVideoAvailability(
            @Header("x-access-token") String token,
            @Field("g_id") String g_id,
            @Field("tpc_id") String pid,
            @Field("chap_id") String aid,
            @Field("pl_id") String pl_id
    );

    /**
     * The parameter pid is sent as "pp_id".
     */
    @FormUrlEncoded
    @POST("popup/rd")
    Call<PopUpResponse> fetchPopUpWindowData(
            @Header("x-access-token") String token,
            @Field("pp_id") String pid,
            @Field("g_id") String g_id,
            @Field("p_id") String p_id
    );

    /**
     * Build number and OS version are Strings and go out exactly as given.
     */
    @FormUrlEncoded
    @POST
    Call<ForceUpdate> checkForForcedUpdate(
            @Url String url,
            @Header("x-access-token") String token,
            @Field("bld_num") String bld_num,
            @Field("os_v") String os_v
    );

    /**
     * Carries no token, like the other OTP calls, and uses the key "a_id" where verifyOtp uses
     * "aid".
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> requestOtpOnCall(
            @Url String url,
            @Field("a_id") String a_id,
            @Field("d_id") String d_id,
            @Field("vrsn") String vrsn,
            @Field("cl") String cl,
            @Field("lng") String lng
    );

    /**
     * Unless a registered converter supplies a string form for JSONArray, Retrofit falls back to
     * toString(), so the answers are sent as JSON text inside a form field.
     */
    @FormUrlEncoded
    @POST
    Call<IVQResponse> ivqUserResponse(
            @Url String url,
            @Header("x-access-token") String token,
            @Field("qus_id") String qus_id,
            @Field("p_id") String p_id,
            @Field("a_id") String a_id,
            @Field("qus_res") JSONArray qus_res,
            @Field("lec_id") String lec_id
    );

    @POST
    Call<ExploreNew> fetchExploreNew(
            @Url String url,
            @Header("x-access-token") String token
    );

    /**
     * Map headers and the x-access-token header are both added. If the map also holds
     * x-access-token, the request carries that header twice rather than one replacing the other.
     */
    @FormUrlEncoded
    @POST
    Call<ShareBase> generateGroupShareLink(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @Header("x-access-token") String token,
            @Field("g_id") String g_id,
            @Field("p_id") String p_id
    );

    /**
     * Same header handling as generateGroupShareLink, with a converted ShareRequest body instead
     * of form fields.
     */
    @POST
    Call<ShareBase> generateCommonShareLink(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @Header("x-access-token") String token,
            @Body ShareRequest request
    );

    /**
     * Carries no header arguments; the whole request is the converted UserInterestPostBody.
     */
    @POST
    Call<ResponseBody> submitUserInterests(
            @Url String url,
            @Body UserInterestPostBody request
    );

    /**
     * Everything goes in the query string, including "tokn", so the credential is part of the URL.
     * "tz" is sent in Double text form, such as "5.5".
     */
    @GET
    Call<UserInterestBase> fetchUserInterests(
            @Url String url,
            @Query("tokn") String token,
            @Query("a_id") String a_id,
            @Query("start") int start,
            @Query("ipp") int ipp,
            @Query("tz") double timezone,
            @Query("lng") String lng
    );

    /**
     * m_url is URL-encoded as a query value, so a full media address can be passed as is.
     */
    @GET
    Call<FeedMediaTokenBase> getFeedMediaToken(
            @Url String url,
            @Query("x-access-token") String token,
            @Query("p_id") String m_id,
            @Query("g_id") String g_id,
            @Query("m_url") String m_url
    );

    /**
     * Same query keys as getFeedMediaToken, but the token travels in the x-access-token header.
     */
    @GET
    Call<FeedMediaTokenBase> getCourseMediaUrl(
            @Url String url,
            @Header("x-access-token") String token,
            @Query("p_id") String m_id,
            @Query("g_id") String g_id,
            @Query("m_url") String m_url
    );

    /**
     * The long is sent as plain decimal digits, for example 123 becomes "timeStamp=123".
     */
    @GET
    Call<BoardSuccessModel> getBoardSelectDetails(
            @Url String url,
            @Header("x-access-token") String token,
            @Query("timeStamp") long timeStamp
    );

    /**
     * Same shape as getBoardSelectDetails, differing only in the response type.
     */
    @GET
    Call<PreviousYearSuccessModel> getPreviousYearPaperDetails(
            @Url String url,
            @Header("x-access-token") String token,
            @Query("timeStamp") long timeStamp
    );

    /**
     * Returns VideoRegister, the same type as the video register and init calls.
     */
    @FormUrlEncoded
    @POST
    Call<VideoRegister> singleShotRegisterForQuiz(
            @Url String url,
            @Header("x-access-token") String token,
            @Field("p_id") String p_id,
            @Field("g_id") String g_id,
            @Field("pl_id") String pl_id
    );

    /**
     * The user key here is "u_id", whereas getQuizTopics and getQuizTests send "user_id".
     */
    @FormUrlEncoded
    @POST
    Call<QuizSingleCategory> adminQuizAddTopic(
            @Url String url,
            @Header("x-access-token") String token,
            @Field("tokn") String tokn,
            @Field("g_id") String g_id,
            @Field("pl_id") String pl_id,
            @Field("u_id") String u_id,
            @Field("nm") String nm,
            @Field("desc") String desc
    );

    /**
     * Admin listing with no paging fields, unlike getQuizTopics.
     */
    @FormUrlEncoded
    @POST
    Call<QuizTopic> adminQuizGetTopics(
            @Url String url,
            @Header("x-access-token") String token,
            @Field("tokn") String tokn,
            @Field("g_id") String g_id,
            @Field("pl_id") String pl_id,
            @Field("u_id") String u_id
    );

    /**
     * Adds "catg_id" to the admin topic fields to select the category.
     */
    @FormUrlEncoded
    @POST
    Call<QuizTest> adminQuizGetTests(
            @Url String url,
            @Header("x-access-token") String token,
            @Field("tokn") String tokn,
            @Field("g_id") String g_id,
            @Field("pl_id") String pl_id,
            @Field("u_id") String u_id,
            @Field("catg_id") String catg_id
    );

    /**
     * ints go out as decimal text and booleans as "true" or "false". A null timed omits that key,
     * which the primitive fields cannot do. The final modifiers have no effect on the request.
     * typ, lvl and mpq are consecutive ints, so a positional swap compiles.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> adminQuizAddTests(
            @Url String url,
            @Header("x-access-token") String token,
            @Field("tokn") String tokn,
            @Field("g_id") String g_id,
            @Field("pl_id") String pl_id,
            @Field("u_id") String u_id,
            @Field("catg_id") String catg_id,
            @Field("nm") String nm,
            @Field("typ") int typ,
            @Field("lvl") int lvl,
            @Field("mpq") int mpq,
            @Field("timed") Boolean timed,
            @Field("max_tim") String max_tim,
            @Field("is_default") int is_default,
            @Field("desc") String desc,
            @Field("ineg") boolean ineg,
            @Field("negm") int negm,
            @Field("q_ord") int q_ord,
            @Field("ssol") boolean ssol,
            @Field("model") int model,
            @Field("sub_model") final int sub_model,
            @Field("i_fl_st") final boolean i_fl_st
    );

    /**
     * Carries no header: everything the server receives comes from the converted
     * CreatePluginRequest.
     */
    @POST
    Call<SinglePluginBase> createPlugin(
            @Url String url,
            @Body CreatePluginRequest createPluginRequest
    );

    /**
     * Credential as a "tokn" form field, with the group and profile ids.
     */
    @FormUrlEncoded
    @POST
    Call<PluginBase> fetchPluginListOfGroup(
            @Url String url,
            @Field("tokn") String tokn,
            @Field("g_id") String g_id,
            @Field("p_id") String p_id
    );

    /**
     * Body-only like createPlugin; it returns SinglePluginBase.
     */
    @POST
    Call<SinglePluginBase> updatePaidPackages(
            @Url String url,
            @Body UpdatePackageRequest updatePackageRequest
    );

    /**
     * role is sent as decimal text, and the call returns a raw body.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> createProfile(
            @Url String url,
            @Field("tokn") String tokn,
            @Field("a_id") String a_id,
            @Field("ah") String ah,
            @Field("name") String name,
            @Field("role") int role,
            @Field("childname") String childname,
            @Field("childname") String birthdate
    );

    /**
     * Sends the group's new "desc" and "name" with the "ah" key used by joinGroup.
     */
    @FormUrlEncoded
    @POST
    Call<GroupDescriptionBase> changeGroupDetails(
            @Url String url,
            @Field("tokn") String tokn,
            @Field("g_id") String g_id,
            @Field("p_id") String p_id,
            @Field("ah") String ah,
            @Field("desc") String desc,
            @Field("name") String name
    );

    @Cacheable
    @FormUrlEncoded
    @POST
    Call<QuizTopic> getQuizTopics(
            @Url String url,
            @Header("x-access-token") String token,
            @Field("tokn") String tokn,
            @Field("g_id") String g_id,
            @Field("pl_id") String pl_id,
            @Field("user_id") String user_id,
            @Field("first") int first,
            @Field("ipp") int ipp
    );

    /**
     * Pages with "start" and "ipp" within the category given by catg_id.
     */
    @FormUrlEncoded
    @POST
    Call<QuizTest> getQuizTests(
            @Url String url,
            @Header("x-access-token") String token,
            @Field("tokn") String tokn,
            @Field("g_id") String g_id,
            @Field("pl_id") String pl_id,
            @Field("user_id") String user_id,
            @Field("catg_id") String catg_id,
            @Field("start") int start,
            @Field("ipp") int ipp
    );

    /**
     * GET with every argument in the query string, each URL-encoded; a null nm, mode or ftype is
     * left out.
     */
    @GET
    Call<MediaToken> getUploadCourseAttachmentToken(
            @Url String url,
            @Header("x-access-token") String token,
            @Query("p_id") String p_id,
            @Query("g_id") String g_id,
            @Query("nm") String nm,
            @Query("mode") String mode,
            @Query("ftype") String ftype
    );

}
