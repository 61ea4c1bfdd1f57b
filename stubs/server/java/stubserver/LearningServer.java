/*
 * Stand-in for the app's learning server, written from the app's callers (Network/APIService.java and the screens
 * that use it) and the keys of its model classes. It is for tests and the README's start command only and
 * never ships in the app. Data: one seed file (system property stubserver.seed, default stubs/server/seed.json) plus
 * in-memory state; the files next to the seed, in files/, are served under /files/. Every "{base}" in a reply becomes
 * the base URL of the request's Host, so links work on any port.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Every request runs through the synchronized handle, so the users and lastForms maps are touched
 * by one thread at a time, and tests read them through the synchronized user and lastForm methods.
 * The seed is only read after loading: any part a reply changes is copied with deepCopy first, so
 * it stays as loaded across requests.
 */
public class LearningServer {

    /** A signed-in user and what they did; tests read these fields through user(email). */
    public static class User {
        /**
         * Every field but phone stays null until login fills it; token is replaced on every login,
         * so only a user's newest token is accepted.
         */
        public String id, email, firstName, lastName, imei, token, phone = "";
        /**
         * Raised only by submitGame; micros compares it with each microcategory's coins_needed.
         */
        public int coins;
        /**
         * Insertion order is the order myCourses lists the courses in; adding a course twice keeps
         * one entry.
         */
        public final Set<String> enrolledCourses = new LinkedHashSet<>();
        public final Map<String, String> razorpayIds = new HashMap<>();       // course id -> razorpay id
        /**
         * Lesson ids marked done by save_course_progress; they feed the progress counts and each
         * lesson's is_completed.
         */
        public final Set<String> completedLessons = new HashSet<>();
        public final Map<String, JsonObject> quizResults = new HashMap<>();   // lesson id -> graded data
        /**
         * Ids of game titles whose pass mark was reached; titles() unlocks the title after each of
         * them.
         */
        public final Set<String> passedTitles = new HashSet<>();
    }

    /** A refused call: answered as {"status" or "success": "false", "message": ...}. */
    private static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    /**
     * With HTML escaping off, characters such as = and & in links and texts are written as they
     * are rather than as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Paths whose replies carry their flag under "success" rather than "status"; handle uses this
     * set so a refusal on them keeps the same key, e.g. a refused purchase gives
     * {"success":"false","message":...}.
     */
    private static final Set<String> SUCCESS_KEYED = Set.of("api/course_details_by_id_new", "api/enrolfreecourse",
            "api/purchase", "api/game_category", "api/game_microcategory", "api/game_title", "api/game");

    private final HttpServer server;
    private final JsonObject seed;
    private final Path files;
    /**
     * Keyed by email in sign-up order; login derives each new id from the map size, so ids run
     * "1", "2" and so on.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    /**
     * Only the newest form per path is kept; it is stored before routing, so refused calls and
     * unknown paths are recorded too, while files/ requests are not.
     */
    private final Map<String, Map<String, String>> lastForms = new HashMap<>();

    private LearningServer(int port) throws IOException {
        // Made absolute so that getParent() below has a directory to return even when the property
        // is a bare file name.
        Path seedPath = Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json")).toAbsolutePath();
        seed = JsonParser.parseString(Files.readString(seedPath)).getAsJsonObject();
        files = seedPath.getParent().resolve("files").normalize();
        // Bound to the loopback address only; a port of 0 lets the system pick a free one, which
        // port() then reports. The single context "/" sends every path to handle.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Wraps the IOException from reading the seed or binding the port into an unchecked exception.
     */
    public static LearningServer start(int port) {
        try {
            LearningServer s = new LearningServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Learning server did not start", e);
        }
    }

    public static void main(String[] args) {
        // The first argument, if given, must be a port number, else 8080 is used; main returns at
        // once while the server's own thread keeps answering.
        LearningServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Learning server at " + s.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The user signed in with this email, or null. */
    public synchronized User user(String email) {
        return users.get(email);
    }

    /** The last form received on a path such as "api/purchase", or null. */
    public synchronized Map<String, String> lastForm(String path) {
        return lastForms.get(path);
    }

    /**
     * Synchronized, so requests are served one at a time.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        // Drops the leading slash, so /api/login becomes the route name api/login.
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.startsWith("files/")) {
            // Six characters is the length of "files/"; after normalize, sendFile's startsWith
            // check turns a path that climbs out of the files directory, such as
            // files/../seed.json, into a 404.
            sendFile(ex, files.resolve(path.substring(6)).normalize());
            return;
        }
        // The body is read as a UTF-8 form for any method; an empty body, as with most GETs, gives
        // an empty map.
        Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        lastForms.put(path, form);
        JsonObject reply;
        try {
            // The route key joins method and path, as in "POST api/login", so a call with the
            // wrong method matches no case and gets 404.
            reply = route(ex.getRequestMethod() + " " + path, form);
        } catch (Refusal r) {
            reply = reply(SUCCESS_KEYED.contains(path) ? "success" : "status", "false", r.getMessage());
        }
        if (reply == null) {
            // A length of -1 sends the 404 with no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        // Without a Host header the bound loopback address and port are used. The swap runs on the
        // serialized text, so it reaches every string in the reply.
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
        send(ex, "application/json; charset=utf-8", GSON.toJson(reply).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns null for an unknown call; the handlers throw Refusal for a missing field, a bad
     * token or an unknown id.
     */
    private JsonObject route(String call, Map<String, String> f) {
        switch (call) {
            case "POST api/login": return login(f);
            case "POST api/loginCheck": return loginCheck(f);
            // user(f) runs before the data is built, so a bad token refuses the whole call.
            case "POST api/all_course": return ok("status", "data", allCourses(user(f)));
            case "POST api/start_app_data": return startAppData(user(f));
            case "POST api/my_courses": return ok("status", "data", myCourses(user(f)));
            case "POST api/course_details_by_id_new": return courseDetails(f);
            case "POST api/enrolfreecourse": return enrolFree(f);
            case "POST api/purchase": return purchase(f);
            case "POST api/save_course_progress": return saveProgress(f);
            case "POST api/courses_by_search_string": return search(f);
            case "POST api/quiz_question": return quizQuestions(f);
            case "POST api/submit_quiz": return submitQuiz(f);
            case "POST api/game_category": return gameCategory(f);
            case "POST api/game_microcategory": return gameMicrocategory(f);
            case "POST api/game_title": return gameTitle(f);
            case "POST api/game": return game(f);
            case "POST api/submit_game": return submitGame(f);
            // This call checks user_id instead of a token; an unknown id gets an empty list rather
            // than a refusal, while a missing user_id still refuses.
            case "POST api/list_notifications":
                boolean known = userById(need(f, "user_id")) != null;
                return ok("status", "data", known ? seed.get("notifications").deepCopy() : new JsonArray());
            case "POST api/phone": return phone(f);
            // The only GET route; every other call answers POST only.
            case "GET api/contact": return ok("status", "data", seed.get("admin").deepCopy());
            case "POST api/terms_conditions": return ok("status", "data", seed.get("terms").deepCopy());
            case "POST api/banner": return ok("status", "data", seed.get("banners").deepCopy());
            default: return null;
        }
    }

    // ---- users

    private JsonObject login(Map<String, String> f) {
        String email = need(f, "email");
        if (email.isEmpty()) {
            throw new Refusal("Email is empty");
        }
        User u = users.get(email);
        if (u == null) {
            u = new User();
            u.id = String.valueOf(users.size() + 1);
            u.email = email;
            users.put(email, u);
        }
        u.firstName = need(f, "first_name");
        u.lastName = need(f, "last_name");
        need(f, "image");
        u.imei = need(f, "imei");
        need(f, "device");
        u.token = UUID.randomUUID().toString();
        return ok("status", "data", profile(u));
    }

    /**
     * Passes only when the imei matches the one from the latest login, so signing in on a second
     * device makes this check fail on the first. Success carries no data: {"status":"true"}.
     */
    private JsonObject loginCheck(Map<String, String> f) {
        User u = users.get(need(f, "email"));
        if (u == null) {
            throw new Refusal("Unknown user, please sign in again");
        }
        if (!need(f, "imei").equals(u.imei)) {
            throw new Refusal("This account is signed in on another device");
        }
        return ok("status", null, null);
    }

    /**
     * A missing auth_token gives null, which equals no stored token, so it is refused like a wrong
     * one.
     */
    private User user(Map<String, String> f) {
        String token = f.get("auth_token");
        for (User u : users.values()) {
            if (u.token.equals(token)) {
                return u;
            }
        }
        throw new Refusal("Invalid auth token, please sign in again");
    }

    /**
     * The admin seed entries are added after the user keys, and JsonObject.add replaces an
     * existing key, so an admin entry with the same name as a user key wins.
     */
    private JsonObject profile(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("user_id", u.id);
        d.addProperty("first_name", u.firstName);
        d.addProperty("last_name", u.lastName);
        d.addProperty("email", u.email);
        d.addProperty("role", "user");
        d.addProperty("validity", seed.get("validity").getAsInt());
        d.addProperty("token", u.token);
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("admin").entrySet()) {
            d.add(e.getKey(), e.getValue().deepCopy());
        }
        return d;
    }

    private JsonObject phone(Map<String, String> f) {
        // Both fields are read before the user is checked, so a missing phone field refuses with
        // that message even for an unknown id.
        User found = userById(need(f, "user_id"));
        String phone = need(f, "phone");
        if (found == null) {
            throw new Refusal("Unknown user");
        }
        if (phone.isEmpty()) {
            throw new Refusal("Phone number is empty");
        }
        found.phone = phone;
        return ok("status", null, null);
    }

    /** The user with this id, or null. */
    private User userById(String id) {
        for (User u : users.values()) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    // ---- courses

    private JsonObject startAppData(User u) {
        JsonObject d = new JsonObject();
        d.add("all_courses", allCourses(u));
        d.add("banners", seed.get("banners").deepCopy());
        d.add("my_courses", myCourses(u));
        return ok("status", "data", d);
    }

    /** One item whose first group holds every course, then one group per category. */
    private JsonArray allCourses(User u) {
        JsonArray groups = new JsonArray();
        // Group id "0" is the all-courses group: courseGroup treats "0" as matching every course,
        // so a seed category with id "0" would list them all too.
        groups.add(courseGroup("0", "All courses", u));
        for (JsonElement cat : seed.getAsJsonArray("categories")) {
            groups.add(courseGroup(str(cat, "id"), str(cat, "name"), u));
        }
        JsonObject item = new JsonObject();
        item.add("course_details", groups);
        JsonArray data = new JsonArray();
        data.add(item);
        return data;
    }

    private JsonObject courseGroup(String categoryId, String name, User u) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (categoryId.equals("0") || categoryId.equals(str(c, "category_id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("course_id", str(c, "id"));
                item.addProperty("course_name", str(c, "title"));
                item.addProperty("description", str(c, "description"));
                item.addProperty("thumbnail", str(c, "thumbnail"));
                item.addProperty("price", str(c, "price"));
                // True for free enrolments and purchases alike, since both only add to
                // enrolledCourses.
                item.addProperty("purchased", u.enrolledCourses.contains(str(c, "id")));
                item.addProperty("total_section", c.getAsJsonArray("sections").size());
                item.add("progress", progress(c, u));
                list.add(item);
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("category_id", categoryId);
        group.addProperty("category", name);
        group.add("course", list);
        return group;
    }

    /** The keys shared by the my-courses, search and course-details items. */
    private JsonObject courseBase(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "short_description", "description", "thumbnail", "price",
                "is_free_course", "category_id", "level", "language", "instructor_name", "date_added", "requirements",
                "outcomes"}) {
            o.add(k, c.get(k).deepCopy());
        }
        o.addProperty("discounted_price", str(c, "price"));
        o.addProperty("status", "active");
        o.addProperty("rating", 0);
        o.addProperty("number_of_ratings", 0);
        int enrolled = 0;
        for (User u : users.values()) {
            enrolled += u.enrolledCourses.contains(str(c, "id")) ? 1 : 0;
        }
        o.addProperty("total_enrollment", enrolled);
        return o;
    }

    /**
     * Listed in enrolment order; the progress keys are renamed, e.g. course_progress becomes
     * completion.
     */
    private JsonArray myCourses(User u) {
        JsonArray data = new JsonArray();
        for (String id : u.enrolledCourses) {
            JsonObject c = course(id);
            JsonObject p = progress(c, u);
            JsonObject o = courseBase(c);
            o.add("completion", p.get("course_progress"));
            o.add("total_number_of_lessons", p.get("number_of_lessons"));
            o.add("total_number_of_completed_lessons", p.get("number_of_completed_lessons"));
            o.addProperty("video_url", "");
            data.add(o);
        }
        return data;
    }

    /**
     * Needs no token; matches a case-insensitive substring of the title only, so an empty
     * search_string matches every course.
     */
    private JsonObject search(Map<String, String> f) {
        String text = need(f, "search_string").toLowerCase();
        JsonArray data = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("courses")) {
            if (str(e, "title").toLowerCase().contains(text)) {
                data.add(courseBase(e.getAsJsonObject()));
            }
        }
        return ok("status", "data", data);
    }

    /**
     * Lessons are numbered across sections: sections of 3 and 2 lessons get counters 1 to 3 and 4
     * to 5. A section with no lessons gets an end one below its start.
     */
    private JsonObject courseDetails(Map<String, String> f) {
        User u = user(f);
        JsonObject c = course(need(f, "course_id"));
        boolean enrolled = u.enrolledCourses.contains(str(c, "id"));
        JsonObject d = courseBase(c);
        d.addProperty("is_enrolled", enrolled);
        d.addProperty("is_wishlisted", false);
        d.addProperty("validity", str(c, "validity"));
        d.addProperty("video_url", "");
        d.add("includes", c.get("includes").deepCopy());
        d.add("files", c.get("files").deepCopy());
        d.add("pictures", pictures(str(c, "thumbnail")));
        JsonArray sections = new JsonArray();
        int counter = 1;
        for (JsonElement se : c.getAsJsonArray("sections")) {
            JsonObject s = se.getAsJsonObject();
            JsonArray lessons = new JsonArray();
            int done = 0;
            for (JsonElement le : s.getAsJsonArray("lessons")) {
                JsonObject l = le.getAsJsonObject().deepCopy();
                boolean isDone = u.completedLessons.contains(str(l, "id"));
                done += isDone ? 1 : 0;
                // str turns each present value into text and a missing or null one into "", so
                // these keys are always strings.
                for (String k : new String[]{"duration", "attachment_url", "image", "summary", "video_url"}) {
                    l.addProperty(k, str(l, k));
                }
                if (!l.has("files")) {
                    l.add("files", new JsonArray());
                }
                l.addProperty("course_id", str(c, "id"));
                l.addProperty("section_id", str(s, "id"));
                // is_completed is the text "1" or "0", while user_validity is a JSON boolean.
                l.addProperty("is_completed", isDone ? "1" : "0");
                l.addProperty("user_validity", enrolled);
                // A lesson without an image, or with an empty one, shows the course thumbnail.
                l.add("pictures", pictures(l.has("image") && !str(l, "image").isEmpty() ? str(l, "image") : str(c, "thumbnail")));
                lessons.add(l);
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "title", "order", "total_duration"}) {
                o.addProperty(k, str(s, k));
            }
            o.addProperty("course_id", str(c, "id"));
            o.add("lessons", lessons);
            o.addProperty("completed_lesson_number", done);
            o.addProperty("lesson_counter_starts", counter);
            o.addProperty("lesson_counter_ends", counter + lessons.size() - 1);
            o.addProperty("user_validity", enrolled);
            counter += lessons.size();
            sections.add(o);
        }
        d.add("sections", sections);
        JsonArray data = new JsonArray();
        data.add(d);
        return ok("success", "data", data);
    }

    /**
     * Four size entries with the same link, so any size index from 0 to 3 gives that link.
     */
    private JsonObject pictures(String link) {
        JsonArray sizes = new JsonArray();
        for (int i = 0; i < 4; i++) {
            JsonObject size = new JsonObject();
            size.addProperty("link_with_play_button", link);
            sizes.add(size);
        }
        JsonObject p = new JsonObject();
        p.add("sizes", sizes);
        return p;
    }

    private JsonObject enrolFree(Map<String, String> f) {
        User u = user(f);
        JsonObject c = course(need(f, "course_id"));
        // Only "0" marks a paid course; any other value, including a missing key read as "",
        // counts as free. Enrolling again keeps one entry in the set.
        if (str(c, "is_free_course").equals("0")) {
            throw new Refusal("This is a paid course, please buy it first");
        }
        u.enrolledCourses.add(str(c, "id"));
        return reply("success", "true", "You are enrolled in " + str(c, "title"));
    }

    /**
     * All three fields are read first, so a missing one refuses before any check below.
     */
    private JsonObject purchase(Map<String, String> f) {
        User u = user(f);
        JsonObject c = course(need(f, "course_id"));
        String razorpayId = need(f, "razorpay_id");
        String amount = need(f, "amount");
        if (!str(c, "is_free_course").equals("0")) {
            throw new Refusal("This course is free");
        }
        if (razorpayId.isEmpty()) {
            throw new Refusal("Payment id is empty");
        }
        // The price keeps only its digits: "1,499" becomes "1499" and "499.00" becomes "49900", so
        // amount must be sent in that digit form.
        if (!amount.equals(str(c, "price").replaceAll("[^0-9]", ""))) {
            throw new Refusal("The amount paid does not match the course price");
        }
        u.enrolledCourses.add(str(c, "id"));
        // A second purchase of the same course replaces the stored payment id.
        u.razorpayIds.put(str(c, "id"), razorpayId);
        return reply("success", "true", "Payment received, you are enrolled in " + str(c, "title"));
    }

    private JsonObject saveProgress(Map<String, String> f) {
        User u = user(f);
        String lessonId = need(f, "lesson_id");
        String progress = need(f, "progress");
        // Called only to refuse an unknown lesson id; its result is not used.
        courseOfLesson(lessonId);
        // Only "1" marks the lesson done; any other value unmarks it.
        if (progress.equals("1")) {
            u.completedLessons.add(lessonId);
        } else {
            u.completedLessons.remove(lessonId);
        }
        return ok("status", null, null);
    }

    /**
     * Returns the seed object itself; callers only read it or copy from it.
     */
    private JsonObject course(String id) {
        for (JsonElement e : seed.getAsJsonArray("courses")) {
            if (str(e, "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("Unknown course id " + id);
    }

    /**
     * If two courses share a lesson id, the first course in seed order wins.
     */
    private JsonObject courseOfLesson(String lessonId) {
        for (JsonElement e : seed.getAsJsonArray("courses")) {
            for (JsonObject l : lessonsOf(e.getAsJsonObject())) {
                if (str(l, "id").equals(lessonId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new Refusal("Unknown lesson id " + lessonId);
    }

    private List<JsonObject> lessonsOf(JsonObject c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement s : c.getAsJsonArray("sections")) {
            for (JsonElement l : s.getAsJsonObject().getAsJsonArray("lessons")) {
                list.add(l.getAsJsonObject());
            }
        }
        return list;
    }

    /** The user's completed lessons of a course, as a count and a percentage. */
    private JsonObject progress(JsonObject c, User u) {
        List<JsonObject> lessons = lessonsOf(c);
        int done = 0;
        for (JsonObject l : lessons) {
            done += u.completedLessons.contains(str(l, "id")) ? 1 : 0;
        }
        JsonObject p = new JsonObject();
        p.addProperty("number_of_completed_lessons", done);
        // Integer percent rounded down, e.g. 2 of 3 lessons gives 66; a course with no lessons
        // gives 0 instead of dividing by zero.
        p.addProperty("course_progress", lessons.isEmpty() ? 0 : done * 100 / lessons.size());
        p.addProperty("number_of_lessons", lessons.size());
        return p;
    }

    // ---- lesson quizzes

    private JsonArray quizOf(String lessonId) {
        for (JsonObject l : lessonsOf(courseOfLesson(lessonId))) {
            if (str(l, "id").equals(lessonId) && str(l, "lesson_type").equals("quiz")) {
                JsonArray questions = seed.getAsJsonObject("quizzes").getAsJsonArray(lessonId);
                return questions != null ? questions : new JsonArray();
            }
        }
        throw new Refusal("Lesson " + lessonId + " is not a quiz");
    }

    private JsonObject quizQuestions(Map<String, String> f) {
        // Called only to refuse a bad token.
        user(f);
        String lessonId = need(f, "lesson_id");
        JsonArray data = new JsonArray();
        for (JsonElement e : quizOf(lessonId)) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.addProperty("quiz_id", lessonId);
            // The options field holds a JSON array as text; its parsed length becomes the option
            // count, sent as a string.
            q.addProperty("number_of_options", String.valueOf(options(q).size()));
            data.add(q);
        }
        return ok("status", "data", data);
    }

    private JsonObject submitQuiz(Map<String, String> f) {
        User u = user(f);
        String lessonId = need(f, "lesson_id");
        // A new submission replaces the stored result for that lesson; the reply carries no grade.
        u.quizResults.put(lessonId, grade(quizOf(lessonId), f, "submitted_quiz_info"));
        return ok("status", null, null);
    }

    /** Grades the 1-based option indexes in the form (keyed by question id) against the questions' answers. */
    private static JsonObject grade(Iterable<JsonElement> questions, Map<String, String> f, String infoKey) {
        JsonArray info = new JsonArray();
        int total = 0;
        int correct = 0;
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            String submitted = f.getOrDefault(str(q, "id"), "");
            // Only the first digit of correct_answers counts: ["2"] gives 2, while ["1","3"] keeps
            // the digits 13 and then only 1.
            String right = str(q, "correct_answers").replaceAll("[^0-9]", "");
            right = right.isEmpty() ? "" : right.substring(0, 1);
            // An unanswered question is never right, and the answers are compared as text, so "02"
            // does not match "2".
            boolean isRight = !submitted.isEmpty() && submitted.equals(right);
            total++;
            correct += isRight ? 1 : 0;
            JsonObject item = new JsonObject();
            item.addProperty("question_id", str(q, "id"));
            item.addProperty("question", str(q, "title"));
            item.addProperty("submitted_answer", optionText(q, submitted));
            item.addProperty("correct_answer", optionText(q, right));
            item.addProperty("answer_description", str(q, "answer_description"));
            item.addProperty("submitted_answer_status", isRight ? 1 : 0);
            item.addProperty("submitted_answers", submitted);
            item.addProperty("correct_answers", str(q, "correct_answers"));
            info.add(item);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total_questions", total);
        d.addProperty("total_correct_answers", correct);
        d.add(infoKey, info);
        return d;
    }

    private static JsonArray options(JsonObject q) {
        return JsonParser.parseString(str(q, "options")).getAsJsonArray();
    }

    private static String optionText(JsonObject q, String index) {
        JsonArray options = options(q);
        // Option numbers are 1-based: "2" with options ["a","b"] gives "b"; an empty text,
        // non-digits or an out-of-range number give "".
        int i = index.matches("[0-9]+") ? Integer.parseInt(index) : 0;
        return i >= 1 && i <= options.size() ? options.get(i - 1).getAsString() : "";
    }

    // ---- games

    private JsonArray gameList(String key) {
        // The seed's game object holds the categories, subcategories, microcategories, titles and
        // questions lists read below.
        return seed.getAsJsonObject("game").getAsJsonArray(key);
    }

    private JsonObject gameItem(String key, String id, String what) {
        for (JsonElement e : gameList(key)) {
            if (str(e, "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("Unknown " + what + " id " + id);
    }

    /** Microcategories of a subcategory (all when null), locked while the user's coins are below coins_needed. */
    private JsonArray micros(User u, String subcategoryId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : gameList("microcategories")) {
            if (subcategoryId == null || str(e, "subcategory_id").equals(subcategoryId)) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                // coins_needed must be an integer text; with 40 coins and coins_needed 50 the
                // microcategory is locked ("1").
                m.addProperty("is_lock", u.coins < Integer.parseInt(str(m, "coins_needed")) ? "1" : "0");
                list.add(m);
            }
        }
        return list;
    }

    /** Titles of a microcategory (all when null) in play order; each is locked until the one before it is passed. */
    private JsonArray titles(User u, String microId) {
        JsonArray list = new JsonArray();
        Map<String, String> previous = new HashMap<>();   // microcategory id -> id of the title before
        for (JsonElement e : gameList("titles")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            String micro = str(t, "microcategory_id");
            // put returns the title seen before in the same microcategory, and it runs for every
            // title before the filter, so filtering does not break the chain. For titles A, B, C
            // of one microcategory in seed order, A is open, B opens once A is passed, C once B
            // is.
            String before = previous.put(micro, str(t, "id"));
            if (microId == null || micro.equals(microId)) {
                t.addProperty("count_of_questions", questionsOf(str(t, "id")).size());
                t.addProperty("is_lock", before == null || u.passedTitles.contains(before) ? "0" : "1");
                list.add(t);
            }
        }
        return list;
    }

    private List<JsonElement> questionsOf(String titleId) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : gameList("questions")) {
            if (str(e, "gametitle_id").equals(titleId)) {
                list.add(e);
            }
        }
        return list;
    }

    private JsonObject gameCategory(Map<String, String> f) {
        User u = user(f);
        JsonObject o = ok("success", null, null);
        // total_coins is a string here, while gameTitle and submitGame send it as a number.
        o.addProperty("total_coins", String.valueOf(u.coins));
        o.add("category", gameList("categories").deepCopy());
        o.add("subcategory", gameList("subcategories").deepCopy());
        o.add("microcategoey", micros(u, null));
        o.add("title", titles(u, null));
        return o;
    }

    private JsonObject gameMicrocategory(Map<String, String> f) {
        User u = user(f);
        // gameItem refuses an unknown id; the id passed on is the stored one, equal to the one
        // asked for.
        String id = str(gameItem("subcategories", need(f, "subcat_id"), "subcategory"), "id");
        return ok("success", "microcategoey", micros(u, id));
    }

    private JsonObject gameTitle(Map<String, String> f) {
        User u = user(f);
        String id = str(gameItem("microcategories", need(f, "micro_id"), "microcategory"), "id");
        JsonObject o = ok("success", "title", titles(u, id));
        o.addProperty("total_coins", u.coins);
        return o;
    }

    private JsonObject game(Map<String, String> f) {
        user(f);
        String id = str(gameItem("titles", need(f, "title_id"), "title"), "id");
        JsonArray game = new JsonArray();
        for (JsonElement e : questionsOf(id)) {
            JsonObject q = new JsonObject();
            // Only these keys are sent, each as text; a missing one becomes "".
            for (String k : new String[]{"id", "title", "audio", "options", "correct_answers", "gametitle_id"}) {
                q.addProperty(k, str(e, k));
            }
            q.addProperty("number_of_options", String.valueOf(options(q).size()));
            game.add(q);
        }
        return ok("success", "game", game);
    }

    private JsonObject submitGame(Map<String, String> f) {
        User u = user(f);
        JsonObject t = gameItem("titles", need(f, "title_id"), "title");
        JsonObject d = grade(questionsOf(str(t, "id")), f, "submitted_game_info");
        int correct = d.get("total_correct_answers").getAsInt();
        // Coins grow on every submission, repeats included: 3 correct answers on a title worth 10
        // coins adds 30. The title's coins must be an integer text and pass_mark a number.
        u.coins += correct * Integer.parseInt(str(t, "coins"));
        // Reaching pass_mark adds the title to passedTitles, which unlocks the next title of its
        // microcategory in titles().
        if (correct >= t.get("pass_mark").getAsInt()) {
            u.passedTitles.add(str(t, "id"));
        }
        d.addProperty("total_coins", u.coins);
        return ok("status", "data", d);
    }

    // ---- plumbing

    private static String need(Map<String, String> f, String key) {
        // An empty value passes; callers that need text check isEmpty themselves.
        String value = f.get(key);
        if (value == null) {
            throw new Refusal("Missing field " + key);
        }
        return value;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        // Numbers and booleans come back as text, e.g. 5 gives "5"; a missing or JSON null value
        // gives "".
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** {key: "true", dataKey: data} (no data when dataKey is null); no app code reads a success's message. */
    private static JsonObject ok(String key, String dataKey, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty(key, "true");
        if (dataKey != null) {
            o.add(dataKey, data);
        }
        return o;
    }

    /**
     * Unlike ok, the flag value is passed in and a message is always added.
     */
    private static JsonObject reply(String key, String value, String message) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        o.addProperty("message", message);
        return o;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        // Pairs split on & and then on the first =; a pair without = gets an empty value, a later
        // duplicate key replaces the earlier one, and URLDecoder turns + into a space. "a=1&b&a=2"
        // gives a=2 and b empty.
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private void sendFile(HttpExchange ex, Path file) throws IOException {
        // A path outside the files directory, a directory or a missing file all answer 404 with no
        // body.
        if (!file.startsWith(files) || !Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String name = file.getFileName().toString();
        // The content type follows the file extension; any other extension is sent as
        // application/octet-stream.
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".wav") ? "audio/wav"
                : "application/octet-stream";
        send(ex, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The length is known up front, so the reply goes out with a fixed Content-Length; closing
        // the body stream ends the exchange.
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
