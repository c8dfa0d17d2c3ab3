// Stand-in backend for tests: a group's feed. It keeps questions, answers, replies,
// follows, answer votes, bookmarks, tags and feed images, and answers in the shapes the app's feed
// models read (FeedBase/FeedData, AnswerBase, CommentBase, FeedEditorResponse, FeedReply,
// FeedMediaTokenBase). A group gets a feed plugin here (PLUGIN_LIST_COURSE, GPLData shape).
package standin;

import java.util.ArrayList;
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

public final class Feed {

    static final class Question {
        String id, gid, pid, text;
        List<Map<String, Object>> img = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        long tim;
        Set<String> follows = new LinkedHashSet<>(), bookmarks = new LinkedHashSet<>();
    }

    static final class Answer {
        String id, fid, cmid, pid, text;  // cmid: the answer a reply belongs to (null for answers)
        List<Map<String, Object>> img = new ArrayList<>();
        long tim;
        Set<String> upvotes = new LinkedHashSet<>(), bookmarks = new LinkedHashSet<>();
    }

    static final class Tag {
        String id, gid, tag;
        Set<String> followers = new LinkedHashSet<>();
    }

    static final class Plugin {
        String id, gid, name;
    }

    /** A feed notification sent to a member: one question (type 1) or a custom list of questions (type 6). */
    static final class Notice {
        String id, dataId, gid, pid;
        int type;
        List<String> fids = new ArrayList<>();
    }

    static final Map<String, Question> questions = new LinkedHashMap<>();
    static final Map<String, Answer> answers = new LinkedHashMap<>();   // answers and replies
    static final Map<String, Tag> tags = new LinkedHashMap<>();
    static final Map<String, Plugin> plugins = new LinkedHashMap<>();
    static final Map<String, byte[]> media = new LinkedHashMap<>();     // file name -> uploaded bytes
    static final Map<String, Integer> mediaReads = new LinkedHashMap<>();
    static final Map<String, String> signatures = new LinkedHashMap<>(); // signature -> file name
    static final Map<String, Notice> notices = new LinkedHashMap<>();

    static {
        State.areaClears.add(() -> {
            questions.clear();
            answers.clear();
            tags.clear();
            plugins.clear();
            media.clear();
            mediaReads.clear();
            signatures.clear();
            notices.clear();
        });
    }

    static void routes(Map<String, Http.Handler> r) {
        r.put(Backend.path("FEED_FETCH"), req -> list(req, "all"));
        r.put(Backend.path("FEED_FETCH_UNANSWERED"), req -> list(req, "unanswered"));
        r.put(Backend.path("FEED_FETCH_FOLLOWED"), req -> list(req, "followed"));
        r.put(Backend.path("FEED_FETCH_ANSWER_BOOKMARK"), req -> list(req, "bookmarked"));
        r.put(Backend.path("FEED_FETCH_TAG"), req -> list(req, "tag"));
        r.put(Backend.path("FEED_FETCH_ANSWERS"), Feed::fetchAnswers);
        r.put(Backend.path("FEED_FETCH_COMMENTS"), Feed::fetchComments);
        r.put(Backend.path("FEED_POST_QUESTION"), Feed::postQuestion);
        r.put(Backend.path("FEED_EDIT_QUESTION"), Feed::editQuestion);
        r.put(Backend.path("FEED_DELETE_QUESTION"), Feed::deleteQuestion);
        r.put(Backend.path("FEED_POST_ANSWER"), Feed::postAnswer);
        r.put(Backend.path("FEED_EDIT_ANSWER"), Feed::editAnswer);
        r.put(Backend.path("FEED_DELETE_ANSWER"), Feed::deleteAnswer);
        r.put(Backend.path("FEED_POST_COMMENT"), Feed::postReply);
        r.put(Backend.path("FEED_DELETE_REPLY"), Feed::deleteReply);
        r.put(Backend.path("FEED_FOLLOW_QUESTION"), req -> follow(req, true));
        r.put(Backend.path("FEED_UNFOLLOW_QUESTION"), req -> follow(req, false));
        r.put(Backend.path("FEED_BOOKMARK_QUESTION"), req -> bookmarkQuestion(req, true));
        r.put(Backend.path("FEED_REMOVE_BOOKMARK_QUESTION"), req -> bookmarkQuestion(req, false));
        r.put(Backend.path("FEED_UPVOTE_ANSWER"), req -> vote(req, true));
        r.put(Backend.path("FEED_DOWNVOTE_ANSWER"), req -> vote(req, false));
        r.put(Backend.path("FEED_BOOKMARK_ANSWER"), req -> bookmarkAnswer(req, true));
        r.put(Backend.path("FEED_REMOVE_BOOKMARK_ANSWER"), req -> bookmarkAnswer(req, false));
        r.put(Backend.path("FEED_FOLLOW_TAG"), req -> followTag(req, true));
        r.put(Backend.path("FEED_UNFOLLOW_TAG"), req -> followTag(req, false));
        r.put(Backend.path("FEEDMEDIA_UPLOAD"), Feed::mediaUpload);
        r.put(Backend.path("FEED_MEDIA_TOKEN"), Feed::mediaToken);
        r.put("/feed_media_file", Feed::mediaFile);
        // the notification's route follows the path
        r.put(Backend.path("FEED_NOTIFICATION_READ_SPECIFIC") + "/", Feed::readNotification);
    }

    // ---- who asks ----

    /** The member (admin or member) a request stands for: token, then p_id of that account in g_id. */
    private static Member member(Req req) throws Fail {
        Account a = State.authorize(req.header("x-access-token") != null ? req.header("x-access-token")
                : req.p("x-access-token", "tokn"));
        Profile p = State.profiles.get(req.need("p_id"));
        if (p == null || !p.aid.equals(a.id)) throw new Fail(403, 403, "Not your profile");
        Member m = State.member(req.need("g_id"), p.id);
        if (m == null || (m.type != 1 && m.type != 2)) throw new Fail(403, 403, "Not a member of this group");
        return m;
    }

    private static Question question(Member m, String fid) throws Fail {
        Question q = questions.get(fid);
        if (q == null || !q.gid.equals(m.gid)) throw new Fail(404, 404, "No such question");
        return q;
    }

    private static Answer answer(Question q, String cmid) throws Fail {
        Answer a = answers.get(cmid);
        if (a == null || !a.fid.equals(q.id)) throw new Fail(404, 404, "No such answer");
        return a;
    }

    /** Only the author or a group admin may change or delete a post. */
    private static void checkOwner(Member m, String authorPid) throws Fail {
        if (!m.pid.equals(authorPid) && m.type != 1) throw new Fail(403, 403, "Only the author or an admin can do this");
    }

    // ---- JSON ----

    private static Map<String, Object> questionJson(Question q) {
        List<Object> tg = new ArrayList<>();
        for (String id : q.tags) tg.add(obj("_id", id, "tag", tags.get(id).tag));
        return obj("_id", q.id, "text", q.text, "pid", q.pid, "type", 1, "tim", q.tim, "ctim", q.tim,
                "ncmt", answersOf(q.id, null).size(), "nflw", q.follows.size(), "img", q.img, "gid", q.gid, "tg", tg);
    }

    private static Map<String, Object> answerJson(Answer a) {
        return obj("_id", a.id, "text", a.text, "fid", a.fid, "cmid", a.cmid, "pid", a.pid, "type", a.cmid == null ? 2 : 3,
                "ndisc", a.cmid == null ? answersOf(a.fid, a.id).size() : 0, "upv", a.upvotes.size(), "tim", a.tim, "img", a.img);
    }

    private static Map<String, Object> profileJson(String pid) {
        Profile p = State.profiles.get(pid);
        return p == null ? obj("_id", pid) : obj("_id", p.id, "nam", p.name, "ppic", p.pic);
    }

    /** Answers of a question (cmid null) or replies of an answer, oldest first. */
    private static List<Answer> answersOf(String fid, String cmid) {
        List<Answer> list = new ArrayList<>();
        for (Answer a : answers.values()) {
            if (a.fid.equals(fid) && (cmid == null ? a.cmid == null : cmid.equals(a.cmid))) list.add(a);
        }
        return list;
    }

    private static <T> List<T> page(List<T> list, Req req) {
        int start = Math.max(0, req.intOf("start", 0));
        int ipp = req.intOf("ipp", 20);
        return new ArrayList<>(list.subList(Math.min(start, list.size()), Math.min(start + Math.max(ipp, 0), list.size())));
    }

    // ---- lists ----

    /** FEED_FETCH* and FEED_FETCH_TAG: newest questions first, with profiles and the reader's marks. */
    static Object list(Req req, String kind) throws Fail {
        Member m = member(req);
        Tag tag = null;
        if (kind.equals("tag")) {
            tag = tags.get(req.need("tg_id"));
            if (tag == null || !tag.gid.equals(m.gid)) throw new Fail(404, 404, "No such tag");
        }
        List<Question> matching = new ArrayList<>();
        for (Question q : questions.values()) {
            if (!q.gid.equals(m.gid)) continue;
            boolean in = kind.equals("all")
                    || (kind.equals("unanswered") && answersOf(q.id, null).isEmpty())
                    || (kind.equals("followed") && q.follows.contains(m.pid))
                    || (kind.equals("bookmarked") && !bookmarkedAnswers(q, m.pid).isEmpty())
                    || (kind.equals("tag") && q.tags.contains(tag.id));
            if (in) matching.add(0, q);
        }
        Map<String, Object> data = feedData(m, page(matching, req), kind);
        if (tag != null) {
            data.put("follow", tag.followers.contains(m.pid));
            data.put("nflw", tag.followers.size());
        }
        return ok(data);
    }

    /** FeedData of the shown questions: profiles, the top (or bookmarked) answers and the reader's marks. */
    private static Map<String, Object> feedData(Member m, List<Question> shown, String kind) {
        List<Object> feeds = new ArrayList<>();
        Map<String, Object> profiles = new LinkedHashMap<>();
        Map<String, Object> topComments = new LinkedHashMap<>();
        Map<String, Object> bkAns = new LinkedHashMap<>();
        Map<String, Object> selfUpv = new LinkedHashMap<>(), selfFlw = new LinkedHashMap<>(), selfBkms = new LinkedHashMap<>();
        for (Question q : shown) {
            feeds.add(questionJson(q));
            profiles.put(q.pid, profileJson(q.pid));
            if (q.follows.contains(m.pid)) selfFlw.put(q.id, true);
            if (q.bookmarks.contains(m.pid)) selfBkms.put(q.id, true);
            List<Answer> listed = new ArrayList<>();
            if (kind.equals("bookmarked")) {
                listed.addAll(bookmarkedAnswers(q, m.pid));
                List<Object> bk = new ArrayList<>();
                for (Answer a : listed) bk.add(answerJson(a));
                bkAns.put(q.id, bk);
            } else {
                Answer top = null;
                for (Answer a : answersOf(q.id, null)) if (top == null || a.upvotes.size() > top.upvotes.size()) top = a;
                if (top != null) {
                    listed.add(top);
                    topComments.put(q.id, answerJson(top));
                }
            }
            for (Answer a : listed) {
                profiles.put(a.pid, profileJson(a.pid));
                if (a.upvotes.contains(m.pid)) selfUpv.put(a.id, true);
                if (a.bookmarks.contains(m.pid)) selfBkms.put(a.id, true);
            }
        }
        Map<String, Object> data = obj("feeds", feeds, "profiles", profiles, "self_upv", selfUpv, "self_flw", selfFlw,
                "self_bkms", selfBkms, "self", profileJson(m.pid), "is_admin", m.type == 1);
        if (kind.equals("bookmarked")) data.put("bk_ans", bkAns);
        else data.put("top_comments", topComments);
        return data;
    }

    /**
     * FEED_NOTIFICATION_READ_SPECIFIC + route: {n_id, d_id, type, p_id} -> FeedData of the notification's questions,
     * for the member it was sent to; for one question also whether the reader follows and bookmarked it.
     */
    static Object readNotification(Req req) throws Fail {
        Account a = State.authorize(req.header("x-access-token"));
        Notice n = notices.get(req.need("n_id"));
        if (n == null || !n.dataId.equals(req.p("d_id"))) throw new Fail(404, 404, "No such notification");
        Profile p = State.profiles.get(req.need("p_id"));
        if (p == null || !p.aid.equals(a.id) || !p.id.equals(n.pid)) throw new Fail(403, 403, "Not your notification");
        Member m = State.member(n.gid, n.pid);
        if (m == null) throw new Fail(403, 403, "Not a member of this group");
        List<Question> shown = new ArrayList<>();
        for (String fid : n.fids) if (questions.containsKey(fid)) shown.add(questions.get(fid));
        Map<String, Object> data = feedData(m, shown, "all");
        data.put("type", n.type);
        if (shown.size() == 1) {
            data.put("is_self_upvoted", shown.get(0).follows.contains(m.pid));
            data.put("is_self_bookmarked", shown.get(0).bookmarks.contains(m.pid));
        }
        return ok(data);
    }

    private static List<Answer> bookmarkedAnswers(Question q, String pid) {
        List<Answer> list = new ArrayList<>();
        for (Answer a : answersOf(q.id, null)) if (a.bookmarks.contains(pid)) list.add(a);
        return list;
    }

    /** FEED_FETCH_ANSWERS: {f_id, start, ipp} -> AnswerData {comments, profiles, self, is_admin, total, self_upv}. */
    static Object fetchAnswers(Req req) throws Fail {
        Member m = member(req);
        Question q = question(m, req.need("f_id"));
        List<Answer> all = answersOf(q.id, null);
        return ok(thread(m, page(all, req), all.size(), "comments"));
    }

    /** FEED_FETCH_COMMENTS: {f_id, cm_id, start, ipp} -> CommentData {discussions, ...}. */
    static Object fetchComments(Req req) throws Fail {
        Member m = member(req);
        Answer a = answer(question(m, req.need("f_id")), req.need("cm_id"));
        List<Answer> all = answersOf(a.fid, a.id);
        return ok(thread(m, page(all, req), all.size(), "discussions"));
    }

    private static Map<String, Object> thread(Member m, List<Answer> shown, int total, String key) {
        List<Object> list = new ArrayList<>();
        Map<String, Object> profiles = new LinkedHashMap<>();
        Map<String, Object> selfUpv = new LinkedHashMap<>();
        for (Answer a : shown) {
            list.add(answerJson(a));
            profiles.put(a.pid, profileJson(a.pid));
            if (a.upvotes.contains(m.pid)) selfUpv.put(a.id, true);
        }
        profiles.put(m.pid, profileJson(m.pid));
        return obj(key, list, "profiles", profiles, "self", profileJson(m.pid), "is_admin", m.type == 1,
                "total", total, "self_upv", selfUpv);
    }

    // ---- posts ----

    private static List<Map<String, Object>> images(Req req) {
        List<Map<String, Object>> img = new ArrayList<>();
        for (String json : req.all("img")) {
            com.google.gson.JsonObject o = Http.parseObject(json);
            img.add(obj("t", o.has("t") ? o.get("t").getAsInt() : 1, "d", o.has("d") ? o.get("d").getAsString() : null));
        }
        return img;
    }

    private static String text(Req req, boolean orImage) throws Fail {
        String text = req.p("text");
        if (text == null && !(orImage && !req.all("img").isEmpty())) throw bad("Nothing to post");
        return text == null ? "" : text;
    }

    /** The question's tags by text: a group's tag is made the first time it is used. */
    private static List<Object> setTags(Question q, Req req) {
        q.tags.clear();
        List<Object> out = new ArrayList<>();
        for (String name : req.all("tg")) {
            Tag tag = null;
            for (Tag t : tags.values()) if (t.gid.equals(q.gid) && t.tag.equalsIgnoreCase(name)) tag = t;
            if (tag == null) {
                tag = new Tag();
                tag.id = State.newId();
                tag.gid = q.gid;
                tag.tag = name;
                tags.put(tag.id, tag);
            }
            if (!q.tags.contains(tag.id)) q.tags.add(tag.id);
            out.add(obj("_id", tag.id, "tag", tag.tag));
        }
        return out;
    }

    /** FEED_POST_QUESTION: JSON {g_id, p_id, text, img, tg} -> data {_id, tags}. */
    static Object postQuestion(Req req) throws Fail {
        Member m = member(req);
        Question q = new Question();
        q.id = State.newId();
        q.gid = m.gid;
        q.pid = m.pid;
        q.text = text(req, true);
        q.img = images(req);
        q.tim = State.now();
        List<Object> tg = setTags(q, req);
        questions.put(q.id, q);
        return ok(obj("_id", q.id, "tags", tg));
    }

    /** FEED_EDIT_QUESTION: JSON {g_id, p_id, f_id, text, img, tg}; the author or an admin. */
    static Object editQuestion(Req req) throws Fail {
        Member m = member(req);
        Question q = question(m, req.need("f_id"));
        checkOwner(m, q.pid);
        q.text = text(req, true);
        if (req.fields.containsKey("img")) q.img = images(req);
        return ok(obj("_id", q.id, "tags", setTags(q, req)));
    }

    /** FEED_DELETE_QUESTION: {p_id, g_id, f_id}; takes its answers and replies along. */
    static Object deleteQuestion(Req req) throws Fail {
        Member m = member(req);
        Question q = question(m, req.need("f_id"));
        checkOwner(m, q.pid);
        questions.remove(q.id);
        answers.values().removeIf(a -> a.fid.equals(q.id));
        return ok(null);
    }

    /** FEED_POST_ANSWER: JSON {g_id, p_id, f_id, text, img}. */
    static Object postAnswer(Req req) throws Fail {
        Member m = member(req);
        Question q = question(m, req.need("f_id"));
        Answer a = newAnswer(m, q, null, req);
        return ok(obj("_id", a.id, "tags", new ArrayList<>()));
    }

    private static Answer newAnswer(Member m, Question q, String cmid, Req req) throws Fail {
        Answer a = new Answer();
        a.id = State.newId();
        a.fid = q.id;
        a.cmid = cmid;
        a.pid = m.pid;
        a.text = text(req, true);
        a.img = images(req);
        a.tim = State.now();
        answers.put(a.id, a);
        return a;
    }

    /** FEED_EDIT_ANSWER: JSON {g_id, p_id, f_id, cm_id, text, img}; the author or an admin. */
    static Object editAnswer(Req req) throws Fail {
        Member m = member(req);
        Answer a = answer(question(m, req.need("f_id")), req.need("cm_id"));
        checkOwner(m, a.pid);
        a.text = text(req, true);
        if (req.fields.containsKey("img")) a.img = images(req);
        return ok(obj("_id", a.id, "tags", new ArrayList<>()));
    }

    /** FEED_DELETE_ANSWER: {f_id, cm_id}; takes its replies along. */
    static Object deleteAnswer(Req req) throws Fail {
        Member m = member(req);
        Answer a = answer(question(m, req.need("f_id")), req.need("cm_id"));
        checkOwner(m, a.pid);
        answers.values().removeIf(x -> x.id.equals(a.id) || a.id.equals(x.cmid));
        return ok(null);
    }

    /** FEED_POST_COMMENT: JSON {g_id, p_id, f_id, cm_id, text, img} -> FeedReply {data: the reply}. */
    static Object postReply(Req req) throws Fail {
        Member m = member(req);
        Question q = question(m, req.need("f_id"));
        Answer parent = answer(q, req.need("cm_id"));
        if (parent.cmid != null) throw bad("Replies are to answers");
        return ok(answerJson(newAnswer(m, q, parent.id, req)));
    }

    /** FEED_DELETE_REPLY: {f_id, cm_id, ds_id}. */
    static Object deleteReply(Req req) throws Fail {
        Member m = member(req);
        Answer reply = answer(question(m, req.need("f_id")), req.need("ds_id"));
        if (!req.need("cm_id").equals(reply.cmid)) throw new Fail(404, 404, "No such reply");
        checkOwner(m, reply.pid);
        answers.remove(reply.id);
        return ok(null);
    }

    // ---- marks ----

    static Object follow(Req req, boolean on) throws Fail {
        Member m = member(req);
        Question q = question(m, req.need("f_id"));
        if (on) q.follows.add(m.pid);
        else q.follows.remove(m.pid);
        return ok(obj("nflw", q.follows.size()));
    }

    static Object bookmarkQuestion(Req req, boolean on) throws Fail {
        Member m = member(req);
        Question q = question(m, req.need("f_id"));
        if (on) q.bookmarks.add(m.pid);
        else q.bookmarks.remove(m.pid);
        return ok(null);
    }

    /** An up-vote counts once per member; a down-vote takes it back. */
    static Object vote(Req req, boolean up) throws Fail {
        Member m = member(req);
        Answer a = answer(question(m, req.need("f_id")), req.need("cm_id"));
        if (up) a.upvotes.add(m.pid);
        else a.upvotes.remove(m.pid);
        return ok(obj("upv", a.upvotes.size()));
    }

    static Object bookmarkAnswer(Req req, boolean on) throws Fail {
        Member m = member(req);
        Answer a = answer(question(m, req.need("f_id")), req.need("c_id", "cm_id"));
        if (on) a.bookmarks.add(m.pid);
        else a.bookmarks.remove(m.pid);
        return ok(null);
    }

    static Object followTag(Req req, boolean on) throws Fail {
        Member m = member(req);
        Tag tag = tags.get(req.need("tg_id"));
        if (tag == null || !tag.gid.equals(m.gid)) throw new Fail(404, 404, "No such tag");
        if (on) tag.followers.add(m.pid);
        else tag.followers.remove(m.pid);
        return ok(obj("nflw", tag.followers.size()));
    }

    // ---- images: an upload URL and a mask URL, then short-lived signed URLs to read it ----

    private static String base() {
        return "http://" + Backend.HOST + ":" + Backend.HTTP_PORT;
    }

    /** FEEDMEDIA_UPLOAD: ?p_id&g_id&tokn&mode=image&file_type -> data {signed_url (PUT), mask_url}. */
    static Object mediaUpload(Req req) throws Fail {
        member(req);
        String name = State.hex(8) + "." + req.need("file_type");
        String sig = State.hex(12);
        signatures.put(sig, name);
        return ok(obj("signed_url", base() + "/feed_media_file?f=" + name + "&sig=" + sig,
                "mask_url", base() + "/feedmedia/" + name));
    }

    /** FEED_MEDIA_TOKEN: ?x-access-token&p_id&g_id&m_url -> data {filename, signed_url}. */
    static Object mediaToken(Req req) throws Fail {
        member(req);
        String url = req.need("m_url");
        String name = url.substring(url.lastIndexOf('/') + 1).split("\\?")[0];
        if (!media.containsKey(name)) throw new Fail(404, 404, "No such file");
        String sig = State.hex(12);
        signatures.put(sig, name);
        return ok(obj("filename", name, "signed_url", base() + "/feed_media_file?f=" + name + "&sig=" + sig));
    }

    /** A signed URL: PUT stores the file, GET reads it back; any other signature is refused. */
    static Object mediaFile(Req req) throws Fail {
        String name = req.need("f");
        if (!name.equals(signatures.get(req.p("sig")))) throw new Fail(403, 403, "Signature does not match");
        if (req.method.equals("PUT")) {
            media.put(name, req.raw);
            return ok(null);
        }
        if (!media.containsKey(name)) throw new Fail(404, 404, "No such file");
        mediaReads.merge(name, 1, Integer::sum);
        return media.get(name);
    }

    // ---- the group's feed plugin (GPLData) ----

    /** The group's feed plugins, in the plugin list's shape (Plugins' PLUGIN_LIST_COURSE answer holds them). */
    static Map<String, Object> pluginData(String gid) {
        List<Object> list = new ArrayList<>();
        for (Plugin plugin : plugins.values()) {
            if (!plugin.gid.equals(gid)) continue;
            list.add(obj("_id", plugin.id, "name", plugin.name, "desc", "Questions and answers of the group",
                    "thumb_url", base() + "/feedmedia/plugin.png", "showcase_url", base() + "/feedmedia/showcase.png",
                    "home_url", "", "catg", 9, "catg_v", "Feed", "isp", false, "type", 1, "pstatus", 1));
        }
        Map<String, Object> catg = obj("9", "Feed");
        return obj("plugins", list, "catg_nm", catg, "paid_plugins", new ArrayList<>(),
                "subscriptions", new ArrayList<>(), "show_quiz", false, "show_video", false);
    }


    // ---- test hooks ----

    /** Turns plugins on for a group and gives it a feed plugin; returns the plugin id. */
    public static String addFeedPlugin(String groupId, String name) {
        synchronized (State.LOCK) {
            State.groups.get(groupId).plugins = true;
            Plugin plugin = new Plugin();
            plugin.id = State.newId();
            plugin.gid = groupId;
            plugin.name = name;
            plugins.put(plugin.id, plugin);
            return plugin.id;
        }
    }

    /** A question asked in a group by a profile (as if posted before); returns its id. */
    public static String addQuestion(String groupId, String profileId, String text, String... tagNames) {
        synchronized (State.LOCK) {
            Question q = new Question();
            q.id = State.newId();
            q.gid = groupId;
            q.pid = profileId;
            q.text = text;
            q.tim = State.now() + questions.size();
            Req req = new Req("POST", "");
            req.fields.put("tg", new ArrayList<>(java.util.Arrays.asList(tagNames)));
            setTags(q, req);
            questions.put(q.id, q);
            return q.id;
        }
    }

    /** An answer (cmid null) or a reply to an answer, posted before; returns its id. */
    public static String addAnswer(String questionId, String cmid, String profileId, String text) {
        synchronized (State.LOCK) {
            Answer a = new Answer();
            a.id = State.newId();
            a.fid = questionId;
            a.cmid = cmid;
            a.pid = profileId;
            a.text = text;
            a.tim = State.now();
            answers.put(a.id, a);
            return a.id;
        }
    }

    /** A profile follows a question (as if it did before). */
    public static void addFollow(String questionId, String profileId) {
        synchronized (State.LOCK) {
            questions.get(questionId).follows.add(profileId);
        }
    }

    /** A profile bookmarks an answer (as if it did before). */
    public static void addAnswerBookmark(String answerId, String profileId) {
        synchronized (State.LOCK) {
            answers.get(answerId).bookmarks.add(profileId);
        }
    }

    /** Questions of a group, newest last, as "text|author pid|tag,tag|images". */
    public static List<String> questionsOf(String groupId) {
        synchronized (State.LOCK) {
            List<String> list = new ArrayList<>();
            for (Question q : questions.values()) {
                if (!q.gid.equals(groupId)) continue;
                List<String> names = new ArrayList<>();
                for (String id : q.tags) names.add(tags.get(id).tag);
                list.add(q.text + "|" + q.pid + "|" + String.join(",", names) + "|" + q.img.size());
            }
            return list;
        }
    }

    /** Answers of a question (cmid null) or replies of an answer, as "text|author pid". */
    public static List<String> answerTexts(String questionId, String cmid) {
        synchronized (State.LOCK) {
            List<String> list = new ArrayList<>();
            for (Answer a : answersOf(questionId, cmid)) list.add(a.text + "|" + a.pid);
            return list;
        }
    }

    public static Set<String> followersOf(String questionId) {
        synchronized (State.LOCK) {
            return new LinkedHashSet<>(questions.get(questionId).follows);
        }
    }

    public static Set<String> upvotesOf(String answerId) {
        synchronized (State.LOCK) {
            return new LinkedHashSet<>(answers.get(answerId).upvotes);
        }
    }

    public static Set<String> answerBookmarksOf(String answerId) {
        synchronized (State.LOCK) {
            return new LinkedHashSet<>(answers.get(answerId).bookmarks);
        }
    }

    public static Set<String> tagFollowers(String groupId, String tagName) {
        synchronized (State.LOCK) {
            for (Tag t : tags.values()) if (t.gid.equals(groupId) && t.tag.equals(tagName)) return new LinkedHashSet<>(t.followers);
            return null;
        }
    }

    /** An image of a question (as if uploaded with it); returns its mask URL. */
    public static String addQuestionImage(String questionId, String fileName, byte[] bytes) {
        synchronized (State.LOCK) {
            media.put(fileName, bytes);
            String mask = base() + "/feedmedia/" + fileName;
            questions.get(questionId).img.add(obj("t", 1, "d", mask));
            return mask;
        }
    }

    /**
     * Sends a member a feed notification on questions (type 1: one question, 6: a custom feed of them); returns the
     * push payload as the app's NotificationModel reads it (d: p, t, n, d, h, g; m; r; n).
     */
    public static String sendNotification(String groupId, String profileId, int type, String title, String route,
                                          String... questionIds) {
        synchronized (State.LOCK) {
            Notice n = new Notice();
            n.id = State.newId();
            n.dataId = type == 1 ? questionIds[0] : State.newId();
            n.gid = groupId;
            n.pid = profileId;
            n.type = type;
            n.fids.addAll(java.util.Arrays.asList(questionIds));
            notices.put(n.id, n);
            Map<String, Object> d = obj("p", profileId, "t", type, "n", n.id, "d", n.dataId, "h", title, "g", groupId);
            return Http.GSON.toJson(obj("d", d, "t", type, "m", questionIds.length + " questions for you", "r", route,
                    "n", State.groups.get(groupId).name));
        }
    }

    public static Set<String> questionBookmarksOf(String questionId) {
        synchronized (State.LOCK) {
            return new LinkedHashSet<>(questions.get(questionId).bookmarks);
        }
    }

    /** How often a file was read through a signed URL. */
    public static int mediaReads(String fileName) {
        synchronized (State.LOCK) {
            return mediaReads.getOrDefault(fileName, 0);
        }
    }

    private Feed() {
    }
}
