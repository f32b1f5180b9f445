/*
 * One synchronized handler takes every request under /waste_mgmt/. It logs the path in requests,
 * reads a JSON body from POSTs and picks the action from the second path segment, answering 404
 * with a false status when none matches. Seed lists are walked afresh on each lookup but hold the
 * same objects, so a password reset changes the seed user for later logins. Submitted records feed
 * the home totals, pick-up lists and history; a pick-up marks taken records with takenBy, and
 * history follows that chain to set isdumped.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's server (the one behind ApiInterface), which can't be had here. It serves
 * every endpoint that the app calls, on the JDK's HttpServer, from the seed data in
 * bmw-server-data.json (users, vehicles, states, generator types) and what it is sent, kept in
 * memory. SMS and email can't be had either: each OTP that it would send is printed and kept in
 * {@link #outbox}. Run alone: see README.md.
 */
public class BmwServer {
    static final String[] COLOURS = {"red", "yellow", "blue", "white"};
    final HttpServer http;
    final JsonObject seed;
    public final List<JsonObject> records = new ArrayList<>();
    public final Map<String, JsonObject> registrations = new LinkedHashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    /** The code sent for a password reset, by username, until it is used. */
    final Map<String, String> resetCodes = new HashMap<>();
    /** The paths asked for, in order. */
    public final List<String> requests = new ArrayList<>();
    /** Messages that a real server would send by SMS or email: "to: text". */
    public final List<String> outbox = new ArrayList<>();
    final Random random = new Random();

    public BmwServer(int port) throws IOException {
        seed = JsonParser.parseReader(new InputStreamReader(
                BmwServer.class.getResourceAsStream("/bmw-server-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/waste_mgmt/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BmwServer server = new BmwServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.baseUrl() + " (app setting: -Dbmw.base_url=" + server.baseUrl() + ")");
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring("/waste_mgmt/".length());
        String[] parts = path.split("/");
        requests.add(path);
        JsonObject in = new JsonObject();
        if (ex.getRequestMethod().equals("POST")) {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            if (body.isJsonObject()) in = body.getAsJsonObject();
        }
        String arg = parts.length > 2 ? URLDecoder.decode(parts[2], StandardCharsets.UTF_8) : "";
        JsonObject out;
        switch (parts.length > 1 ? parts[1] : "") {
            case "login": out = login(in); break;
            case "state_list": out = states(); break;
            case "district_list": out = stateList(arg, "districts", "district"); break;
            case "facility_list": out = facilities(arg); break;
            case "gen_registration_data": out = new JsonObject(); out.add("generator_type", seed.get("generatorTypes")); break;
            case "register_generator": out = register(in); break;
            case "verify_otp": out = verifyOtp(in); break;
            case "resend_otp": out = resendOtp(in); break;
            case "forget_password_otp": out = forgotPassword(in); break;
            case "reset_password": out = resetPassword(in); break;
            case "home": out = home(in); break;
            case "next_pickup": out = nextPickup(in); break;
            case "submit_collection": out = submit(in); break;
            case "history": out = history(in); break;
            case "save_feedback": out = saveFeedback(in); break;
            default: out = null;
        }
        byte[] bytes = (out == null ? "{\"status\":false,\"message\":\"Not found\"}" : out.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(out == null ? 404 : 200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static JsonObject reply(boolean status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("message", message);
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    List<JsonObject> list(String key) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) items.add(e.getAsJsonObject());
        return items;
    }

    JsonObject find(String key, String field, String value) {
        for (JsonObject o : list(key)) if (str(o, field).equals(value)) return o;
        return null;
    }

    JsonObject user(String id) {
        return find("users", "userId", id);
    }

    static JsonObject entry(JsonObject o, String idKey) {
        JsonObject e = new JsonObject();
        e.addProperty("id", str(o, idKey));
        e.addProperty("name", str(o, "name"));
        return e;
    }

    JsonObject login(JsonObject in) {
        JsonObject u = find("users", "username", str(in, "username"));
        if (u == null || !str(u, "password").equals(str(in, "password"))) return reply(false, "Invalid username or password");
        JsonObject out = reply(true, "Login successful");
        JsonObject data = u.deepCopy();
        data.remove("password");
        out.add("data", data);
        return out;
    }

    JsonObject states() {
        JsonArray names = new JsonArray();
        for (JsonObject s : list("states")) names.add(str(s, "name"));
        JsonObject out = new JsonObject();
        out.add("states", names);
        return out;
    }

    JsonObject stateList(String state, String key, String outKey) {
        JsonObject s = find("states", "name", state);
        JsonObject out = new JsonObject();
        out.add(outKey, s == null ? new JsonArray() : s.get(key));
        return out;
    }

    JsonObject facilities(String state) {
        JsonArray data = new JsonArray();
        JsonObject s = find("states", "name", state);
        if (s != null) {
            for (JsonElement id : s.getAsJsonArray("cbwtfs")) {
                JsonObject c = new JsonObject();
                c.addProperty("label", str(user(id.getAsString()), "name"));
                c.addProperty("value", id.getAsString());
                data.add(c);
            }
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    String sendOtp(JsonObject registration) {
        String otp = String.format("%06d", random.nextInt(1000000));
        registration.addProperty("otp", otp);
        for (String to : new String[]{str(registration, "phone"), str(registration, "email")}) {
            outbox.add(to + ": Your OTP is " + otp);
            System.out.println("[stand-in SMS/email] to " + to + ": Your OTP is " + otp);
        }
        return otp;
    }

    JsonObject register(JsonObject in) {
        String phone = str(in, "phone"), email = str(in, "email");
        List<JsonObject> known = list("users");
        for (JsonObject u : known) if (str(u, "mobile").equals(phone) || str(u, "mail").equalsIgnoreCase(email)) return reply(false, "This phone number or email is already registered");
        for (JsonObject r : registrations.values()) if (str(r, "phone").equals(phone) || str(r, "email").equalsIgnoreCase(email)) return reply(false, "This phone number or email is already registered");
        String genId = "GEN" + (registrations.size() + 1);
        JsonObject r = in.deepCopy();
        r.addProperty("gen_id", genId);
        r.addProperty("verified", false);
        registrations.put(genId, r);
        sendOtp(r);
        JsonObject out = reply(true, "Registered. Enter the OTP sent to your mobile number and email.");
        out.addProperty("gen_id", genId);
        return out;
    }

    JsonObject verifyOtp(JsonObject in) {
        JsonObject r = registrations.get(str(in, "gen_id"));
        if (r == null || !str(r, "otp").equals(str(in, "otp"))) return reply(false, "Invalid OTP");
        r.addProperty("verified", true);
        return reply(true, "Your registration is confirmed");
    }

    JsonObject resendOtp(JsonObject in) {
        JsonObject r = registrations.get(str(in, "gen_id"));
        if (r == null) return reply(false, "Unknown registration");
        sendOtp(r);
        return reply(true, "A new OTP has been sent");
    }

    JsonObject forgotPassword(JsonObject in) {
        JsonObject u = find("users", "mobile", str(in, "phone"));
        if (u == null) return reply(false, "No user has this phone number");
        JsonObject out = reply(true, "OTP sent");
        out.addProperty("user_name", str(u, "username"));
        JsonObject to = new JsonObject();
        to.addProperty("phone", str(u, "mobile"));
        to.addProperty("email", str(u, "mail"));
        String otp = sendOtp(to);
        resetCodes.put(str(u, "username"), otp);
        out.addProperty("otp", otp);
        return out;
    }

    JsonObject resetPassword(JsonObject in) {
        JsonObject u = find("users", "username", str(in, "user_id"));
        if (u == null || str(in, "password").isEmpty() || !str(in, "otp").equals(resetCodes.get(str(in, "user_id")))) return reply(false, "The password could not be changed");
        resetCodes.remove(str(in, "user_id"));
        u.addProperty("password", str(in, "password"));
        return reply(true, "Password changed");
    }

    /** The vehicles of a generator (served), a transporter (driven) or a CBWTF (delivering to it). */
    List<JsonObject> vehiclesOf(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        String id = str(user, "userId");
        for (JsonObject v : list("vehicles")) {
            boolean serves = v.getAsJsonArray("generators").contains(user.get("userId"));
            if (serves || str(v, "transporter").equals(id) || str(v, "cbwtf").equals(id)) out.add(v);
        }
        return out;
    }

    JsonObject waste(List<JsonObject> recs) {
        JsonObject w = new JsonObject();
        for (String c : COLOURS) {
            int count = 0;
            double weight = 0;
            for (JsonObject r : recs) {
                count += r.getAsJsonObject(c).get("count").getAsInt();
                weight += r.getAsJsonObject(c).get("weight").getAsDouble();
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", count);
            o.addProperty("weight", Math.round(weight * 1000) / 1000.0);
            w.add(c, o);
        }
        return w;
    }

    List<JsonObject> recordsOf(String userId, String datePrefix) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records) if (str(r, "userId").equals(userId) && str(r, "dateTime").startsWith(datePrefix)) out.add(r);
        return out;
    }

    protected JsonObject home(JsonObject in) {
        JsonObject u = user(str(in, "userID"));
        if (u == null) return reply(false, "Unknown user");
        JsonArray vehicles = new JsonArray(), generators = new JsonArray();
        String type = str(u, "userType");
        for (JsonObject v : vehiclesOf(u)) {
            vehicles.add(entry(v, "id"));
            if (type.equals("transporter")) {
                for (JsonElement g : v.getAsJsonArray("generators")) {
                    JsonObject e = entry(user(g.getAsString()), "userId");
                    if (!generators.contains(e)) generators.add(e);
                }
            }
        }
        if (!type.equals("transporter")) generators.add(entry(u, "userId"));
        String today = LocalDate.now().toString();
        List<JsonObject> todays = recordsOf(str(u, "userId"), today);
        JsonObject wasteDetails = new JsonObject();
        wasteDetails.add("tripWaste", waste(todays));
        wasteDetails.add("totalWaste", waste(recordsOf(str(u, "userId"), today.substring(0, 4))));
        JsonObject data = new JsonObject();
        data.add("generatorDetails", generators);
        data.add("vehicleDetails", vehicles);
        data.add("wasteDetails", wasteDetails);
        data.addProperty("total_trips", todays.size());
        JsonObject out = reply(true, "");
        out.add("data", data);
        return out;
    }

    /** The records that wait to be taken by this user from the selected generator or vehicle. */
    List<JsonObject> waiting(JsonObject u, String selected) {
        List<JsonObject> out = new ArrayList<>();
        String type = str(u, "userType"), id = str(u, "userId");
        for (JsonObject r : records) {
            if (r.has("takenBy")) continue;
            boolean match;
            if (type.equals("transporter")) {
                JsonObject v = find("vehicles", "id", str(r, "collectionPointID"));
                match = str(r, "userId").equals(selected) && str(r, "request_type").equals("handover_data")
                        && v != null && str(v, "transporter").equals(id);
            } else if (type.equals("cbwtf")) {
                JsonObject taker = user(str(r, "userId"));
                match = str(r, "vehicle").equals(selected) && str(taker, "userType").equals("transporter")
                        && str(find("vehicles", "id", selected), "cbwtf").equals(id);
            } else {
                match = u.get("isUlb").getAsBoolean() && str(r, "userId").equals(id) && str(r, "request_type").equals("accept_data");
            }
            if (match) out.add(r);
        }
        return out;
    }

    JsonObject nextPickup(JsonObject in) {
        JsonObject u = user(str(in, "userID"));
        List<JsonObject> waiting = u == null ? new ArrayList<>() : waiting(u, str(in, "selectedID"));
        if (waiting.isEmpty()) return reply(false, "Nothing is waiting to be picked up");
        JsonArray ids = new JsonArray();
        for (JsonObject r : waiting) ids.add(str(r, "id"));
        JsonObject data = new JsonObject();
        data.add("tripWaste", waste(waiting));
        data.add("collection_list", ids);
        JsonObject out = reply(true, "");
        out.add("data", data);
        return out;
    }

    public JsonObject submit(JsonObject in) {
        JsonObject u = user(str(in, "userID"));
        JsonObject details = in.has("collectionDetails") ? in.getAsJsonObject("collectionDetails") : null;
        if (u == null || details == null) return reply(false, "Invalid submission");
        JsonObject r = new JsonObject();
        r.addProperty("id", "R" + (records.size() + 1));
        for (String key : new String[]{"userID", "request_type", "collectionPointID", "address", "dateTime", "locationlat", "locationLong"}) {
            r.addProperty(key.equals("userID") ? "userId" : key, str(in, key));
        }
        r.addProperty("isEdited", in.has("isEdited") && in.get("isEdited").getAsBoolean());
        for (String c : COLOURS) {
            JsonObject o = new JsonObject();
            JsonObject given = details.has(c) ? details.getAsJsonObject(c) : new JsonObject();
            o.addProperty("count", (int) num(given, "count"));
            o.addProperty("weight", num(given, "weight"));
            r.add(c, o);
        }
        String vehicle = str(in, "collectionPointID");
        for (JsonElement id : in.has("collection_list") ? in.getAsJsonArray("collection_list") : new JsonArray()) {
            for (JsonObject taken : records) {
                if (str(taken, "id").equals(id.getAsString()) && !taken.has("takenBy")) {
                    taken.addProperty("takenBy", str(r, "id"));
                    if (str(u, "userType").equals("transporter")) vehicle = str(taken, "collectionPointID");
                }
            }
        }
        if (str(u, "userType").equals("transporter") && find("vehicles", "id", vehicle) == null) vehicle = str(vehiclesOf(u).get(0), "id");
        r.addProperty("vehicle", vehicle);
        records.add(r);
        return reply(true, "Submitted successfully");
    }

    JsonObject record(String id) {
        for (JsonObject r : records) if (str(r, "id").equals(id)) return r;
        return null;
    }

    boolean dumped(JsonObject r) {
        if (str(user(str(r, "userId")), "userType").equals("cbwtf")) return true;
        return r.has("takenBy") && dumped(record(str(r, "takenBy")));
    }

    /** The other party of a record: the vehicle, the generator, or the address collected from. */
    String otherParty(JsonObject r) {
        JsonObject g = user(str(r, "collectionPointID"));
        JsonObject v = find("vehicles", "id", str(r, "vehicle"));
        if (str(r, "request_type").equals("accept_data")) return str(r, "address");
        if (g != null) return str(g, "name");
        return v == null ? "" : str(v, "name");
    }

    JsonObject history(JsonObject in) {
        String userId = str(in, "userID"), start = str(in, "startTime"), end = str(in, "endTime");
        JsonArray data = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i);
            String date = str(r, "dateTime");
            if (!str(r, "userId").equals(userId) || date.compareTo(start) < 0 || date.compareTo(end) > 0) continue;
            int trip = 0;
            for (JsonObject same : recordsOf(userId, date.substring(0, Math.min(10, date.length())))) {
                trip++;
                if (same == r) break;
            }
            JsonObject h = new JsonObject();
            h.addProperty("userName", otherParty(r));
            h.addProperty("date", date);
            JsonObject w = waste(List.of(r));
            int bags = 0;
            double kg = 0;
            for (String c : COLOURS) {
                h.add(c, w.get(c));
                bags += w.getAsJsonObject(c).get("count").getAsInt();
                kg += w.getAsJsonObject(c).get("weight").getAsDouble();
            }
            h.addProperty("totalBags", bags);
            h.addProperty("total_weight", Math.round(kg * 1000) / 1000.0);
            h.addProperty("trip", String.valueOf(trip));
            h.addProperty("isdumped", dumped(r));
            data.add(h);
        }
        JsonObject out = reply(true, "");
        out.add("data", data);
        return out;
    }

    JsonObject saveFeedback(JsonObject in) {
        if (str(in, "feedback").isEmpty()) return reply(false, "The feedback is empty");
        feedback.add(in);
        return reply(true, "Thank you for your feedback");
    }
}
