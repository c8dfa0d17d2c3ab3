// Stand-in backend for tests: the app's own server, rebuilt small. It keeps in memory what the app
// sends (accounts, profiles, OTPs, tokens, interests, push tokens, groups, members) and computes
// its answers from that, in the JSON shapes the app's models and parsers read.
//   REST:      http://127.0.0.1:18080  (every *_SERVER_HOST string; path strings are "/" + name in lower case)
//   socket.io: http://127.0.0.1:18081  (CHAT_SERVER_HOST / CHAT_HOST_PORT)
// Tests call Backend.start() (idempotent) and Backend.reset(); on its own it runs with
//   java -cp target/test-classes:<test class path> standin.Backend
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {
    public static final String HOST = "127.0.0.1";
    public static final int HTTP_PORT = 18080;
    public static final int SOCKET_PORT = 18081;

    private static final Map<String, Http.Handler> ROUTES = new LinkedHashMap<>();
    private static HttpServer http;
    private static ExecutorService pool;

    static {
        Onboarding.routes(ROUTES);
        Groups.routes(ROUTES);
        Chat.routes(ROUTES);
        Explore.routes(ROUTES);
        Courses.routes(ROUTES);
        Plugins.routes(ROUTES);
        QuizVideo.routes(ROUTES);
        Feed.routes(ROUTES);
        State.clear();
    }

    /** The path a string resource named NAME holds: "/" + name in lower case. */
    static String path(String name) {
        return "/" + name.toLowerCase();
    }

    public static synchronized void start() {
        if (http != null) return;
        try {
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            });
            http = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 0);
            http.createContext("/", Backend::dispatch);
            http.setExecutor(pool);
            http.start();
            Sockets.start(HOST, SOCKET_PORT);
        } catch (IOException | RuntimeException e) {
            stop();
            throw new IllegalStateException("stand-in backend could not start on " + HOST + ":" + HTTP_PORT + "/" + SOCKET_PORT, e);
        }
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
        if (pool != null) pool.shutdownNow();
        pool = null;
        Sockets.stop();
    }

    /** Forgets everything it was sent and seeded, and drops the open chat sockets. */
    public static void reset() {
        synchronized (State.LOCK) {
            State.clear();
        }
        Sockets.dropAll();
    }

    public static void main(String[] args) throws InterruptedException {
        State.verbose = true;
        start();
        System.out.println("stand-in backend: REST http://" + HOST + ":" + HTTP_PORT + ", socket.io http://" + HOST + ":" + SOCKET_PORT);
        Thread.currentThread().join();
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        int status = 200;
        try {
            Http.Req req = Http.read(ex);
            Http.Handler handler = ROUTES.get(req.path);
            // a route ending in "/" takes the paths below it (e.g. /trend/<type>)
            for (int i = req.path.lastIndexOf('/'); handler == null && i > 0; i = req.path.lastIndexOf('/', i - 1)) {
                handler = ROUTES.get(req.path.substring(0, i + 1));
            }
            Object body;
            if (handler == null) {
                status = 404;
                body = Http.error(404, "No such path: " + req.path);
            } else {
                try {
                    synchronized (State.LOCK) {
                        body = handler.handle(req);
                    }
                } catch (Http.Fail f) {
                    status = f.status;
                    body = f.body != null ? f.body : Http.error(f.code, f.getMessage());
                }
            }
            if (State.verbose) System.out.println("stand-in: " + req.method + " " + req.path + " -> " + status);
            Http.send(ex, status, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Http.send(ex, 500, Http.error(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Test hooks: what the phone would receive, and state to read or age.

    /** The OTP last sent to a phone (country code without "+"), or null. */
    public static String otpFor(String countryCode, String phone) {
        synchronized (State.LOCK) {
            State.Account a = State.accountByPhone(countryCode.replace("+", ""), phone);
            State.Otp otp = a == null ? null : State.otps.get(a.id);
            return otp == null ? null : otp.code;
        }
    }

    /** The SMS text last sent to a phone ("Your OTP is ... Thanks for downloading Eckovation."), or null. */
    public static String smsFor(String countryCode, String phone) {
        synchronized (State.LOCK) {
            State.Account a = State.accountByPhone(countryCode.replace("+", ""), phone);
            return a == null ? null : State.sms.get(a.id);
        }
    }

    /** How the pending OTP went out: "sms" or "call"; null when none is pending. */
    public static String otpChannel(String countryCode, String phone) {
        synchronized (State.LOCK) {
            State.Account a = State.accountByPhone(countryCode.replace("+", ""), phone);
            State.Otp otp = a == null ? null : State.otps.get(a.id);
            return otp == null ? null : otp.via;
        }
    }

    /** Makes the pending OTP of a phone older than its lifetime (verify then answers OTP_EXPIRED). */
    public static void expireOtp(String countryCode, String phone) {
        synchronized (State.LOCK) {
            State.Account a = State.accountByPhone(countryCode.replace("+", ""), phone);
            State.Otp otp = a == null ? null : State.otps.get(a.id);
            if (otp != null) otp.issuedAt -= State.OTP_LIFETIME + 1;
        }
    }

    public static String accountId(String countryCode, String phone) {
        synchronized (State.LOCK) {
            State.Account a = State.accountByPhone(countryCode.replace("+", ""), phone);
            return a == null ? null : a.id;
        }
    }

    /** Moves an access or refresh token's issue and expiry times back by millis. */
    public static void ageToken(String token, long millis) {
        synchronized (State.LOCK) {
            State.Token t = State.tokens.get(token);
            if (t == null) throw new IllegalArgumentException("unknown token");
            t.issuedAt -= millis;
            t.expiresAt -= millis;
        }
    }

    /** Expires every access token of an account (the app's next call gets HTTP 498). */
    public static void expireAccessTokens(String accountId) {
        expire(accountId, false);
    }

    /** Expires every refresh token of an account (GET_ACCESS_TOKEN then refuses, the app asks for an OTP). */
    public static void expireRefreshTokens(String accountId) {
        expire(accountId, true);
    }

    private static void expire(String accountId, boolean refresh) {
        synchronized (State.LOCK) {
            for (State.Token t : State.tokens.values()) {
                if (t.aid.equals(accountId) && t.refresh == refresh) t.expiresAt = Math.min(t.expiresAt, State.now() - 1);
            }
        }
    }

    /** Lifetime of access tokens issued from now on (default one hour). */
    public static void setAccessTokenLifetime(long millis) {
        synchronized (State.LOCK) {
            State.accessLifetime = millis;
        }
    }

    /** Builds below this number are told to update (FORCE_UPDATE_CHECK). */
    public static void setMinimumBuild(int build) {
        synchronized (State.LOCK) {
            State.minBuild = build;
        }
    }

    /** Names of the interests an account picked. */
    public static List<String> interestsOf(String accountId) {
        synchronized (State.LOCK) {
            List<String> names = new ArrayList<>();
            State.Account a = State.accounts.get(accountId);
            if (a != null) for (String id : a.interests) names.add(State.interests.get(id).name);
            return names;
        }
    }

    /** Profiles of an account as "id|name|role|childName|email". */
    public static List<String> profilesOf(String accountId) {
        synchronized (State.LOCK) {
            List<String> list = new ArrayList<>();
            for (State.Profile p : State.profilesOf(accountId)) {
                list.add(p.id + "|" + p.name + "|" + p.role + "|" + p.childName + "|" + p.email);
            }
            return list;
        }
    }

    /** The account a push token is linked to; "" when registered but not linked; null when unknown. */
    public static String pushTokenAccount(String pushToken) {
        synchronized (State.LOCK) {
            State.PushToken t = State.pushTokens.get(pushToken);
            return t == null ? null : t.aid == null ? "" : t.aid;
        }
    }

    /** Member type (1 admin, 2 member, 3 banned, 4 deleted) of a profile in a group; 0 when none. */
    public static int memberType(String groupId, String profileId) {
        synchronized (State.LOCK) {
            State.Member m = State.member(groupId, profileId);
            return m == null ? 0 : m.type;
        }
    }

    /** Account ids with an authorised chat socket open now. */
    public static List<String> socketAccounts() {
        return Sockets.connectedAccounts();
    }

    // ---------------------------------------------------------------------------------------------
    // Seeds: state a test starts from.

    /** A verified account (as if signed up before); returns its id. */
    public static String addAccount(String countryCode, String phone) {
        synchronized (State.LOCK) {
            State.Account a = State.accountOrCreate(countryCode.replace("+", ""), phone);
            a.verified = true;
            return a.id;
        }
    }

    /** A profile of an account (role 1 teacher, 2 parent, 3 student); returns its id. */
    public static String addProfile(String accountId, String name, int role) {
        synchronized (State.LOCK) {
            if (!State.accounts.containsKey(accountId)) throw new IllegalArgumentException("unknown account");
            return State.addProfile(accountId, name, role, "", null).id;
        }
    }

    /** Picks interests (by name, added to the catalogue when new) for an account. */
    public static void setInterests(String accountId, String... names) {
        synchronized (State.LOCK) {
            State.Account a = State.accounts.get(accountId);
            a.interests.clear();
            for (String name : names) a.interests.add(addInterestLocked(name));
        }
    }

    /** Adds an interest to the catalogue USER_INTEREST_FETCH pages through; returns its id. */
    public static String addInterest(String name) {
        synchronized (State.LOCK) {
            return addInterestLocked(name);
        }
    }

    private static String addInterestLocked(String name) {
        for (State.Interest i : State.interests.values()) if (i.name.equals(name)) return i.id;
        return State.addInterest(name).id;
    }

    /**
     * A group with a join code (null: a new six-letter code) and description; the admin profile, when
     * given, becomes its admin. Returns the group id.
     */
    public static String addGroup(String name, String code, String description, String adminProfileId) {
        synchronized (State.LOCK) {
            State.Group g = new State.Group();
            g.id = State.newId();
            g.code = code == null ? State.newGroupCode() : code;
            g.secret = State.hex(12);
            g.name = name;
            g.desc = description == null ? "" : description;
            State.groups.put(g.id, g);
            if (adminProfileId != null) State.addMember(g.id, adminProfileId, 1);
            return g.id;
        }
    }

    public static String groupCode(String groupId) {
        synchronized (State.LOCK) {
            return State.groups.get(groupId).code;
        }
    }

    /** The secret of a group's private link (/join/<secret>, 24 characters). */
    public static String groupSecret(String groupId) {
        synchronized (State.LOCK) {
            return State.groups.get(groupId).secret;
        }
    }

    /** Adds a profile to a group (type 1 admin, 2 member, 3 banned, 4 deleted). */
    public static void addMember(String groupId, String profileId, int type) {
        synchronized (State.LOCK) {
            if (!State.groups.containsKey(groupId)) throw new IllegalArgumentException("unknown group");
            State.addMember(groupId, profileId, type);
        }
    }

    /**
     * A share link of a group's item: type 3 quiz, 4 video, 5 course, 6 quiz chapter, 7 video chapter
     * (DeepLinkData types); dtJson is the optional "dt" object. Returns the link id (/quizd/<id>, ...).
     */
    public static String addShare(String groupId, int type, String dataId, String dataName, String pluginId,
                                  boolean paid, String dtJson) {
        synchronized (State.LOCK) {
            if (!State.groups.containsKey(groupId)) throw new IllegalArgumentException("unknown group");
            State.Share s = new State.Share();
            s.sec = State.hex(12);
            s.gid = groupId;
            s.type = type;
            s.dataId = dataId;
            s.dataName = dataName;
            s.pluginId = pluginId;
            s.paid = paid;
            s.dtJson = dtJson;
            State.shares.put(s.sec, s);
            return s.sec;
        }
    }

    private Backend() {
    }
}
