// Stand-in backend for tests: courses (issue 8): a group's courses and their packages, course
// tokens, content (chapters, lectures, projects), progress, submissions, graduation details and
// the certificate's delivery, answered from what it keeps in the shapes the course models read.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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

    static {
        State.areaClears.add(() -> {
            courses.clear();
            courseTokens.clear();
            progress.clear();
            subscriptions.clear();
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
                "lnk", new ArrayList<>());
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
        return ok(obj("intrstr", "", "details", details, "nps", List.of("Content", "Videos", "Projects", "Support"),
                "address", address, "i_paid", c.paid));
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
        return ok(obj("applied", true));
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

    // ---------------------------------------------------------------------------------------------
    // Test hooks and seeds.

    /** Seeds what an account did in a course: the items done (status 4) and whether it applied for the certificate. */
    public static void setProgress(String accountId, String courseId, boolean applied, String... doneItems) {
        synchronized (State.LOCK) {
            Progress pr = progress.computeIfAbsent(accountId + ":" + courseId, k -> new Progress());
            for (String id : doneItems) pr.status.put(id, 4);
            pr.applied = applied;
            pr.appliedAt = State.now();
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

    private Courses() {
    }
}
