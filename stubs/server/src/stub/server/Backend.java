/*
 * Stand-in for the app's backend: the endpoints under user/<path> and the report endpoints,
 * answered from the data folder (config.json, catalogue.json) and the per-user state kept in
 * memory (guest users by device_id, follows, likes, read records, unlocked chapters, video counts
 * towards VIP (with reward and task claims) and towards unlocking a whole cartoon).
 *
 * Params (query, form or JSON body alike): the user is device_id; a cartoon is book_id (or id);
 * a chapter is chapter_id; lists take page (from 1) and page_size.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Backend {

    /** One answer: the envelope's code, message and data. */
    public static final class Reply {
        public final int code;
        public final String message;
        public final Object data;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        static Reply ok(Object data) {
            return new Reply(1, "", data);
        }

        static Reply error(int code, String message) {
            return new Reply(code, message, null);
        }
    }

    /** The app's own codes (android.ApiUrls). */
    public static final int CODE_FAILURE = 0;
    public static final int CODE_LOCKED = 4000;
    public static final int CODE_VIP_INVALID = 4100;

    // ---- catalogue.json ----
    static final class Catalogue {
        int vip_videos;
        int unlock_videos;
        int pages;
        String guide_content;
        List<Map<String, String>> categories;
        List<Section> sections;
        List<Map<String, String>> banners;
        Map<String, String> ad_item_config;
        Map<String, String> chapter_ad;
        List<Book> cartoons;
    }

    static final class Section {
        String type;
        String title;
        String item_category;
        String order;
        String category;
        String status;
        Map<String, String> style;
    }

    static final class Book {
        String id;
        String title;
        String intro;
        String color;
        String addtime;
        String status;
        String star;
        List<String> categories;
        int hot;
        int likes;
        int views;
        int free_num;
        int chapters;
        boolean special;
        List<String> chapter_titles;
        List<Map<String, String>> comments;
    }

    /** One guest, known by device id. */
    static final class User {
        String userid;
        String nickname;
        String avatar;
        int bookVip;
        int videosClaimed;
        final LinkedHashSet<String> follows = new LinkedHashSet<>();
        final Set<String> likes = new HashSet<>();
        final Map<String, String> records = new HashMap<>();
        final Set<String> read = new HashSet<>();
        final Set<String> unlocked = new HashSet<>();
        final Set<String> unlockedBooks = new HashSet<>();
        final Map<String, Integer> videoNums = new HashMap<>();
    }

    final String base;
    private final Object config;
    private final Catalogue cat;
    private final Map<String, Book> books = new LinkedHashMap<>();
    private final Map<String, String> categoryColors = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Integer> views = new HashMap<>();
    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    private final int stopNum;
    private final String allCategory;
    private int nextUserId = 10001;

    Backend(File dataDir, String base) throws IOException {
        this.base = base;
        Gson gson = new Gson();
        JsonElement configJson = new JsonParser().parse(read(new File(dataDir, "config.json")));
        this.config = gson.fromJson(configJson, Object.class);
        this.cat = gson.fromJson(read(new File(dataDir, "catalogue.json")), Catalogue.class);
        for (Book b : cat.cartoons) {
            books.put(b.id, b);
        }
        for (Map<String, String> c : cat.categories) {
            categoryColors.put(c.get("title"), c.get("color"));
        }
        int stop = 0;
        try {
            stop = Integer.parseInt(configJson.getAsJsonObject().getAsJsonObject("vip_num_config").get("stop_num").getAsString());
        } catch (RuntimeException ignored) {
            // no cap on counted videos
        }
        this.stopNum = stop;
        JsonElement cats = configJson.getAsJsonObject().get("index_category_config");
        this.allCategory = cats != null && cats.isJsonArray() && cats.getAsJsonArray().size() > 0
                ? cats.getAsJsonArray().get(0).getAsString() : null;
    }

    /** The data files name the server as "{base}" (its base URL) and "{host}" (host:port). */
    private String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", base)
                .replace("{host}", base.substring("http://".length(), base.length() - 1));
    }

    /** Every report that /pmuplogs.json and /uv.json received, as "name?data". */
    public List<String> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    Reply report(String name, Map<String, String> params) {
        if (params.get("data") == null || params.get("data").isEmpty()) {
            return Reply.error(CODE_FAILURE, "missing data");
        }
        reports.add(name + "?" + params.get("data"));
        return Reply.ok(null);
    }

    /** Answers user/<path>, or null for a path the app does not call. */
    synchronized Reply call(String path, Map<String, String> p) {
        switch (path) {
            case "get_config":
                return Reply.ok(config);
            case "guest_login":
            case "get_user_info": {
                User u = user(p);
                if (u == null) {
                    return Reply.error(CODE_FAILURE, "missing device_id");
                }
                // type "1" claims a finished reward (reward page or task): one video towards VIP
                if ("get_user_info".equals(path) && "1".equals(p.get("type"))) {
                    countVideo(u);
                }
                return Reply.ok(userInfo(u));
            }
            default:
                break;
        }
        User u = user(p);
        if (u == null) {
            return Reply.error(CODE_FAILURE, "missing device_id");
        }
        switch (path) {
            case "new_index_list":
                return index(p);
            case "new_book_list":
                return sceneList(p);
            case "cartoon_cate":
                return filtered(p, "category", false);
            case "cartoon_icon":
                return filtered(p, "type", true);
            case "cartoon_list":
                return pageOf(sorted(new ArrayList<>(books.values()), "new"), p, 20);
            case "cartoon_blood_list":
                return specialList(p);
            case "index_resource":
                return recommends(u, p);
            case "cartoon_follow_list":
                return followList(u, p);
            case "cartoon_detail":
                return details(u, p);
            case "cartoon_follow":
                return follow(u, p);
            case "cartoon_up":
                return like(u, p);
            case "cartoon_chapter":
            case "turn_page":
                return chapter(u, p);
            case "chapter_adv":
                return unlockChapter(u, p);
            case "cartoon_adv":
                return vipVideo(u);
            case "add_video_num":
                return addVideo(u, p);
            case "check_video_num":
                return videoStatus(u, p);
            default:
                return null;
        }
    }

    // ---- users ----

    private User user(Map<String, String> p) {
        String device = p.get("device_id");
        if (device == null || device.isEmpty()) {
            return null;
        }
        User u = users.get(device);
        if (u == null) {
            u = new User();
            u.userid = String.valueOf(nextUserId++);
            u.nickname = "游客" + u.userid;
            u.avatar = img(120, 120, String.format("%06x", (u.userid.hashCode() * 2654435761L) & 0x7f7f7f));
            users.put(device, u);
        }
        return u;
    }

    private boolean isVip(User u) {
        return u.bookVip >= cat.vip_videos;
    }

    private Map<String, Object> userInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", u.userid);
        m.put("nickname", u.nickname);
        m.put("avatar", u.avatar);
        m.put("book_vip", String.valueOf(u.bookVip));
        m.put("is_book_vip", isVip(u) ? "1" : "0");
        m.put("config_book_num", String.valueOf(cat.vip_videos));
        Map<String, String> guide = new LinkedHashMap<>();
        guide.put("is_guide", u.unlocked.isEmpty() && u.unlockedBooks.isEmpty() ? "1" : "0");
        guide.put("content", cat.guide_content);
        m.put("guide", guide);
        return m;
    }

    /** Counts a claimed video towards VIP while vip_num_config.stop_num or fewer are claimed. */
    private void countVideo(User u) {
        u.videosClaimed++;
        if (!pastCap(u)) {
            u.bookVip++;
        }
    }

    /** Past the cap: more than stop_num videos claimed, ever (the count never resets). */
    private boolean pastCap(User u) {
        return stopNum > 0 && u.videosClaimed > stopNum;
    }

    /**
     * A video reported on the VIP slot; its reward claim (get_user_info type "1") counted it
     * already. A video past the stop_num cap answers 4100 (VIP invalid).
     */
    private Reply vipVideo(User u) {
        return pastCap(u) ? Reply.error(CODE_VIP_INVALID, "video limit reached") : Reply.ok(userInfo(u));
    }

    // ---- lists ----

    private String img(int w, int h, String colour) {
        return base + "img/" + w + "x" + h + "/" + colour + ".png";
    }

    private int hot(Book b) {
        return b.hot + likes(b) * 10 + views(b);
    }

    private int likes(Book b) {
        int n = b.likes;
        for (User u : users.values()) {
            if (u.likes.contains(b.id)) {
                n++;
            }
        }
        return n;
    }

    private int views(Book b) {
        Integer n = views.get(b.id);
        return b.views + (n == null ? 0 : n);
    }

    /** "new": latest first; "hot": most popular first; "likes": most liked first. */
    private List<Book> sorted(List<Book> list, String order) {
        Comparator<Book> c;
        if ("hot".equals(order)) {
            c = (a, b) -> Integer.compare(hot(b), hot(a));
        } else if ("likes".equals(order)) {
            c = (a, b) -> Integer.compare(likes(b), likes(a));
        } else {
            c = (a, b) -> b.addtime.compareTo(a.addtime);
        }
        list.sort(c);
        return list;
    }

    private Map<String, Object> item(Book b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("title", b.title);
        m.put("intro", b.intro);
        m.put("chapters", String.valueOf(b.chapters));
        m.put("status", b.status);
        m.put("cover", img(300, 400, b.color));
        m.put("crosswise_img", img(640, 320, b.color));
        m.put("coverl", img(640, 320, b.color));
        m.put("hot", String.valueOf(hot(b)));
        m.put("hot_const", String.valueOf(b.hot));
        m.put("read", String.valueOf(views(b)));
        m.put("addtime", b.addtime);
        m.put("free_num", String.valueOf(b.free_num));
        m.put("last_volume", chapterName(b, b.chapters));
        m.put("category", categories(b));
        m.put("star", b.star);
        m.put("tags", String.join(" ", b.categories));
        m.put("item_category", "1");
        m.put("jump_url", "");
        return m;
    }

    private List<Map<String, String>> categories(Book b) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String c : b.categories) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("title", c);
            m.put("color", categoryColors.containsKey(c) ? categoryColors.get(c) : "");
            list.add(m);
        }
        return list;
    }

    private List<Object> items(List<Book> list) {
        List<Object> out = new ArrayList<>();
        for (Book b : list) {
            out.add(item(b));
        }
        return out;
    }

    private static Integer number(String value, int fallback) {
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            int n = Integer.parseInt(value.trim());
            return n < 1 ? null : n;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** One page as CartoonInfo {count, list} (also readable as ResultList {list}). */
    private Reply pageOf(List<Book> all, Map<String, String> p, int defaultSize) {
        return pageOf(all, p, defaultSize, null);
    }

    /** One page with the ad config for the ad rows of the list. */
    private Reply pageOf(List<Book> all, Map<String, String> p, int defaultSize, Object adItemConfig) {
        Integer page = number(p.get("page"), 1);
        Integer size = number(p.get("page_size"), defaultSize);
        if (page == null || size == null) {
            return Reply.error(CODE_FAILURE, "bad page or page_size");
        }
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", String.valueOf(all.size()));
        data.put("ad_item_config", adItemConfig);
        data.put("list", items(all.subList(from, to)));
        return Reply.ok(data);
    }

    private String order(String dataType) {
        return "2".equals(dataType) ? "hot" : "new";
    }

    /** The books of one section of the home feed, in the section's order. */
    private List<Book> sectionBooks(Section s) {
        List<Book> list = new ArrayList<>();
        for (Book b : books.values()) {
            if ((s.category == null || b.categories.contains(s.category))
                    && (s.status == null || s.status.equals(b.status))) {
                list.add(b);
            }
        }
        return sorted(list, s.order);
    }

    /** Home feed (CartoonData): banners, and each section with its first page_size books. */
    private Reply index(Map<String, String> p) {
        Integer size = number(p.get("page_size"), 6);
        if (size == null) {
            return Reply.error(CODE_FAILURE, "bad page_size");
        }
        List<Object> sections = new ArrayList<>();
        for (Section s : cat.sections) {
            List<Book> list = sectionBooks(s);
            if (list.isEmpty()) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("item_category", s.item_category);
            m.put("title", s.title);
            m.put("type", s.type);
            m.put("is_more", list.size() > size ? "1" : "0");
            List<String> tags = new ArrayList<>();
            for (Book b : list) {
                for (String c : b.categories) {
                    if (!tags.contains(c) && tags.size() < 3) {
                        tags.add(c);
                    }
                }
            }
            m.put("categorys", tags);
            m.put("style", s.style);
            m.put("list", items(list.subList(0, Math.min(size, list.size()))));
            sections.add(m);
        }
        Map<String, Object> banners = new LinkedHashMap<>();
        banners.put("banners", bannerList());
        banners.put("item_category", "7");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ad_item_config", cat.ad_item_config);
        data.put("banners", banners);
        data.put("book_list", sections);
        return Reply.ok(data);
    }

    private List<Object> bannerList() {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> def : cat.banners) {
            Book b = books.get(def.get("book"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", b == null ? "" : b.id);
            m.put("cover", img(720, 320, def.containsKey("color") ? def.get("color") : b == null ? "888888" : b.color));
            m.put("jump_url", def.containsKey("jump_url") ? def.get("jump_url") : "");
            list.add(m);
        }
        return list;
    }

    /** The "more" list of one home section: data_type is the section's type. */
    private Reply sceneList(Map<String, String> p) {
        String type = p.get("data_type");
        for (Section s : cat.sections) {
            if (s.type.equals(type)) {
                return pageOf(sectionBooks(s), p, 12, cat.ad_item_config);
            }
        }
        return Reply.error(CODE_FAILURE, "unknown data_type " + type);
    }

    /**
     * Books of one category (param key), newest (data_type "1") or most popular ("2") first.
     * The first category of the config's index_category_config stands for all books; with
     * required=false a missing category also means all.
     */
    private Reply filtered(Map<String, String> p, String key, boolean required) {
        String category = p.get(key);
        if (category == null || category.isEmpty()) {
            if (required) {
                return Reply.error(CODE_FAILURE, "missing " + key);
            }
            category = null;
        }
        List<Book> list = new ArrayList<>();
        for (Book b : books.values()) {
            if (category == null || category.equals(allCategory) || b.categories.contains(category)) {
                list.add(b);
            }
        }
        return pageOf(sorted(list, order(p.get("data_type"))), p, 18);
    }

    /** The special list (the "bixue" row): the books marked special, most popular first. */
    private Reply specialList(Map<String, String> p) {
        List<Book> list = new ArrayList<>();
        for (Book b : books.values()) {
            if (b.special) {
                list.add(b);
            }
        }
        return pageOf(sorted(list, "hot"), p, 100);
    }

    /** Recommended for the user (scene "1" follow tab, "2" details): popular books not followed. */
    private Reply recommends(User u, Map<String, String> p) {
        String scene = p.get("scene");
        if (!"1".equals(scene) && !"2".equals(scene)) {
            return Reply.error(CODE_FAILURE, "bad scene");
        }
        List<Book> list = new ArrayList<>();
        for (Book b : books.values()) {
            if (!u.follows.contains(b.id) && !b.id.equals(p.get("book_id"))) {
                list.add(b);
            }
        }
        return pageOf(sorted(list, "hot"), p, 6);
    }

    /** The user's follows, the latest follow first. */
    private Reply followList(User u, Map<String, String> p) {
        List<Book> list = new ArrayList<>();
        for (String id : u.follows) {
            list.add(0, books.get(id));
        }
        return pageOf(list, p, 50);
    }

    // ---- one cartoon ----

    private Book book(Map<String, String> p) {
        String id = p.get("book_id");
        if (id == null || id.isEmpty()) {
            id = p.get("id");
        }
        return id == null ? null : books.get(id);
    }

    private static Reply noBook(Map<String, String> p) {
        return Reply.error(CODE_FAILURE, p.containsKey("book_id") || p.containsKey("id") ? "unknown book_id" : "missing book_id");
    }

    private String chapterId(Book b, int n) {
        return b.id + String.format("%03d", n);
    }

    private String chapterName(Book b, int n) {
        List<String> t = b.chapter_titles;
        return "第" + n + "话 " + t.get((n - 1) % t.size());
    }

    /** The chapter number of a chapter id of this book, or 0. */
    private int chapterNumber(Book b, String chapterId) {
        for (int n = 1; chapterId != null && n <= b.chapters; n++) {
            if (chapterId(b, n).equals(chapterId)) {
                return n;
            }
        }
        return 0;
    }

    private boolean locked(User u, Book b, int n) {
        return n > b.free_num && !isVip(u) && !u.unlockedBooks.contains(b.id) && !u.unlocked.contains(chapterId(b, n));
    }

    private String addtime(Book b, int n) {
        try {
            Date start = new SimpleDateFormat("yyyy-MM-dd").parse(b.addtime);
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(start.getTime() + (n - 1) * 7L * 86400000L));
        } catch (java.text.ParseException e) {
            return b.addtime;
        }
    }

    private List<Object> chapters(User u, Book b) {
        List<Object> list = new ArrayList<>();
        for (int n = 1; n <= b.chapters; n++) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", chapterId(b, n));
            m.put("chapter_name", chapterName(b, n));
            m.put("free", n <= b.free_num ? "1" : "0");
            m.put("book_id", b.id);
            m.put("is_read", u.read.contains(chapterId(b, n)) ? "1" : "0");
            m.put("addtime", addtime(b, n));
            m.put("chapterorder", String.valueOf(n));
            m.put("chaptercover", img(200, 120, b.color));
            list.add(m);
        }
        return list;
    }

    /** Details (CartoonDetails) with chapters, comments, categories and the user's state. */
    private Reply details(User u, Map<String, String> p) {
        Book b = book(p);
        if (b == null) {
            return noBook(p);
        }
        views.put(b.id, (views.containsKey(b.id) ? views.get(b.id) : 0) + 1);
        Map<String, Object> m = item(b);
        m.remove("item_category");
        m.remove("jump_url");
        m.remove("star");
        m.remove("tags");
        m.remove("crosswise_img");
        m.put("up_num", String.valueOf(likes(b)));
        m.put("view_num", String.valueOf(views(b)));
        m.put("sort", "1");
        m.put("type", b.categories.get(0));
        m.put("record_id", u.records.containsKey(b.id) ? u.records.get(b.id) : "");
        m.put("follow", u.follows.contains(b.id) ? "1" : "0");
        m.put("user_up", u.likes.contains(b.id) ? "1" : "0");
        List<Object> comments = new ArrayList<>();
        for (Map<String, String> c : b.comments == null ? Collections.<Map<String, String>>emptyList() : b.comments) {
            Map<String, String> chat = new LinkedHashMap<>(c);
            chat.put("avatar", img(80, 80, String.format("%06x", (c.get("name").hashCode() & 0x7f7f7f))));
            comments.add(chat);
        }
        m.put("comment", comments);
        m.put("chapters", chapters(u, b));
        return Reply.ok(m);
    }

    /** Toggles the follow. */
    private Reply follow(User u, Map<String, String> p) {
        Book b = book(p);
        if (b == null) {
            return noBook(p);
        }
        boolean on = !u.follows.remove(b.id);
        if (on) {
            u.follows.add(b.id);
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("book_id", b.id);
        data.put("follow", on ? "1" : "0");
        return Reply.ok(data);
    }

    /** Toggles the like; up_num counts every user's like. */
    private Reply like(User u, Map<String, String> p) {
        Book b = book(p);
        if (b == null) {
            return noBook(p);
        }
        if (!u.likes.remove(b.id)) {
            u.likes.add(b.id);
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("book_id", b.id);
        data.put("user_up", u.likes.contains(b.id) ? "1" : "0");
        data.put("up_num", String.valueOf(likes(b)));
        return Reply.ok(data);
    }

    /**
     * A chapter's pages (ChapterInfo) with the next chapter's id and title; without chapter_id the
     * last chapter read, else the first. A locked chapter answers 4000 until it is unlocked (by
     * chapter_adv, by enough add_video_num for the book, or by VIP).
     */
    private Reply chapter(User u, Map<String, String> p) {
        Book b = book(p);
        if (b == null) {
            return noBook(p);
        }
        String id = p.get("chapter_id");
        int n;
        if (id == null || id.isEmpty()) {
            n = Math.max(1, chapterNumber(b, u.records.get(b.id)));
        } else {
            n = chapterNumber(b, id);
            if (n == 0) {
                return Reply.error(CODE_FAILURE, "unknown chapter_id");
            }
        }
        if (locked(u, b, n)) {
            return Reply.error(CODE_LOCKED, "chapter locked");
        }
        u.records.put(b.id, chapterId(b, n));
        u.read.add(chapterId(b, n));
        List<Object> pages = new ArrayList<>();
        for (int i = 0; i < cat.pages; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("img_path", img(720, 960, shade(b.color, n * cat.pages + i)));
            m.put("width", "720");
            m.put("height", "960");
            m.put("jump_url", "");
            m.put("item_category", "");
            pages.add(m);
            if (i == 1 && cat.chapter_ad != null && !isVip(u)) {
                Map<String, Object> ad = new LinkedHashMap<>();
                ad.put("item_category", "1");
                ad.put("width", "720");
                ad.put("height", "400");
                ad.put("ad_config", cat.chapter_ad);
                pages.add(ad);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ad_item_config", cat.chapter_ad);
        data.put("list", pages);
        data.put("now_chapter_id", chapterId(b, n));
        data.put("next_chapter_id", n < b.chapters ? chapterId(b, n + 1) : "");
        data.put("next_chapter_title", n < b.chapters ? chapterName(b, n + 1) : "");
        return Reply.ok(data);
    }

    /** The colour of one page: the cover colour made lighter or darker by the page number. */
    private static String shade(String colour, int k) {
        int rgb = Integer.parseInt(colour, 16);
        int shift = (k % 5) * 18 - 36;
        int r = Math.max(0, Math.min(255, ((rgb >> 16) & 255) + shift));
        int g = Math.max(0, Math.min(255, ((rgb >> 8) & 255) + shift));
        int bl = Math.max(0, Math.min(255, (rgb & 255) + shift));
        return String.format("%02x%02x%02x", r, g, bl);
    }

    /**
     * Counts the unlock after a reward video: of one chapter (book_id and chapter_id), of a whole
     * cartoon (book_id alone), or, with neither, a video on the VIP slot like cartoon_adv.
     */
    private Reply unlockChapter(User u, Map<String, String> p) {
        if (!p.containsKey("book_id") && !p.containsKey("id") && !p.containsKey("chapter_id")) {
            return vipVideo(u);
        }
        Book b = book(p);
        if (b == null) {
            return noBook(p);
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("book_id", b.id);
        if (!p.containsKey("chapter_id")) {
            u.unlockedBooks.add(b.id);
            return Reply.ok(data);
        }
        int n = chapterNumber(b, p.get("chapter_id"));
        if (n == 0) {
            return Reply.error(CODE_FAILURE, "unknown chapter_id");
        }
        u.unlocked.add(chapterId(b, n));
        data.put("chapter_id", chapterId(b, n));
        data.put("free", "1");
        return Reply.ok(data);
    }

    /** DeblockingStatus of the videos watched to unlock all of one cartoon. */
    private Map<String, String> status(User u, Book b) {
        int num = u.videoNums.containsKey(b.id) ? u.videoNums.get(b.id) : 0;
        Map<String, String> m = new LinkedHashMap<>();
        m.put("num", String.valueOf(num));
        m.put("numCode", num >= cat.unlock_videos ? "1" : "0");
        m.put("configNum", String.valueOf(cat.unlock_videos));
        return m;
    }

    private Reply addVideo(User u, Map<String, String> p) {
        Book b = book(p);
        if (b == null) {
            return noBook(p);
        }
        int num = (u.videoNums.containsKey(b.id) ? u.videoNums.get(b.id) : 0) + 1;
        u.videoNums.put(b.id, num);
        if (num >= cat.unlock_videos) {
            u.unlockedBooks.add(b.id);
        }
        return Reply.ok(status(u, b));
    }

    private Reply videoStatus(User u, Map<String, String> p) {
        Book b = book(p);
        return b == null ? noBook(p) : Reply.ok(status(u, b));
    }
}
