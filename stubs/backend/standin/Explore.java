// Stand-in backend for tests: explore and search. It keeps the explore sections (groups of
// State in order, some with a page url), the courses of the course catalogue by category, the groups
// listed in search, and the boards and papers of previous years, and answers from them in the shapes
// ExploreFragment, SearchGroupFragment, SeeMoreActivity, CatalogueActivity and the previous-year
// screens read.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import standin.Http.Fail;
import standin.Http.Req;
import standin.State.Group;

import static standin.Http.obj;
import static standin.Http.ok;

public final class Explore {

    /** Groups a section shows; the rest are listed by its trend ("/trend/<next>"). */
    static final int SECTION_SIZE = 4;
    static final String PAPERS = "/api/usa/papers/";

    static final class Section {
        String name, next;
        boolean horizontal;
        final List<Item> items = new ArrayList<>();
    }

    static final class Item {
        String gid, url;
        float rating;
    }

    static final class Course {
        String id, name, tag, uTag, duration;
        boolean paid;
    }

    static final class Board {
        String id, name, fullName;
    }

    static final class Paper {
        String boardId, head, file;
        boolean sample;
        byte[] pdf;
        int downloads;
    }

    static final List<Section> sections = new ArrayList<>();
    static final Map<String, Course> courses = new LinkedHashMap<>();
    static final Map<String, List<String>> categories = new LinkedHashMap<>(); // course ids by slug
    static final Set<String> searchable = new LinkedHashSet<>();               // group ids
    static final Map<String, Board> boards = new LinkedHashMap<>();
    static final List<Paper> papers = new ArrayList<>();

    static {
        State.areaClears.add(() -> {
            sections.clear();
            courses.clear();
            categories.clear();
            searchable.clear();
            boards.clear();
            papers.clear();
        });
    }

    static void routes(Map<String, Http.Handler> r) {
        r.put(Backend.path("SEARCH_AUTH_HOME"), Explore::home);
        r.put(Backend.path("EXPLORE_NEW"), Explore::courses);
        r.put(Backend.path("SEARCH_AUTH_SEARCH_FULL"), Explore::search);
        r.put("/trend/", Explore::trend);
        r.put("/api/usa/boardNames", Explore::boards);
        r.put("/api/usa/prevYearPapers/", req -> papers(req, false));
        r.put("/api/usa/samplePapers/", req -> papers(req, true));
        r.put(PAPERS, Explore::download);
    }

    private static String rest(Req req, String prefix) {
        return req.path.substring(prefix.length());
    }

    private static int size(String gid) {
        int n = 0;
        for (State.Member m : State.members) if (m.gid.equals(gid) && m.type <= 2) n++;
        return n;
    }

    /** An explore item (ExploreDataItem); a trend row (SeeMoreActivity) reads the same keys. */
    private static Map<String, Object> itemJson(Group g, Item item) {
        Map<String, Object> o = obj("_id", g.id, "code", g.code, "name", g.name, "gpic", g.pic,
                "size", String.valueOf(size(g.id)), "desc", g.desc, "gcat", "");
        if (item != null) {
            o.put("rtng", item.rating);
            if (item.url != null) o.put("url", item.url);
        }
        return o;
    }

    // ---- explore and search home ----

    /** SEARCH_AUTH_HOME: GET ?a_id, x-access-token -> data.final.sections[{name, data[], horizontal, next}]. */
    static Object home(Req req) throws Fail {
        State.authorize(req.header("x-access-token"));
        List<Object> list = new ArrayList<>();
        for (Section s : sections) {
            List<Object> data = new ArrayList<>();
            for (Item item : s.items) {
                Group g = State.groups.get(item.gid);
                if (g == null || !g.act) continue;
                if (data.size() == SECTION_SIZE) break;
                data.add(itemJson(g, item));
            }
            list.add(obj("name", s.name, "data", data, "horizontal", s.horizontal, "next", s.next));
        }
        return ok(obj("final", obj("sections", list)));
    }

    /** /trend/<type>: GET ?a_id&start&ipp -> data.final[]: a page of the groups of the section listed by type. */
    static Object trend(Req req) throws Fail {
        State.authorize(req.header("x-access-token"));
        String type = rest(req, "/trend/");
        Section section = null;
        for (Section s : sections) if (type.equals(s.next)) section = s;
        if (section == null) throw new Fail(404, 900, "No such trend");
        List<Object> rows = new ArrayList<>();
        for (Item item : section.items) {
            Group g = State.groups.get(item.gid);
            if (g != null && g.act) rows.add(itemJson(g, null));
        }
        return ok(obj("final", page(rows, req)));
    }

    private static List<Object> page(List<Object> rows, Req req) {
        int start = Math.max(0, req.intOf("start", 0));
        int ipp = Math.max(1, req.intOf("ipp", 20));
        return new ArrayList<>(rows.subList(Math.min(start, rows.size()), Math.min(start + ipp, rows.size())));
    }

    /** SEARCH_AUTH_SEARCH_FULL: GET ?q_uery&a_id&start&ipp -> data.results.groups[{name, code, gpic, gid, total_members}]. */
    static Object search(Req req) throws Fail {
        State.authorize(req.header("x-access-token"));
        String query = req.p("q_uery") == null ? "" : req.p("q_uery").trim().toLowerCase(Locale.ROOT);
        List<Object> rows = new ArrayList<>();
        for (String gid : searchable) {
            Group g = State.groups.get(gid);
            if (g == null || !g.act || query.isEmpty()) continue;
            if (g.name.toLowerCase(Locale.ROOT).contains(query) || g.desc.toLowerCase(Locale.ROOT).contains(query)) {
                rows.add(obj("name", g.name, "code", g.code, "gpic", g.pic, "gid", g.id,
                        "total_members", String.valueOf(size(g.id))));
            }
        }
        return ok(obj("results", obj("groups", page(rows, req))));
    }

    // ---- courses ----

    /** EXPLORE_NEW: POST, x-access-token -> data {courses{id: Course}, coursesByFOSlug{slug: [ids]}, totalCount}. */
    static Object courses(Req req) throws Fail {
        State.authorize(req.header("x-access-token"));
        Map<String, Object> byId = new LinkedHashMap<>();
        for (Course c : courses.values()) {
            byId.put(c.id, obj("_id", c.id, "name", c.name, "tag", c.tag, "desc", "", "duration", c.duration,
                    "u_tag", c.uTag, "rtg", "4.5", "nrtg", 0, "nrev", 0, "nenl", 0, "ntst", 0,
                    "crs_thumb_url", "", "type", 1, "i_paid", c.paid));
        }
        Map<String, Object> bySlug = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : categories.entrySet()) bySlug.put(e.getKey(), new ArrayList<>(e.getValue()));
        return ok(obj("courses", byId, "coursesByFOSlug", bySlug, "totalCount", courses.size()));
    }

    // ---- previous-year papers ----

    /** api/usa/boardNames: GET ?timeStamp -> data[{_id, name, fullName}]. */
    static Object boards(Req req) throws Fail {
        State.authorize(req.header("x-access-token"));
        List<Object> list = new ArrayList<>();
        for (Board b : boards.values()) list.add(obj("_id", b.id, "name", b.name, "fullName", b.fullName));
        return ok(list);
    }

    /** api/usa/prevYearPapers/<board> and samplePapers/<board>: data[{head, count, data[{down_url}]}], by head. */
    static Object papers(Req req, boolean sample) throws Fail {
        State.authorize(req.header("x-access-token"));
        String boardId = rest(req, sample ? "/api/usa/samplePapers/" : "/api/usa/prevYearPapers/");
        if (!boards.containsKey(boardId)) throw new Fail(404, 900, "No such board");
        Map<String, List<Object>> byHead = new LinkedHashMap<>();
        for (Paper p : papers) {
            if (!p.boardId.equals(boardId) || p.sample != sample) continue;
            byHead.computeIfAbsent(p.head, k -> new ArrayList<>()).add(obj("down_url", url(p.file)));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byHead.entrySet()) {
            list.add(obj("head", e.getKey(), "count", e.getValue().size(), "data", e.getValue()));
        }
        return ok(list);
    }

    private static String url(String file) {
        return "http://" + Backend.HOST + ":" + Backend.HTTP_PORT + PAPERS + file;
    }

    /** The PDF of a paper (DownloadFileTask). */
    static Object download(Req req) throws Fail {
        String file = rest(req, PAPERS);
        for (Paper p : papers) {
            if (p.file.equals(file)) {
                p.downloads++;
                return p.pdf;
            }
        }
        throw new Fail(404, 900, "No such file");
    }

    // ---------------------------------------------------------------------------------------------
    // Test hooks.

    /** A section of the explore / search home; more of it is listed by /trend/<next> (next may be null). */
    public static void addSection(String name, boolean horizontal, String next) {
        synchronized (State.LOCK) {
            Section s = new Section();
            s.name = name;
            s.horizontal = horizontal;
            s.next = next;
            sections.add(s);
        }
    }

    /** Puts a group in a section, with the page a tap opens (null: a tap joins it) and its rating. */
    public static void addToSection(String section, String groupId, String url, float rating) {
        synchronized (State.LOCK) {
            if (!State.groups.containsKey(groupId)) throw new IllegalArgumentException("unknown group");
            for (Section s : sections) {
                if (s.name.equals(section)) {
                    Item item = new Item();
                    item.gid = groupId;
                    item.url = url;
                    item.rating = rating;
                    s.items.add(item);
                    return;
                }
            }
            throw new IllegalArgumentException("unknown section");
        }
    }

    /** Lets a group be found by the text search. */
    public static void listInSearch(String groupId) {
        synchronized (State.LOCK) {
            if (!State.groups.containsKey(groupId)) throw new IllegalArgumentException("unknown group");
            searchable.add(groupId);
        }
    }

    /** A course of the catalogue in the given categories (slugs of coursesByFOSlug); returns its id. */
    public static String addCourse(String name, String skill, String urlTag, String duration, boolean paid, String... slugs) {
        synchronized (State.LOCK) {
            Course c = new Course();
            c.id = State.newId();
            c.name = name;
            c.tag = skill;
            c.uTag = urlTag;
            c.duration = duration;
            c.paid = paid;
            courses.put(c.id, c);
            for (String slug : slugs) categories.computeIfAbsent(slug, k -> new ArrayList<>()).add(c.id);
            return c.id;
        }
    }

    /** An exam board; returns its id. */
    public static String addBoard(String name, String fullName) {
        synchronized (State.LOCK) {
            Board b = new Board();
            b.id = State.newId();
            b.name = name;
            b.fullName = fullName;
            boards.put(b.id, b);
            return b.id;
        }
    }

    /** A paper of a board under a heading (a year, or a class for sample papers); returns its address. */
    public static String addPaper(String boardId, boolean sample, String head, String file, byte[] pdf) {
        synchronized (State.LOCK) {
            if (!boards.containsKey(boardId)) throw new IllegalArgumentException("unknown board");
            Paper p = new Paper();
            p.boardId = boardId;
            p.sample = sample;
            p.head = head;
            p.file = file;
            p.pdf = pdf;
            papers.add(p);
            return url(file);
        }
    }

    /** How many times a paper's PDF was downloaded. */
    public static int downloads(String file) {
        synchronized (State.LOCK) {
            for (Paper p : papers) if (p.file.equals(file)) return p.downloads;
            return 0;
        }
    }

    private Explore() {
    }
}
