// Stand-in backend for tests: a group's plugins and their paid packages, coupons, payment orders,
// subscriptions, and each account's wallet, answered in the shapes the plugin screens,
// PaymentModeSelect and WalletActivity read.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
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

public final class Plugins {

    /** pstatus values of PluginEditActivity. */
    static final int PENDING_APPROVAL = 1, APPROVED = 2, REJECTED = 3, ACTIVE = 4, INACTIVE = 5;

    static final class Plugin {
        String id, gid, name, desc, thumb = image("thumb"), showcase = image("showcase"), homeUrl, courseUrl;
        int type, pstatus;
        boolean paid;
        long createdAt;
        final List<Package> packages = new ArrayList<>();
    }

    static final class Package {
        String id, pluginId, name, desc = "", price, unit, base;
    }

    static final class Coupon {
        String code;
        int percentOff;
        boolean expired;
    }

    static final class Order {
        String id, pid, gid, pluginId, packageId, amount, mode, gateway, razorpayId;
        boolean paid;
    }

    /** A fee a fee plugin collects for a month, with the gateway charges (TDR rules by payment mode) its page passes on. */
    static final class Fee {
        String id, pluginId, amount, month, year, tdr;
    }

    static final class Wallet {
        double balance;
        String refCode;
        final List<String> payouts = new ArrayList<>();
    }

    /** The plugin types an admin picks from: type, name, description; type 4 is made in one step. */
    private static final Object[][] TYPES = {
            {1, "Quiz", "Tests and quizzes for the group"},
            {2, "Video", "Video lectures in chapters"},
            {3, "Feed", "Questions and answers of the group"},
            {4, "Notice Board", "Notices from the admins"},
            {5, "Web Page", "A page of your own"},
    };

    static final Map<String, Plugin> plugins = new LinkedHashMap<>();
    static final Map<String, Coupon> coupons = new LinkedHashMap<>();
    static final Map<String, Order> orders = new LinkedHashMap<>();
    static final Map<String, Map<String, Long>> subscriptions = new LinkedHashMap<>(); // plugin id -> end (ms), by profile id
    static final Map<String, Wallet> wallets = new LinkedHashMap<>();            // by account id
    static final Map<String, String> media = new LinkedHashMap<>();              // uploaded media by key
    static final Map<String, Fee> fees = new LinkedHashMap<>();
    static final List<String> pluginAcks = new ArrayList<>();                    // "gid|state" acknowledged (plg_ack)

    static {
        State.areaClears.add(() -> {
            plugins.clear();
            coupons.clear();
            orders.clear();
            subscriptions.clear();
            wallets.clear();
            media.clear();
            fees.clear();
            pluginAcks.clear();
        });
    }

    static void routes(Map<String, Http.Handler> r) {
        r.put(Backend.path("FETCH_PLUGIN_LIST_OF_GROUP"), Plugins::listOfGroup);
        r.put(Backend.path("PLUGIN_LIST_COURSE"), Plugins::groupPluginData);
        r.put(Backend.path("CREATE_PLUGIN"), Plugins::create);
        r.put(Backend.path("FETCH_SINGLE_PLUGIN_DETAIL"), Plugins::detail);
        r.put(Backend.path("UPDATE_PLUGIN_STATIC_FIELDS"), Plugins::updateStatic);
        r.put(Backend.path("UPDATE_PAID_PACKAGES"), Plugins::updatePackages);
        r.put(Backend.path("DELETE_PACKAGE"), Plugins::deletePackage);
        r.put(Backend.path("DELETE_PLUGIN"), Plugins::delete);
        r.put(Backend.path("ACTIVATE_FREE_PLUGIN"), req -> setActive(req, true));
        r.put(Backend.path("DEACTIVATE_FREE_PLUGIN"), req -> setActive(req, false));
        r.put(Backend.path("PLUGINMEDIA_UPLOAD"), Plugins::mediaUploadUrl);
        r.put("/pluginmedia_put", Plugins::mediaPut);
        r.put(Backend.path("UPGRADE_PLUGINS"), Plugins::upgrade);
        r.put(Backend.path("eckovation_wallet_call"), Plugins::walletCall);
        r.put(Backend.path("add_coupon"), Plugins::addCoupon);
        r.put(Backend.path("initiate_transaction"), Plugins::initiate);
        r.put(Backend.path("initiate_transaction_fee"), Plugins::initiateFee);
        r.put("/fee_page/", Plugins::feePage);
        r.put(Backend.path("RAZORPAY_LINK_PAYMENT_AND_ORDER"), Plugins::linkRazorpay);
        r.put(Backend.path("payment_checksum_verification"), Plugins::paytmReport);
        r.put(Backend.path("eckovation_wallet_details"), Plugins::walletDetails);
        r.put(Backend.path("eckovation_wallet_encash_request"), Plugins::encash);
    }

    /** The socket's plg_ack: a member's app took in a "plg" event. */
    static void listen(com.corundumstudio.socketio.SocketIOServer server) {
        server.addEventListener("plg_ack", Map.class, (client, data, ack) -> {
            synchronized (State.LOCK) {
                pluginAcks.add(data.get("gid") + "|" + data.get("state"));
            }
            if (ack.isAckRequested()) ack.sendAckData(obj("success", true));
        });
    }

    /** Tells the group's members over the socket ("plg" {gid, id, state}) whether the group has active plugins now. */
    private static void announce(String gid) {
        boolean any = false;
        for (Plugin pl : plugins.values()) any |= pl.gid.equals(gid) && pl.pstatus == ACTIVE;
        Chat.sendToMembers(gid, null, "plg", obj("gid", gid, "id", State.newId(), "state", any ? 1 : 0));
    }

    // ---- access ----

    private static String token(Req req) {
        return req.p("tokn") != null ? req.p("tokn") : req.header("x-access-token");
    }

    /** The caller's profile p_id, which must be one of the token's account's. */
    private static Profile profile(Req req) throws Fail {
        Account a = State.authorize(token(req));
        Profile p = State.profiles.get(req.need("p_id"));
        if (p == null || !p.aid.equals(a.id)) throw bad("Profile not found");
        return p;
    }

    private static Member member(Req req, Profile p) throws Fail {
        String gid = req.need("g_id");
        Member m = State.member(gid, p.id);
        if (m == null || m.type > 2) throw new Fail(400, 1700, "Not a member of this group");
        return m;
    }

    private static Member admin(Req req) throws Fail {
        Member m = member(req, profile(req));
        if (m.type != 1) throw new Fail(400, 1800, "Only an admin can change plugins");
        return m;
    }

    private static Plugin plugin(String gid, String id) throws Fail {
        Plugin pl = id == null ? null : plugins.get(id);
        if (pl == null || !pl.gid.equals(gid)) throw new Fail(404, 900, "Plugin not found");
        return pl;
    }

    // ---- JSON ----

    /** The URL of an image the server keeps (the app always gets an image URL, never an empty one). */
    static String image(String name) {
        return "http://" + Backend.HOST + ":" + Backend.HTTP_PORT + "/pluginmedia/" + name + ".png";
    }

    private static String typeName(int type) {
        for (Object[] t : TYPES) if ((int) t[0] == type) return (String) t[1];
        return "Plugin";
    }

    private static String statusName(int pstatus) {
        return new String[]{"", "Pending approval", "Approved", "Rejected", "Active", "Inactive"}[pstatus];
    }

    private static Map<String, Object> typeJson(Object[] t) {
        int type = (int) t[0];
        return obj("type", type, "name", t[1], "desc", t[2], "thumb_url", image("type" + type), "dissolve", type == 4,
                "desc_u", t[2], "logo", image("logo" + type), "image", image("image" + type));
    }

    static Map<String, Object> pluginJson(Plugin pl) {
        return obj("_id", pl.id, "name", pl.name, "desc", pl.desc, "thumb_url", pl.thumb, "showcase_url", pl.showcase,
                "home_url", pl.homeUrl, "createdAt", String.valueOf(pl.createdAt), "pstatus", pl.pstatus,
                "pstatus_v", statusName(pl.pstatus), "catg", pl.type, "catg_v", typeName(pl.type), "type", pl.type,
                "isp", pl.paid);
    }

    /** A package's period (ms): its unit of months, weeks or days. */
    static long duration(Package k) {
        long day = 24L * 60 * 60 * 1000;
        return Integer.parseInt(k.unit) * ("m".equals(k.base) ? 30 * day : "w".equals(k.base) ? 7 * day : day);
    }

    static Map<String, Object> packageJson(Package k) {
        return obj("_id", k.id, "plugin_id", k.pluginId, "package_name", k.name, "package_desc", k.desc,
                "package_price", k.price, "duration_unit", k.unit, "duration_base", k.base, "acc", "1",
                "package_duration", duration(k));
    }

    private static List<Object> typesJson() {
        List<Object> list = new ArrayList<>();
        for (Object[] t : TYPES) list.add(typeJson(t));
        return list;
    }

    // ---- admin: plugins of a group ----

    /**
     * FETCH_PLUGIN_LIST_OF_GROUP: form {tokn, g_id, p_id} -> data {pl_typ, plugins}; a group without
     * plugins answers HTTP 404 with success true and only pl_typ (the app's special success).
     */
    static Object listOfGroup(Req req) throws Fail {
        Member m = admin(req);
        List<Object> list = new ArrayList<>();
        for (Plugin pl : plugins.values()) if (pl.gid.equals(m.gid)) list.add(pluginJson(pl));
        if (list.isEmpty()) throw new Fail(404, ok(obj("pl_typ", typesJson())));
        return ok(obj("pl_typ", typesJson(), "plugins", list));
    }

    /** CREATE_PLUGIN: JSON {tokn, g_id, p_id, nm, dsc, typ, pd, pkg[{p,b,u,n}], t_url, s_url} -> data {plugin_data, pkgs}. */
    static Object create(Req req) throws Fail {
        Member m = admin(req);
        int type = req.intOf("typ", 0);
        if (type < 1 || type > TYPES.length) throw bad("Unknown plugin type");
        Plugin pl = new Plugin();
        pl.id = State.newId();
        pl.gid = m.gid;
        pl.type = type;
        pl.name = req.need("nm").trim();
        pl.desc = req.p("dsc") == null ? "" : req.p("dsc");
        if (req.p("t_url") != null) pl.thumb = req.p("t_url");
        if (req.p("s_url") != null) pl.showcase = req.p("s_url");
        pl.homeUrl = "http://" + Backend.HOST + ":" + Backend.HTTP_PORT + "/plugin_page?pl_id=" + pl.id;
        pl.createdAt = State.now();
        addPackages(pl, req.all("pkg"));
        // a plugin with packages is paid and waits for approval; a free one is active at once
        pl.paid = !pl.packages.isEmpty();
        pl.pstatus = pl.paid ? PENDING_APPROVAL : ACTIVE;
        plugins.put(pl.id, pl);
        State.groups.get(m.gid).plugins = true;
        announce(m.gid);
        return single(pl);
    }

    private static void addPackages(Plugin pl, List<String> packages) throws Fail {
        for (String json : packages) {
            com.google.gson.JsonObject o = Http.parseObject(json);
            Package k = new Package();
            k.id = State.newId();
            k.pluginId = pl.id;
            k.name = o.has("n") ? o.get("n").getAsString() : null;
            k.price = o.has("p") ? o.get("p").getAsString() : null;
            k.unit = o.has("u") ? o.get("u").getAsString() : null;
            k.base = o.has("b") ? o.get("b").getAsString() : "m";
            if (k.name == null || k.price == null || k.unit == null || !k.unit.matches("\\d+")
                    || !k.price.matches("\\d+(\\.\\d+)?") || !"mwd".contains(k.base)) {
                throw bad("Invalid package");
            }
            pl.packages.add(k);
        }
    }

    private static Object single(Plugin pl) {
        List<Object> pkgs = new ArrayList<>();
        for (Package k : pl.packages) pkgs.add(packageJson(k));
        return ok(obj("plugin_data", pluginJson(pl), "pkgs", pkgs));
    }

    /** FETCH_SINGLE_PLUGIN_DETAIL: form {tokn, g_id, p_id, pl_id} -> data {plugin_data, pkgs}. */
    static Object detail(Req req) throws Fail {
        Member m = admin(req);
        return single(plugin(m.gid, req.p("pl_id")));
    }

    /** UPDATE_PLUGIN_STATIC_FIELDS: form {tokn, g_id, p_id, pl_id, nm, dsc, t_url, s_url}; fields left out stay. */
    static Object updateStatic(Req req) throws Fail {
        Member m = admin(req);
        Plugin pl = plugin(m.gid, req.p("pl_id"));
        if (req.p("nm") != null) pl.name = req.p("nm").trim();
        if (req.p("dsc") != null) pl.desc = req.p("dsc");
        if (req.p("t_url") != null) pl.thumb = req.p("t_url");
        if (req.p("s_url") != null) pl.showcase = req.p("s_url");
        return ok(obj("plugin_data", pluginJson(pl)));
    }

    /** UPDATE_PAID_PACKAGES: JSON {tokn, g_id, p_id, pl_id, pkg[]}: packages added while the plugin awaits approval. */
    static Object updatePackages(Req req) throws Fail {
        Member m = admin(req);
        Plugin pl = plugin(m.gid, req.p("pl_id"));
        if (pl.paid && pl.pstatus != PENDING_APPROVAL) throw bad("Packages of this plugin can no longer change");
        addPackages(pl, req.all("pkg"));
        pl.paid = !pl.packages.isEmpty();
        return single(pl);
    }

    /** DELETE_PACKAGE: form {tokn, g_id, p_id, pl_id, pkg_id}. */
    static Object deletePackage(Req req) throws Fail {
        Member m = admin(req);
        Plugin pl = plugin(m.gid, req.p("pl_id"));
        if (!pl.packages.removeIf(k -> k.id.equals(req.p("pkg_id")))) throw new Fail(404, 900, "Package not found");
        return ok(null);
    }

    /** DELETE_PLUGIN: form {tokn, g_id, p_id, pl_id}. */
    static Object delete(Req req) throws Fail {
        Member m = admin(req);
        plugins.remove(plugin(m.gid, req.p("pl_id")).id);
        boolean any = false;
        for (Plugin pl : plugins.values()) any |= pl.gid.equals(m.gid);
        State.groups.get(m.gid).plugins = any;
        announce(m.gid);
        return ok(null);
    }

    /** (DE)ACTIVATE_FREE_PLUGIN: form {tokn, g_id, p_id, pl_id}; HTTP 221 when it already is so. */
    static Object setActive(Req req, boolean active) throws Fail {
        Member m = admin(req);
        Plugin pl = plugin(m.gid, req.p("pl_id"));
        if (pl.paid && pl.pstatus != APPROVED && pl.pstatus != ACTIVE && pl.pstatus != INACTIVE) {
            throw bad("The plugin is not approved");
        }
        if ((pl.pstatus == ACTIVE) == active) throw new Fail(221, ok(obj("plugin_data", pluginJson(pl))));
        pl.pstatus = active ? ACTIVE : INACTIVE;
        announce(m.gid);
        return ok(obj("plugin_data", pluginJson(pl)));
    }

    /** PLUGINMEDIA_UPLOAD: GET ?p_id&g_id&tokn&ah -> data {signed_url, mask_url}: a PUT there stores the file. */
    static Object mediaUploadUrl(Req req) throws Fail {
        Account a = State.authorize(token(req));
        State.checkHash(a, req.p("ah"));
        admin(req);
        String key = State.hex(12);
        media.put(key, null);
        String base = "http://" + Backend.HOST + ":" + Backend.HTTP_PORT;
        return ok(obj("signed_url", base + "/pluginmedia_put?key=" + key, "mask_url", base + "/pluginmedia/" + key));
    }

    static Object mediaPut(Req req) throws Fail {
        String key = req.p("key");
        if (key == null || !media.containsKey(key)) throw new Fail(403, 403, "Upload URL not valid");
        media.put(key, req.body);
        return ok(null);
    }

    // ---- members: the group's plugin data ----

    /**
     * PLUGIN_LIST_COURSE: JSON {p_id, g_id, tokn} -> data: the group's active plugins with their
     * categories, paid ids, packages, promos and the profile's subscriptions (GPLData).
     */
    static Object groupPluginData(Req req) throws Fail {
        Profile p = profile(req);
        Member m = member(req, p);
        List<Object> list = new ArrayList<>();
        List<String> paid = new ArrayList<>();
        List<String> subscribed = new ArrayList<>();
        Map<String, Object> packages = new LinkedHashMap<>();
        Map<String, Object> promos = new LinkedHashMap<>();
        Map<String, Object> names = new LinkedHashMap<>();
        Map<String, Object> courseUrls = new LinkedHashMap<>();
        for (Object[] t : TYPES) names.put(String.valueOf(t[0]), t[1]);
        // bought plugins, ended or not: an ended one opens to the host's "expired" answer
        Set<String> mine = subscriptions.getOrDefault(p.id, new LinkedHashMap<>()).keySet();
        for (Plugin pl : plugins.values()) {
            if (!pl.gid.equals(m.gid) || pl.pstatus != ACTIVE) continue;
            list.add(pluginJson(pl));
            if (pl.paid) {
                paid.add(pl.id);
                List<Object> pkgs = new ArrayList<>();
                for (Package k : pl.packages) pkgs.add(packageJson(k));
                packages.put(pl.id, pkgs);
            }
            if (mine.contains(pl.id)) subscribed.add(pl.id);
            List<Object> urls = new ArrayList<>();
            if (!pl.showcase.isEmpty()) urls.add(pl.showcase);
            promos.put(pl.id, urls);
            if (pl.courseUrl != null) courseUrls.put(pl.id, pl.courseUrl);
        }
        // the group's feed plugins and courses, which their areas keep, come in the same answer
        Map<String, Object> feed = Feed.pluginData(m.gid);
        list.addAll((List<?>) feed.get("plugins"));
        names.putAll((Map<String, ?>) feed.get("catg_nm"));
        Map<String, Object> data = obj("plugins", list, "plugin_promos", promos, "paid_plugins", paid, "packages", packages,
                "subscriptions", subscribed, "show_quiz", true, "show_video", true, "CC_DC", true,
                "catg_nm", names, "plugin_order", new ArrayList<>(), "plugin_course", courseUrls);
        data.putAll(Courses.courseData(m.gid, p.id));
        return ok(data);
    }

    /** UPGRADE_PLUGINS: JSON {a_id, tokn} -> data.groups: the account's groups that have plugins. */
    static Object upgrade(Req req) throws Fail {
        Account a = State.authorize(token(req));
        Map<String, Object> groups = new LinkedHashMap<>();
        for (Profile p : State.profilesOf(a.id)) {
            for (Member m : State.membersOfProfile(p.id)) {
                State.Group g = State.groups.get(m.gid);
                if (g != null && g.plugins && m.type <= 2) groups.put(g.id, obj("_id", g.id, "name", g.name));
            }
        }
        return ok(obj("groups", new ArrayList<>(groups.values())));
    }

    // ---- buying a package ----

    private static Package pack(Req req, Plugin pl) throws Fail {
        for (Package k : pl.packages) if (k.id.equals(req.p("pkg_id"))) return k;
        throw new Fail(400, 18500, "The package has changed");
    }

    /** ECKOVATION_WALLET_CALL: JSON {p_id, g_id, pl_id, pkg_id, amt} -> data {bal}: the wallet before paying. */
    static Object walletCall(Req req) throws Fail {
        Profile p = profile(req);
        Member m = member(req, p);
        Package k = pack(req, plugin(m.gid, req.p("pl_id")));
        if (!same(req.p("amt"), k.price)) throw new Fail(400, 18500, "The package price has changed");
        return ok(obj("bal", format(wallet(p.aid).balance)));
    }

    /** ADD_COUPON: JSON {p_id, g_id, pl_id, pkg_id, amt, cpn_code} -> data {iamt, famt}; expired 398/13000, unknown 400/13100. */
    static Object addCoupon(Req req) throws Fail {
        Profile p = profile(req);
        Member m = member(req, p);
        Package k = pack(req, plugin(m.gid, req.p("pl_id")));
        if (!same(req.p("amt"), k.price)) throw new Fail(400, 18500, "The package price has changed");
        Coupon c = coupons.get(String.valueOf(req.p("cpn_code")).trim().toUpperCase());
        if (c == null) throw new Fail(400, 13100, "Invalid coupon code");
        if (c.expired) throw new Fail(398, 13000, "Coupon code expired");
        return ok(obj("iamt", k.price, "famt", discounted(k.price, c)));
    }

    private static String discounted(String price, Coupon c) {
        return format(Double.parseDouble(price) * (100 - c.percentOff) / 100.0);
    }

    /**
     * INITIATE_TRANSACTION: JSON {p_id, g_id, pl_id, pkg_id, tamt, famt, p_mode[, cpn_code][, actv]} ->
     * data {gtwy, params}: an order for the gateway (Paytm for the Paytm wallet, else Razorpay); a
     * final amount of nothing skips the gateway (HTTP 397, code 14000) and subscribes at once.
     */
    static Object initiate(Req req) throws Fail {
        Profile p = profile(req);
        Member m = member(req, p);
        Plugin pl = plugin(m.gid, req.p("pl_id"));
        Package k = pack(req, pl);
        if (!same(req.p("tamt"), k.price)) throw new Fail(400, 18500, "The package price has changed");
        String amount = k.price;
        if (req.p("cpn_code") != null) {
            Coupon c = coupons.get(req.p("cpn_code").trim().toUpperCase());
            if (c == null || c.expired) throw bad("Invalid coupon code");
            amount = discounted(k.price, c);
        }
        if (!same(req.p("famt"), amount)) throw new Fail(400, 18500, "The amount has changed");
        Order o = new Order();
        o.id = "ORD" + State.hex(6).toUpperCase();
        o.pid = p.id;
        o.gid = m.gid;
        o.pluginId = pl.id;
        o.packageId = k.id;
        o.amount = amount;
        o.mode = req.need("p_mode");
        o.gateway = "PTMW".equals(o.mode) ? "1" : "2";
        orders.put(o.id, o);
        if (Double.parseDouble(amount) <= 0) {
            subscribe(o, State.now());
            throw new Fail(397, 14000, "Nothing to pay: subscribed");
        }
        return ok(obj("gtwy", o.gateway, "params", gatewayParams(o, p)));
    }

    private static Map<String, Object> gatewayParams(Order o, Profile p) {
        Account a = State.accounts.get(p.aid);
        return obj("ORDER_ID", o.id, "TXN_AMOUNT", o.amount, "CUST_ID", p.id,
                "EMAIL", p.email == null ? "" : p.email, "MOBILE_NO", a.phone, "MID", "STANDIN00000000000000",
                "CHANNEL_ID", "WAP", "INDUSTRY_TYPE_ID", "Retail", "WEBSITE", "APPSTAGING", "THEME", "merchant");
    }

    // ---- fees ----

    /** A fee plugin's page (its course URL): the fees it collects; the app's page bridge starts the payment. */
    static Object feePage(Req req) throws Fail {
        String plid = req.path.substring(req.path.lastIndexOf('/') + 1);
        StringBuilder html = new StringBuilder("<html><body><h3>Fees</h3><ul>");
        for (Fee f : fees.values()) {
            if (f.pluginId.equals(plid)) html.append("<li>").append(f.month).append('/').append(f.year).append(": Rs ").append(f.amount).append("</li>");
        }
        return new Http.Html(html.append("</ul></body></html>").toString());
    }

    /** The gateway charge of a payment mode under a fee's TDR rules {mode: {type 1 percent | 2 flat, r}}, rounded up to paise. */
    private static double tdr(String rules, String mode, double amount) throws Fail {
        com.google.gson.JsonObject all = Http.parseObject(rules);
        if (!all.has(mode)) throw bad("No charges for this payment mode");
        com.google.gson.JsonObject rule = all.getAsJsonObject(mode);
        double r = rule.get("r").getAsDouble();
        int type = rule.get("type").getAsInt();
        if (type == 1) return Math.ceil(r * amount * 100) / 100;
        if (type == 2) return Math.ceil(r * 100) / 100;
        throw bad("Unknown charge type");
    }

    /**
     * INITIATE_TRANSACTION_FEE: header x-access-idnt (the plugin user's identifier from PLUGIN_IDENTIFIER), JSON
     * {p_id, g_id, pl_id, p_mode, a_amt, f_amt, month, year, fee_id, payee_id, payee_n[, payee_e][, srv_id]} ->
     * data {gtwy, params}: an order for the fee plus the mode's gateway charge (Paytm for the Paytm wallet, else Razorpay).
     */
    static Object initiateFee(Req req) throws Fail {
        QuizVideo.User u = null;
        for (QuizVideo.User x : QuizVideo.users.values()) if (x.idnt.equals(req.header("x-access-idnt"))) u = x;
        if (u == null || !u.pid.equals(req.p("p_id")) || !u.gid.equals(req.p("g_id")) || !u.plid.equals(req.p("pl_id"))) {
            throw new Fail(401, 401, "Unknown plugin user");
        }
        Fee f = fees.get(req.need("fee_id"));
        if (f == null || !f.pluginId.equals(u.plid)) throw new Fail(404, 900, "Fee not found");
        if (!same(req.p("a_amt"), f.amount) || !f.month.equals(req.p("month")) || !f.year.equals(req.p("year"))) {
            throw new Fail(400, 18500, "The fee has changed");
        }
        String mode = req.need("p_mode");
        double amount = Double.parseDouble(f.amount);
        Order o = new Order();
        o.amount = format(amount + tdr(f.tdr, mode, amount));
        if (!same(req.p("f_amt"), o.amount)) throw new Fail(400, 18500, "The amount has changed");
        o.id = "ORD" + State.hex(6).toUpperCase();
        o.pid = u.pid;
        o.gid = u.gid;
        o.pluginId = u.plid;
        o.packageId = f.id;
        o.mode = mode;
        o.gateway = "PTMW".equals(mode) ? "1" : "2";
        orders.put(o.id, o);
        return ok(obj("gtwy", o.gateway, "params", gatewayParams(o, State.profiles.get(u.pid))));
    }

    /**
     * PAYMENT_CHECKSUM_VERIFICATION, the CALLBACK_URL of an order paid with Paytm: the gateway's report of the
     * transaction, form {ORDERID, MID, TXNAMOUNT, STATUS, TXNID}. A successful one for a Paytm order of that amount
     * marks it paid: a package order subscribes its profile, a fee order is paid, a course order buys the course.
     */
    static Object paytmReport(Req req) throws Fail {
        Order o = orders.get(req.need("ORDERID"));
        if (o == null) return Courses.paytmReport(req);
        if (!"1".equals(o.gateway) || !"STANDIN00000000000000".equals(req.p("MID")) || !same(req.p("TXNAMOUNT"), o.amount)) {
            throw new Fail(400, 900, "The report does not match the order");
        }
        if ("TXN_SUCCESS".equals(req.p("STATUS")) && !o.paid) subscribe(o, State.now());
        return ok(obj("ORDERID", o.id, "paid", o.paid));
    }

    /** Whether a plugin of the group is kept here (its page gets a plugin user identifier too). */
    static boolean isPluginOf(String gid, String plid) {
        Plugin pl = plugins.get(plid);
        return pl != null && pl.gid.equals(gid);
    }

    /** RAZORPAY_LINK_PAYMENT_AND_ORDER: JSON {rzp_id, trxn_id}: the paid order subscribes its profile. */
    static Object linkRazorpay(Req req) throws Fail {
        Account a = State.authorize(token(req));
        Order o = orders.get(req.need("trxn_id"));
        if (o == null && Courses.orders.containsKey(req.p("trxn_id"))) return Courses.linkRazorpay(req, a);
        if (o == null || !"2".equals(o.gateway) || !State.profiles.get(o.pid).aid.equals(a.id)) throw new Fail(404, 900, "Order not found");
        o.razorpayId = req.need("rzp_id");
        subscribe(o, State.now());
        return ok(obj("order_id", o.id));
    }

    /** A paid order: a package's order (not a fee's) subscribes its profile for the package's period from the time it was paid. */
    private static void subscribe(Order o, long paidAt) {
        o.paid = true;
        Plugin pl = plugins.get(o.pluginId);
        if (pl == null) return;
        for (Package k : pl.packages) {
            if (k.id.equals(o.packageId)) {
                subscriptions.computeIfAbsent(o.pid, x -> new LinkedHashMap<>()).put(pl.id, paidAt + duration(k));
            }
        }
    }

    /** When the profile's subscription to the plugin ends (ms), or null when it never bought it. */
    static Long subscriptionEnd(String pid, String plid) {
        return subscriptions.getOrDefault(pid, new LinkedHashMap<>()).get(plid);
    }

    /** Whether the profile's subscription to the plugin has not ended. */
    static boolean activeSubscription(String pid, String plid) {
        Long end = subscriptionEnd(pid, plid);
        return end != null && end > State.now();
    }

    // ---- wallet ----

    private static Wallet wallet(String aid) {
        return wallets.computeIfAbsent(aid, x -> {
            Wallet w = new Wallet();
            w.refCode = "REF" + State.hex(3).toUpperCase();
            return w;
        });
    }

    /** ECKOVATION_WALLET_DETAILS: JSON {a_id} -> data {bal, ref_code, req_in_cash, ref_prm_msg}. */
    static Object walletDetails(Req req) throws Fail {
        Account a = State.authorize(token(req));
        if (!a.id.equals(req.p("a_id"))) throw bad("Account does not match the token");
        Wallet w = wallet(a.id);
        return ok(obj("bal", format(w.balance), "ref_code", w.refCode, "req_in_cash", "true",
                "ref_prm_msg", "Share " + w.refCode + ": friends get a discount and you earn for each purchase"));
    }

    /** ECKOVATION_WALLET_ENCASH_REQUEST: JSON {a_id, amt}: a payout of the whole balance; nothing to pay out -> 400. */
    static Object encash(Req req) throws Fail {
        Account a = State.authorize(token(req));
        if (!a.id.equals(req.p("a_id"))) throw bad("Account does not match the token");
        Wallet w = wallet(a.id);
        if (w.balance <= 0) throw new Fail(400, 19000, "Nothing to pay out");
        if (!same(req.p("amt"), format(w.balance))) throw bad("The balance has changed");
        String id = State.newId();
        w.payouts.add(format(w.balance));
        w.balance = 0;
        return ok(obj("req_id", id, "amt", w.payouts.get(w.payouts.size() - 1)));
    }

    private static boolean same(String amount, String expected) {
        try {
            return amount != null && Math.abs(Double.parseDouble(amount) - Double.parseDouble(expected)) < 0.005;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String format(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format("%.2f", amount);
    }

    // ---------------------------------------------------------------------------------------------
    // Test hooks

    /** The names of a group's plugins as "name|type|pstatus|paid|packages". */
    public static List<String> pluginsOf(String groupId) {
        synchronized (State.LOCK) {
            List<String> list = new ArrayList<>();
            for (Plugin pl : plugins.values()) {
                if (pl.gid.equals(groupId)) {
                    StringBuilder pk = new StringBuilder();
                    for (Package k : pl.packages) pk.append(pk.length() == 0 ? "" : ",").append(k.name).append(':').append(k.price).append('/').append(k.unit).append(k.base);
                    list.add(pl.name + "|" + pl.type + "|" + pl.pstatus + "|" + pl.paid + "|" + pk);
                }
            }
            return list;
        }
    }

    /**
     * Seeds a plugin of a group (type as in the catalogue) and its packages given as
     * "name:price:unit:base"; it is active (the server's review done). Returns its id.
     */
    public static String addPlugin(String groupId, String name, int type, String... packages) {
        synchronized (State.LOCK) {
            Plugin pl = new Plugin();
            pl.id = State.newId();
            pl.gid = groupId;
            pl.name = name;
            pl.desc = name + " of the group";
            pl.type = type;
            pl.homeUrl = "http://" + Backend.HOST + ":" + Backend.HTTP_PORT + "/plugin_page?pl_id=" + pl.id;
            pl.createdAt = State.now();
            for (String spec : packages) {
                String[] f = spec.split(":");
                Package k = new Package();
                k.id = State.newId();
                k.pluginId = pl.id;
                k.name = f[0];
                k.price = f[1];
                k.unit = f[2];
                k.base = f[3];
                pl.packages.add(k);
            }
            pl.paid = !pl.packages.isEmpty();
            pl.pstatus = ACTIVE;
            plugins.put(pl.id, pl);
            State.groups.get(groupId).plugins = true;
            return pl.id;
        }
    }

    /** Seeds a fee plugin of a group (a web page plugin whose course page lists its fees); returns its id. */
    public static String addFeePlugin(String groupId, String name) {
        String id = addPlugin(groupId, name, 5);
        synchronized (State.LOCK) {
            plugins.get(id).courseUrl = "http://" + Backend.HOST + ":" + Backend.HTTP_PORT + "/fee_page/" + id;
            return id;
        }
    }

    /** A fee of a fee plugin for a month, with its TDR rules as JSON; returns its id. */
    public static String addFee(String pluginId, String amount, String month, String year, String tdr) {
        synchronized (State.LOCK) {
            Fee f = new Fee();
            f.id = State.newId();
            f.pluginId = pluginId;
            f.amount = amount;
            f.month = month;
            f.year = year;
            f.tdr = tdr;
            fees.put(f.id, f);
            return f.id;
        }
    }

    /** The server's review of a paid plugin: approved (it may then be activated) or rejected. */
    public static void review(String pluginId, boolean approved) {
        synchronized (State.LOCK) {
            plugins.get(pluginId).pstatus = approved ? APPROVED : REJECTED;
        }
    }

    public static int pluginStatus(String pluginId) {
        synchronized (State.LOCK) {
            Plugin pl = plugins.get(pluginId);
            return pl == null ? 0 : pl.pstatus;
        }
    }

    /** A plugin's thumbnail URL and whether the media store holds a file uploaded for it. */
    public static String thumbOf(String pluginId) {
        synchronized (State.LOCK) {
            String url = plugins.get(pluginId).thumb;
            String key = url.substring(url.lastIndexOf('/') + 1);
            return url + (media.get(key) != null && !media.get(key).isEmpty() ? " (uploaded)" : "");
        }
    }

    public static String pluginIdByName(String groupId, String name) {
        synchronized (State.LOCK) {
            for (Plugin pl : plugins.values()) if (pl.gid.equals(groupId) && pl.name.equals(name)) return pl.id;
            return null;
        }
    }

    /** A coupon taking percentOff off the price; an expired one is refused with 398/13000. */
    public static void addCoupon(String code, int percentOff, boolean expired) {
        synchronized (State.LOCK) {
            Coupon c = new Coupon();
            c.code = code.toUpperCase();
            c.percentOff = percentOff;
            c.expired = expired;
            coupons.put(c.code, c);
        }
    }

    public static boolean isSubscribed(String profileId, String pluginId) {
        synchronized (State.LOCK) {
            return activeSubscription(profileId, pluginId);
        }
    }

    /** An earlier purchase: a paid order of the plugin's first package, paid at the given time (ms). */
    public static void bought(String profileId, String pluginId, long paidAt) {
        synchronized (State.LOCK) {
            Order o = new Order();
            o.id = "ORD" + State.hex(6).toUpperCase();
            o.pid = profileId;
            o.pluginId = pluginId;
            o.gid = plugins.get(pluginId).gid;
            o.packageId = plugins.get(pluginId).packages.get(0).id;
            o.amount = plugins.get(pluginId).packages.get(0).price;
            orders.put(o.id, o);
            subscribe(o, paidAt);
        }
    }

    /** Orders made for a profile as "pluginId|amount|gateway|paid". */
    public static List<String> ordersOf(String profileId) {
        synchronized (State.LOCK) {
            List<String> list = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.pid.equals(profileId)) list.add(o.pluginId + "|" + o.amount + "|" + o.gateway + "|" + o.paid);
            }
            return list;
        }
    }

    /** Credits an account's wallet (as a referral earning would). */
    public static void creditWallet(String accountId, double amount) {
        synchronized (State.LOCK) {
            wallet(accountId).balance += amount;
        }
    }

    public static String walletBalance(String accountId) {
        synchronized (State.LOCK) {
            return format(wallet(accountId).balance);
        }
    }

    public static List<String> pluginAcks() {
        synchronized (State.LOCK) {
            return new ArrayList<>(pluginAcks);
        }
    }

    public static List<String> payoutsOf(String accountId) {
        synchronized (State.LOCK) {
            return new ArrayList<>(wallet(accountId).payouts);
        }
    }

    private Plugins() {
    }
}
