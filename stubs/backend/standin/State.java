// Stand-in backend for tests: what it keeps in memory (accounts, profiles, OTPs, tokens, interests,
// push tokens, groups, members, share links) and the JSON records the app reads back from it.
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {
    static final Object LOCK = new Object();
    static final SecureRandom RANDOM = new SecureRandom();

    static final long OTP_LIFETIME = 10 * 60_000L;
    static final int OTP_MAX_ATTEMPTS = 5;
    static long accessLifetime = 60 * 60_000L;
    static long refreshLifetime = 30L * 24 * 60 * 60_000L;

    static final class Account {
        String id, cc, phone, email, deviceId;
        boolean verified;
        Map<String, String> signup; // name, role, childname, email sent by the older sign-up path
        Set<String> interests = new LinkedHashSet<>();
        boolean provisionalIssued, provisionalAcked;
    }

    static final class Otp {
        String code, via;
        long issuedAt;
        int attempts;
    }

    static final class Profile {
        String id, aid, name, childName, email, pic = "";
        int role;
    }

    static final class Group {
        String id, code, secret, name, desc = "", pic = "", showcaseUrl = "";
        boolean act = true, twoWay = true, plugins, paid, reqSub;
        int visibility = 1;
    }

    static final class Member {
        String gid, pid;
        int type;
        long joined, subEnd = -1;
    }

    static final class Token {
        String value, aid, secret, deviceId;
        boolean refresh;
        long issuedAt, expiresAt;
    }

    static final class Share {
        String sec, gid, dataId, dataName, pluginId, dtJson;
        int type;
        boolean paid;
    }

    static final class Interest {
        String id, name;
        long tim;
    }

    static final class PushToken {
        String token, type, aid;
    }

    static final Map<String, Account> accounts = new LinkedHashMap<>();
    static final Map<String, Otp> otps = new LinkedHashMap<>();          // by account id
    static final Map<String, String> sms = new LinkedHashMap<>();        // last text sent, by account id
    static final Map<String, Profile> profiles = new LinkedHashMap<>();
    static final Map<String, Group> groups = new LinkedHashMap<>();
    static final List<Member> members = new ArrayList<>();
    static final Map<String, Token> tokens = new LinkedHashMap<>();
    static final Map<String, Share> shares = new LinkedHashMap<>();
    static final Map<String, Interest> interests = new LinkedHashMap<>();
    static final Map<String, PushToken> pushTokens = new LinkedHashMap<>();
    static int minBuild = 0;
    static boolean verbose = Boolean.getBoolean("standin.verbose");

    /** What each area's handlers keep beside the shared state, cleared with it. */
    static final List<Runnable> areaClears = new ArrayList<>();

    static void clear() {
        for (Runnable areaClear : areaClears) {
            areaClear.run();
        }
        accounts.clear();
        otps.clear();
        sms.clear();
        profiles.clear();
        groups.clear();
        members.clear();
        tokens.clear();
        shares.clear();
        interests.clear();
        pushTokens.clear();
        minBuild = 0;
        accessLifetime = 60 * 60_000L;
        refreshLifetime = 30L * 24 * 60 * 60_000L;
        for (String name : new String[]{"Mathematics", "Physics", "Chemistry", "Biology",
                "Computer Science", "English", "History", "Geography"}) {
            addInterest(name);
        }
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /** A 24-hex id in the shape of the server's object ids. */
    static String newId() {
        return String.format("%08x", now() / 1000) + hex(8);
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String newGroupCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(letters.charAt(RANDOM.nextInt(letters.length())));
            if (groupByCode(sb.toString()) == null) return sb.toString();
        }
    }

    // ---- accounts and OTPs ----

    static Account accountByPhone(String cc, String phone) {
        for (Account a : accounts.values()) {
            if (a.cc.equals(cc) && a.phone.equals(phone)) return a;
        }
        return null;
    }

    static Account accountOrCreate(String cc, String phone) {
        Account a = accountByPhone(cc, phone);
        if (a == null) {
            a = new Account();
            a.id = newId();
            a.cc = cc;
            a.phone = phone;
            accounts.put(a.id, a);
        }
        return a;
    }

    /** A fresh random six-digit OTP for the account, "sent" as the SMS the app's readers parse. */
    static Otp issueOtp(Account a, String via) {
        Otp otp = new Otp();
        otp.code = String.valueOf(100000 + RANDOM.nextInt(900000));
        otp.via = via;
        otp.issuedAt = now();
        otps.put(a.id, otp);
        sms.put(a.id, "Your OTP is " + otp.code + ". Please enter it in your app. Thanks for downloading Eckovation.");
        if (verbose) System.out.println("stand-in: OTP by " + via + " to +" + a.cc + " " + a.phone + ": " + otp.code);
        return otp;
    }

    /** Checks an OTP; on success it is used up. Refusals as the app reads them (400/300, 400/3500, 429). */
    static void checkOtp(Account a, String code) throws Http.Fail {
        Otp otp = otps.get(a.id);
        if (otp == null || now() - otp.issuedAt > OTP_LIFETIME) {
            otps.remove(a.id);
            throw new Http.Fail(400, 3500, "OTP expired, request a new one");
        }
        if (otp.attempts >= OTP_MAX_ATTEMPTS) {
            throw new Http.Fail(429, 429, "Too many attempts");
        }
        if (!otp.code.equals(code)) {
            otp.attempts++;
            throw new Http.Fail(400, 300, "Invalid OTP");
        }
        otps.remove(a.id);
        a.verified = true;
    }

    static Map<String, Object> accountJson(Account a) {
        return Http.obj("vrfy", a.verified, "_id", a.id, "ccod", a.cc, "m", a.phone);
    }

    // ---- tokens ----

    static Token issue(String aid, boolean refresh, String secret, String deviceId) {
        Token t = new Token();
        t.value = hex(24);
        t.aid = aid;
        t.refresh = refresh;
        t.secret = secret;
        t.deviceId = deviceId;
        t.issuedAt = now();
        t.expiresAt = t.issuedAt + (refresh ? refreshLifetime : accessLifetime);
        tokens.put(t.value, t);
        return t;
    }

    /** New refresh token, access token and secret: the {rt, at, secret} of the verify answers. */
    static Map<String, Object> issueSession(Account a, String deviceId) {
        String secret = hex(16);
        Token rt = issue(a.id, true, secret, deviceId);
        Token at = issue(a.id, false, secret, deviceId);
        return Http.obj("rt", rt.value, "at", at.value, "secret", secret);
    }

    static boolean live(Token t) {
        return t != null && now() < t.expiresAt;
    }

    /** The account an access token stands for; HTTP 498 when it is unknown or expired. */
    static Account authorize(String token) throws Http.Fail {
        Token t = token == null ? null : tokens.get(token);
        if (t == null || t.refresh || !live(t)) {
            throw new Http.Fail(498, 498, "Access token expired");
        }
        return accounts.get(t.aid);
    }

    static void checkHash(Account a, String ah) throws Http.Fail {
        if (ah != null && !ah.equalsIgnoreCase(Http.sha512(a.id))) throw Http.bad("Account hash does not match");
    }

    // ---- profiles ----

    static Profile addProfile(String aid, String name, int role, String childName, String email) {
        Profile p = new Profile();
        p.id = newId();
        p.aid = aid;
        p.name = name;
        p.role = role;
        p.childName = childName == null ? "" : childName;
        p.email = email;
        profiles.put(p.id, p);
        return p;
    }

    static List<Profile> profilesOf(String aid) {
        List<Profile> list = new ArrayList<>();
        for (Profile p : profiles.values()) if (p.aid.equals(aid)) list.add(p);
        return list;
    }

    static Map<String, Object> profileJson(Profile p) {
        return Http.obj("_id", p.id, "aid", p.aid, "nam", p.name, "cnam", p.childName, "role", p.role, "ppic", p.pic);
    }

    // ---- groups and members ----

    static Group groupByCode(String code) {
        for (Group g : groups.values()) if (g.code.equalsIgnoreCase(code)) return g;
        return null;
    }

    static Group groupBySecret(String sec) {
        for (Group g : groups.values()) if (g.secret.equals(sec)) return g;
        return null;
    }

    static Member member(String gid, String pid) {
        for (Member m : members) if (m.gid.equals(gid) && m.pid.equals(pid)) return m;
        return null;
    }

    static List<Member> membersOfProfile(String pid) {
        List<Member> list = new ArrayList<>();
        for (Member m : members) if (m.pid.equals(pid)) list.add(m);
        return list;
    }

    static Member addMember(String gid, String pid, int type) {
        Member m = member(gid, pid);
        if (m == null) {
            m = new Member();
            m.gid = gid;
            m.pid = pid;
            m.joined = now();
            members.add(m);
        }
        m.type = type;
        return m;
    }

    /** The Group record the app keeps (SharedPref "g") and reads on verify and join. */
    static Map<String, Object> groupJson(Group g) {
        return Http.obj("_id", g.id, "code", g.code, "name", g.name, "desc", g.desc, "act", g.act,
                "gtyp", g.twoWay, "vsbl", g.visibility, "gpic", g.pic, "plgn", g.plugins,
                "req_sub", g.reqSub, "showcase_url", g.showcaseUrl, "promo_url", new ArrayList<>(),
                "i_shrtct", false);
    }

    static Map<String, Object> memberJson(Member m) {
        Map<String, Object> o = Http.obj("gid", m.gid, "pid", m.pid, "type", m.type, "tim", m.joined);
        if (m.subEnd >= 0) o.put("sub_ed", m.subEnd);
        return o;
    }

    // ---- interests ----

    static Interest addInterest(String name) {
        Interest i = new Interest();
        i.id = newId();
        i.name = name;
        i.tim = now();
        interests.put(i.id, i);
        return i;
    }

    private State() {
    }
}
