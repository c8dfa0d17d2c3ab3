// Stand-in backend for tests: sign-up, sign-in and token endpoints, answered from State
// in the shapes the app's onboarding screens, token utilities and deep-link screens read.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import standin.Http.Fail;
import standin.Http.Req;
import standin.State.Account;
import standin.State.Group;
import standin.State.Member;
import standin.State.Otp;
import standin.State.Profile;
import standin.State.Share;
import standin.State.Token;

import static standin.Http.bad;
import static standin.Http.obj;
import static standin.Http.ok;

final class Onboarding {

    static void routes(Map<String, Http.Handler> r) {
        r.put(Backend.path("REQUEST_OTP_PATH"), Onboarding::requestOtp);
        r.put(Backend.path("REQUEST_OTP_PATH_OLD"), Onboarding::requestOtpOld);
        r.put(Backend.path("VERIFY_OTP_PATH_V16"), Onboarding::verifyOtp);
        r.put(Backend.path("RESEND_OTP_PATH"), Onboarding::resendOtp);
        r.put(Backend.path("CALL_OTP_PATH"), Onboarding::callOtp);
        r.put(Backend.path("PROFILE_CREATE_PATH"), Onboarding::createProfile);
        r.put(Backend.path("USER_INTEREST_FETCH"), Onboarding::fetchInterests);
        r.put(Backend.path("USER_INTEREST_SUBMIT"), Onboarding::submitInterests);
        r.put(Backend.path("PROVISIONAL_TOKEN"), Onboarding::provisionalToken);
        r.put(Backend.path("PROVISIONAL_TOKEN_ACK"), Onboarding::provisionalTokenAck);
        r.put(Backend.path("GET_ACCESS_TOKEN"), Onboarding::accessToken);
        r.put(Backend.path("REFRESH_TOKEN_REQUEST_OTP"), Onboarding::refreshRequestOtp);
        r.put(Backend.path("REFRESH_TOKEN_RESEND_OTP"), Onboarding::refreshRequestOtp);
        r.put(Backend.path("REFRESH_TOKEN_VERIFY_OTP"), Onboarding::refreshVerifyOtp);
        r.put(Backend.path("FORCE_UPDATE_CHECK"), Onboarding::forceUpdate);
        r.put(Backend.path("REGISTER_ORPHAN_TOKEN"), Onboarding::registerPushToken);
        r.put(Backend.path("LINK_AID_WITH_TOKEN"), Onboarding::linkPushToken);
        r.put(Backend.path("GROUP_SHARE_DETAIL_FROM_LINK"), req -> shareDetail(req, 0));
        r.put(Backend.path("GROUP_SHARE_DETAIL_QUIZ"), req -> shareDetail(req, 3));
        r.put(Backend.path("GROUP_SHARE_DETAIL_VIDEO"), req -> shareDetail(req, 4));
        r.put(Backend.path("GROUP_SHARE_DETAIL_COURSE"), req -> shareDetail(req, 5));
        r.put(Backend.path("GROUP_SHARE_DETAIL_QUIZ_CHAPTER"), req -> shareDetail(req, 6));
        r.put(Backend.path("GROUP_SHARE_DETAIL_VIDEO_CHAPTER"), req -> shareDetail(req, 7));
        r.put(Backend.path("JOIN_GROUP_FULL_GPL"), Onboarding::joinGroup);
    }

    // ---- OTP ----

    /** c_code and p_no: digits only; India (91) takes ten. */
    private static Account accountFor(Req req) throws Fail {
        String cc = req.need("c_code").replace("+", "").trim();
        String phone = req.need("p_no").trim();
        if (!cc.matches("\\d{1,4}") || !phone.matches("\\d{4,15}") || (cc.equals("91") && phone.length() != 10)) {
            throw bad("Invalid phone number");
        }
        return State.accountOrCreate(cc, phone);
    }

    private static Account account(Req req) throws Fail {
        Account a = State.accounts.get(req.need("aid", "a_id"));
        if (a == null) throw bad("Unknown account");
        return a;
    }

    /** REQUEST_OTP_PATH: {c_code, p_no, e, vrsn, client, rf_link} -> data.Account. */
    static Object requestOtp(Req req) throws Fail {
        Account a = accountFor(req);
        if (req.p("e") != null) a.email = req.p("e");
        State.issueOtp(a, "sms");
        return ok(obj("Account", State.accountJson(a)));
    }

    /** REQUEST_OTP_PATH_OLD: also carries the first profile (role, name, childname, email). */
    static Object requestOtpOld(Req req) throws Fail {
        Account a = accountFor(req);
        Map<String, String> signup = new LinkedHashMap<>();
        signup.put("name", req.p("name"));
        signup.put("role", req.p("role"));
        signup.put("childname", req.p("childname"));
        signup.put("email", req.p("email"));
        if (req.p("name") != null) a.signup = signup;
        if (req.p("email") != null) a.email = req.p("email");
        State.issueOtp(a, "sms");
        return ok(obj("Account", State.accountJson(a)));
    }

    /**
     * VERIFY_OTP_PATH_V16: {otp, aid, d_id, cl, clv, vrsn} -> data {Profile[], GroupMember[], Group[],
     * rt, at, secret, if_new_prof, tim}. A first profile sent by the older sign-up path is made here.
     */
    static Object verifyOtp(Req req) throws Fail {
        Account a = account(req);
        State.checkOtp(a, req.need("otp"));
        a.deviceId = req.p("d_id");
        boolean isNew = State.profilesOf(a.id).isEmpty();
        if (isNew && a.signup != null) {
            Map<String, String> s = a.signup;
            int role = parseRole(s.get("role"));
            String email = s.get("email") != null ? s.get("email") : a.email;
            State.addProfile(a.id, s.get("name"), role, s.get("childname"), email);
            a.signup = null;
        }
        List<Profile> profiles = State.profilesOf(a.id);
        List<Object> profileList = new ArrayList<>();
        List<Object> memberList = new ArrayList<>();
        Map<String, Object> groupList = new LinkedHashMap<>();
        for (Profile p : profiles) {
            profileList.add(State.profileJson(p));
            for (Member m : State.membersOfProfile(p.id)) {
                Group g = State.groups.get(m.gid);
                if (g == null) continue;
                memberList.add(State.memberJson(m));
                groupList.put(g.id, State.groupJson(g));
            }
        }
        Map<String, Object> data = State.issueSession(a, a.deviceId);
        data.put("Profile", profileList);
        data.put("GroupMember", memberList);
        data.put("Group", new ArrayList<>(groupList.values()));
        data.put("if_new_prof", isNew ? 1 : 0);
        data.put("tim", State.now());
        return ok(data);
    }

    private static int parseRole(String role) throws Fail {
        try {
            int r = Integer.parseInt(role == null ? "" : role.trim());
            if (r >= 1 && r <= 3) return r;
        } catch (NumberFormatException ignored) {
        }
        throw bad("Invalid role");
    }

    /** RESEND_OTP_PATH: {tokn, aid} -> a fresh OTP, data.Account. */
    static Object resendOtp(Req req) throws Fail {
        Account a = account(req);
        State.issueOtp(a, "sms");
        return ok(obj("Account", State.accountJson(a)));
    }

    /** CALL_OTP_PATH: {a_id, d_id, cl, vrsn, lng} -> the pending OTP (or a fresh one) read out by a call. */
    static Object callOtp(Req req) throws Fail {
        Account a = State.accounts.get(req.p("a_id", "aid"));
        if (a == null) throw new Fail(400, 100, "We could not find this number, request an OTP first");
        Otp otp = State.otps.get(a.id);
        if (otp == null || State.now() - otp.issuedAt > State.OTP_LIFETIME) {
            otp = State.issueOtp(a, "call");
        } else {
            otp.via = "call";
        }
        return ok(obj("Account", State.accountJson(a)));
    }

    // ---- profile and interests ----

    /** PROFILE_CREATE_PATH: {tokn, a_id, ah, name, role, childname[, childname = email]} -> data.Profile. */
    static Object createProfile(Req req) throws Fail {
        Account a = State.authorize(req.p("tokn"));
        if (req.p("a_id") != null && !req.p("a_id").equals(a.id)) throw bad("Account does not match the token");
        State.checkHash(a, req.p("ah"));
        String name = req.need("name").trim();
        int role = parseRole(req.p("role"));
        List<String> second = req.all("childname");
        String childName = second.isEmpty() ? "" : second.get(0).trim();
        String email = second.size() > 1 ? second.get(1).trim() : req.p("email");
        for (Profile p : State.profilesOf(a.id)) {
            if (p.name.equalsIgnoreCase(name) && p.role == role && p.childName.equalsIgnoreCase(childName)) {
                throw new Fail(400, 600, "Profile already exists");
            }
        }
        Profile p = State.addProfile(a.id, name, role, childName, email == null || email.isEmpty() ? a.email : email);
        Chat.profileEvent(p, "prof_c", 17, obj("pnam", p.name, "cnam", p.childName, "role", p.role, "ppic", p.pic));
        return ok(obj("Profile", State.profileJson(p)));
    }

    /** USER_INTEREST_FETCH: GET ?tokn&a_id&start&ipp -> data {interests[{tim,_id,nm}], user_interests[ids]}. */
    static Object fetchInterests(Req req) throws Fail {
        Account a = State.authorize(req.p("tokn"));
        int start = Math.max(0, req.intOf("start", 0));
        int ipp = Math.max(1, req.intOf("ipp", 50));
        List<Object> page = new ArrayList<>();
        int i = 0;
        for (State.Interest in : State.interests.values()) {
            if (i >= start && i < start + ipp) page.add(obj("tim", in.tim, "_id", in.id, "nm", in.name));
            i++;
        }
        return ok(obj("interests", page, "user_interests", new ArrayList<>(a.interests)));
    }

    /** USER_INTEREST_SUBMIT: JSON {tokn, a_id, intrsts[]} -> the stored picks. */
    static Object submitInterests(Req req) throws Fail {
        Account a = State.authorize(req.p("tokn"));
        LinkedHashSet<String> picks = new LinkedHashSet<>();
        for (String id : req.all("intrsts")) {
            if (!State.interests.containsKey(id)) throw bad("Unknown interest " + id);
            picks.add(id);
        }
        a.interests = picks;
        return ok(obj("user_interests", new ArrayList<>(picks)));
    }

    // ---- tokens ----

    /** PROVISIONAL_TOKEN: {a_id, d_id, cl, clv, vrsn} of an account that signed in on an older build. */
    static Object provisionalToken(Req req) throws Fail {
        Account a = account(req);
        if (!a.verified) throw bad("Account is not verified");
        a.provisionalIssued = true;
        a.provisionalAcked = false;
        a.deviceId = req.p("d_id");
        return ok(State.issueSession(a, a.deviceId));
    }

    /** PROVISIONAL_TOKEN_ACK: 200 once, then 612 (already acknowledged). */
    static Object provisionalTokenAck(Req req) throws Fail {
        Account a = account(req);
        if (!a.provisionalIssued) throw bad("No provisional token issued");
        if (a.provisionalAcked) throw new Fail(612, 612, "Provisional token already acknowledged");
        a.provisionalAcked = true;
        return ok(null);
    }

    /** GET_ACCESS_TOKEN: {a_id, d_id, cl, rt, at, k_ey} -> data.at; an unknown or expired rt -> 400. */
    static Object accessToken(Req req) throws Fail {
        Token rt = State.tokens.get(req.need("rt"));
        String aid = req.p("a_id", "aid");
        if (rt == null || !rt.refresh || (aid != null && !aid.equals(rt.aid))) {
            throw new Fail(400, 600, "Refresh token not valid");
        }
        if (!State.live(rt)) throw new Fail(400, 600, "Refresh token expired");
        String secret = req.p("k_ey");
        if (secret != null && !secret.equals(rt.secret)) throw new Fail(400, 600, "Secret does not match");
        Token at = State.issue(rt.aid, false, rt.secret, rt.deviceId);
        return ok(obj("at", at.value));
    }

    /** REFRESH_TOKEN_REQUEST_OTP and _RESEND_OTP: {a_id, rt, ...} -> a fresh OTP, data.Account. */
    static Object refreshRequestOtp(Req req) throws Fail {
        Account a = account(req);
        State.issueOtp(a, "sms");
        return ok(obj("Account", State.accountJson(a)));
    }

    /** REFRESH_TOKEN_VERIFY_OTP: {otp, aid, d_id, ...} -> data {rt, at, secret}. */
    static Object refreshVerifyOtp(Req req) throws Fail {
        Account a = account(req);
        State.checkOtp(a, req.need("otp"));
        if (req.p("d_id") != null) a.deviceId = req.p("d_id");
        return ok(State.issueSession(a, a.deviceId));
    }

    /** FORCE_UPDATE_CHECK: {bld_num, os_v} -> data {force_update, min_bld, bld_num}. No token needed. */
    static Object forceUpdate(Req req) throws Fail {
        String token = req.header("x-access-token");
        if (token != null && State.tokens.containsKey(token)) State.authorize(token);
        int build = req.intOf("bld_num", 0);
        return ok(obj("force_update", build < State.minBuild, "min_bld", State.minBuild, "bld_num", build));
    }

    // ---- push tokens ----

    /** REGISTER_ORPHAN_TOKEN: {dtkn, dtyp, vrsn, clv}; a known token -> 400 code 3700. */
    static Object registerPushToken(Req req) throws Fail {
        String dtkn = req.need("dtkn");
        if (State.pushTokens.containsKey(dtkn)) throw new Fail(400, 3700, "Token is already registered");
        State.PushToken t = new State.PushToken();
        t.token = dtkn;
        t.type = req.p("dtyp");
        State.pushTokens.put(dtkn, t);
        return ok(null);
    }

    /** LINK_AID_WITH_TOKEN: {aid, dtkn, dtyp, vrsn, clv, tokn, ah}. */
    static Object linkPushToken(Req req) throws Fail {
        Account a = State.authorize(req.p("tokn"));
        if (req.p("aid") != null && !req.p("aid").equals(a.id)) throw bad("Account does not match the token");
        State.checkHash(a, req.p("ah"));
        String dtkn = req.need("dtkn");
        State.PushToken t = State.pushTokens.get(dtkn);
        if (t == null) {
            t = new State.PushToken();
            t.token = dtkn;
            t.type = req.p("dtyp");
            State.pushTokens.put(dtkn, t);
        }
        t.aid = a.id;
        return ok(null);
    }

    // ---- deep links and joining ----

    /**
     * GROUP_SHARE_DETAIL_*: form {code} (public link, group code) or {sec} (private group link, or the
     * share id of a quiz, video, course or chapter) -> data {Group, type, data_name, data_id, plugin_id, paid, dt}.
     */
    static Object shareDetail(Req req, int type) throws Fail {
        String code = req.p("code");
        String sec = req.p("sec");
        Map<String, Object> data = new LinkedHashMap<>();
        Group g = null;
        if (type == 0 && code != null) {
            g = State.groupByCode(code);
            data.put("type", 2);
        } else if (type == 0 && sec != null) {
            g = State.groupBySecret(sec);
            data.put("type", 1);
        } else if (sec != null) {
            Share s = State.shares.get(sec);
            if (s != null && s.type == type) {
                g = State.groups.get(s.gid);
                data.put("type", type);
                data.put("data_name", s.dataName);
                data.put("data_id", s.dataId);
                data.put("plugin_id", s.pluginId);
                data.put("paid", s.paid);
                if (s.dtJson != null) data.put("dt", Http.parseObject(s.dtJson));
            }
        }
        if (g == null) throw new Fail(404, 900, "Link not found");
        data.put("Group", State.groupJson(g));
        return ok(data);
    }

    /**
     * JOIN_GROUP_FULL_GPL: {code, p_id, tokn, ah[, rf_link]} -> data {Group, GroupMember[, Popup], ispaid[, packs, v_subr]}.
     * Unknown code 404/900, already a member 400/1600, banned 610/3000.
     */
    static Object joinGroup(Req req) throws Fail {
        Account a = State.authorize(req.p("tokn"));
        State.checkHash(a, req.p("ah"));
        Profile p = State.profiles.get(req.need("p_id"));
        if (p == null || !p.aid.equals(a.id)) throw bad("Profile not found");
        String code = req.p("code");
        Group g = code == null ? null : State.groupByCode(code.trim());
        if (g == null || !g.act) throw new Fail(404, 900, "Group code not found");
        Member m = State.member(g.id, p.id);
        if (m != null && m.type == 3) throw new Fail(610, 3000, "You are banned from this group");
        if (m != null && m.type <= 2) throw new Fail(400, 1600, "Already a member of this group");
        m = State.addMember(g.id, p.id, 2);
        Chat.action(g, p, 11, obj("pid", p.id, "gnam", g.name, "gcod", g.code, "gpic", g.pic, "act", g.act,
                "plgn", g.plugins, "gtyp", g.twoWay, "mtyp", m.type), p.name + " joined");
        Map<String, Object> group = State.groupJson(g);
        if (!g.paid && !g.showcaseUrl.isEmpty()) group.put("j_promo_url", g.showcaseUrl); // the showcase after joining
        return ok(Groups.paidJoinData(g, p, obj("Group", group, "GroupMember", State.memberJson(m),
                "Popup", Groups.popups.get(g.id))));
    }

    private Onboarding() {
    }
}
