// Stand-in backend for tests: group chat. Keeps the messages of each group, who got them
// (gm_ack) and who saw them (seen); answers the history pages (REQUEST_MESSAGE_PATH), deletes a
// message (MESSAGE_DELETE, relayed as socket `extra` t=19) and lists who saw one (MESSAGE_SEEN_LIST);
// signs uploads and downloads of media and documents on itself and keeps the bytes; posts the action
// messages (g_m with `actn`) of a group's changes (Groups and Onboarding call action()).
// The socket events (g_m, gm_ack, seen, ad_seen_ack) come here from Sockets.
package standin;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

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

public final class Chat {
    static final String DELETED_BODY = "This message was deleted";

    static final class Message {
        String mid, gid, pid, body, pnam;
        int type;
        double tim;
        Object pi = 0, fob;
        boolean deleted;
        final Set<String> received = new LinkedHashSet<>();
        final Set<String> seen = new LinkedHashSet<>();
    }

    /** Messages by id, in the order they came. */
    static final Map<String, Message> messages = new LinkedHashMap<>();
    /** Uploaded chat media by upload path ("/chat_media/<key>.<ext>"). */
    static final Map<String, byte[]> media = new LinkedHashMap<>();
    /** Whether PUTs and GETs of chat media wait (test hook), and how many wait now. */
    private static boolean holdMedia;
    private static int heldMedia;
    /** The route table, where each signed upload URL gets its own path. */
    private static Map<String, Http.Handler> routeTable;

    static {
        State.areaClears.add(messages::clear);
        State.areaClears.add(media::clear);
        State.areaClears.add(() -> holdMedia(false));
    }

    static void routes(Map<String, Http.Handler> r) {
        routeTable = r;
        r.put(Backend.path("CHAT_MEDIA_TOKEN_URL"), Chat::mediaToken);
        r.put(Backend.path("CHAT_MEDIA_VIEW_TOKEN_URL"), Chat::mediaViewToken);
        r.put(Backend.path("CHAT_MEDIA_TOKEN_V2_URL"), Chat::documentToken);
        r.put(Backend.path("CHAT_DOCUMENT_VIEW_TOKEN_URL"), Chat::mediaViewToken);
        r.put(Backend.path("REQUEST_MESSAGE_PATH"), Chat::history);
        r.put(Backend.path("MESSAGE_DELETE"), Chat::delete);
        r.put(Backend.path("MESSAGE_SEEN_LIST"), Chat::seenList);
    }

    static void listen(SocketIOServer server) {
        server.addEventListener("g_m", Map.class, (client, data, ack) -> groupMessage(client, data, ack));
        server.addEventListener("gm_ack", Map.class, (client, data, ack) -> received(client, data, ack));
        server.addEventListener("gm_ackc", Map.class, (client, data, ack) -> received(client, data, ack));
        server.addEventListener("seen", Map.class, (client, data, ack) -> seen(client, data, ack));
        server.addEventListener("ad_seen_ack", Map.class, (client, data, ack) -> {
            if (ack.isAckRequested()) ack.sendAckData(obj("success", true));
        });
    }

    // ---- REST ----

    /** The profile p_id of the token's account, a member (not banned or deleted) of g_id. */
    private static Member memberOf(Req req) throws Fail {
        Account a = State.authorize(req.p("tokn", "token"));
        Profile p = State.profiles.get(req.need("p_id"));
        if (p == null || !p.aid.equals(a.id)) throw bad("Unknown profile");
        Member m = State.member(req.need("g_id"), p.id);
        if (m == null || m.type == 4) throw bad("Not a member of the group");
        if (m.type == 3) throw new Fail(400, 100, "User is banned in the group");
        return m;
    }

    /** REQUEST_MESSAGE_PATH: ipp messages older than tim (all when "-"), newest first, with their senders' profiles. */
    static Object history(Req req) throws Fail {
        Member m = memberOf(req);
        String tim = req.p("tim");
        double before = tim == null || tim.equals("-") ? Double.MAX_VALUE : Double.parseDouble(tim);
        int ipp = req.intOf("ipp", 11);
        List<Message> list = new ArrayList<>();
        for (Message msg : messages.values()) if (msg.gid.equals(m.gid) && msg.tim < before) list.add(msg);
        list.sort((x, y) -> Double.compare(y.tim, x.tim));
        if (list.size() > ipp) list = list.subList(0, ipp);
        List<Object> out = new ArrayList<>();
        Map<String, Object> profiles = new LinkedHashMap<>();
        for (Message msg : list) {
            Member sender = State.member(msg.gid, msg.pid);
            out.add(obj("_id", msg.mid, "from", msg.pid, "to", msg.gid, "type", msg.type, "body", msg.body,
                    "tim", msg.tim, "mt", sender == null ? 0 : sender.type, "pnam", msg.pnam, "pi", msg.pi,
                    "seens", msg.seen.size(), "fob", msg.fob));
            Profile p = State.profiles.get(msg.pid);
            if (p != null) profiles.put(p.id, State.profileJson(p));
        }
        return ok(obj("messages", out, "profiles", new ArrayList<>(profiles.values())));
    }

    /** MESSAGE_DELETE: its sender or an admin replaces a message by DELETED_BODY; the others get `extra` t=19. */
    static Object delete(Req req) throws Fail {
        Member m = memberOf(req);
        Message msg = messages.get(req.need("m_id"));
        if (msg == null || !msg.gid.equals(m.gid)) throw bad("No such message");
        if (!msg.pid.equals(m.pid) && m.type != 1) throw new Fail(403, 403, "Only the sender or an admin may delete a message");
        msg.body = DELETED_BODY;
        msg.type = 1;
        msg.fob = null;
        msg.deleted = true;
        Map<String, Object> extra = obj("mid", State.newId(), "pid", m.pid, "gid", m.gid,
                "actn", obj("t", 19, "d", obj("mid", msg.mid, "nbody", msg.body, "ntype", msg.type)));
        sendToMembers(m.gid, null, "extra", extra);
        return ok(obj("mid", msg.mid, "body", msg.body));
    }

    /** MESSAGE_SEEN_LIST: for an admin, the members who saw a message and their profiles. */
    static Object seenList(Req req) throws Fail {
        Member m = memberOf(req);
        if (m.type != 1) throw new Fail(403, 403, "Only an admin sees who viewed a message");
        Message msg = messages.get(req.need("m_id"));
        if (msg == null || !msg.gid.equals(m.gid)) throw bad("No such message");
        List<Object> members = new ArrayList<>();
        List<Object> profiles = new ArrayList<>();
        for (String pid : msg.seen) {
            Member viewer = State.member(msg.gid, pid);
            Profile p = State.profiles.get(pid);
            if (viewer == null || p == null) continue;
            members.add(obj("pid", pid, "type", viewer.type));
            profiles.add(State.profileJson(p));
        }
        return ok(obj("members", members, "profiles", profiles));
    }

    /** CHAT_MEDIA_TOKEN_URL: a signed URL on this server to PUT one image or audio file to, and its mask URL. */
    static Object mediaToken(Req req) throws Fail {
        memberOf(req);
        return ok(signedUpload(req.need("file_name")));
    }

    /** CHAT_MEDIA_TOKEN_V2_URL: as CHAT_MEDIA_TOKEN_URL, for a document (f_nm, f_tp, m_od=doc). */
    static Object documentToken(Req req) throws Fail {
        memberOf(req);
        return ok(signedUpload(req.need("f_nm")));
    }

    /** While a test holds the media, a PUT or GET of a chat file waits here (the lock let go meanwhile). */
    private static void waitWhileMediaHeld() {
        if (!holdMedia) return;
        heldMedia++;
        try {
            while (holdMedia) State.LOCK.wait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            heldMedia--;
        }
    }

    /** A signed URL on this server to PUT one file to (kept in media, then served by GET), and its mask URL. */
    private static Map<String, Object> signedUpload(String name) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "bin";
        String path = "/chat_media/" + State.hex(12) + "." + ext;
        routeTable.put(path, upload -> {
            waitWhileMediaHeld();
            if (upload.method.equals("GET")) {
                if (!media.containsKey(path)) throw new Fail(404, 404, "Not uploaded");
                return media.get(path);
            }
            media.put(path, upload.raw);
            return ok(null);
        });
        String url = "http://" + Backend.HOST + ":" + Backend.HTTP_PORT + path;
        return obj("signed_url", url, "mask_url", url);
    }

    /** CHAT_MEDIA_VIEW_TOKEN_URL, CHAT_DOCUMENT_VIEW_TOKEN_URL: for a member of the group, a signed URL to GET an uploaded file (m_url, its mask URL). */
    static Object mediaViewToken(Req req) throws Fail {
        memberOf(req);
        String url = req.need("m_url");
        String path = url.replaceFirst("^https?://[^/]+", "");
        if (!media.containsKey(path)) throw bad("No such media");
        return ok(obj("signed_url", url));
    }

    // ---- socket ----

    /** The profile pid when it belongs to the client's account; else null. */
    private static Profile ownProfile(SocketIOClient client, Object pid) {
        String aid = Sockets.accountOf(client);
        Profile p = pid == null ? null : State.profiles.get(String.valueOf(pid));
        return aid != null && p != null && p.aid.equals(aid) ? p : null;
    }

    /** g_m: a member's message, refused in a one-way group unless from an admin; acked (err, {success}) and relayed. */
    static void groupMessage(SocketIOClient client, Map<?, ?> data, AckRequest ack) {
        Map<String, Object> answer;
        synchronized (State.LOCK) {
            Profile p = ownProfile(client, data.get("pid"));
            String gid = String.valueOf(data.get("gid"));
            State.Group g = State.groups.get(gid);
            Member m = p == null ? null : State.member(gid, p.id);
            if (g == null || m == null || m.type > 2) {
                answer = obj("success", false, "message", "Not a member of the group");
            } else if (!g.twoWay && m.type != 1) {
                answer = obj("success", false, "message", "Only admins can post in this group");
            } else {
                Message msg = messages.get(String.valueOf(data.get("mid")));
                if (msg == null) {
                    msg = new Message();
                    msg.mid = String.valueOf(data.get("mid"));
                    msg.gid = gid;
                    msg.pid = p.id;
                    msg.type = ((Number) data.get("type")).intValue();
                    msg.body = String.valueOf(data.get("body"));
                    msg.tim = data.get("tim") instanceof Number ? ((Number) data.get("tim")).doubleValue() : State.now();
                    msg.pnam = p.name;
                    if (data.get("pi") != null) msg.pi = data.get("pi");
                    msg.fob = data.get("fob");
                    messages.put(msg.mid, msg);
                    sendToMembers(gid, client, "g_m", obj("mid", msg.mid, "gid", gid, "pid", p.id, "body", msg.body,
                            "type", msg.type, "tim", msg.tim, "pnam", msg.pnam, "pi", msg.pi, "r", p.role,
                            "mt", m.type, "s", 0, "fob", msg.fob));
                }
                answer = obj("success", true, "mid", msg.mid);
            }
        }
        if (ack.isAckRequested()) ack.sendAckData(null, answer);
    }

    /** gm_ack / gm_ackc: the profile rid got message mid. */
    static void received(SocketIOClient client, Map<?, ?> data, AckRequest ack) {
        synchronized (State.LOCK) {
            Message msg = messages.get(String.valueOf(data.get("mid")));
            if (msg != null && ownProfile(client, data.get("rid")) != null) msg.received.add(String.valueOf(data.get("rid")));
        }
        if (ack.isAckRequested()) ack.sendAckData(obj("success", true));
    }

    /** seen: the profile pid saw message mid; the group's connected admins get the new count (ad_seen). */
    static void seen(SocketIOClient client, Map<?, ?> data, AckRequest ack) {
        synchronized (State.LOCK) {
            Message msg = messages.get(String.valueOf(data.get("mid")));
            Profile p = ownProfile(client, data.get("pid"));
            if (msg != null && p != null && !p.id.equals(msg.pid) && State.member(msg.gid, p.id) != null
                    && msg.seen.add(p.id)) {
                Map<String, Object> count = obj("mid", msg.mid, "gid", msg.gid, "count", msg.seen.size());
                for (Member admin : State.members) {
                    if (admin.gid.equals(msg.gid) && admin.type == 1) {
                        for (SocketIOClient c : Sockets.clientsOf(State.profiles.get(admin.pid).aid)) c.sendEvent("ad_seen", count);
                    }
                }
            }
        }
        if (ack.isAckRequested()) ack.sendAckData(obj("success", true));
    }

    /**
     * An action message (type 5, `actn` {t, d}) that the server posts to a group when it changes: kept as a message and
     * sent as `g_m` to the group's members and to the profile it concerns (a banned, removed or leaving member too).
     */
    static void action(State.Group g, Profile actor, int t, Map<String, Object> d, String body) {
        Message msg = new Message();
        msg.mid = State.newId();
        msg.gid = g.id;
        msg.pid = actor.id;
        msg.type = 5;
        msg.body = body;
        msg.tim = State.now();
        msg.pnam = actor.name;
        messages.put(msg.mid, msg);
        d.put("gid", g.id);
        Member m = State.member(g.id, actor.id);
        Map<String, Object> event = obj("mid", msg.mid, "gid", g.id, "pid", actor.id, "body", body, "type", 5,
                "tim", msg.tim, "pnam", actor.name, "pi", 0, "r", actor.role, "mt", m == null ? 0 : m.type, "s", 0,
                "actn", obj("t", t, "d", d));
        sendToMembers(g.id, null, "g_m", event);
        Profile concerned = d.get("pid") == null ? null : State.profiles.get(String.valueOf(d.get("pid")));
        Member cm = concerned == null ? null : State.member(g.id, concerned.id);
        if (cm != null && cm.type > 2) for (SocketIOClient c : Sockets.clientsOf(concerned.aid)) c.sendEvent("g_m", event);
    }

    /**
     * A profile event (pnam_e, ppic_e, ppic_r, prof_c, prof_r, with `actn` t) to the connected clients of the accounts
     * that share a group with the profile, its own account too (which only acknowledges a change it holds already).
     */
    static void profileEvent(Profile p, String event, int t, Map<String, Object> d) {
        Set<String> accounts = new LinkedHashSet<>();
        accounts.add(p.aid);
        for (Member mine : State.members) {
            if (!mine.pid.equals(p.id) || mine.type > 2) continue;
            for (Member m : State.members) {
                Profile other = State.profiles.get(m.pid);
                if (m.gid.equals(mine.gid) && m.type <= 2 && other != null) accounts.add(other.aid);
            }
        }
        d.put("pid", p.id);
        Map<String, Object> data = obj("mid", State.newId(), "pid", p.id, "actn", obj("t", t, "d", d));
        for (String aid : accounts) for (SocketIOClient c : Sockets.clientsOf(aid)) c.sendEvent(event, data);
    }

    /** Sends an event to the connected clients of the group's members (admins and members), except one client. */
    static void sendToMembers(String gid, SocketIOClient except, String event, Object data) {
        Set<String> accounts = new LinkedHashSet<>();
        for (Member m : State.members) {
            Profile p = State.profiles.get(m.pid);
            if (m.gid.equals(gid) && m.type <= 2 && p != null) accounts.add(p.aid);
        }
        for (String aid : accounts) {
            for (SocketIOClient c : Sockets.clientsOf(aid)) {
                if (except == null || !c.getSessionId().equals(except.getSessionId())) c.sendEvent(event, data);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Test hooks.

    /** Bodies of a group's messages, in the order they came. */
    public static List<String> bodies(String groupId) {
        synchronized (State.LOCK) {
            List<String> list = new ArrayList<>();
            for (Message msg : messages.values()) if (msg.gid.equals(groupId)) list.add(msg.body);
            return list;
        }
    }

    /** The id of the last message of a group with this body, or null. */
    public static String messageId(String groupId, String body) {
        synchronized (State.LOCK) {
            String mid = null;
            for (Message msg : messages.values()) if (msg.gid.equals(groupId) && msg.body.equals(body)) mid = msg.mid;
            return mid;
        }
    }

    /** Profile ids that acknowledged (gm_ack) a message. */
    public static Set<String> receivedBy(String mid) {
        synchronized (State.LOCK) {
            Message msg = messages.get(mid);
            return msg == null ? new LinkedHashSet<>() : new LinkedHashSet<>(msg.received);
        }
    }

    /** Profile ids that saw (seen) a message. */
    public static Set<String> seenBy(String mid) {
        synchronized (State.LOCK) {
            Message msg = messages.get(mid);
            return msg == null ? new LinkedHashSet<>() : new LinkedHashSet<>(msg.seen);
        }
    }

    /** Bytes uploaded to the stand-in's chat media, by their URL's path. */
    public static Map<String, Integer> uploadedSizes() {
        synchronized (State.LOCK) {
            Map<String, Integer> sizes = new LinkedHashMap<>();
            for (Map.Entry<String, byte[]> e : media.entrySet()) sizes.put(e.getKey(), e.getValue().length);
            return sizes;
        }
    }

    /** Makes the PUTs and GETs of chat media wait (true) until let go (false), so that an upload or a download can be cancelled midway. */
    public static void holdMedia(boolean hold) {
        synchronized (State.LOCK) {
            holdMedia = hold;
            State.LOCK.notifyAll();
        }
    }

    /** How many PUTs and GETs of chat media wait now. */
    public static int heldMedia() {
        synchronized (State.LOCK) {
            return heldMedia;
        }
    }

    /** A fresh access token of an account, for a second party's own socket in a test. */
    public static String accessToken(String accountId) {
        synchronized (State.LOCK) {
            return State.issue(accountId, false, State.hex(16), "test-device").value;
        }
    }

    /** An admin renames a group (from the web console; the app has no screen for it): action message t=1. */
    public static void renameGroup(String groupId, String adminProfileId, String name) {
        synchronized (State.LOCK) {
            State.Group g = State.groups.get(groupId);
            Profile admin = State.profiles.get(adminProfileId);
            g.name = name;
            action(g, admin, 1, obj("gnam", name), admin.name + " changed the group name to " + name);
        }
    }

    /** Makes a group one-way (only admins post) or two-way. */
    public static void setTwoWay(String groupId, boolean twoWay) {
        synchronized (State.LOCK) {
            State.groups.get(groupId).twoWay = twoWay;
        }
    }

    private Chat() {
    }
}
