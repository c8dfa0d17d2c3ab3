// Stand-in backend for tests: quizzes and videos on the quiz and video hosts, for the groups'
// quiz and video plugins and subscriptions that Plugins keeps. It keeps the plugin users (identifier,
// registration, token), quiz chapters, tests, questions and attempts, video chapters and topics, and what each user opened, and serves
// the quiz web page; answers in the shapes of VideoRegister, QuizTopic, QuizTest, QuizSingleCategory,
// Tutorials and VideoTopics.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.Http.Fail;
import standin.Http.Req;
import standin.State.Account;
import standin.State.Member;
import standin.State.Profile;

import static standin.Http.bad;
import static standin.Http.obj;
import static standin.Http.ok;

public final class QuizVideo {

    /** A profile's user of one plugin: its identifier (u_idnt) and the plugin token (tokn). */
    static final class User {
        String id, pid, gid, plid, idnt, srvId, tokn;
    }

    /** A quiz chapter (category) or a video chapter. */
    static final class Chapter {
        String id, plid, name, desc = "";
        long tim;
    }

    static final class Test {
        String id, catId, name, desc = "";
        int typ, lvl, mpq, model, negm;
        long maxTim, tim;
        boolean timed, ineg, ssol;
        final List<Question> questions = new ArrayList<>();
    }

    static final class Question {
        String text;
        List<String> options;
        int answer;
    }

    static final class Attempt {
        String uid, testId;
        int score;
        long tim;
    }

    static final class Topic {
        String id, cptId, name, desc = "", vUrl = "", pUrl = "";
    }

    static final Map<String, User> users = new LinkedHashMap<>();
    static final Map<String, Chapter> chapters = new LinkedHashMap<>();
    static final Map<String, Test> tests = new LinkedHashMap<>();
    static final List<Attempt> attempts = new ArrayList<>();
    static final Map<String, Topic> topics = new LinkedHashMap<>();
    static final Set<String> opened = new LinkedHashSet<>(); // uid|chapter or topic id
    static final Map<String, String> notes = new LinkedHashMap<>(); // a topic's notes file by name

    static {
        State.areaClears.add(() -> {
            users.clear();
            chapters.clear();
            tests.clear();
            attempts.clear();
            topics.clear();
            opened.clear();
            notes.clear();
        });
    }

    /** The backend's routes: a Vimeo video's path (/videos/<id>) is added when a topic links to it. */
    private static Map<String, Http.Handler> routes;

    static void routes(Map<String, Http.Handler> r) {
        routes = r;
        r.put(Backend.path("PLUGIN_IDENTIFIER"), QuizVideo::pluginIdentifier);
        r.put(Backend.path("PLUGIN_REGISTER_SINGLE_SHOT"), QuizVideo::registerQuizUser);
        r.put(Backend.path("QUIZ_GROUP_TOPICS"), req -> quizTopics(req, false));
        r.put(Backend.path("QUIZ_ADMIN_GROUP_TOPICS"), req -> quizTopics(req, true));
        r.put(Backend.path("QUIZ_ADMIN_ADD_TOPIC"), QuizVideo::addQuizTopic);
        r.put(Backend.path("QUIZ_GROUP_TESTS"), req -> quizTests(req, false));
        r.put(Backend.path("QUIZ_ADMIN_GROUP_TESTS"), req -> quizTests(req, true));
        r.put(Backend.path("QUIZ_ADMIN_ADD_TESTS"), QuizVideo::addQuizTest);
        r.put(Backend.path("QUIZ_WEB_PAGE"), QuizVideo::quizPage);
        r.put("/user/register", QuizVideo::registerVideoUser);
        r.put("/user/init", QuizVideo::initVideoUser);
        r.put("/userchapter/g_uchp", QuizVideo::videoChapters);
        r.put("/userchapter/open", req -> open(req, "chap_id"));
        r.put("/chapter/ad", QuizVideo::addVideoChapter);
        r.put("/chapter/ed", QuizVideo::editVideoChapter);
        r.put("/chapter/dl", QuizVideo::deleteVideoChapter);
        r.put("/userchaptertopic/g_tpc", QuizVideo::videoTopics);
        r.put("/userchaptertopic/open", req -> open(req, "tpc_id"));
        r.put("/topic/ad", req -> saveVideoTopic(req, null));
        r.put("/topic/ed", req -> saveVideoTopic(req, req.need("tpc_id")));
        r.put("/topic/dl", QuizVideo::deleteVideoTopic);
        r.put("/userchaptertopic/g_rsc_vl", QuizVideo::checkTopic);
    }

    // ---- plugin users ----

    /** The group member behind the app's access token and a profile id; 403 when not a member. */
    private static Member member(Req req, String pid, String gid) throws Fail {
        Account a = State.authorize(req.header("x-access-token") != null ? req.header("x-access-token") : req.p("tokn"));
        Profile p = State.profiles.get(pid);
        Member m = State.member(gid, pid);
        if (p == null || !p.aid.equals(a.id) || m == null || m.type > 2) throw new Fail(403, 403, "Not a member of this group");
        return m;
    }

    /** The group's plugin of the catalogue's type (1 quiz, 2 video). */
    private static Plugins.Plugin plugin(String plid, String gid, int type) throws Fail {
        Plugins.Plugin pl = Plugins.plugins.get(plid);
        if (pl == null || !pl.gid.equals(gid) || pl.type != type) throw new Fail(404, 404, "No such plugin");
        return pl;
    }

    /** A paid plugin needs a subscription that has not ended: statuses for required and expired. */
    private static void checkSubscription(Plugins.Plugin pl, String pid, int required, int expired) throws Fail {
        if (!pl.paid) return;
        Long end = Plugins.subscriptionEnd(pid, pl.id);
        if (end == null) throw new Fail(required, required, "Subscription required");
        if (end < State.now()) throw new Fail(expired, expired, "Subscription expired");
    }

    private static User userFor(String pid, String gid, String plid) {
        for (User u : users.values()) if (u.pid.equals(pid) && u.plid.equals(plid)) return u;
        User u = new User();
        u.id = State.newId();
        u.pid = pid;
        u.gid = gid;
        u.plid = plid;
        u.idnt = State.hex(12);
        u.srvId = State.hex(6);
        u.tokn = State.hex(16);
        users.put(u.id, u);
        return u;
    }

    private static Map<String, Object> userJson(User u) {
        return obj("tokn", u.tokn, "g_id", u.gid, "_id", u.id, "srv_id", u.srvId, "user_idnt", u.idnt);
    }

    /** The plugin user a plugin token stands for, checked against the ids sent with it. */
    private static User user(Req req, String userField) throws Fail {
        String tokn = req.need("tokn");
        for (User u : users.values()) {
            if (u.tokn.equals(tokn)) {
                String uid = req.p(userField);
                if (uid != null && !uid.equals(u.id)) break;
                return u;
            }
        }
        throw new Fail(401, 401, "Unknown plugin user");
    }

    private static boolean isAdmin(User u) {
        Member m = State.member(u.gid, u.pid);
        return m != null && m.type == 1;
    }

    private static User admin(Req req, String userField) throws Fail {
        User u = user(req, userField);
        if (!isAdmin(u)) throw new Fail(403, 403, "Only the group's admins can do this");
        return u;
    }

    /** PLUGIN_IDENTIFIER: {g_id, p_id, pl_id, tokn} -> data.u_idnt. */
    static Object pluginIdentifier(Req req) throws Fail {
        String pid = req.need("p_id"), gid = req.need("g_id"), plid = req.need("pl_id");
        member(req, pid, gid);
        if (!Plugins.isPluginOf(gid, plid)) throw new Fail(404, 404, "No such plugin");
        return ok(obj("u_idnt", userFor(pid, gid, plid).idnt));
    }

    /** PLUGIN_REGISTER_SINGLE_SHOT: {p_id, g_id, pl_id} -> the quiz user; 250 required, 299 expired. */
    static Object registerQuizUser(Req req) throws Fail {
        String pid = req.need("p_id"), gid = req.need("g_id"), plid = req.need("pl_id");
        member(req, pid, gid);
        checkSubscription(plugin(plid, gid, 1), pid, 250, 299);
        return ok(userJson(userFor(pid, gid, plid)));
    }

    // ---- quiz ----

    private static List<Chapter> chaptersOf(String plid) {
        List<Chapter> list = new ArrayList<>();
        for (Chapter c : chapters.values()) if (c.plid.equals(plid)) list.add(c);
        return list;
    }

    /** Tests of a chapter; users see those that have questions. */
    private static List<Test> testsOf(String catId, boolean all) {
        List<Test> list = new ArrayList<>();
        for (Test t : tests.values()) if (t.catId.equals(catId) && (all || !t.questions.isEmpty())) list.add(t);
        return list;
    }

    private static List<Attempt> attemptsOf(String testId) {
        List<Attempt> list = new ArrayList<>();
        for (Attempt at : attempts) if (at.testId.equals(testId)) list.add(at);
        return list;
    }

    private static Map<String, Object> categoryJson(Chapter c, boolean all) {
        int submits = 0, attemptCount = 0;
        List<Test> list = testsOf(c.id, all);
        for (Test t : list) {
            submits += attemptsOf(t.id).size();
            Set<String> who = new LinkedHashSet<>();
            for (Attempt at : attemptsOf(t.id)) who.add(at.uid);
            attemptCount += who.size();
        }
        return obj("_id", c.id, "name", c.name, "tim", c.tim, "total_submits", submits,
                "total_attempts", attemptCount, "total_num_tests", list.size());
    }

    /** QUIZ_GROUP_TOPICS / QUIZ_ADMIN_GROUP_TOPICS: a plugin's chapters; none: HTTP 900 (code 1101 for an admin). */
    static Object quizTopics(Req req, boolean adminList) throws Fail {
        User u = adminList ? admin(req, "u_id") : user(req, "user_id");
        boolean admin = isAdmin(u);
        List<Object> cats = new ArrayList<>();
        for (Chapter c : chaptersOf(u.plid)) cats.add(categoryJson(c, adminList));
        if (cats.isEmpty() && !adminList) throw new Fail(900, admin ? 1101 : 900, "No quiz chapters yet");
        return ok(obj("tim", State.now(), "is_admin", admin, "categories", cats));
    }

    /** QUIZ_ADMIN_ADD_TOPIC: {nm, desc} -> data.category. */
    static Object addQuizTopic(Req req) throws Fail {
        User u = admin(req, "u_id");
        Chapter c = newChapter(u.plid, req.need("nm"));
        c.desc = req.p("desc") == null ? "" : req.p("desc");
        return ok(obj("category", obj("_id", c.id, "name", c.name, "desc", c.desc)));
    }

    private static Chapter newChapter(String plid, String name) {
        Chapter c = new Chapter();
        c.id = State.newId();
        c.plid = plid;
        c.name = name;
        c.tim = State.now();
        chapters.put(c.id, c);
        return c;
    }

    private static Chapter chapter(User u, String id) throws Fail {
        Chapter c = chapters.get(id);
        if (c == null || !c.plid.equals(u.plid)) throw new Fail(404, 404, "No such chapter");
        return c;
    }

    private static Map<String, Object> testJson(Test t, Chapter c) {
        List<Attempt> list = attemptsOf(t.id);
        Set<String> who = new LinkedHashSet<>();
        int allCorrect = 0;
        for (Attempt at : list) {
            who.add(at.uid);
            if (at.score == t.questions.size()) allCorrect++;
        }
        return obj("_id", t.id, "name", t.name, "catg_id", t.catId, "desc", t.desc, "max_tim", t.maxTim,
                "tim", t.tim, "stim", t.tim, "negm", t.negm, "num_ques", t.questions.size(),
                "submits_all_correct", allCorrect, "ineg", t.ineg, "total_submits", list.size(),
                "total_attempts", who.size(), "publ", !t.questions.isEmpty(), "ml_at", true, "timed", t.timed,
                "ssol", t.ssol, "model", t.model, "type", t.typ, "level", t.lvl, "catn", c.name);
    }

    /** QUIZ_GROUP_TESTS / QUIZ_ADMIN_GROUP_TESTS: {catg_id} -> a chapter's tests, the user's scores and counts. */
    static Object quizTests(Req req, boolean adminList) throws Fail {
        User u = adminList ? admin(req, "u_id") : user(req, "user_id");
        Chapter c = chapter(u, req.need("catg_id"));
        List<Object> list = new ArrayList<>();
        Map<String, Object> scores = new LinkedHashMap<>();
        Map<String, Object> done = new LinkedHashMap<>();
        for (Test t : testsOf(c.id, adminList)) {
            list.add(testJson(t, c));
            for (Attempt at : attemptsOf(t.id)) {
                if (at.uid.equals(u.id)) {
                    scores.put(t.id, (float) at.score);
                    done.put(t.id, true);
                }
            }
        }
        return ok(obj("tim", State.now(), "atests", scores, "altests", done, "done", done.size(),
                "total", list.size(), "is_admin", isAdmin(u), "tests", list));
    }

    /** QUIZ_ADMIN_ADD_TESTS: a new test of a chapter, from the test form's fields. */
    static Object addQuizTest(Req req) throws Fail {
        User u = admin(req, "u_id");
        Chapter c = chapter(u, req.need("catg_id"));
        Test t = new Test();
        t.id = State.newId();
        t.catId = c.id;
        t.name = req.need("nm");
        t.desc = req.p("desc") == null ? "" : req.p("desc");
        t.typ = req.intOf("typ", 0);
        t.lvl = req.intOf("lvl", 0);
        t.mpq = req.intOf("mpq", 1);
        t.model = req.intOf("model", 0);
        t.negm = req.intOf("negm", 0);
        t.timed = Boolean.parseBoolean(req.p("timed"));
        t.maxTim = req.intOf("max_tim", 0);
        t.ineg = Boolean.parseBoolean(req.p("ineg"));
        t.ssol = Boolean.parseBoolean(req.p("ssol"));
        t.tim = State.now();
        tests.put(t.id, t);
        return ok(obj("test", testJson(t, c)));
    }

    /**
     * QUIZ_WEB_PAGE: the quiz page the web view loads ({mode, tokn, g_id, u_id, pl_id, catg_id, tst_id}).
     * Mode 789 shows a test's questions as a form that posts its answers (ans, one per question) back
     * here; the post records the attempt and shows the score. 589/189 show the user's scores, 689/489
     * the leaderboard of a test or of the plugin.
     */
    static Object quizPage(Req req) throws Fail {
        User u = user(req, "u_id");
        int mode = req.intOf("mode", 0);
        Test test = req.p("tst_id") == null ? null : tests.get(req.p("tst_id"));
        if (test != null) chapter(u, test.catId);
        StringBuilder html = new StringBuilder("<html><body>");
        if (mode == 789 && test != null && "POST".equals(req.method)) {
            List<String> answers = req.all("ans");
            Attempt at = new Attempt();
            at.uid = u.id;
            at.testId = test.id;
            at.tim = State.now();
            for (int i = 0; i < test.questions.size() && i < answers.size(); i++) {
                if (String.valueOf(test.questions.get(i).answer).equals(answers.get(i))) at.score++;
            }
            attempts.add(at);
            html.append("<h1>").append(test.name).append("</h1><p>Your score: ").append(at.score).append("/")
                    .append(test.questions.size()).append("</p>")
                    .append("<script>window.androidAppProxy && androidAppProxy.onTestSubmitted();</script>");
        } else if (mode == 789 && test != null) {
            html.append("<h1>").append(test.name).append("</h1><form method='post'>");
            for (int i = 0; i < test.questions.size(); i++) {
                Question q = test.questions.get(i);
                html.append("<p>").append(i + 1).append(". ").append(q.text).append("</p>");
                for (int o = 0; o < q.options.size(); o++) {
                    html.append("<label><input type='radio' name='ans' value='").append(o).append("'>")
                            .append(q.options.get(o)).append("</label>");
                }
            }
            html.append("<button type='submit'>Submit</button></form>")
                    .append("<script>window.androidAppProxy && androidAppProxy.onTestStarted();</script>");
        } else if (mode == 589 || mode == 189) {
            html.append("<h1>Your scores</h1>");
            for (Attempt at : attempts) {
                Test t = tests.get(at.testId);
                if (at.uid.equals(u.id) && (test == null ? chapters.get(t.catId).plid.equals(u.plid) : t == test)) {
                    html.append("<p>").append(t.name).append(": ").append(at.score).append("/")
                            .append(t.questions.size()).append("</p>");
                }
            }
        } else if (mode == 689 || mode == 489) {
            html.append("<h1>Leaderboard</h1><ol>");
            Map<String, Integer> best = new LinkedHashMap<>();
            for (Attempt at : attempts) {
                Test t = tests.get(at.testId);
                if (test == null ? chapters.get(t.catId).plid.equals(u.plid) : t == test) {
                    String key = at.uid + "|" + at.testId;
                    best.put(key, Math.max(best.getOrDefault(key, 0), at.score));
                }
            }
            Map<String, Integer> total = new LinkedHashMap<>();
            best.forEach((k, v) -> total.merge(k.substring(0, k.indexOf('|')), v, Integer::sum));
            total.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e ->
                    html.append("<li>").append(State.profiles.get(users.get(e.getKey()).pid).name).append(": ")
                            .append(e.getValue()).append("</li>"));
            html.append("</ol>");
        } else {
            throw bad("Unknown quiz page");
        }
        return new Http.Html(html.append("</body></html>").toString());
    }

    // ---- video ----

    /** user/register: {user_idnt, i_adm} -> the video user of the identifier. */
    static Object registerVideoUser(Req req) throws Fail {
        State.authorize(req.header("x-access-token"));
        for (User u : users.values()) if (u.idnt.equals(req.need("user_idnt"))) return ok(userJson(u));
        throw new Fail(404, 404, "Unknown user identifier");
    }

    /** user/init: {user_idnt, srv_id, g_id, user_id} -> a fresh video token; 350 required, 399 expired. */
    static Object initVideoUser(Req req) throws Fail {
        State.authorize(req.header("x-access-token"));
        String idnt = req.need("user_idnt");
        for (User u : users.values()) {
            if (u.idnt.equals(idnt) && u.id.equals(req.p("user_id"))) {
                checkSubscription(plugin(u.plid, u.gid, 2), u.pid, 350, 399);
                u.tokn = State.hex(16);
                return ok(userJson(u));
            }
        }
        throw new Fail(404, 404, "Unknown user");
    }

    /** userchapter/g_uchp: the plugin's chapters, st 1 when the user opened one; none: HTTP 900. */
    static Object videoChapters(Req req) throws Fail {
        User u = user(req, "user_id");
        List<Object> items = new ArrayList<>();
        for (Chapter c : chaptersOf(u.plid)) {
            items.add(obj("chp", obj("_id", c.id, "nm", c.name), "st", opened.contains(u.id + "|" + c.id) ? 1 : 0));
        }
        if (items.isEmpty()) throw new Fail(900, isAdmin(u) ? 1101 : 900, "No chapters yet");
        return ok(obj("items", items));
    }

    static Object open(Req req, String field) throws Fail {
        User u = user(req, "user_id");
        opened.add(u.id + "|" + req.need(field));
        return ok(null);
    }

    static Object addVideoChapter(Req req) throws Fail {
        User u = admin(req, "user_id");
        Chapter c = newChapter(u.plid, req.need("nm"));
        return ok(obj("chp", obj("_id", c.id, "nm", c.name)));
    }

    static Object editVideoChapter(Req req) throws Fail {
        User u = admin(req, "user_id");
        Chapter c = chapter(u, req.need("cpt_id"));
        c.name = req.need("nm");
        return ok(obj("chp", obj("_id", c.id, "nm", c.name)));
    }

    static Object deleteVideoChapter(Req req) throws Fail {
        User u = admin(req, "user_id");
        Chapter c = chapter(u, req.need("cpt_id"));
        chapters.remove(c.id);
        topics.values().removeIf(t -> t.cptId.equals(c.id));
        return ok(null);
    }

    /** userchaptertopic/g_tpc: {chap_id} -> topics, st 1 when the user opened one; none: HTTP 900. */
    static Object videoTopics(Req req) throws Fail {
        User u = user(req, "user_id");
        Chapter c = chapter(u, req.need("chap_id"));
        List<Object> list = new ArrayList<>();
        for (Topic t : topics.values()) {
            if (t.cptId.equals(c.id)) {
                list.add(obj("tpc", obj("_id", t.id, "nm", t.name, "desc", t.desc, "v_url", t.vUrl, "p_url", t.pUrl,
                        "cpt_id", c.id, "cpt_nm", c.name), "st", opened.contains(u.id + "|" + t.id) ? 1 : 0));
            }
        }
        if (list.isEmpty()) throw new Fail(900, isAdmin(u) ? 1101 : 900, "No topics yet");
        return ok(obj("topics", list));
    }

    /** topic/ad and topic/ed: {cpt_id, nm, v_url, p_url, desc}. */
    static Object saveVideoTopic(Req req, String topicId) throws Fail {
        User u = admin(req, "user_id");
        Chapter c = chapter(u, req.need("cpt_id"));
        Topic t;
        if (topicId == null) {
            t = new Topic();
            t.id = State.newId();
            t.cptId = c.id;
            topics.put(t.id, t);
        } else {
            t = topics.get(topicId);
            if (t == null || !t.cptId.equals(c.id)) throw new Fail(404, 404, "No such topic");
        }
        t.name = req.need("nm");
        t.vUrl = req.need("v_url");
        t.pUrl = req.p("p_url") == null ? "" : req.p("p_url");
        t.desc = req.p("desc") == null ? "" : req.p("desc");
        linkVimeo(t);
        return ok(obj("tpc", obj("_id", t.id, "nm", t.name)));
    }

    /** userchaptertopic/g_rsc_vl: {g_id (the group's code), tpc_id, chap_id, pl_id}: is the topic still there. */
    static Object checkTopic(Req req) throws Fail {
        State.authorize(req.header("x-access-token"));
        State.Group g = State.groupByCode(req.need("g_id"));
        Topic t = topics.get(req.need("tpc_id"));
        Chapter c = t == null ? null : chapters.get(t.cptId);
        if (g == null || c == null || !c.id.equals(req.p("chap_id")) || !Plugins.isPluginOf(g.id, c.plid)) {
            throw new Fail(404, 404, "This video is no longer available");
        }
        return ok(null);
    }

    /** A topic's Vimeo link gets its video on the stand-in's Vimeo API (VIMEO_API_BASE_URL). */
    private static void linkVimeo(Topic t) {
        String host = t.vUrl.replaceFirst("^[a-z]+://", "").split("/")[0];
        if (!host.contains("vimeo")) return;
        String id = t.vUrl.substring(t.vUrl.lastIndexOf('/') + 1);
        routes.put("/videos/" + id, QuizVideo::vimeoVideo);
        routes.put("/media/" + id + ".mp4", req -> mp4Tone(1));
    }

    /**
     * The video file a Vimeo video's link gives: an MP4 made here, whose one track is a 440 Hz tone of the given
     * seconds in 16-bit PCM ("sowt", 8 kHz mono), which ExoPlayer plays without a platform decoder.
     */
    static byte[] mp4Tone(int seconds) {
        int rate = 8000, frames = rate * seconds;
        java.nio.ByteBuffer pcm = java.nio.ByteBuffer.allocate(frames * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        int[] unity = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        byte[] ftyp = box("ftyp", "isom".getBytes(), ints(0x200), "isommp41".getBytes());
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, seconds * 1000, 0x10000), new byte[]{1, 0}, new byte[10], ints(unity),
                new byte[24], ints(2));
        byte[] tkhd = box("tkhd", ints(3, 0, 0, 1, 0, seconds * 1000, 0, 0), new byte[]{0, 0, 0, 0, 1, 0, 0, 0},
                ints(unity), ints(0, 0));
        byte[] mdhd = box("mdhd", ints(0, 0, 0, rate, frames, 0x55c40000));
        byte[] hdlr = box("hdlr", ints(0, 0), "soun".getBytes(), new byte[12], "SoundHandler\0".getBytes());
        byte[] sowt = box("sowt", new byte[6], new byte[]{0, 1}, new byte[8], new byte[]{0, 1, 0, 16}, ints(0, rate << 16));
        byte[] head = box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", box("smhd", ints(0, 0)),
                box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))),
                box("stbl", box("stsd", ints(0, 1), sowt), box("stts", ints(0, 1, frames, 1)),
                        box("stsc", ints(0, 1, 1, frames, 1)), box("stsz", ints(0, 2, frames)), box("stco", ints(0, 1, 0)))))));
        // the one chunk starts after ftyp, moov and mdat's header: the stco entry is moov's last 4 bytes
        java.nio.ByteBuffer.wrap(head).putInt(head.length - 4, ftyp.length + head.length + 8);
        return concat(ftyp, head, box("mdat", pcm.array()));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(ints(body.length + 8), type.getBytes(), body);
    }

    private static byte[] ints(int... values) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(values.length * 4);
        for (int v : values) b.putInt(v);
        return b.array();
    }

    private static byte[] concat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    /** GET /videos/<id> (Vimeo API, bearer token): the video and its files, as vimeo-networking's Video reads it. */
    static Object vimeoVideo(Req req) throws Fail {
        String auth = req.header("authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) throw new Fail(401, 401, "Unauthorized");
        String id = req.path.substring(req.path.lastIndexOf('/') + 1);
        for (Topic t : topics.values()) {
            if (t.vUrl.endsWith("/" + id)) {
                String file = "http://" + Backend.HOST + ":" + Backend.HTTP_PORT + "/media/" + id + ".mp4";
                return obj("uri", "/videos/" + id, "name", t.name, "link", t.vUrl,
                        "files", java.util.Collections.singletonList(obj("link", file, "quality", "sd", "type", "video/mp4")));
            }
        }
        throw new Fail(404, 404, "No such video");
    }

    static Object deleteVideoTopic(Req req) throws Fail {
        User u = admin(req, "user_id");
        Chapter c = chapter(u, req.need("cpt_id"));
        Topic t = topics.get(req.need("tpc_id"));
        if (t == null || !t.cptId.equals(c.id)) throw new Fail(404, 404, "No such topic");
        topics.remove(t.id);
        return ok(null);
    }

    // ---------------------------------------------------------------------------------------------
    // Test hooks.

    /** A chapter of a quiz or video plugin; returns its id. */
    public static String addChapter(String pluginId, String name) {
        synchronized (State.LOCK) {
            return newChapter(pluginId, name).id;
        }
    }

    /** A test of a quiz chapter with one-answer questions "text|option|option...|index of the right one". */
    public static String addTest(String chapterId, String name, String... questions) {
        synchronized (State.LOCK) {
            Test t = new Test();
            t.id = State.newId();
            t.catId = chapterId;
            t.name = name;
            t.tim = State.now();
            for (String q : questions) {
                String[] parts = q.split("\\|");
                Question question = new Question();
                question.text = parts[0];
                question.options = Arrays.asList(parts).subList(1, parts.length - 1);
                question.answer = Integer.parseInt(parts[parts.length - 1]);
                t.questions.add(question);
            }
            tests.put(t.id, t);
            return t.id;
        }
    }

    /** A video topic of a chapter; returns its id. */
    public static String addTopic(String chapterId, String name, String videoUrl, String notesUrl) {
        synchronized (State.LOCK) {
            Topic t = new Topic();
            t.id = State.newId();
            t.cptId = chapterId;
            t.name = name;
            t.vUrl = videoUrl;
            t.pUrl = notesUrl == null ? "" : notesUrl;
            topics.put(t.id, t);
            linkVimeo(t);
            return t.id;
        }
    }

    /** Notes (a PDF's text) served at /notes/<fileName>, for a topic's notes link; returns the link. */
    public static String addNotes(String fileName, String text) {
        synchronized (State.LOCK) {
            notes.put(fileName, text);
            routes.put("/notes/" + fileName, req -> {
                String body = notes.get(fileName);
                if (body == null) throw new Fail(404, 404, "No such file");
                return new Http.Html(body);
            });
            return "http://" + Backend.HOST + ":" + Backend.HTTP_PORT + "/notes/" + fileName;
        }
    }

    /** Names of a plugin's chapters, in order. */
    public static List<String> chapterNames(String pluginId) {
        synchronized (State.LOCK) {
            List<String> names = new ArrayList<>();
            for (Chapter c : chaptersOf(pluginId)) names.add(c.name);
            return names;
        }
    }

    /** Ids of a plugin's chapters, in order. */
    public static List<String> chapterIds(String pluginId) {
        synchronized (State.LOCK) {
            List<String> ids = new ArrayList<>();
            for (Chapter c : chaptersOf(pluginId)) ids.add(c.id);
            return ids;
        }
    }

    /** Names of a chapter's tests (all of them). */
    public static List<String> testNames(String chapterId) {
        synchronized (State.LOCK) {
            List<String> names = new ArrayList<>();
            for (Test t : testsOf(chapterId, true)) names.add(t.name);
            return names;
        }
    }

    /** A chapter's topics as "name|video url". */
    public static List<String> topicsOf(String chapterId) {
        synchronized (State.LOCK) {
            List<String> list = new ArrayList<>();
            for (Topic t : topics.values()) if (t.cptId.equals(chapterId)) list.add(t.name + "|" + t.vUrl);
            return list;
        }
    }

    /** Whether the profile's user of the plugin opened the chapter or topic. */
    public static boolean openedBy(String profileId, String pluginId, String chapterOrTopicId) {
        synchronized (State.LOCK) {
            for (User u : users.values()) {
                if (u.pid.equals(profileId) && u.plid.equals(pluginId)) return opened.contains(u.id + "|" + chapterOrTopicId);
            }
            return false;
        }
    }

    /** Scores of a profile's attempts at a test. */
    public static List<Integer> scoresOf(String testId, String profileId) {
        synchronized (State.LOCK) {
            List<Integer> list = new ArrayList<>();
            for (Attempt at : attemptsOf(testId)) if (users.get(at.uid).pid.equals(profileId)) list.add(at.score);
            return list;
        }
    }

    private QuizVideo() {
    }
}
