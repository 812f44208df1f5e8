// Stand-in for the app's API server: the data behind every /v2 route (the seed catalog of looks,
// tags, price tiers, editorials and searches, plus the users, tokens, likes and posted records kept
// in memory) and the answer of each route, in the shapes the app's deserializers read
// (models/serialization/*.kt). GLApiServer does the HTTP around it.
package server;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GLApiState {
    static final class Reply {
        final int status;
        final String body;
        Reply(int status, Object body) { this.status = status; this.body = String.valueOf(body); }
    }

    private static final String[] LANGS = {"es", "pt", "br", "de", "fr", "tr", "ko"};
    private static final String[][] SIZES = {{"tb1x", "150"}, {"tb2x", "300"}, {"tb3x", "450"},
            {"fl1x", "480"}, {"fl2x", "720"}, {"fl3x", "1080"}, {"original", "1200"}};
    private static final String[] TAG_KEYS = {"g", "c", "col", "s"};
    private static final String[] TAG_FIELDS = {"tag_type_ids", "tag_category_ids", "tag_color_ids", "tag_style_ids"};

    private final String base;
    private final JSONObject seed;
    private final Map<Integer, JSONObject> looks = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> tags = new LinkedHashMap<>();
    private final JSONArray hierarchy = new JSONArray();
    private int nodeId;

    // Users: the user JSON kept as the app reads it (plus a hidden "twitter_id"); the rest by user id.
    final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    final Map<Integer, String> passwords = new HashMap<>();
    /**
     * Users, passwords, likes, tokens and the posted records live only in these maps, so changes
     * last until GLApiServer.reset() builds a new state from the seed or the process ends.
     */
    final Map<Integer, LinkedHashSet<Integer>> likes = new HashMap<>();
    final Map<String, Integer> tokens = new LinkedHashMap<>();
    final List<JSONObject> devices = new ArrayList<>(), sessions = new ArrayList<>(),
            openBuys = new ArrayList<>(), reports = new ArrayList<>();
    private int nextUserId = 1, nextToken = 1;

    GLApiState(JSONObject seed, String base) throws JSONException {
        this.seed = seed;
        this.base = base;
        JSONArray t = seed.getJSONArray("tags");
        for (int i = 0; i < t.length(); i++) {
            JSONArray a = t.getJSONArray(i);
            JSONObject tag = new JSONObject().put("id", a.getInt(0)).put("name", a.getString(1)).put("tag_type_id", a.getInt(2));
            // Every localised name_<lang> repeats the seed name, so each language gets the same
            // text.
            for (String l : LANGS) tag.put("name_" + l, a.getString(1));
            tags.put(a.getInt(0), tag);
        }
        JSONArray h = seed.getJSONArray("hierarchy");
        for (int i = 0; i < h.length(); i++) hierarchy.put(node(h.getJSONObject(i)));
        JSONArray l = seed.getJSONArray("looks");
        for (int i = 0; i < l.length(); i++) looks.put(l.getJSONObject(i).getInt("id"), l.getJSONObject(i));
        JSONArray u = seed.getJSONArray("users");
        for (int i = 0; i < u.length(); i++) {
            JSONObject s = u.getJSONObject(i);
            int id = s.getInt("id");
            JSONObject user = newUser(id);
            for (String k : new String[] {"email", "first_name", "last_name", "username", "gender", "birthdate",
                    "country", "facebook_id", "twitter_id", "photo_url", "created_at"}) if (s.has(k)) user.put(k, s.getString(k));
            user.put("age", s.optInt("age")).put("linked_to_facebook", s.optBoolean("linked_to_facebook"));
            if (s.has("password")) passwords.put(id, s.getString("password"));
            if (s.has("token")) tokens.put(s.getString("token"), id);
            JSONArray lk = s.optJSONArray("likes");
            for (int j = 0; lk != null && j < lk.length(); j++) likes.get(id).add(lk.getInt(j));
            nextUserId = Math.max(nextUserId, id + 1);
        }
    }

    private JSONObject node(JSONObject s) throws JSONException {
        JSONObject n = new JSONObject().put("id", ++nodeId).put("tag_id", s.getInt("tag"));
        JSONArray children = new JSONArray(), c = s.optJSONArray("children");
        for (int i = 0; c != null && i < c.length(); i++) children.put(node(c.getJSONObject(i)));
        return n.put("children", children);
    }

    // ---- routing ---------------------------------------------------------------------------

    Reply handle(String method, String path, Map<String, String> q, String body, String token) throws JSONException {
        Integer caller = token == null || token.isEmpty() ? null : tokens.get(token);
        boolean badToken = token != null && !token.isEmpty() && caller == null;
        int page = num(q.get("page"), 1), perPage = num(q.get("per_page"), 20);
        Matcher m;
        switch (method + " " + path) {
            case "POST /tokens.json": return signIn(obj(body));
            case "POST /users.json": return signUp(obj(body));
            case "POST /users/facebook_connect.json": return facebookConnect(obj(body));
            case "POST /users/twitter_connect.json": return twitterConnect(obj(body));
            case "POST /users/facebook_link.json": return caller == null ? err(401) : facebookLink(caller, token, obj(body));
            case "POST /users/avatar": return caller == null ? err(401) : avatar(caller, body);
            // Only checks that some user has this e-mail (any case); nothing is sent, and the
            // answer is an empty object, or 404 when no user matches.
            case "POST /users/reset_password": return userByEmail(str(obj(body), "email")) == null ? err(404) : ok();
            case "POST /devices.json": return keep(devices, obj(body));
            case "POST /sessions": return keep(sessions, obj(body));
            case "POST /open_buy.json": {
                JSONObject b = obj(body);
                return b == null || !looks.containsKey(b.optInt("look_id", -1)) ? err(422) : keep(openBuys, b);
            }
            case "GET /looks.json": return looks(page(new ArrayList<>(looks.values()), page, perPage), caller);
            case "GET /looks/women.json": return looks(page(withTag(1), page, perPage), caller);
            case "GET /looks/men.json": return looks(page(withTag(2), page, perPage), caller);
            case "GET /looks/trending.json": return looks(page(trending(), page, perPage), caller);
            case "POST /looks/search": return search(obj(body), caller);
            case "GET /looks/recommended_searches": return recommended();
            case "GET /looks/top_searches": return new Reply(200, new JSONObject().put("top_searches", seed.getJSONArray("top_searches")));
            case "GET /looks/suggested_search": return suggestions(q.getOrDefault("text", ""));
            case "GET /likes.json": return likesFor(q.getOrDefault("looks", ""), caller);
            case "GET /editorials": return editorials(page, q.containsKey("per_page") ? perPage : 4);
            case "GET /tags.json": return new Reply(200, new JSONArray(tags.values()));
            case "GET /tags/hierarquies_v2": return new Reply(200, hierarchy);
            case "GET /price_tiers": return priceTiers();
        }
        if ((m = match("/users/([^/]+)\\.json", path)) != null) {
            Integer id = parse(m.group(1));
            if (method.equals("GET")) return badToken ? err(401) : id == null || !users.containsKey(id) ? err(404)
                    : new Reply(200, userJson(id, id.equals(caller) ? token : null, false, false));
            if (method.equals("PUT")) return caller == null ? err(401) : id == null || !users.containsKey(id) ? err(404)
                    : !id.equals(caller) ? err(403) : update(id, token, obj(body));
        }
        if (method.equals("GET") && (m = match("/users/([^/]+)/looks\\.json", path)) != null) {
            Integer id = parse(m.group(1));
            return id == null || !users.containsKey(id) ? err(404) : looks(page(liked(id), page, perPage), caller);
        }
        if ((m = match("/looks/([^/]+?)(\\.json)?(/similar\\.json|/like\\.json|/unlike\\.json|/report/([^/]+))?", path)) != null) {
            Integer id = parse(m.group(1));
            String sub = m.group(3) == null ? "" : m.group(3);
            if (id == null || !looks.containsKey(id)) return err(404);
            if (method.equals("GET") && sub.isEmpty()) return new Reply(200, lookJson(looks.get(id), caller));
            if (method.equals("GET") && sub.equals("/similar.json")) return looks(page(similar(id), page, perPage), caller);
            if (method.equals("POST") && (sub.equals("/like.json") || sub.equals("/unlike.json"))) {
                if (caller == null) return err(401);
                if (sub.equals("/like.json")) likes.get(caller).add(id); else likes.get(caller).remove(id);
                return new Reply(200, new JSONObject().put("liked", likes.get(caller).contains(id)).put("likes_count", likeCount(id)));
            }
            if (method.equals("POST") && m.group(4) != null) {
                Integer message = parse(m.group(4));
                if (message == null) return err(404);
                JSONObject r = new JSONObject().put("look_id", id).put("message_id", message);
                if (caller != null) r.put("user_id", caller);
                return keep(reports, r);
            }
        }
        if (method.equals("GET") && (m = match("/stylebooks/([^/]+?)(/category/([^/]+))?", path)) != null) {
            if (caller == null) return err(401);
            if (!"0".equals(m.group(1))) return err(404);
            if (m.group(3) == null) return closet(caller);
            Integer tag = parse(m.group(3));
            if (tag == null || !tags.containsKey(tag)) return err(404);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject l : liked(caller)) if (ids(l, "c").contains(tag)) list.add(l);
            return looks(page(list, page, perPage), caller);
        }
        if (method.equals("GET") && (m = match("/editorials/([^/]+)\\.json", path)) != null) {
            JSONObject e = editorial(parse(m.group(1)));
            return e == null ? err(404) : new Reply(200, editorialJson(e));
        }
        return err(404);
    }

    // ---- users -------------------------------------------------------------------------------

    private JSONObject newUser(int id) throws JSONException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'GMT'", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        JSONObject u = new JSONObject().put("id", id).put("created_at", f.format(new Date()))
                .put("push_notification_permissions", new JSONArray().put("General")).put("age", 0)
                .put("appear_on_top", false).put("linked_to_facebook", false);
        for (String k : new String[] {"username", "email", "first_name", "last_name", "gender", "region", "stream_region",
                "facebook_id", "photo_url"}) u.put(k, "");
        u.put("country", "US").put("server_country", "US");
        users.put(id, u);
        likes.put(id, new LinkedHashSet<>());
        return u;
    }

    JSONObject userJson(int id, String token, boolean firstFacebook, boolean firstTwitter) throws JSONException {
        JSONObject u = new JSONObject(users.get(id).toString());
        u.remove("twitter_id");
        u.put("name", (u.getString("first_name") + " " + u.getString("last_name")).trim())
                .put("likes_count", likes.get(id).size())
                .put("first_facebook_link", firstFacebook).put("first_twitter_link", firstTwitter);
        if (token != null) u.put("token", token);
        return u;
    }

    private Reply signedIn(int id, boolean firstFacebook, boolean firstTwitter) throws JSONException {
        String token = "token-" + id + "-" + nextToken++;
        tokens.put(token, id);
        return new Reply(200, userJson(id, token, firstFacebook, firstTwitter));
    }

    Integer userByEmail(String email) throws JSONException {
        if (email.isEmpty()) return null;
        for (JSONObject u : users.values()) if (u.getString("email").equalsIgnoreCase(email)) return u.getInt("id");
        return null;
    }

    private Integer userWith(String key, String value) throws JSONException {
        for (JSONObject u : users.values()) if (!value.isEmpty() && value.equals(u.optString(key))) return u.getInt("id");
        return null;
    }

    private Reply signIn(JSONObject b) throws JSONException {
        Integer id = userByEmail(str(b, "email"));
        return id == null || !str(b, "password").equals(passwords.get(id)) ? err(401) : signedIn(id, false, false);
    }

    private Reply signUp(JSONObject b) throws JSONException {
        String email = str(b, "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || str(b, "password").isEmpty()) return err(422);
        Integer old = userByEmail(email);
        if (old != null) return !passwords.containsKey(old) && !users.get(old).getString("facebook_id").isEmpty() ? err(409) : err(422);
        JSONObject u = newUser(nextUserId++);
        u.put("email", email).put("first_name", str(b, "first_name")).put("gender", str(b, "gender"))
                .put("age", b.optInt("age")).put("username", email.substring(0, email.indexOf('@')));
        passwords.put(u.getInt("id"), str(b, "password"));
        return signedIn(u.getInt("id"), false, false);
    }

    private Reply facebookConnect(JSONObject b) throws JSONException {
        JSONObject fb = b == null ? null : b.optJSONObject("fb_basic"), auth = b == null ? null : b.optJSONObject("fb_auth");
        String fbId = str(fb, "id");
        if (fbId.isEmpty() || str(auth, "access_token").isEmpty()) return err(422);
        Integer id = userWith("facebook_id", fbId);
        if (id != null) return signedIn(id, false, false);
        if (userByEmail(str(fb, "email")) != null) return err(409);
        JSONObject u = newUser(nextUserId++);
        fillFromFacebook(u, fb);
        return signedIn(u.getInt("id"), true, false);
    }

    private void fillFromFacebook(JSONObject u, JSONObject fb) throws JSONException {
        String[] name = split(str(fb, "name"));
        u.put("facebook_id", str(fb, "id")).put("linked_to_facebook", true);
        if (u.getString("first_name").isEmpty())
            u.put("first_name", str(fb, "first_name").isEmpty() ? name[0] : str(fb, "first_name"))
                    .put("last_name", str(fb, "last_name").isEmpty() ? name[1] : str(fb, "last_name"));
        if (u.getString("email").isEmpty()) u.put("email", str(fb, "email"));
        if (u.getString("gender").isEmpty()) u.put("gender", str(fb, "gender"));
        Matcher d = Pattern.compile("(\\d\\d)/(\\d\\d)/(\\d{4})").matcher(str(fb, "birthday"));
        if (d.matches() && !u.has("birthdate")) u.put("birthdate", d.group(3) + "-" + d.group(1) + "-" + d.group(2));
    }

    private Reply twitterConnect(JSONObject b) throws JSONException {
        JSONObject tw = b == null ? null : b.optJSONObject("twitter_info");
        String twId = str(tw, "user_id");
        if (twId.isEmpty()) return err(400);
        Integer id = userWith("twitter_id", twId);
        if (id != null) return signedIn(id, false, false);
        if (userByEmail(str(tw, "email")) != null) return err(422);
        String[] name = split(str(tw, "name"));
        JSONObject u = newUser(nextUserId++);
        u.put("twitter_id", twId).put("username", str(tw, "username")).put("email", str(tw, "email"))
                .put("first_name", name[0]).put("last_name", name[1]).put("photo_url", str(tw, "image_photo_url"));
        return signedIn(u.getInt("id"), false, true);
    }

    private Reply facebookLink(int caller, String token, JSONObject b) throws JSONException {
        JSONObject fb = b == null ? null : b.optJSONObject("fb_basic");
        if (str(fb, "id").isEmpty()) return err(422);
        Integer other = userWith("facebook_id", str(fb, "id"));
        if (other != null && other != caller) return err(409);
        fillFromFacebook(users.get(caller), fb);
        return new Reply(200, userJson(caller, token, false, false));
    }

    private Reply update(int id, String token, JSONObject b) throws JSONException {
        if (b == null) return err(422);
        JSONObject u = users.get(id);
        String email = str(b, "email");
        if (!email.isEmpty() && !email.equalsIgnoreCase(u.getString("email"))) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || userByEmail(email) != null) return err(422);
            u.put("email", email);
        }
        for (String k : new String[] {"username", "first_name", "last_name", "gender", "country", "region", "stream_region"})
            if (b.has(k)) u.put(k, str(b, k));
        if (str(b, "birthdate").matches("\\d{4}-\\d\\d-\\d\\d")) u.put("birthdate", str(b, "birthdate"));
        if (b.has("age")) u.put("age", b.optInt("age"));
        if (b.has("appear_on_top")) u.put("appear_on_top", b.optBoolean("appear_on_top"));
        if (b.has("push_notification_permissions")) {
            Object p = b.opt("push_notification_permissions");
            JSONArray out = new JSONArray();
            if (p instanceof JSONArray) out = (JSONArray) p;
            else for (String s : String.valueOf(p).split(",")) if (!s.trim().isEmpty() && !s.trim().equals("null")) out.put(s.trim());
            u.put("push_notification_permissions", out);
        }
        return new Reply(200, userJson(id, token, false, false));
    }

    private Reply avatar(int caller, String body) throws JSONException {
        // Only looks for a multipart field named avatar; the uploaded picture is dropped, and
        // photo_url points at an /images/ path, which serves the same placeholder for every user.
        if (!body.contains("name=\"avatar\"")) return err(422);
        users.get(caller).put("photo_url", base + "/images/avatar-" + caller + ".png");
        return ok();
    }

    // ---- looks -------------------------------------------------------------------------------

    int likeCount(int lookId) {
        int n = looks.get(lookId).optInt("likes");
        for (Set<Integer> s : likes.values()) if (s.contains(lookId)) n++;
        return n;
    }

    private JSONObject lookJson(JSONObject l, Integer caller) throws JSONException {
        int id = l.getInt("id");
        boolean buy = l.optBoolean("buy");
        // Every buyable look gets the same $4.95 shipping_cost, and open_externally is false for
        // every look, whatever the seed holds.
        JSONObject o = new JSONObject().put("id", id).put("name", l.getString("name")).put("brand", l.optString("brand"))
                .put("feed", l.optString("feed", l.optString("brand"))).put("description", l.optString("desc"))
                .put("price", l.optString("price")).put("sale_price", l.optString("sale"))
                .put("shipping_cost", buy ? "$4.95" : "").put("buyable", buy).put("open_externally", false)
                .put("has_get_the_look", l.optBoolean("gtl"))
                .put("link", base + "/shop/looks/" + id).put("share_link", base + "/share/looks/" + id)
                .put("liked", caller != null && likes.get(caller).contains(id)).put("likes", likeCount(id));
        for (int i = 0; i < TAG_KEYS.length; i++) o.put(TAG_FIELDS[i], new JSONArray(ids(l, TAG_KEYS[i])));
        JSONArray images = new JSONArray();
        for (int i = 1; i <= l.optInt("img", 1); i++) images.put(image("look-" + id + (i > 1 ? "-" + i : "")));
        return o.put("images", images);
    }

    private JSONObject image(String name) throws JSONException {
        JSONArray sizes = new JSONArray();
        for (String[] s : SIZES) {
            // Heights come out as width * 4 / 3, e.g. 150 gives 200 and 1080 gives 1440, but every
            // one of these URLs serves the same 30 by 40 PNG, so only the 3:4 shape matches what
            // is sent.
            int w = Integer.parseInt(s[1]);
            sizes.put(new JSONObject().put("class_name", s[0]).put("url", base + "/images/" + name + "-" + s[0] + ".png")
                    .put("width", w).put("height", w * 4 / 3));
        }
        return new JSONObject().put("alignment", new JSONArray().put("center").put("top")).put("sizes", sizes);
    }

    private Reply looks(List<JSONObject> list, Integer caller) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject l : list) a.put(lookJson(l, caller));
        return new Reply(200, a);
    }

    private static List<JSONObject> page(List<JSONObject> list, int page, int perPage) {
        int from = (Math.max(page, 1) - 1) * Math.max(perPage, 1);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + Math.max(perPage, 1)));
    }

    private static List<Integer> ids(JSONObject l, String key) throws JSONException {
        List<Integer> out = new ArrayList<>();
        JSONArray a = l.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.getInt(i));
        return out;
    }

    private Set<Integer> allTags(JSONObject l) throws JSONException {
        Set<Integer> s = new HashSet<>();
        for (String k : TAG_KEYS) s.addAll(ids(l, k));
        return s;
    }

    private List<JSONObject> withTag(int tag) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : looks.values()) if (ids(l, "g").contains(tag)) out.add(l);
        return out;
    }

    private List<JSONObject> trending() {
        List<JSONObject> out = new ArrayList<>(looks.values());
        out.sort((a, b) -> likeCount(b.optInt("id")) - likeCount(a.optInt("id")));
        return out;
    }

    /** The looks a user liked, the newest like first. */
    List<JSONObject> liked(int userId) {
        List<JSONObject> out = new ArrayList<>();
        for (int id : likes.get(userId)) out.add(0, looks.get(id));
        return out;
    }

    private List<JSONObject> similar(int id) throws JSONException {
        JSONObject l = looks.get(id);
        Map<JSONObject, Integer> score = new HashMap<>();
        for (JSONObject o : looks.values()) {
            boolean gender = ids(l, "g").isEmpty() || !Collections.disjoint(ids(l, "g"), ids(o, "g"));
            int s = 3 * common(l, o, "c") + 2 * common(l, o, "s") + common(l, o, "col");
            if (o != l && gender && s > 0) score.put(o, s);
        }
        List<JSONObject> out = new ArrayList<>(score.keySet());
        out.sort(Comparator.comparingInt((JSONObject o) -> -score.get(o)).thenComparingInt(o -> o.optInt("id")));
        return out;
    }

    private static int common(JSONObject a, JSONObject b, String key) throws JSONException {
        List<Integer> x = ids(a, key);
        x.retainAll(ids(b, key));
        return x.size();
    }

    private Integer tier(JSONObject l) throws JSONException {
        String p = l.optString("sale").isEmpty() ? l.optString("price") : l.optString("sale");
        p = p.replaceAll("[^0-9.]", "");
        if (p.isEmpty()) return null;
        double price = Double.parseDouble(p);
        JSONArray t = seed.getJSONArray("price_tiers");
        for (int i = 0; i < t.length(); i++)
            if (!t.getJSONObject(i).has("max") || price < t.getJSONObject(i).getDouble("max")) return t.getJSONObject(i).getInt("id");
        return null;
    }

    private String text(JSONObject l) throws JSONException {
        StringBuilder b = new StringBuilder();
        for (String k : new String[] {"name", "brand", "feed", "desc"}) b.append(l.optString(k)).append(' ');
        for (int t : allTags(l)) if (tags.containsKey(t)) b.append(tags.get(t).getString("name")).append(' ');
        return b.toString().toLowerCase(Locale.ROOT);
    }

    /** Search: every word of the query, OR within a tag type and AND across types, tier, buyable. */
    private Reply search(JSONObject b, Integer caller) throws JSONException {
        if (b == null) return err(422);
        List<String> words = new ArrayList<>();
        JSONArray q = b.optJSONArray("query");
        for (int i = 0; q != null && i < q.length(); i++)
            for (String w : q.optString(i).toLowerCase(Locale.ROOT).split("\\s+")) if (!w.isEmpty()) words.add(w);
        Map<Integer, Set<Integer>> byType = new HashMap<>();
        JSONArray t = b.optJSONArray("tags");
        for (int i = 0; t != null && i < t.length(); i++) {
            JSONObject tag = tags.get(t.optInt(i, -1));
            if (tag != null) byType.computeIfAbsent(tag.getInt("tag_type_id"), k -> new HashSet<>()).add(tag.getInt("id"));
        }
        Set<Integer> tiers = new HashSet<>();
        JSONArray p = b.optJSONArray("price_tiers");
        for (int i = 0; p != null && i < p.length(); i++) tiers.add(p.optInt(i, -1));
        String buyable = b.has("buyable") ? String.valueOf(b.opt("buyable")) : null;
        List<JSONObject> out = new ArrayList<>();
        look:
        for (JSONObject l : looks.values()) {
            String text = text(l);
            for (String w : words) if (!text.contains(w)) continue look;
            for (Set<Integer> group : byType.values()) if (Collections.disjoint(group, allTags(l))) continue look;
            if (!tiers.isEmpty() && !tiers.contains(tier(l))) continue;
            if (buyable != null && !buyable.equals(String.valueOf(l.optBoolean("buy")))) continue;
            out.add(l);
        }
        return looks(page(out, b.optInt("page", 1), b.optInt("per_page", 20)), caller);
    }

    private Reply suggestions(String text) throws JSONException {
        String t = text.trim().toLowerCase(Locale.ROOT);
        Set<String> candidates = new TreeSet<>(String.CASE_INSENSITIVE_ORDER), out = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (JSONObject tag : tags.values()) if (tag.getInt("tag_type_id") != 1) candidates.add(tag.getString("name"));
        for (JSONObject l : looks.values()) { candidates.add(l.optString("brand")); candidates.add(l.optString("feed")); }
        JSONArray top = seed.getJSONArray("top_searches");
        for (int i = 0; i < top.length(); i++) candidates.add(top.getString(i));
        for (String c : candidates)
            if (!t.isEmpty() && !c.isEmpty() && (" " + c.toLowerCase(Locale.ROOT).replace('-', ' ')).contains(" " + t) && out.size() < 10) out.add(c);
        return new Reply(200, new JSONObject().put("suggestions", new JSONArray(out)));
    }

    private Reply recommended() throws JSONException {
        JSONArray out = new JSONArray(), r = seed.getJSONArray("recommended_searches");
        for (int i = 0; i < r.length(); i++)
            out.put(new JSONObject().put("name", r.getJSONObject(i).getString("name"))
                    .put("look_image", image("look-" + r.getJSONObject(i).getInt("look"))));
        return new Reply(200, out);
    }

    private Reply likesFor(String ids, Integer caller) throws JSONException {
        JSONObject out = new JSONObject();
        for (String s : ids.split(",")) {
            Integer id = parse(s.trim());
            if (id != null && looks.containsKey(id))
                out.put(String.valueOf(id), new JSONObject().put("liked", caller != null && likes.get(caller).contains(id))
                        .put("likes_count", likeCount(id)));
        }
        return new Reply(200, out);
    }

    private Reply priceTiers() throws JSONException {
        JSONArray out = new JSONArray(), t = seed.getJSONArray("price_tiers");
        for (int i = 0; i < t.length(); i++) out.put(new JSONObject().put("id", t.getJSONObject(i).getInt("id")).put("name", t.getJSONObject(i).getString("name")));
        return new Reply(200, out);
    }

    /** The closet: the category tags of the caller's liked looks, each with its count and a cover. */
    private Reply closet(int caller) throws JSONException {
        Map<String, JSONObject> categories = new TreeMap<>();
        JSONArray inspirational = new JSONArray();
        for (JSONObject l : liked(caller)) {
            if (inspirational.length() < 4) inspirational.put(image("look-" + l.getInt("id")));
            for (int c : ids(l, "c")) {
                JSONObject tag = tags.get(c);
                JSONObject cat = categories.get(tag.getString("name"));
                if (cat == null) categories.put(tag.getString("name"), cat = new JSONObject().put("tag", tag)
                        .put("cover_images", new JSONArray().put(image("look-" + l.getInt("id")))));
                cat.put("look_count", cat.optInt("look_count") + 1);
            }
        }
        return new Reply(200, new JSONObject().put("id", 0).put("name", "My Closet")
                .put("inspirational_images", inspirational).put("categories", new JSONArray(categories.values())));
    }

    // ---- editorials ----------------------------------------------------------------------------

    private List<JSONObject> editorialList() throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray e = seed.getJSONArray("editorials");
        for (int i = 0; i < e.length(); i++) out.add(e.getJSONObject(i));
        out.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        return out;
    }

    private JSONObject editorial(Integer id) throws JSONException {
        for (JSONObject e : editorialList()) if (id != null && e.getInt("id") == id) return e;
        return null;
    }

    private Reply editorials(int page, int perPage) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject e : page(editorialList(), page, perPage)) out.put(editorialJson(e));
        return new Reply(200, out);
    }

    private JSONObject editorialJson(JSONObject e) throws JSONException {
        JSONObject o = new JSONObject().put("id", e.getInt("id")).put("publish_date", e.getString("date"))
                .put("cover_look", lookJson(looks.get(e.getInt("cover")), null));
        String[][] texts = {{"main_title_", "title"}, {"main_text_", "text"}, {"secundary_title_", "sub"},
                {"secundary_text_", "subText"}, {"list_title_", "list"}, {"list_text_", "listText"}};
        // All five language variants of each title and text get the one seed string, so editorials
        // read the same in every language.
        for (String[] t : texts) for (String l : new String[] {"en", "es", "pt", "br", "fr"}) o.put(t[0] + l, e.optString(t[1]));
        for (String[] k : new String[][] {{"inspirational_looks", "insp"}, {"buyable_looks", "buy"}}) {
            JSONArray a = new JSONArray();
            for (int id : ids(e, k[1])) a.put(lookJson(looks.get(id), null));
            o.put(k[0], a);
        }
        return o;
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static Reply keep(List<JSONObject> list, JSONObject record) throws JSONException {
        if (record == null) return err(422);
        list.add(record);
        return ok();
    }

    private static Reply ok() { return new Reply(200, "{}"); }

    static Reply err(int status) throws JSONException { return new Reply(status, new JSONObject().put("error", status)); }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static Integer parse(String s) {
        try { return Integer.valueOf(s); } catch (NumberFormatException e) { return null; }
    }

    private static int num(String s, int fallback) {
        Integer n = s == null ? null : parse(s.trim());
        return n == null ? fallback : n;
    }

    private static JSONObject obj(String body) {
        try { return new JSONObject(body); } catch (JSONException e) { return null; }
    }

    /** A string field; absent, JSON null and the text "null" (what the app sends for unknown values) give "". */
    private static String str(JSONObject o, String key) {
        if (o == null || o.isNull(key)) return "";
        String s = o.optString(key, "").trim();
        return s.equals("null") ? "" : s;
    }

    private static String[] split(String name) {
        int i = name.indexOf(' ');
        return i < 0 ? new String[] {name, ""} : new String[] {name.substring(0, i), name.substring(i + 1).trim()};
    }
}
