// Stand-in backend for tests: courses: a group's courses and their packages, course
// tokens, content (chapters, lectures with their in-video questions, projects), progress, submissions,
// graduation details, the certificate's delivery and course share links, answered from what it keeps
// in the shapes the course models read.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.Http.Fail;
import standin.Http.Req;
import standin.State.Account;
import standin.State.Group;
import standin.State.Profile;

import static standin.Http.bad;
import static standin.Http.obj;
import static standin.Http.ok;

public final class Courses {

    static final class Course {
        String id, gid, name;
        boolean paid;
        String price = "0";
        List<Item> chapters = new ArrayList<>();
        List<Item> projects = new ArrayList<>();
    }

    /** A chapter, lecture or project of a course. */
    static final class Item {
        String id, name, desc = "", url = "";
        List<Item> lectures = new ArrayList<>();
    }

    /** A course payment order made on the payment host. */
    static final class Order {
        String id, pid, crsId, amount, mode, gateway;
        boolean paid;
    }

    /** An in-video question of a lecture, asked at its cue (seconds into the video); options have ids 1, 2, ... */
    static final class Ivq {
        String id, cueId, crsId, lectureId, text;
        List<String> options = new ArrayList<>();
        int right, cue;
    }

    /** A combo: one course sold with child courses. */
    static final class Combo {
        String id, name;
        List<String> children = new ArrayList<>();
    }

    /** What a profile did in a course: status by item id (stts 2 opened, 4 done), submissions, graduation. */
    static final class Progress {
        Map<String, Integer> status = new LinkedHashMap<>();
        Map<String, JsonObject> submissions = new LinkedHashMap<>();
        JsonObject details;
        String deliveryPhone;
        boolean applied;
        long appliedAt;
    }

    static final Map<String, Course> courses = new LinkedHashMap<>();
    static final Map<String, String[]> courseTokens = new LinkedHashMap<>();  // token -> {aid, crs_id}
    static final Map<String, Progress> progress = new LinkedHashMap<>();      // by aid + ":" + crs_id
    static final List<String> subscriptions = new ArrayList<>();              // pid + ":" + crs_id
    static final Map<String, Integer> coupons = new LinkedHashMap<>();        // course coupon code -> percent off
    static final Map<String, Order> orders = new LinkedHashMap<>();
    static final Map<String, Combo> combos = new LinkedHashMap<>();
    static final Map<String, String> lastStudied = new LinkedHashMap<>();     // aid -> crs_id of the last status post
    static final Map<String, Integer> uploads = new LinkedHashMap<>();        // upload key -> bytes received (-1 none yet)
    static final Map<String, String> landingPages = new LinkedHashMap<>();    // plugin id -> title of its course page
    static final Map<String, Ivq> ivqs = new LinkedHashMap<>();
    static final Map<String, List<String>> ivqAnswers = new LinkedHashMap<>(); // pid + ":" + question id -> options chosen

    static {
        State.areaClears.add(() -> {
            courses.clear();
            courseTokens.clear();
            progress.clear();
            subscriptions.clear();
            coupons.clear();
            orders.clear();
            combos.clear();
            lastStudied.clear();
            uploads.clear();
            landingPages.clear();
            ivqs.clear();
            ivqAnswers.clear();
        });
    }

    static void routes(Map<String, Http.Handler> r) {
        r.put(Backend.path("COURSE_AUTHENTICATION"), Courses::authenticate);
        r.put(Backend.path("COURSE_CONTENT"), Courses::content);
        r.put(Backend.path("COURSE_PROGRESS"), Courses::progressOf);
        r.put(Backend.path("POST_COURSE_CHAPTER_STATUS"), req -> mark(req, "cp_id", 2));
        r.put(Backend.path("POST_COURSE_LECTURE_STATUS"), req -> mark(req, "lc_id", 4));
        r.put(Backend.path("POST_COURSE_PDF_STATUS"), req -> mark(req, "pd_id", 4));
        r.put(Backend.path("POST_COURSE_LINK_STATUS"), req -> mark(req, "ln_id", 4));
        r.put(Backend.path("COURSE_GET_PROJECT_DETAILS"), req -> submission(req, "pj_id"));
        r.put(Backend.path("COURSE_GET_ASSIGNMENT_DETAILS"), req -> submission(req, "ag_id"));
        r.put(Backend.path("COURSE_SUBMIT_ASSIGNMENT_PROJECT"), Courses::submit);
        r.put(Backend.path("GET_GRADUATION_DETAIL"), Courses::graduationDetails);
        r.put(Backend.path("POST_GRADUATION_DETAIL"), Courses::postGraduationDetails);
        r.put(Backend.path("APPLY_GRADUATION_CERTIFICATE"), Courses::apply);
        r.put(Backend.path("COURSE_CERTIFICATE_STATUS"), Courses::certificateStatus);
        r.put(Backend.path("SAVE_DELIVERY_PHONE"), Courses::saveDeliveryPhone);
        r.put(Backend.path("add_coupon_course"), Courses::addCouponCourse);
        r.put(Backend.path("initiate_transaction_course"), Courses::initiateCourse);
        r.put(Backend.path("MY_COURSES"), Courses::myCourses);
        r.put(Backend.path("RESUME_COURSES"), Courses::myCourses);
        r.put(Backend.path("COURSE_GET_MEDIA_UPLOAD_TOKEN"), Courses::uploadToken);
        r.put("/coursemedia_put", Courses::uploadPut);
        r.put("/course_landing/", Courses::landingPage);
        r.put("/course_certificate/", Courses::certificate);
        r.put(Backend.path("GROUP_SHARE_GENERATE_LINK_COMMON"), Courses::share);
        r.put(Backend.path("COURSE_USER_RESPONSE_IVQ"), Courses::ivqResponse);
        r.put("/course_video/", Courses::lectureVideo);
    }

    // ---- group plugin data ----

    /** The group's courses in the PLUGIN_LIST_COURSE answer (Plugins serves it): groupcourse, ucstatus, coursepackages. */
    static Map<String, Object> courseData(String gid, String pid) {
        List<Object> groupCourses = new ArrayList<>();
        Map<String, Object> status = new LinkedHashMap<>();
        Map<String, Object> packages = new LinkedHashMap<>();
        for (Course c : courses.values()) {
            if (!c.gid.equals(gid)) continue;
            groupCourses.add(courseJson(c));
            if (subscriptions.contains(pid + ":" + c.id)) status.put(c.id, true);
            if (c.paid) packages.put(c.id, List.of(obj("_id", c.id + "p", "name", c.name, "desc", "", "price", c.price,
                    "unit", "1", "base", "y", "course_id", c.id, "oprc", c.price)));
        }
        return obj("groupcourse", groupCourses, "ucstatus", status, "coursepackages", packages, "courselinks", obj());
    }

    static String landingUrl(String pluginId) {
        return "http://" + Backend.HOST + ":" + Backend.HTTP_PORT + "/course_landing/" + pluginId + "/";
    }

    static Map<String, Object> courseJson(Course c) {
        return obj("_id", c.id, "name", c.name, "d_unit", "1", "d_base", "y", "duration", "1 year", "i_paid", c.paid,
                "rtg", "4.5", "nenl", 0, "intrstr", "", "crsimg", "", "u_tag", c.id, "adaptive_course", false);
    }

    // ---- course token, content and progress ----

    /** COURSE_AUTHENTICATION: x-access-token, {crs_id, a_id, g_id, p_id, d_id, cl} -> data {at, course_id}; 250 when not bought. */
    static Object authenticate(Req req) throws Fail {
        Account a = State.authorize(req.header("x-access-token"));
        Profile p = profile(a, req);
        Course c = course(req);
        if (State.member(c.gid, p.id) == null) throw new Fail(400, 1700, "Not a member of the group");
        if (c.paid && !subscriptions.contains(p.id + ":" + c.id)) throw new Fail(250, 250, "Course not subscribed");
        String token = State.hex(20);
        courseTokens.put(token, new String[]{a.id, c.id});
        return ok(obj("at", token, "course_id", c.id));
    }

    /** The progress a course token stands for; HTTP 498 when the token is unknown. */
    private static Progress progress(Req req) throws Fail {
        String[] t = courseTokens.get(req.header("x-access-crs-token"));
        if (t == null) throw new Fail(498, 498, "Course token expired");
        return progress.computeIfAbsent(t[0] + ":" + t[1], k -> new Progress());
    }

    private static Course course(Req req) throws Fail {
        Course c = courses.get(req.need("crs_id"));
        if (c == null) throw new Fail(404, 404, "No such course");
        return c;
    }

    private static Profile profile(Account a, Req req) throws Fail {
        Profile p = State.profiles.get(req.need("p_id"));
        if (p == null || !p.aid.equals(a.id)) throw bad("Profile not found");
        return p;
    }

    private static Map<String, Object> itemJson(Item i) {
        List<String> lectures = new ArrayList<>();
        for (Item l : i.lectures) lectures.add(l.id);
        return obj("_id", i.id, "nm", i.name, "dsc", i.desc, "url", i.url, "file", i.url, "typ", 1, "tim", 0,
                "lec", lectures, "quiz", new ArrayList<>(), "asgn", new ArrayList<>(), "pdf", new ArrayList<>(),
                "lnk", new ArrayList<>(), "ivqs", ivqsJson(i.id));
    }

    /** The in-video questions of a lecture as its "ivqs": {cuetime [{_id, cue_time, lec_id, ivq_id, act}], ques [{_id, text, type 0, options}]}. */
    private static Map<String, Object> ivqsJson(String lectureId) {
        List<Object> cues = new ArrayList<>();
        List<Object> questions = new ArrayList<>();
        for (Ivq q : ivqs.values()) {
            if (!q.lectureId.equals(lectureId)) continue;
            List<Object> options = new ArrayList<>();
            for (int i = 0; i < q.options.size(); i++) options.add(obj("id", i + 1, "text", q.options.get(i)));
            cues.add(obj("_id", q.cueId, "cue_time", q.cue, "lec_id", lectureId, "ivq_id", q.id, "act", true));
            questions.add(obj("_id", q.id, "text", q.text, "type", 0, "options", options));
        }
        return obj("cuetime", cues, "ques", questions);
    }

    /**
     * COURSE_USER_RESPONSE_IVQ: form {qus_id, p_id, a_id, qus_res [option id], lec_id}, x-access-token ->
     * data {is_correct, correct_answer [{text: the right option's id}]}: the choice is checked and kept.
     */
    static Object ivqResponse(Req req) throws Fail {
        Profile p = profile(State.authorize(req.header("x-access-token")), req);
        Ivq q = ivqs.get(req.need("qus_id"));
        if (q == null || !q.lectureId.equals(req.p("lec_id"))) throw new Fail(404, 404, "No such question");
        if (State.member(courses.get(q.crsId).gid, p.id) == null) throw new Fail(400, 1700, "Not a member of the group");
        JsonArray chosen = JsonParser.parseString(req.need("qus_res")).getAsJsonArray();
        ivqAnswers.computeIfAbsent(p.id + ":" + q.id, k -> new ArrayList<>()).add(chosen.toString());
        boolean correct = chosen.size() == 1 && chosen.get(0).getAsInt() == q.right;
        return ok(obj("is_correct", correct, "correct_answer", List.of(obj("text", String.valueOf(q.right)))));
    }

    /**
     * /course_video/<n>.mp4: a lecture's video file of n seconds (1 to 60): the stand-in's MP4 tone with its one track
     * made a timed-text track, which a player plays by its clock (a sound track plays as fast as the emulated audio
     * output takes it).
     */
    static Object lectureVideo(Req req) throws Fail {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        int seconds = name.matches("[0-9]{1,2}\\.mp4") ? Integer.parseInt(name.substring(0, name.length() - 4)) : 0;
        if (seconds < 1 || seconds > 60) throw new Fail(404, 404, "No such video");
        String mp4 = new String(QuizVideo.mp4Tone(seconds), java.nio.charset.StandardCharsets.ISO_8859_1);
        return mp4.replace("soun", "text").replace("sowt", "tx3g").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** COURSE_CONTENT: {crs_id, a_id, p_id, vrsn} -> data {chapters, lectures, quizzes, ..., projects} with progress. */
    static Object content(Req req) throws Fail {
        Progress pr = progress(req);
        Course c = course(req);
        List<Object> chapters = new ArrayList<>();
        Map<String, Object> lectures = new LinkedHashMap<>();
        List<Object> projects = new ArrayList<>();
        for (Item ch : c.chapters) {
            chapters.add(itemJson(ch));
            for (Item l : ch.lectures) lectures.put(l.id, itemJson(l));
        }
        for (Item pj : c.projects) projects.add(itemJson(pj));
        Map<String, Object> data = progressJson(c, pr);
        data.put("chapters", chapters);
        data.put("lectures", lectures);
        data.put("quizzes", obj());
        data.put("assignments", obj());
        data.put("pdfs", obj());
        data.put("links", obj());
        data.put("others", obj());
        data.put("projects", projects);
        data.put("app_upgrade", false);
        data.put("enableTracking", pr.applied);
        data.put("certiOnly", false);
        return ok(data);
    }

    /** COURSE_PROGRESS: {crs_id, a_id, p_id} -> data {status, cperc, perc, perc_str, crtf_eligible}. */
    static Object progressOf(Req req) throws Fail {
        return ok(progressJson(course(req), progress(req)));
    }

    private static Map<String, Object> progressJson(Course c, Progress pr) {
        Map<String, Object> status = new LinkedHashMap<>();
        Map<String, Object> chapterPercentages = new LinkedHashMap<>();
        int total = 0, done = 0;
        for (Item ch : c.chapters) {
            int chDone = 0;
            for (Item l : ch.lectures) if (Integer.valueOf(4).equals(pr.status.get(l.id))) chDone++;
            total += ch.lectures.size();
            done += chDone;
            chapterPercentages.put(ch.id, String.valueOf(ch.lectures.isEmpty() ? 0 : chDone * 100 / ch.lectures.size()));
        }
        total += c.projects.size();
        for (Item pj : c.projects) if (pr.status.getOrDefault(pj.id, 0) >= 3) done++;
        for (Map.Entry<String, Integer> e : pr.status.entrySet()) {
            status.put(e.getKey(), obj("did", e.getKey(), "typ", 1, "stts", e.getValue(), "perc", e.getValue() == 4 ? 100 : 0));
        }
        int perc = total == 0 ? 0 : done * 100 / total;
        return obj("status", status, "cperc", chapterPercentages, "perc", String.valueOf(perc),
                "perc_str", perc + "% completed", "citems", String.valueOf(done), "items_tot", String.valueOf(total),
                "rem_for_grad", String.valueOf(total - done), "tot_for_grad", String.valueOf(total),
                "crtf_eligible", total > 0 && done == total, "status_type_values", obj());
    }

    /** POST_COURSE_*_STATUS: {p_id, a_id, crs_id, cp_id[, lc_id, pd_id, ln_id]}: the item is opened or done. */
    static Object mark(Req req, String idField, int stts) throws Fail {
        Progress pr = progress(req);
        String id = req.need(idField);
        if (stts > pr.status.getOrDefault(id, 0)) pr.status.put(id, stts);
        String[] t = courseTokens.get(req.header("x-access-crs-token"));
        lastStudied.put(t[0], t[1]);
        return ok(obj("did", id, "stts", pr.status.get(id)));
    }

    // ---- assignments and projects ----

    /** COURSE_GET_PROJECT_DETAILS / COURSE_GET_ASSIGNMENT_DETAILS: {p_id, a_id, crs_id, pj_id|ag_id} -> data.data {_id, stts, data}. */
    static Object submission(Req req, String idField) throws Fail {
        Progress pr = progress(req);
        String id = req.need(idField);
        JsonObject sent = pr.submissions.get(id);
        if (sent == null) return ok(obj("data", null));
        return ok(obj("data", obj("_id", id, "stts", pr.status.getOrDefault(id, 3), "data", sent)));
    }

    /** COURSE_SUBMIT_ASSIGNMENT_PROJECT: JSON {crs_id, p_id, a_id, ag_id|pj_id, dt {file, text}}: kept, waiting for review (3). */
    static Object submit(Req req) throws Fail {
        Progress pr = progress(req);
        String id = req.p("pj_id") != null ? req.p("pj_id") : req.need("ag_id");
        JsonElement dt = Http.parseObject(req.body).get("dt");
        if (dt == null || !dt.isJsonObject()) throw bad("Nothing submitted");
        pr.submissions.put(id, dt.getAsJsonObject());
        if (pr.status.getOrDefault(id, 0) < 3) pr.status.put(id, 3);
        return ok(obj("_id", id, "stts", pr.status.get(id)));
    }

    // ---- graduation and certificate ----

    /** GET_GRADUATION_DETAIL: {p_id, a_id, crs_id} -> data {intrstr, details, nps, address, i_paid}. */
    static Object graduationDetails(Req req) throws Fail {
        Progress pr = progress(req);
        Course c = course(req);
        JsonObject d = pr.details == null ? new JsonObject() : pr.details;
        Map<String, Object> details = obj("_id", c.id, "email", str(d, "email"), "usr_crt_nme", str(d, "usr_crt_nme"),
                "fdbk", str(d, "fdbk"), "rtng", str(d, "rtng"), "idnt", str(d, "idnt"), "img", str(d, "img"),
                "npsv", d.has("npsv") ? d.get("npsv") : new ArrayList<>(), "r_dsp", pr.applied);
        Map<String, Object> address = obj("adrs1", str(d, "adrs1"), "adrs2", str(d, "adrs2"), "adrs_cty", str(d, "adrs_cty"),
                "adrs_ste", str(d, "adrs_ste"), "adrs_cnty", str(d, "adrs_cnty"), "adrs_p_code", str(d, "adrs_p_code"));
        Map<String, Object> linkedKeys = !pr.applied ? null : obj("certification-name", c.name,
                "certification-license-number", certificateNumber(req), "certification-does-not-expire", true,
                "certification-url", certificateUrl(req));
        return ok(obj("intrstr", "", "details", details, "nps", List.of("Content", "Videos", "Projects", "Support"),
                "address", address, "i_paid", c.paid, "linked_keys", linkedKeys));
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** POST_GRADUATION_DETAIL: JSON CourseGraduationRequest (or the address form fields): the fields sent are kept. */
    static Object postGraduationDetails(Req req) throws Fail {
        Progress pr = progress(req);
        if (pr.details == null) pr.details = new JsonObject();
        JsonObject sent = req.body.trim().startsWith("{") ? Http.parseObject(req.body) : new JsonObject();
        for (String name : req.fields.keySet()) if (!sent.has(name) && req.p(name) != null) sent.addProperty(name, req.p(name));
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) if (!e.getValue().isJsonNull()) pr.details.add(e.getKey(), e.getValue());
        return ok(obj("saved", true));
    }

    /** APPLY_GRADUATION_CERTIFICATE: {p_id, a_id, crs_id}: only when every item is done; the certificate is then requested. */
    static Object apply(Req req) throws Fail {
        Progress pr = progress(req);
        Course c = course(req);
        if (!Boolean.TRUE.equals(progressJson(c, pr).get("crtf_eligible"))) throw bad("Complete the course first");
        pr.applied = true;
        pr.appliedAt = State.now();
        return ok(obj("applied", true, "crtf_file", certificateUrl(req)));
    }

    /** The certificate's number: the course token's account and course. */
    private static String certificateNumber(Req req) {
        String[] t = courseTokens.get(req.header("x-access-crs-token"));
        return (t[1] + "-" + t[0]).toUpperCase();
    }

    private static String certificateUrl(Req req) {
        return "http://" + Backend.HOST + ":" + Backend.HTTP_PORT + "/course_certificate/" + certificateNumber(req) + ".pdf";
    }

    /** /course_certificate/<number>.pdf: the certificate of an account that applied, as a file. */
    static Object certificate(Req req) throws Fail {
        String number = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".pdf", "");
        for (Map.Entry<String, Progress> e : progress.entrySet()) {
            String[] key = e.getKey().split(":");
            if (e.getValue().applied && (key[1] + "-" + key[0]).equalsIgnoreCase(number)) {
                String name = str(e.getValue().details == null ? new JsonObject() : e.getValue().details, "usr_crt_nme");
                return ("Certificate " + number + ": " + name + " completed " + courses.get(key[1]).name)
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        throw new Fail(404, 404, "No such certificate");
    }

    /** COURSE_CERTIFICATE_STATUS: {crs_id, a_id, p_id} -> data {delvy_num, status, internal_status, assign_date, ...}. */
    static Object certificateStatus(Req req) throws Fail {
        Progress pr = progress(req);
        if (!pr.applied) throw bad("No certificate requested");
        String date = new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.US).format(new java.util.Date(pr.appliedAt));
        return ok(obj("delvy_num", pr.deliveryPhone == null ? "" : pr.deliveryPhone, "c_name", "", "status", true,
                "tracking_id", "", "internal_status", 1, "assign_date", date, "dispatch_date", "", "del_date", "",
                "only_certi", false));
    }

    /** SAVE_DELIVERY_PHONE: {p_id, a_id, crs_id, delvy_num}. */
    static Object saveDeliveryPhone(Req req) throws Fail {
        Progress pr = progress(req);
        pr.deliveryPhone = req.need("delvy_num");
        return ok(obj("delvy_num", pr.deliveryPhone));
    }

    // ---- buying a course (payment host) ----

    /** The profile p_id of the token's account, a member of the group g_id, and the course package pkg_id of crs_id. */
    private static Course buyable(Req req, Profile[] out) throws Fail {
        Account a = State.authorize(req.header("x-access-token"));
        Profile p = profile(a, req);
        Course c = course(req);
        if (!c.gid.equals(req.p("g_id")) || State.member(c.gid, p.id) == null) throw new Fail(400, 1700, "Not a member of the group");
        if (!c.paid || !(c.id + "p").equals(req.p("pkg_id"))) throw new Fail(400, 18500, "The package has changed");
        out[0] = p;
        return c;
    }

    private static double amount(String value) throws Fail {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            throw new Fail(400, 18500, "The amount has changed");
        }
    }

    private static String discounted(Course c, String code) throws Fail {
        Integer off = code == null ? null : coupons.get(code.trim().toUpperCase());
        if (off == null) throw new Fail(400, 13100, "Invalid coupon code");
        double price = Double.parseDouble(c.price) * (100 - off) / 100.0;
        return price == Math.rint(price) ? String.valueOf((long) price) : String.format(java.util.Locale.US, "%.2f", price);
    }

    /** ADD_COUPON_COURSE: JSON {p_id, g_id, crs_id, pkg_id, amt, cpn_code} -> data {iamt, famt}; an unknown code 400/13100. */
    static Object addCouponCourse(Req req) throws Fail {
        Course c = buyable(req, new Profile[1]);
        if (amount(req.p("amt")) != Double.parseDouble(c.price)) throw new Fail(400, 18500, "The package price has changed");
        return ok(obj("iamt", c.price, "famt", discounted(c, req.p("cpn_code"))));
    }

    /**
     * INITIATE_TRANSACTION_COURSE: JSON {p_id, g_id, crs_id, pkg_id, tamt, famt, p_mode[, cpn_code], actv} ->
     * data {gtwy, params}: an order for the gateway (Paytm for the Paytm wallet, else Razorpay); nothing to pay
     * skips the gateway (HTTP 397, code 14000) and subscribes at once.
     */
    static Object initiateCourse(Req req) throws Fail {
        Profile[] p = new Profile[1];
        Course c = buyable(req, p);
        if (amount(req.p("tamt")) != Double.parseDouble(c.price)) throw new Fail(400, 18500, "The package price has changed");
        String amount = req.p("cpn_code") == null ? c.price : discounted(c, req.p("cpn_code"));
        if (amount(req.p("famt")) != Double.parseDouble(amount)) throw new Fail(400, 18500, "The amount has changed");
        Order o = new Order();
        o.id = "CRS" + State.hex(6).toUpperCase();
        o.pid = p[0].id;
        o.crsId = c.id;
        o.amount = amount;
        o.mode = req.need("p_mode");
        o.gateway = "PTMW".equals(o.mode) ? "1" : "2";
        orders.put(o.id, o);
        if (Double.parseDouble(amount) <= 0) {
            buy(o);
            throw new Fail(397, 14000, "Nothing to pay: subscribed");
        }
        Account a = State.accounts.get(p[0].aid);
        return ok(obj("gtwy", o.gateway, "params", obj("ORDER_ID", o.id, "TXN_AMOUNT", amount, "CUST_ID", o.pid,
                "EMAIL", p[0].email == null ? "" : p[0].email, "MOBILE_NO", a.phone, "MID", "STANDIN00000000000000",
                "CHANNEL_ID", "WAP", "INDUSTRY_TYPE_ID", "Retail", "WEBSITE", "APPSTAGING", "THEME", "merchant")));
    }

    /** RAZORPAY_LINK_PAYMENT_AND_ORDER for a course order (Plugins serves the path): the order paid, the course bought. */
    static Object linkRazorpay(Req req, Account a) throws Fail {
        Order o = orders.get(req.need("trxn_id"));
        if (!"2".equals(o.gateway) || !State.profiles.get(o.pid).aid.equals(a.id)) throw new Fail(404, 900, "Order not found");
        buy(o);
        return ok(obj("order_id", o.id));
    }

    /** A paid order: its profile has bought the course. */
    private static void buy(Order o) {
        o.paid = true;
        subscriptions.add(o.pid + ":" + o.crsId);
    }

    /** PAYMENT_CHECKSUM_VERIFICATION for a course order (Plugins serves the path): a successful Paytm payment buys the course. */
    static Object paytmReport(Req req) throws Fail {
        Order o = orders.get(req.need("ORDERID"));
        if (o == null) throw new Fail(404, 900, "Order not found");
        if (!"1".equals(o.gateway) || !"STANDIN00000000000000".equals(req.p("MID")) || amount(req.p("TXNAMOUNT")) != Double.parseDouble(o.amount)) {
            throw new Fail(400, 900, "The report does not match the order");
        }
        if ("TXN_SUCCESS".equals(req.p("STATUS")) && !o.paid) buy(o);
        return ok(obj("ORDERID", o.id, "paid", o.paid));
    }

    // ---- my courses ----

    /** The courses of a profile: the free courses of its groups and the paid ones it bought (its group joined or not). */
    private static List<Course> coursesOf(String pid) {
        List<Course> list = new ArrayList<>();
        for (Course c : courses.values()) {
            if (c.paid ? subscriptions.contains(pid + ":" + c.id) : State.member(c.gid, pid) != null) list.add(c);
        }
        return list;
    }

    private static Map<String, Object> myCourseJson(Course c, String aid) {
        Map<String, Object> json = courseJson(c);
        Progress pr = progress.get(aid + ":" + c.id);
        json.put("course_completion", Integer.parseInt((String) progressJson(c, pr == null ? new Progress() : pr).get("perc")));
        json.put("gids", List.of(c.gid));
        json.put("desc", "");
        json.put("crs_thumb_url", "");
        return json;
    }

    /**
     * MY_COURSES / RESUME_COURSES: form {pid}, x-access-token -> data {courses, groups, resume_course {cid, course},
     * combo_courses}: the profile's courses with their completion, their groups, the course to resume.
     */
    static Object myCourses(Req req) throws Fail {
        Account a = State.authorize(req.header("x-access-token"));
        Profile p = State.profiles.get(req.need("pid"));
        if (p == null || !p.aid.equals(a.id)) throw bad("Profile not found");
        List<Object> list = new ArrayList<>();
        Map<String, Object> groups = new LinkedHashMap<>();
        List<String> mine = new ArrayList<>();
        for (Course c : coursesOf(p.id)) {
            list.add(myCourseJson(c, a.id));
            mine.add(c.id);
            Group g = State.groups.get(c.gid);
            groups.put(g.id, obj("_id", g.id, "code", g.code, "name", g.name, "act", g.act));
        }
        List<Object> comboList = new ArrayList<>();
        for (Combo combo : combos.values()) {
            if (!mine.containsAll(combo.children)) continue;
            comboList.add(obj("_id", combo.id, "name", combo.name, "duration", "1 year", "crs_thumb_url", "",
                    "child_courses", combo.children, "i_paid", true));
        }
        // the course to go on with: the one studied last, else the first of them
        String last = lastStudied.get(a.id);
        if (last == null || !mine.contains(last)) last = mine.isEmpty() ? null : mine.get(0);
        Map<String, Object> resume = last == null ? null : obj("cid", last, "course", List.of(myCourseJson(courses.get(last), a.id)));
        return ok(obj("courses", list, "groups", new ArrayList<>(groups.values()), "resume_course", resume,
                "combo_courses", comboList));
    }

    // ---- graduation uploads ----

    /** COURSE_GET_MEDIA_UPLOAD_TOKEN: GET ?p_id&g_id&nm&mode&ftype -> data {signed_url, mask_url}: a PUT there stores the file. */
    static Object uploadToken(Req req) throws Fail {
        Account a = State.authorize(req.header("x-access-token"));
        Profile p = profile(a, req);
        if (State.member(req.need("g_id"), p.id) == null) throw new Fail(400, 1700, "Not a member of the group");
        String key = State.hex(12);
        uploads.put(key, -1);
        String base = "http://" + Backend.HOST + ":" + Backend.HTTP_PORT;
        return ok(obj("signed_url", base + "/coursemedia_put?key=" + key, "mask_url", base + "/coursemedia/" + key + "/" + req.need("nm")));
    }

    static Object uploadPut(Req req) throws Fail {
        String key = req.p("key");
        if (key == null || !uploads.containsKey(key) || uploads.get(key) >= 0) throw new Fail(403, 403, "Upload URL not valid");
        uploads.put(key, req.raw.length);
        return ok(null);
    }

    // ---- a course plugin's landing page ----

    /**
     * /course_landing/<plugin id>/index.html: the plugin's course page, which asks the app (androidAppProxy) for the
     * user's plugin identifier and starts the payment; /course_landing/<plugin id>/app.js its script.
     */
    static Object landingPage(Req req) throws Fail {
        String[] parts = req.path.split("/");
        String title = parts.length == 4 ? landingPages.get(parts[2]) : null;
        if (title == null) throw new Fail(404, 404, "No such page");
        if (parts[3].equals("app.js")) {
            return ("function onIdentifier(ok, id) { document.getElementById('who').textContent = ok === 'true' ? id : ''; }\n"
                    + "androidAppProxy.getPluginIdentifierOnWeb('" + parts[2] + "', 'onIdentifier');\n"
                    + "document.getElementById('buy').onclick = function () { androidAppProxy.startPaymentForCourse(); };\n")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        if (!parts[3].equals("index.html")) throw new Fail(404, 404, "No such page");
        return new Http.Html("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + "<p id=\"who\"></p><button id=\"buy\">Enroll</button><script src=\"app.js\"></script></body></html>");
    }

    // ---- sharing a course ----

    /**
     * GROUP_SHARE_GENERATE_LINK_COMMON: JSON ShareRequest {g_id, p_id, typ 3 (a course), did, dnam}, x-access-token ->
     * data {Group, GroupMember, Profile, share_url}: the share is kept; its link (/coursed/<id>) gives the course's group.
     */
    static Object share(Req req) throws Fail {
        Account a = State.authorize(req.header("x-access-token"));
        Profile p = profile(a, req);
        Course c = courses.get(req.need("did"));
        if (!"3".equals(req.p("typ")) || c == null || !c.gid.equals(req.p("g_id"))) throw new Fail(404, 900, "Nothing to share");
        State.Member m = State.member(c.gid, p.id);
        if (m == null || m.type > 2) throw new Fail(400, 1700, "Not a member of the group");
        String sec = Backend.addShare(c.gid, 5, c.id, c.name, null, c.paid, null);
        return ok(obj("Group", State.groupJson(State.groups.get(c.gid)), "GroupMember", State.memberJson(m),
                "Profile", State.profileJson(p), "share_url", "http://" + Backend.HOST + ":" + Backend.HTTP_PORT + "/coursed/" + sec));
    }

    // ---------------------------------------------------------------------------------------------
    // Test hooks and seeds.

    /** Seeds what an account did in a course: the items done (status 4, the course then studied last) and whether it applied for the certificate. */
    public static void setProgress(String accountId, String courseId, boolean applied, String... doneItems) {
        synchronized (State.LOCK) {
            Progress pr = progress.computeIfAbsent(accountId + ":" + courseId, k -> new Progress());
            for (String id : doneItems) pr.status.put(id, 4);
            pr.applied = applied;
            pr.appliedAt = State.now();
            if (doneItems.length > 0) lastStudied.put(accountId, courseId);
        }
    }

    /** The delivery phone saved for an account's certificate, or null. */
    public static String deliveryPhone(String accountId, String courseId) {
        synchronized (State.LOCK) {
            Progress pr = progress.get(accountId + ":" + courseId);
            return pr == null ? null : pr.deliveryPhone;
        }
    }

    /** A course of a group (whose course plugin it turns on); paid courses sell one package at price. Returns its id. */
    public static String addCourse(String groupId, String name, boolean paid, String price) {
        synchronized (State.LOCK) {
            Group g = State.groups.get(groupId);
            if (g == null) throw new IllegalArgumentException("unknown group");
            g.plugins = true;
            Course c = new Course();
            c.id = State.newId();
            c.gid = groupId;
            c.name = name;
            c.paid = paid;
            c.price = price == null ? "0" : price;
            courses.put(c.id, c);
            return c.id;
        }
    }

    /** A chapter of a course; returns its id. */
    public static String addChapter(String courseId, String name) {
        synchronized (State.LOCK) {
            Item i = item(name, "", "");
            courses.get(courseId).chapters.add(i);
            return i.id;
        }
    }

    /** A video lecture of a chapter; returns its id. */
    public static String addLecture(String courseId, String chapterId, String name, String url) {
        synchronized (State.LOCK) {
            Item i = item(name, "", url);
            for (Item ch : courses.get(courseId).chapters) if (ch.id.equals(chapterId)) ch.lectures.add(i);
            return i.id;
        }
    }

    /** A project of a course; returns its id. */
    public static String addProject(String courseId, String name, String description) {
        synchronized (State.LOCK) {
            Item i = item(name, description, "");
            courses.get(courseId).projects.add(i);
            return i.id;
        }
    }

    private static Item item(String name, String desc, String url) {
        Item i = new Item();
        i.id = State.newId();
        i.name = name;
        i.desc = desc;
        i.url = url;
        return i;
    }

    /** The status (2 opened, 3 submitted, 4 done; 0 none) of a course item for an account. */
    public static int statusOf(String accountId, String courseId, String itemId) {
        synchronized (State.LOCK) {
            Progress pr = progress.get(accountId + ":" + courseId);
            return pr == null ? 0 : pr.status.getOrDefault(itemId, 0);
        }
    }

    /** The text submitted for a project or assignment by an account, or null. */
    public static String submittedText(String accountId, String courseId, String itemId) {
        synchronized (State.LOCK) {
            Progress pr = progress.get(accountId + ":" + courseId);
            JsonObject sent = pr == null ? null : pr.submissions.get(itemId);
            return sent == null || !sent.has("text") || sent.get("text").isJsonNull() ? null : sent.get("text").getAsString();
        }
    }

    /** Gives a plugin (kept by Plugins) a course landing page with the title; returns the page's URL. */
    public static String addLandingPage(String pluginId, String title) {
        synchronized (State.LOCK) {
            landingPages.put(pluginId, title);
            return Plugins.plugins.get(pluginId).courseUrl = landingUrl(pluginId) + "index.html";
        }
    }

    /** An in-video question of a lecture, asked cueSecond into its video, right the number of the right option (1 the first); returns its id. */
    public static String addIvq(String courseId, String lectureId, String question, int cueSecond, int right, String... options) {
        synchronized (State.LOCK) {
            Ivq q = new Ivq();
            q.id = State.newId();
            q.cueId = State.newId();
            q.crsId = courseId;
            q.lectureId = lectureId;
            q.text = question;
            q.cue = cueSecond;
            q.right = right;
            q.options.addAll(List.of(options));
            ivqs.put(q.id, q);
            return q.id;
        }
    }

    /** The options a profile chose for an in-video question, one "[id]" an answer. */
    public static List<String> ivqAnswers(String profileId, String questionId) {
        synchronized (State.LOCK) {
            return new ArrayList<>(ivqAnswers.getOrDefault(profileId + ":" + questionId, new ArrayList<>()));
        }
    }

    /** A coupon for courses taking percentOff off the price. */
    public static void addCoupon(String code, int percentOff) {
        synchronized (State.LOCK) {
            coupons.put(code.toUpperCase(), percentOff);
        }
    }

    /** Course orders of a profile as "courseId|amount|gateway|paid". */
    public static List<String> ordersOf(String profileId) {
        synchronized (State.LOCK) {
            List<String> list = new ArrayList<>();
            for (Order o : orders.values()) if (o.pid.equals(profileId)) list.add(o.crsId + "|" + o.amount + "|" + o.gateway + "|" + o.paid);
            return list;
        }
    }

    /** A profile bought a paid course. */
    public static void subscribe(String profileId, String courseId) {
        synchronized (State.LOCK) {
            subscriptions.add(profileId + ":" + courseId);
        }
    }

    /** A combo of courses (sold together); returns its id. */
    public static String addCombo(String name, String... courseIds) {
        synchronized (State.LOCK) {
            Combo c = new Combo();
            c.id = State.newId();
            c.name = name;
            c.children.addAll(List.of(courseIds));
            combos.put(c.id, c);
            return c.id;
        }
    }

    /** The graduation detail an account sent for a course (email, usr_crt_nme, idnt, img, ...), or null. */
    public static String detail(String accountId, String courseId, String name) {
        synchronized (State.LOCK) {
            Progress pr = progress.get(accountId + ":" + courseId);
            return pr == null || pr.details == null ? null : str(pr.details, name);
        }
    }

    public static boolean applied(String accountId, String courseId) {
        synchronized (State.LOCK) {
            Progress pr = progress.get(accountId + ":" + courseId);
            return pr != null && pr.applied;
        }
    }

    /** The byte sizes of the files uploaded for graduation. */
    public static List<Integer> uploadedSizes() {
        synchronized (State.LOCK) {
            List<Integer> list = new ArrayList<>();
            for (int size : uploads.values()) if (size >= 0) list.add(size);
            return list;
        }
    }

    private Courses() {
    }
}
