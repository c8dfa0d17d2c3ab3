// Stand-in backend for tests: creating, leaving and deleting groups, group pictures, members and
// their admin actions, group settings, profiles' names and pictures, answered from State
// in the shapes the home screen, the member list, the settings and the profile screens read.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Http.Fail;
import standin.Http.Req;
import standin.State.Account;
import standin.State.Group;
import standin.State.Member;
import standin.State.Profile;

import static standin.Http.bad;
import static standin.Http.obj;
import static standin.Http.ok;

public final class Groups {

    /** Pictures put to the signed URLs, by key: what was uploaded (content type and size). */
    static final Map<String, String> uploads = new LinkedHashMap<>();
    /** Signed URL keys handed out and not used yet: key -> the mask URL the picture will have. */
    static final Map<String, String> signed = new LinkedHashMap<>();
    /** Pop-up cards of groups, by group id, as PopUpData reads them: {_id, gid, title, text, image, fr}. */
    static final Map<String, Map<String, Object>> popups = new LinkedHashMap<>();

    static {
        State.areaClears.add(() -> {
            uploads.clear();
            signed.clear();
            popups.clear();
        });
    }

    static void routes(Map<String, Http.Handler> r) {
        r.put(Backend.path("CREATE_GROUP"), Groups::createGroup);
        r.put(Backend.path("JOIN_GROUP"), Onboarding::joinGroup); // ReferralGroupActivity: {code, p_id, tokn, ah}, as the full join
        r.put(Backend.path("GROUP_LEAVE"), Groups::leaveGroup);
        r.put(Backend.path("DELETE_GROUP"), Groups::deleteGroup);
        r.put(Backend.path("GROUPPIC_UPLOAD"), req -> signedUrl(req, "grouppic"));
        r.put(Backend.path("PROFILEPIC_UPLOAD"), req -> signedUrl(req, "profilepic"));
        r.put("/signed_upload", Groups::upload);
        r.put(Backend.path("GROUPPIC_UPLOAD_ACKNOWLEDGEMENT"), Groups::groupPicAck);
        r.put(Backend.path("GROUPPIC_REMOVE"), Groups::groupPicRemove);
        r.put(Backend.path("GROUPMEMBER_LIST_V16"), Groups::memberList);
        r.put(Backend.path("CHANGE_GROUP_TYPE"), Groups::changeType);
        r.put(Backend.path("CHANGE_GROUP_VISIBILITY"), Groups::changeVisibility);
        r.put(Backend.path("CHANGE_GROUP_DETAILS"), Groups::changeDetails);
        r.put(Backend.path("GROUP_PACKAGES"), Groups::groupPackages);
        r.put(Backend.path("GROUP_ADMIN_ADD"), req -> adminAction(req, 2, 1));
        r.put(Backend.path("GROUP_ADMIN_REMOVE"), req -> adminAction(req, 1, 2));
        r.put(Backend.path("GROUP_BAN_USER"), req -> adminAction(req, 2, 3));
        r.put(Backend.path("GROUP_UNBAN_USER"), req -> adminAction(req, 3, 2));
        r.put(Backend.path("GROUP_DELETE_USER"), req -> adminAction(req, 2, 4));
        r.put(Backend.path("PROFILE_NAME_EDIT"), Groups::editProfileName);
        r.put(Backend.path("PROFILE_NAME_CHILD_EDIT"), Groups::editProfileName);
        r.put(Backend.path("PROFILEPIC_UPLOAD_ACKNOWLEDGEMENT"), Groups::profilePicAck);
        r.put(Backend.path("PROFILEPIC_REMOVE"), Groups::profilePicRemove);
        r.put(Backend.path("PROFILE_DELETE"), Groups::deleteProfile);
        r.put("/popup/rd", Groups::popUp);
    }

    // ---- who asks ----

    /** The profile (p_id) of the account the token stands for. */
    static Profile profile(Req req) throws Fail {
        String token = req.p("tokn", "tkn");
        Account a = State.authorize(token != null ? token : req.header("x-access-token"));
        State.checkHash(a, req.p("ah"));
        Profile p = State.profiles.get(req.need("p_id", "pid"));
        if (p == null || !p.aid.equals(a.id)) throw bad("Profile not found");
        return p;
    }

    static Group group(Req req) throws Fail {
        Group g = State.groups.get(req.need("g_id", "gid"));
        if (g == null || !g.act) throw new Fail(404, 900, "Group not found");
        return g;
    }

    /** A member (admin or member) of the group; banned 404/3000, none 400/1100. */
    static Member activeMember(Group g, Profile p) throws Fail {
        Member m = State.member(g.id, p.id);
        if (m != null && m.type == 3) throw new Fail(404, 3000, "You are banned from this group");
        if (m == null || m.type > 2) throw new Fail(400, 1100, "Not a member of this group");
        return m;
    }

    static Member admin(Group g, Profile p) throws Fail {
        Member m = activeMember(g, p);
        if (m.type != 1) throw new Fail(400, 1200, "You are not an admin of this group");
        return m;
    }

    // ---- groups ----

    /** CREATE_GROUP: JSON {name, p_id, gtyp, vsbl, tokn, ah} -> data {Group, GroupMember} (creator: admin). */
    static Object createGroup(Req req) throws Fail {
        Profile p = profile(req);
        String name = req.need("name").trim();
        if (name.isEmpty()) throw bad("Group name is empty");
        Group g = new Group();
        g.id = State.newId();
        g.code = State.newGroupCode();
        g.secret = State.hex(12);
        g.name = name;
        g.twoWay = !"false".equals(req.p("gtyp"));
        g.visibility = req.intOf("vsbl", 1) == 2 ? 2 : 1;
        State.groups.put(g.id, g);
        Member m = State.addMember(g.id, p.id, 1);
        return ok(obj("Group", State.groupJson(g), "GroupMember", State.memberJson(m)));
    }

    /** GROUP_LEAVE: PUT {p_id, g_id, tokn, ah}; the member is gone (type 4). */
    static Object leaveGroup(Req req) throws Fail {
        Profile p = profile(req);
        Group g = group(req);
        Member m = activeMember(g, p);
        m.type = 4;
        Chat.action(g, p, 6, obj("pid", p.id), p.name + " left");
        return ok(null);
    }

    /** DELETE_GROUP: {g_id, p_id, tokn, ah}; only an admin (1200), only with no other members left (6700). */
    static Object deleteGroup(Req req) throws Fail {
        Profile p = profile(req);
        Group g = group(req);
        admin(g, p);
        for (Member m : State.members) {
            if (m.gid.equals(g.id) && !m.pid.equals(p.id) && m.type <= 2) {
                throw new Fail(400, 6700, "Remove the other members first");
            }
        }
        g.act = false;
        State.member(g.id, p.id).type = 4;
        return ok(null);
    }

    /** GROUPMEMBER_LIST_V16: ?p_id, g_id, start, ipp -> data {total, members, profiles, group, mtyp}. */
    static Object memberList(Req req) throws Fail {
        Profile p = profile(req);
        Group g = group(req);
        Member me = activeMember(g, p);
        if (g.reqSub && me.type != 1 && !subscribed(g, p)) throw new Fail(250, 250, "Subscription required");
        List<Member> all = new ArrayList<>();
        for (Member m : State.members) {
            if (m.gid.equals(g.id) && (m.type <= 2 || (m.type == 3 && me.type == 1))) all.add(m);
        }
        int start = Math.max(0, req.intOf("start", 0));
        int ipp = Math.max(1, req.intOf("ipp", 20));
        List<Object> members = new ArrayList<>();
        List<Object> profiles = new ArrayList<>();
        for (Member m : all.subList(Math.min(start, all.size()), Math.min(start + ipp, all.size()))) {
            members.add(State.memberJson(m));
            Profile mp = State.profiles.get(m.pid);
            if (mp != null) profiles.add(State.profileJson(mp));
        }
        return ok(obj("total", all.size(), "members", members, "profiles", profiles,
                "group", State.groupJson(g), "mtyp", me.type));
    }

    /** GROUP_PACKAGES: JSON {g_id, p_id, tokn} -> data {Group, promo_url, ispaid, packs, v_subr}; members only. */
    static Object groupPackages(Req req) throws Fail {
        Profile p = profile(req);
        Group g = group(req);
        activeMember(g, p);
        List<Object> promos = new ArrayList<>();
        for (Plugins.Plugin pl : Plugins.plugins.values()) {
            if (pl.gid.equals(g.id) && pl.paid && !pl.showcase.isEmpty()) promos.add(pl.showcase);
        }
        return ok(paidJoinData(g, p, obj("Group", State.groupJson(g), "promo_url", promos)));
    }

    /** Adds ispaid and, for a paid group, its packs (the packages of its paid plugins) and v_subr to data. */
    static Map<String, Object> paidJoinData(Group g, Profile p, Map<String, Object> data) {
        data.put("ispaid", g.paid);
        if (!g.paid) return data;
        List<Object> packs = new ArrayList<>();
        for (Plugins.Plugin pl : Plugins.plugins.values()) {
            if (!pl.gid.equals(g.id) || !pl.paid || pl.pstatus != Plugins.ACTIVE) continue;
            for (Plugins.Package k : pl.packages) packs.add(Plugins.packageJson(k));
        }
        data.put("packs", packs);
        data.put("v_subr", subscribed(g, p));
        return data;
    }

    /** Whether the profile has a subscription to a paid plugin of the group that has not ended. */
    static boolean subscribed(Group g, Profile p) {
        for (Plugins.Plugin pl : Plugins.plugins.values()) {
            if (pl.gid.equals(g.id) && Plugins.activeSubscription(p.id, pl.id)) return true;
        }
        return false;
    }

    /** CHANGE_GROUP_TYPE: PUT {p_id, g_id, gtyp "true" (all post) / "false" (admins only)}; admins only. */
    static Object changeType(Req req) throws Fail {
        Profile p = profile(req);
        Group g = group(req);
        admin(g, p);
        g.twoWay = Boolean.parseBoolean(req.need("gtyp"));
        return ok(State.groupJson(g));
    }

    /** CHANGE_GROUP_VISIBILITY: form {tokn, g_id, p_id, vsbl 1 private / 2 public}; admins only. */
    static Object changeVisibility(Req req) throws Fail {
        Profile p = profile(req);
        Group g = group(req);
        admin(g, p);
        int vsbl = req.intOf("vsbl", 0);
        if (vsbl != 1 && vsbl != 2) throw bad("Invalid visibility");
        g.visibility = vsbl;
        return ok(State.groupJson(g));
    }

    /** CHANGE_GROUP_DETAILS: form {tokn, g_id, p_id, ah, desc?, name?}; admins only; what is sent replaces. */
    static Object changeDetails(Req req) throws Fail {
        Profile p = profile(req);
        Group g = group(req);
        admin(g, p);
        String name = req.p("name");
        String desc = req.p("desc");
        if (name != null && !name.trim().isEmpty()) g.name = name.trim();
        if (desc != null) g.desc = desc.trim();
        return ok(null);
    }

    /**
     * GROUP_ADMIN_ADD / _REMOVE, GROUP_BAN_USER / _UNBAN_USER, GROUP_DELETE_USER: PUT {p_id (the member),
     * g_id, admin_id, tokn, ah}; the acting admin_id must be an admin, the member of type from becomes to.
     */
    static Object adminAction(Req req, int from, int to) throws Fail {
        Account a = State.authorize(req.p("tokn"));
        State.checkHash(a, req.p("ah"));
        Profile acting = State.profiles.get(req.need("admin_id"));
        if (acting == null || !acting.aid.equals(a.id)) throw bad("Profile not found");
        Group g = group(req);
        admin(g, acting);
        Member m = State.member(g.id, req.need("p_id"));
        if (m == null || (m.type != from && !(from == 2 && to != 1 && m.type == 1))) {
            throw new Fail(400, 1100, "Not a member of this group");
        }
        m.type = to;
        int t = to == 1 ? 4 : to == 3 ? 13 : to == 4 ? 15 : from == 3 ? 14 : 5;
        String what = to == 1 ? "made %s an admin" : to == 3 ? "banned %s" : to == 4 ? "removed %s"
                : from == 3 ? "unbanned %s" : "removed %s as an admin";
        Chat.action(g, acting, t, obj("pid", m.pid), acting.name + " " + String.format(what, State.profiles.get(m.pid).name));
        return ok(State.memberJson(m));
    }

    // ---- profiles ----

    /** PROFILE_NAME_EDIT {p_id, a_id, name, tokn} / PROFILE_NAME_CHILD_EDIT {p_id, a_id, childname, tokn}. */
    static Object editProfileName(Req req) throws Fail {
        Profile p = profile(req);
        String name = req.p("name");
        String child = req.p("childname");
        if (name == null && child == null) throw bad("Missing parameter name");
        if (name != null) p.name = name.trim();
        if (child != null) p.childName = child.trim();
        if (name != null) Chat.profileEvent(p, "pnam_e", 7, obj("pnam", p.name));
        return ok(obj("Profile", State.profileJson(p)));
    }

    /** PROFILEPIC_UPLOAD_ACKNOWLEDGEMENT: PUT {a_id, p_id, ppic (the mask URL), tokn, ah}; only an uploaded picture. */
    static Object profilePicAck(Req req) throws Fail {
        Profile p = profile(req);
        String ppic = req.need("ppic");
        if (!uploads.containsKey(maskKey(ppic))) throw bad("Nothing was uploaded for this picture");
        p.pic = ppic;
        Chat.profileEvent(p, "ppic_e", 8, obj("ppic", p.pic));
        return ok(obj("Profile", State.profileJson(p)));
    }

    /** PROFILEPIC_REMOVE: PUT {a_id, p_id, tokn, ah}. */
    static Object profilePicRemove(Req req) throws Fail {
        Profile p = profile(req);
        p.pic = "";
        Chat.profileEvent(p, "ppic_r", 9, obj());
        return ok(obj("Profile", State.profileJson(p)));
    }

    /** PROFILE_DELETE: POST {a_id, p_id, tokn, ah}; not the account's last profile, not one still in a group. */
    static Object deleteProfile(Req req) throws Fail {
        Profile p = profile(req);
        if (State.profilesOf(p.aid).size() == 1) throw bad("The last profile can not be deleted");
        for (Member m : State.membersOfProfile(p.id)) {
            if (m.type <= 2) throw bad("Leave the groups of this profile first");
        }
        State.profiles.remove(p.id);
        Chat.profileEvent(p, "prof_r", 10, obj());
        return ok(null);
    }

    // ---- pictures: signed URLs on the stand-in ----

    /** GROUPPIC_UPLOAD / PROFILEPIC_UPLOAD: -> data {signed_url, mask_url}; the PUT goes to signed_url. */
    static Object signedUrl(Req req, String kind) throws Fail {
        Profile p = profile(req);
        if (kind.equals("grouppic")) admin(group(req), p);
        String key = State.hex(12);
        String base = "http://" + Backend.HOST + ":" + Backend.HTTP_PORT;
        String mask = base + "/" + kind + "/" + key + ".jpg";
        signed.put(key, mask);
        return ok(obj("signed_url", base + "/signed_upload?k=" + key, "mask_url", mask, "filename", key + ".jpg"));
    }

    /** The PUT of a picture to a signed URL: kept by key (content type and size); a key works once. */
    static Object upload(Req req) throws Fail {
        String key = req.need("k");
        if (!req.method.equals("PUT") || signed.remove(key) == null) throw new Fail(403, 403, "Signature does not match");
        uploads.put(key, req.header("content-type") + ";" + req.body.length());
        return ok(null);
    }

    /** GROUPPIC_UPLOAD_ACKNOWLEDGEMENT: PUT {p_id, g_id, gpic (the mask URL), tokn, ah}; only an uploaded picture. */
    static Object groupPicAck(Req req) throws Fail {
        Profile p = profile(req);
        Group g = group(req);
        admin(g, p);
        String gpic = req.need("gpic");
        if (!uploads.containsKey(maskKey(gpic))) throw bad("Nothing was uploaded for this picture");
        g.pic = gpic;
        Chat.action(g, p, 2, obj("gpic", gpic), p.name + " changed the group picture");
        return ok(State.groupJson(g));
    }

    /** GROUPPIC_REMOVE: {p_id, g_id, tokn, ah}; admins only. */
    static Object groupPicRemove(Req req) throws Fail {
        Profile p = profile(req);
        Group g = group(req);
        admin(g, p);
        g.pic = "";
        Chat.action(g, p, 3, obj(), p.name + " removed the group picture");
        return ok(State.groupJson(g));
    }

    static String maskKey(String maskUrl) {
        int slash = maskUrl == null ? -1 : maskUrl.lastIndexOf('/');
        return slash < 0 ? null : maskUrl.substring(slash + 1).replace(".jpg", "");
    }

    /** popup/rd: {pp_id, g_id, p_id}, token header -> data: the group's pop-up card, if pp_id is still it. */
    static Object popUp(Req req) throws Fail {
        Profile p = profile(req);
        Group g = group(req);
        activeMember(g, p);
        Map<String, Object> popup = popups.get(g.id);
        return ok(popup != null && popup.get("_id").equals(req.p("pp_id")) ? popup : null);
    }

    // ---- test hooks ----

    /** Gives the group a pop-up card to show fr times; returns its id. */
    public static String popUp(String groupId, String title, String text, int fr) {
        synchronized (State.LOCK) {
            String id = State.newId();
            popups.put(groupId, obj("_id", id, "gid", groupId, "title", title, "text", text, "image", "", "fr", fr));
            return id;
        }
    }

    /** A group as "name|twoWay|visibility|active|desc|pic". */
    public static String groupOf(String groupId) {
        synchronized (State.LOCK) {
            Group g = State.groups.get(groupId);
            return g == null ? null : g.name + "|" + g.twoWay + "|" + g.visibility + "|" + g.act + "|" + g.desc + "|" + g.pic;
        }
    }

    /** The id of the group a profile belongs to (any member type) by name, or null. */
    public static String groupNamed(String profileId, String name) {
        synchronized (State.LOCK) {
            for (Member m : State.membersOfProfile(profileId)) {
                Group g = State.groups.get(m.gid);
                if (g != null && g.name.equals(name)) return g.id;
            }
            return null;
        }
    }

    /**
     * Makes a group sell its paid plugins' packages (subscription required to see its members) and show the page at
     * showcaseUrl on joining; an unpaid group shows it as its join promotion.
     */
    public static void showcase(String groupId, boolean paid, String showcaseUrl) {
        synchronized (State.LOCK) {
            Group g = State.groups.get(groupId);
            g.paid = paid;
            g.reqSub = paid;
            g.showcaseUrl = showcaseUrl;
        }
    }

    /** How many pictures were put to signed URLs. */
    public static int uploadCount() {
        synchronized (State.LOCK) {
            return uploads.size();
        }
    }

    private Groups() {
    }
}
