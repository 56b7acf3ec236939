/*
 * Stand-in for the app's backend: the data (stubs/server/data.json), the accounts and the work
 * behind each endpoint that StandInServer answers. Test classpath only.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The backend's state and rules. Not thread-safe: StandInServer calls it under its lock.
 * Match days in the data are offsets from today; a played match's score is counted from its goal
 * events.
 */
class Backend {

    /** Notification switches of saveNotificationSettings, all on for a new account. */
    private static final String[] PUSH_KEYS = {"iAnnouncement", "iMatchStart", "iHalfTime", "iFullTime", "iGoal"};
    private static final String TOKEN_PREFIX = "stand-in:";
    private static final DateTimeFormatter FORMATTED_DATE = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH);

    private final JsonObject data;
    private final Map<String, JsonObject> leagues = new LinkedHashMap<String, JsonObject>();
    private final Map<String, JsonObject> teams = new LinkedHashMap<String, JsonObject>();
    private final List<JsonObject> matches = new ArrayList<JsonObject>();
    private final Map<String, JsonObject> matchById = new HashMap<String, JsonObject>();
    private final Map<String, JsonObject> streams = new HashMap<String, JsonObject>();

    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();

    /** One account, kept in memory for the run. */
    private static class Account {
        String email;
        String method;
        String gmt;
        String deviceToken;
        List<String> teams = new ArrayList<String>();
        Map<String, String> push = new LinkedHashMap<String, String>();
        Map<String, Boolean> live = new LinkedHashMap<String, Boolean>();
    }

    Backend() {
        InputStream in = Backend.class.getResourceAsStream("/stubs/server/data.json");
        if (in == null) {
            throw new IllegalStateException("stubs/server/data.json is not on the classpath");
        }
        data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement l : data.getAsJsonArray("leagues")) {
            JsonObject league = l.getAsJsonObject();
            leagues.put(s(league, "id"), league);
            for (JsonElement t : league.getAsJsonArray("teams")) {
                teams.put(s(t.getAsJsonObject(), "id"), t.getAsJsonObject());
            }
        }
        for (JsonElement m : data.getAsJsonArray("matches")) {
            matches.add(m.getAsJsonObject());
            matchById.put(s(m.getAsJsonObject(), "id"), m.getAsJsonObject());
        }
        for (JsonElement st : data.getAsJsonArray("streams")) {
            streams.put(s(st.getAsJsonObject(), "id"), st.getAsJsonObject());
        }
        Collections.sort(matches, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byDay = Integer.compare(a.get("day").getAsInt(), b.get("day").getAsInt());
                return byDay != 0 ? byDay : s(a, "time").compareTo(s(b, "time"));
            }
        });
    }

    // ---- envelope ----

    static JsonObject ok(JsonElement body, String message) {
        JsonObject reply = new JsonObject();
        JsonObject header = new JsonObject();
        header.addProperty("code", "0");
        header.addProperty("message", message);
        reply.add("header", header);
        reply.add("body", body);
        return reply;
    }

    /** An error: a non-zero code, a message, and an empty body object (callers read "body" first). */
    static JsonObject error(String code, String message) {
        JsonObject reply = new JsonObject();
        JsonObject header = new JsonObject();
        header.addProperty("code", code);
        header.addProperty("message", message);
        reply.add("header", header);
        reply.add("body", new JsonObject());
        return reply;
    }

    /** Answers one endpoint (the path after /api/public/); null for an unknown one. */
    JsonObject call(String endpoint, Map<String, String> p, String base) {
        switch (endpoint) {
            case "user/signup.json":
                return signUp(p, "email");
            case "user/signupWithFacebook.json":
                return signUp(p, "facebook");
            case "user/signupWithGooglePlusFireBase.json":
                return signUp(p, "google");
            case "user/updateGmt.json":
                return updateGmt(p);
            case "user/refreshDeviceToken.json":
                return refreshDeviceToken(p);
            case "user/isLive.json":
                return isLive(p);
            case "football/followTeams.json":
                return followTeams(p);
            case "football/saveNotificationSettings.json":
                return saveNotificationSettings(p);
            case "football/getVersion.json":
                JsonObject version = new JsonObject();
                version.addProperty("version", s(data, "version"));
                return ok(version, "Version");
            case "football/getTeamsDb.json":
                return teamsDb(base);
            case "football/getFixturesByDate.json":
                return fixturesByDate(p, base);
            case "football/getFixturesByLeague.json":
                return fixturesByLeague(base);
            case "football/getFixturesByTeam.json":
                return fixturesByTeam(p, base);
            case "football/watchLive.json":
                return watchLive(p, base);
            case "football/getPointsTable.json":
                return pointsTable(base);
            case "football/getTopGoalScorer.json":
                return topGoalScorer(base);
            case "football/getLeagueFacts.json":
                return leagueFacts();
            case "football/getFaqs.json":
                return faqs(base);
            default:
                return null;
        }
    }

    // ---- accounts ----

    private JsonObject signUp(Map<String, String> p, String method) {
        String email;
        if (method.equals("email")) {
            email = trim(p.get("sEmail"));
            if (email.isEmpty()) {
                return error("1", "Please enter your email address.");
            }
        } else {
            String token = trim(p.get("sAccessToken"));
            if (!token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
                return error("1", "Sign-in failed: the access token is missing or invalid.");
            }
            email = token.substring(TOKEN_PREFIX.length());
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error("1", "Please enter a valid email address.");
        }
        if (accounts.containsKey(email)) {
            return error("2", "An account with this email already exists.");
        }
        List<String> ids = new ArrayList<String>();
        String unknown = parseTeams(p.get("sFavTeams"), ids);
        if (unknown != null) {
            return error("1", "Unknown team: " + unknown);
        }
        Account a = new Account();
        a.email = email;
        a.method = method;
        a.gmt = trim(p.get("sGmt"));
        a.deviceToken = trim(p.get("sDeviceToken"));
        a.teams = ids;
        for (String key : PUSH_KEYS) {
            a.push.put(key, "1");
        }
        accounts.put(email, a);
        JsonObject body = new JsonObject();
        body.addProperty("user_id", String.valueOf(accounts.size()));
        body.addProperty("email", email);
        return ok(body, "Signed up.");
    }

    private Account find(String email) {
        return email == null ? null : accounts.get(email.trim());
    }

    private static JsonObject unknownAccount() {
        return error("3", "No account found for this email.");
    }

    private JsonObject updateGmt(Map<String, String> p) {
        Account a = find(p.get("sEmail"));
        if (a == null) {
            return unknownAccount();
        }
        String gmt = trim(p.get("sGmt"));
        if (gmt.isEmpty()) {
            return error("1", "Please choose a time zone.");
        }
        a.gmt = gmt;
        return ok(new JsonObject(), "Time zone updated.");
    }

    private JsonObject refreshDeviceToken(Map<String, String> p) {
        Account a = find(p.get("sEmail"));
        if (a == null) {
            return unknownAccount();
        }
        String token = trim(p.get("sDeviceToken"));
        if (token.isEmpty()) {
            return error("1", "The device token is missing.");
        }
        a.deviceToken = token;
        return ok(new JsonObject(), "Device token updated.");
    }

    private JsonObject isLive(Map<String, String> p) {
        Account a = find(p.get("sEmail"));
        if (a == null) {
            return unknownAccount();
        }
        String matchId = trim(p.get("iMatchId"));
        if (!matchById.containsKey(matchId)) {
            return error("4", "Unknown match.");
        }
        String live = trim(p.get("iIsLive"));
        if (!live.equals("0") && !live.equals("1")) {
            return error("1", "iIsLive must be 0 or 1.");
        }
        a.live.put(matchId, live.equals("1"));
        return ok(new JsonObject(), "Saved.");
    }

    private JsonObject followTeams(Map<String, String> p) {
        Account a = find(p.get("sUsername"));
        if (a == null) {
            return unknownAccount();
        }
        List<String> ids = new ArrayList<String>();
        String unknown = parseTeams(p.get("sFavTeams"), ids);
        if (unknown != null) {
            return error("1", "Unknown team: " + unknown);
        }
        a.teams = ids;
        return ok(new JsonObject(), "Teams saved.");
    }

    private JsonObject saveNotificationSettings(Map<String, String> p) {
        Account a = find(p.get("sUsername"));
        if (a == null) {
            return unknownAccount();
        }
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (String key : PUSH_KEYS) {
            String v = trim(p.get(key));
            if (!v.equals("0") && !v.equals("1")) {
                return error("1", "Invalid notification setting: " + key);
            }
            values.put(key, v);
        }
        a.push.putAll(values);
        return ok(new JsonObject(), "Notification settings saved.");
    }

    /** Fills ids from "1,2,3" (blanks skipped, no duplicates); returns the first unknown id. */
    private String parseTeams(String list, List<String> ids) {
        if (list == null) {
            return null;
        }
        for (String id : list.split(",")) {
            id = id.trim();
            if (id.isEmpty() || ids.contains(id)) {
                continue;
            }
            if (!teams.containsKey(id)) {
                return id;
            }
            ids.add(id);
        }
        return null;
    }

    // ---- lists ----

    private JsonObject teamsDb(String base) {
        JsonArray body = new JsonArray();
        for (JsonObject league : leagues.values()) {
            JsonObject l = new JsonObject();
            l.addProperty("league_id", Integer.parseInt(s(league, "id")));
            l.addProperty("league_name", s(league, "name"));
            l.addProperty("league_logo", img(base, s(league, "logo")));
            JsonArray ts = new JsonArray();
            for (JsonElement t : league.getAsJsonArray("teams")) {
                JsonObject team = t.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("team_id", s(team, "id"));
                o.addProperty("team_name", s(team, "name"));
                o.addProperty("team_logo", img(base, s(team, "logo")));
                ts.add(o);
            }
            l.add("teams", ts);
            body.add(l);
        }
        return ok(body, "Teams");
    }

    /** sDate is day.month.year, with or without leading zeros (e.g. "05.06.2025" or "05.6.2025"). */
    private JsonObject fixturesByDate(Map<String, String> p, String base) {
        String sDate = trim(p.get("sDate"));
        LocalDate day;
        try {
            String[] parts = sDate.split("\\.");
            if (parts.length != 3) {
                throw new IllegalArgumentException(sDate);
            }
            day = LocalDate.of(Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[0].trim()));
        } catch (RuntimeException e) {
            return error("1", "Invalid date: " + sDate);
        }
        JsonObject body = new JsonObject();
        for (String leagueId : leagues.keySet()) {
            JsonArray list = new JsonArray();
            for (JsonObject m : matches) {
                if (s(m, "league").equals(leagueId) && date(m).equals(day)) {
                    list.add(fixture(m, base));
                }
            }
            if (list.size() > 0) {
                body.add(leagueId, list);
            }
        }
        if (body.entrySet().isEmpty()) {
            return error("1", "No matches on this day.");
        }
        return ok(body, "Fixtures");
    }

    private JsonObject fixturesByLeague(String base) {
        JsonArray body = new JsonArray();
        for (JsonObject league : leagues.values()) {
            TreeMap<Integer, JsonArray> weeks = new TreeMap<Integer, JsonArray>();
            for (JsonObject m : matches) {
                if (s(m, "league").equals(s(league, "id"))) {
                    int week = Integer.parseInt(s(m, "week"));
                    if (!weeks.containsKey(week)) {
                        weeks.put(week, new JsonArray());
                    }
                    weeks.get(week).add(fixture(m, base));
                }
            }
            JsonArray fixtures = new JsonArray();
            for (Map.Entry<Integer, JsonArray> w : weeks.entrySet()) {
                JsonObject week = new JsonObject();
                week.addProperty("week", String.valueOf(w.getKey()));
                week.add("week_fixtures", w.getValue());
                fixtures.add(week);
            }
            JsonObject l = competition(league, base);
            l.add("fixtures", fixtures);
            body.add(l);
        }
        return ok(body, "Fixtures");
    }

    private JsonObject fixturesByTeam(Map<String, String> p, String base) {
        Account a = find(p.get("sUsername"));
        if (a == null) {
            return unknownAccount();
        }
        if (a.teams.isEmpty()) {
            return error("1", "No favourite team added.");
        }
        JsonArray body = new JsonArray();
        for (String teamId : a.teams) {
            JsonObject team = teams.get(teamId);
            JsonArray fixtures = new JsonArray();
            for (JsonObject m : matches) {
                if (s(m, "home").equals(teamId) || s(m, "away").equals(teamId)) {
                    fixtures.add(fixture(m, base));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("team_id", teamId);
            o.addProperty("team_name", s(team, "name"));
            o.addProperty("team_logo", img(base, s(team, "logo")));
            o.add("fixtures", fixtures);
            body.add(o);
        }
        return ok(body, "Fixtures");
    }

    /** The match's highlights (events in order, goals with the score after them), commentary (latest first) and streams. */
    private JsonObject watchLive(Map<String, String> p, String base) {
        JsonObject m = matchById.get(trim(p.get("iMatchId")));
        if (m == null) {
            return error("4", "Unknown match.");
        }
        JsonArray highlight = new JsonArray();
        int home = 0;
        int away = 0;
        for (JsonObject e : events(m)) {
            String type = s(e, "type");
            String side = s(e, "team");
            JsonObject h = new JsonObject();
            h.addProperty("type", type);
            h.addProperty("minute", s(e, "minute"));
            h.addProperty("team", side);
            if (type.equals("substitutions")) {
                h.addProperty("player", "");
                h.addProperty("result", "");
                JsonObject sub = new JsonObject();
                sub.addProperty("off_name", s(e, "off"));
                sub.addProperty("on_name", s(e, "player"));
                sub.addProperty("off_id", "");
                sub.addProperty("on_id", "");
                sub.addProperty("minute", s(e, "minute"));
                JsonArray own = new JsonArray();
                own.add(sub);
                h.add("localteam", side.equals("localteam") ? own : new JsonArray());
                h.add("visitorteam", side.equals("localteam") ? new JsonArray() : own);
            } else {
                h.addProperty("player", s(e, "player"));
                if (type.equals("goal")) {
                    if (side.equals("localteam")) {
                        home++;
                    } else {
                        away++;
                    }
                    h.addProperty("result", "[" + home + "-" + away + "]");
                } else {
                    h.addProperty("result", "");
                }
            }
            highlight.add(h);
        }
        JsonArray commentary = new JsonArray();
        if (m.has("commentary")) {
            JsonArray c = m.getAsJsonArray("commentary");
            for (int i = c.size() - 1; i >= 0; i--) {
                commentary.add(c.get(i).getAsJsonObject());
            }
        }
        List<JsonObject> chosen = new ArrayList<JsonObject>();
        if (m.has("streams")) {
            for (JsonElement id : m.getAsJsonArray("streams")) {
                JsonObject st = streams.get(id.getAsString());
                if (st != null && s(st, "channel_enable").equals("1")) {
                    chosen.add(st);
                }
            }
        }
        Collections.sort(chosen, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(Integer.parseInt(s(a, "sort_order")), Integer.parseInt(s(b, "sort_order")));
            }
        });
        JsonArray streamList = new JsonArray();
        for (JsonObject st : chosen) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s(st, "id"));
            o.addProperty("channel_name", s(st, "channel_name"));
            o.addProperty("subscription", s(st, "subscription"));
            o.addProperty("url", base + "/page/watch/" + s(st, "path"));
            o.addProperty("reach", s(st, "reach"));
            o.addProperty("channel_enable", s(st, "channel_enable"));
            o.addProperty("sort_order", s(st, "sort_order"));
            o.addProperty("league_id", s(m, "league"));
            streamList.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("highlight", highlight);
        body.add("commentary", commentary);
        body.add("streams", streamList);
        return ok(body, "Match details");
    }

    // ---- computed ----

    /** One team's row while the table is counted. */
    private static class Row {
        String teamId;
        int[] overall = new int[6]; // gp, w, d, l, gs, ga

        int points() {
            return overall[1] * 3 + overall[2];
        }

        int gd() {
            return overall[4] - overall[5];
        }
    }

    private static void count(int[] r, int scored, int conceded) {
        r[0]++;
        r[scored > conceded ? 1 : scored == conceded ? 2 : 3]++;
        r[4] += scored;
        r[5] += conceded;
    }

    /** Each league's standings, counted from its finished matches (3 points a win, 1 a draw). */
    private JsonObject pointsTable(String base) {
        JsonArray body = new JsonArray();
        for (JsonObject league : leagues.values()) {
            String leagueId = s(league, "id");
            final Map<String, Row> rows = new LinkedHashMap<String, Row>();
            for (JsonElement t : league.getAsJsonArray("teams")) {
                Row r = new Row();
                r.teamId = s(t.getAsJsonObject(), "id");
                rows.put(r.teamId, r);
            }
            for (JsonObject m : matches) {
                if (!s(m, "league").equals(leagueId) || !status(m).equals("FT")) {
                    continue;
                }
                int[] score = score(m);
                Row h = rows.get(s(m, "home"));
                Row a = rows.get(s(m, "away"));
                count(h.overall, score[0], score[1]);
                count(a.overall, score[1], score[0]);
            }
            List<Row> order = new ArrayList<Row>(rows.values());
            Collections.sort(order, new Comparator<Row>() {
                @Override
                public int compare(Row x, Row y) {
                    if (x.points() != y.points()) {
                        return y.points() - x.points();
                    }
                    if (x.gd() != y.gd()) {
                        return y.gd() - x.gd();
                    }
                    if (x.overall[4] != y.overall[4]) {
                        return y.overall[4] - x.overall[4];
                    }
                    return s(teams.get(x.teamId), "name").compareTo(s(teams.get(y.teamId), "name"));
                }
            });
            JsonArray standings = new JsonArray();
            for (int i = 0; i < order.size(); i++) {
                Row r = order.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("comp_id", leagueId);
                o.addProperty("season", s(data, "season"));
                o.addProperty("stage_id", leagueId);
                o.add("comp_group", null);
                o.addProperty("country", s(league, "country"));
                o.addProperty("team_id", r.teamId);
                o.addProperty("team_name", s(teams.get(r.teamId), "name"));
                o.addProperty("status", "same");
                o.addProperty("position", String.valueOf(i + 1));
                String[] names = {"gp", "w", "d", "l", "gs", "ga"};
                for (int n = 0; n < names.length; n++) {
                    o.addProperty("overall_" + names[n], String.valueOf(r.overall[n]));
                }
                o.addProperty("points", String.valueOf(r.points()));
                o.addProperty("description", "");
                standings.add(o);
            }
            JsonObject l = competition(league, base);
            l.add("standings", standings);
            body.add(l);
        }
        return ok(body, "Points table");
    }

    /** Each league's scorers, counted from the goal events of its played matches. */
    private JsonObject topGoalScorer(String base) {
        JsonArray body = new JsonArray();
        for (JsonObject league : leagues.values()) {
            String leagueId = s(league, "id");
            final Map<String, int[]> goals = new LinkedHashMap<String, int[]>(); // "team|player" -> {goals}
            Map<String, Integer> played = new HashMap<String, Integer>();
            for (JsonObject m : matches) {
                if (!s(m, "league").equals(leagueId) || !played(m)) {
                    continue;
                }
                for (String side : new String[] {"home", "away"}) {
                    Integer n = played.get(s(m, side));
                    played.put(s(m, side), n == null ? 1 : n + 1);
                }
                for (JsonObject e : events(m)) {
                    if (s(e, "type").equals("goal")) {
                        String team = s(m, s(e, "team").equals("localteam") ? "home" : "away");
                        String key = team + "|" + s(e, "player");
                        if (!goals.containsKey(key)) {
                            goals.put(key, new int[1]);
                        }
                        goals.get(key)[0]++;
                    }
                }
            }
            List<String> keys = new ArrayList<String>(goals.keySet());
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    int byGoals = goals.get(b)[0] - goals.get(a)[0];
                    return byGoals != 0 ? byGoals : a.substring(a.indexOf('|')).compareTo(b.substring(b.indexOf('|')));
                }
            });
            JsonArray scorers = new JsonArray();
            for (String key : keys) {
                String teamId = key.substring(0, key.indexOf('|'));
                JsonObject team = teams.get(teamId);
                JsonObject o = new JsonObject();
                o.addProperty("player_name", key.substring(key.indexOf('|') + 1));
                o.addProperty("goal_scored", String.valueOf(goals.get(key)[0]));
                o.addProperty("games_played", String.valueOf(played.get(teamId)));
                o.addProperty("comp_id", leagueId);
                o.addProperty("comp_name", s(league, "name"));
                o.addProperty("comp_logo", img(base, s(league, "logo")));
                o.addProperty("team_name", s(team, "name"));
                o.addProperty("team_logo", img(base, s(team, "logo")));
                o.addProperty("player_logo", img(base, "player_" + teamId));
                scorers.add(o);
            }
            JsonObject l = competition(league, base);
            l.add("top_goal_scorers", scorers);
            body.add(l);
        }
        return ok(body, "Top goal scorers");
    }

    // ---- content ----

    private JsonObject leagueFacts() {
        JsonArray body = new JsonArray();
        for (JsonObject league : leagues.values()) {
            JsonArray ts = new JsonArray();
            int order = 0;
            for (JsonElement t : league.getAsJsonArray("teams")) {
                JsonObject team = t.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", s(team, "id"));
                o.addProperty("team_name", s(team, "name"));
                o.addProperty("founded", s(team, "founded"));
                o.addProperty("nick_name", s(team, "nick_name"));
                o.addProperty("stadium", s(team, "stadium"));
                o.addProperty("league_id", s(league, "id"));
                o.addProperty("sort_order", String.valueOf(++order));
                ts.add(o);
            }
            JsonObject facts = new JsonObject();
            facts.add("teams", ts);
            facts.add("record", league.getAsJsonArray("record"));
            facts.add("history", league.getAsJsonArray("history"));
            JsonObject l = new JsonObject();
            l.addProperty("comp_id", s(league, "id"));
            l.addProperty("comp_name", s(league, "name"));
            l.add("facts", facts);
            body.add(l);
        }
        return ok(body, "League facts");
    }

    private JsonObject faqs(String base) {
        JsonArray body = new JsonArray();
        for (JsonElement f : data.getAsJsonArray("faqs")) {
            JsonObject faq = f.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("question", s(faq, "question"));
            o.addProperty("answer", s(faq, "answer"));
            String url = s(faq, "url");
            o.addProperty("url", url.isEmpty() ? "" : base + "/page/faq/" + url);
            body.add(o);
        }
        return ok(body, "FAQs");
    }

    /** The site's feeds (a bare JSON array, newest first); null for an unknown service. */
    JsonArray feed(String service, String base) {
        String key;
        String page;
        if ("latest-news".equals(service)) {
            key = "news";
            page = "/page/news/";
        } else if ("latest-posts".equals(service)) {
            key = "posts";
            page = "/page/blog/";
        } else {
            return null;
        }
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            items.add(e.getAsJsonObject());
        }
        Collections.sort(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(a.get("hours_ago").getAsInt(), b.get("hours_ago").getAsInt());
            }
        });
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            JsonObject o = new JsonObject();
            o.addProperty("title", s(item, "title"));
            o.addProperty("short_desc", s(item, "short_desc"));
            o.addProperty("publish", ago(item.get("hours_ago").getAsInt()));
            o.addProperty("permalink", base + page + s(item, "id"));
            if (key.equals("posts")) {
                o.addProperty("category_name", s(item, "category_name"));
                o.addProperty("thumb", img(base, s(item, "thumb")));
            }
            list.add(o);
        }
        return list;
    }

    private static String ago(int hours) {
        if (hours < 1) {
            return "Just now";
        }
        if (hours < 24) {
            return hours + (hours == 1 ? " hour ago" : " hours ago");
        }
        int days = hours / 24;
        return days + (days == 1 ? " day ago" : " days ago");
    }

    // ---- test-only inspection ----

    /** The stored account as JSON, or null when there is none. */
    JsonObject account(String email) {
        Account a = find(email);
        if (a == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("email", a.email);
        JsonArray ids = new JsonArray();
        for (String id : a.teams) {
            ids.add(id);
        }
        o.add("teams", ids);
        o.addProperty("gmt", a.gmt);
        o.addProperty("device_token", a.deviceToken);
        JsonObject push = new JsonObject();
        for (Map.Entry<String, String> e : a.push.entrySet()) {
            push.addProperty(e.getKey(), e.getValue());
        }
        o.add("push", push);
        JsonObject live = new JsonObject();
        for (Map.Entry<String, Boolean> e : a.live.entrySet()) {
            live.addProperty(e.getKey(), e.getValue());
        }
        o.add("live", live);
        o.addProperty("method", a.method);
        return o;
    }

    // ---- matches ----

    private static LocalDate date(JsonObject m) {
        return LocalDate.now().plusDays(m.get("day").getAsInt());
    }

    /** "FT" (finished), "live", or the kick-off time for a match still to come. */
    private String status(JsonObject m) {
        String status = s(m, "status");
        return status.isEmpty() ? s(m, "time") : status;
    }

    private boolean played(JsonObject m) {
        String status = status(m);
        return status.equals("FT") || status.equals("live");
    }

    private static List<JsonObject> events(JsonObject m) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (m.has("events")) {
            for (JsonElement e : m.getAsJsonArray("events")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Goals of each side, counted from the events. */
    private static int[] goals(JsonObject m) {
        int[] score = new int[2];
        for (JsonObject e : events(m)) {
            if (s(e, "type").equals("goal")) {
                score[s(e, "team").equals("localteam") ? 0 : 1]++;
            }
        }
        return score;
    }

    /** The score of a played match; null for one still to come. */
    private int[] score(JsonObject m) {
        return played(m) ? goals(m) : null;
    }

    private JsonObject fixture(JsonObject m, String base) {
        JsonObject league = leagues.get(s(m, "league"));
        JsonObject home = teams.get(s(m, "home"));
        JsonObject away = teams.get(s(m, "away"));
        String status = status(m);
        int[] score = score(m);
        JsonObject o = new JsonObject();
        o.addProperty("id", s(m, "id"));
        o.addProperty("comp_id", s(league, "id"));
        o.addProperty("comp_name", s(league, "name"));
        o.addProperty("comp_logo", img(base, s(league, "logo")));
        o.addProperty("formatted_date", date(m).format(FORMATTED_DATE));
        o.addProperty("season", s(data, "season"));
        o.addProperty("week", s(m, "week"));
        o.addProperty("status", status);
        o.addProperty("time", s(m, "time"));
        o.addProperty("localteam_id", s(home, "id"));
        o.addProperty("localteam_name", s(home, "name"));
        o.addProperty("localteam_score", score == null ? "?" : String.valueOf(score[0]));
        o.addProperty("localteam_logo", img(base, s(home, "logo")));
        o.addProperty("visitorteam_id", s(away, "id"));
        o.addProperty("visitorteam_name", s(away, "name"));
        o.addProperty("visitorteam_score", score == null ? "?" : String.valueOf(score[1]));
        o.addProperty("visitorteam_logo", img(base, s(away, "logo")));
        o.add("et_score", null);
        o.add("penalty_local", null);
        o.add("penalty_visitor", null);
        return o;
    }

    private static JsonObject competition(JsonObject league, String base) {
        JsonObject l = new JsonObject();
        l.addProperty("comp_id", s(league, "id"));
        l.addProperty("comp_name", s(league, "name"));
        l.addProperty("comp_logo", img(base, s(league, "logo")));
        return l;
    }

    private static String img(String base, String name) {
        return base + "/img/" + name + ".png";
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
