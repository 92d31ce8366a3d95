// Stand-in for the app's backend server (every route of web/Webservice.java): a small HTTP server on
// 127.0.0.1 that keeps accounts, cases, photos, appointments and payments in memory. Seed data
// (access codes, doctors, support contacts, help URLs, top-up options) comes from
// stubs/backend/seed.json. Extra routes of the stand-in only: the back office under /backoffice/
// (verify an e-mail, list the e-mails sent, review a case, move an appointment) and the S3
// stand-in's bucket folder under /s3/<bucket>/<key>.
package uk.co.jalnetec.myskindoctor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.DiagnosesResource;
import uk.co.jalnetec.myskindoctor.db.models.Doctor;
import uk.co.jalnetec.myskindoctor.db.models.Image;
import uk.co.jalnetec.myskindoctor.db.models.TopUpOption;
import uk.co.jalnetec.myskindoctor.db.models.TopUpResponse;
import uk.co.jalnetec.myskindoctor.db.models.User;
import uk.co.jalnetec.myskindoctor.web.AppData;
import uk.co.jalnetec.myskindoctor.web.CreditTypeEnum;
import uk.co.jalnetec.myskindoctor.web.Feedback;
import uk.co.jalnetec.myskindoctor.web.LoginResponse;

/**
 * One server per JVM (per Robolectric sandbox, as each loads its own copy of this class):
 * {@link #start()} starts it (or returns the running one) and points the system property
 * "myskin.api.url" that WebUtil reads at it. When that property is already set (the build
 * reserves a port for the tests), the first server listens on its port, a later one on a free
 * one. It also sets "myskin.s3.dir" to a temporary folder when unset. {@link #reset()} empties the
 * store.
 */
public class BackendServer {

    private static final String REQUIRED = "This field is required.";
    private static final String BLANK = "This field may not be blank.";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final int CLOSE_UP = Image.PHOTO_SUBTYPE_CLOSE_UP;
    private static final int OVERVIEW = Image.PHOTO_SUBTYPE_OVERVIEW;
    private static final int REQUESTED = Image.PHOTO_SUBTYPE_REQUESTED;
    /** The fields of a case the patient may change while it is a draft or waits for photos. */
    private static final List<String> EDITABLE_CASE = Arrays.asList("description", "location", "health_problems",
            "medications", "history", "save_medical_history", "gp_contact_permission", "case_type");
    /** What a reviewing doctor writes onto a case as given. */
    private static final List<String> REVIEW_FIELDS = Arrays.asList("diagnosis_name", "diagnosis_treatment",
            "diagnoses_patient_information", "diagnosis_comments", "case_details", "outcome", "outcome_date");

    private static BackendServer running;

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final String url;
    private final JsonObject seed;
    private final List<TopUpOption> topUpOptions;
    private final List<Route> routes = new ArrayList<>();

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<Integer, CaseRecord> cases = new LinkedHashMap<>();
    private final Map<Integer, Appointment> appointments = new LinkedHashMap<>();
    private final Map<Integer, Float> charges = new HashMap<>();
    private final Set<String> usedPaymentTokens = new HashSet<>();
    /** The e-mails the service has sent: {to, subject}. */
    private final List<JsonObject> outbox = new ArrayList<>();
    private int nextId = 1;

    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("myskin.api.url", running.url);
        return running;
    }

    /** The base URL, e.g. "http://127.0.0.1:40123/". */
    public String url() {
        return url;
    }

    public synchronized void reset() {
        accounts.clear();
        tokens.clear();
        cases.clear();
        appointments.clear();
        charges.clear();
        usedPaymentTokens.clear();
        outbox.clear();
    }

    private BackendServer() throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get(System.getProperty("user.dir"), "stubs", "backend", "seed.json")), StandardCharsets.UTF_8))
                .getAsJsonObject();
        topUpOptions = gson.fromJson(seed.getAsJsonObject("top_up").get("options"),
                new TypeToken<List<TopUpOption>>() { }.getType());

        String preset = System.getProperty("myskin.api.url");
        int port = preset == null ? 0 : URI.create(preset).getPort();
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (BindException e) {
            // another sandbox's server has the reserved port
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        }
        http = server;
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        System.setProperty("myskin.api.url", url);
        if (System.getProperty("myskin.s3.dir") == null) {
            System.setProperty("myskin.s3.dir", Files.createTempDirectory("myskin-s3").toString());
        }
        addRoutes();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    private void addRoutes() {
        // accounts
        route("POST", "api/accounts/register/", true, this::register);
        route("POST", "api/accounts/login/", true, this::login);
        route("POST", "api/accounts/logout/", false, this::logout);
        route("POST", "api/accounts/resendverificationemail/", true, this::resendVerification);
        route("POST", "api/accounts/password/reset/", true, this::resetPassword);
        route("POST", "api/accounts/password/change/", false, this::changePassword);
        route("POST", "api/accounts/checkaccesscode/", true, this::checkAccessCode);
        route("GET", "api/accounts/patient/", false, c -> json(200, userOut(c.account)));
        route("PATCH", "api/accounts/patient/", false, this::patchUser);
        route("PUT", "api/accounts/patient/profile-image/", false, this::profileImage);
        route("GET", "api/accounts/appdata/", true, this::appData);
        route("GET", "api/accounts/payments/topup/", false, c -> json(200, seed.get("top_up")));
        route("POST", "api/accounts/payments/topup/", false, this::topUp);
        // cases
        route("GET", "api/cases/case/", false, this::listCases);
        route("POST", "api/cases/case/", false, this::createCase);
        route("GET", "api/cases/case/(\\d+)/", false, c -> json(200, caseOut(ownCase(c))));
        route("PATCH", "api/cases/case/(\\d+)/", false, this::patchCase);
        route("DELETE", "api/cases/case/(\\d+)/", false, this::deleteDraft);
        route("POST", "api/cases/case/(\\d+)/image/", false, this::createImage);
        route("DELETE", "api/cases/case/(\\d+)/image/(\\d+)", false, this::deleteImage);
        route("POST", "api/cases/case/(\\d+)/submit/", false, this::submitCase);
        route("PATCH", "api/cases/case/(\\d+)/feedback/", false, this::feedback);
        route("POST", "api/cases/case/(\\d+)/read-reciept/", false, this::readReceipt);
        // appointments
        route("GET", "api/appointments/appointments/", false, this::listAppointments);
        route("GET", "api/appointments/case/(\\d+)/", false, this::slots);
        route("POST", "api/appointments/case/(\\d+)/", false, this::book);
        route("DELETE", "api/appointments/case/(\\d+)/event/(\\d+)/session/", false, this::cancel);
        route("GET", "api/appointments/case/(\\d+)/event/(\\d+)/session/", false, this::videoSession);
        // help pages are public: the screens before login have them too
        route("GET", "api/skindoctor/help-url/(\\d+)", true, this::helpUrl);
        // the stand-in's own routes
        route("POST", "backoffice/verify-email/", true, this::verifyEmail);
        route("GET", "backoffice/outbox/", true, c -> json(200, outbox));
        route("POST", "backoffice/case/(\\d+)/review/", true, this::review);
        route("POST", "backoffice/appointment/(\\d+)/move/", true, this::moveAppointment);
        route("GET", "s3/(.+)", true, this::s3File);
    }

    /* Accounts */

    private Reply register(Call c) {
        String email = c.str("email");
        String password = c.str("password");
        Errors e = new Errors();
        if (e.text("email", email)) {
            if (!EMAIL.matcher(email).matches()) {
                e.add("email", "Enter a valid email address.");
            } else if (accounts.containsKey(key(email))) {
                e.add("email", "A user is already registered with this e-mail address.");
            }
        }
        if (e.text("password", password)) {
            e.newPassword("password", password);
        }
        if (!e.isEmpty()) {
            return json(400, e);
        }
        Account account = new Account(password);
        account.user.setId(nextId++);
        accounts.put(key(email), account);
        send(email, "verify");
        return empty(201);
    }

    private Reply login(Call c) {
        String email = c.str("email");
        String password = c.str("password");
        Errors e = new Errors();
        e.text("email", email);
        e.text("password", password);
        if (!e.isEmpty()) {
            return json(400, e);
        }
        Account account = accounts.get(key(email));
        if (account == null || !account.password.equals(password)) {
            return bad("Unable to log in with provided credentials.");
        }
        if (!account.verified) {
            // contains the app's own text, which makes the app offer to resend the e-mail
            return bad("Email address is not verified. Please follow the link in the e-mail we sent you.");
        }
        LoginResponse response = new LoginResponse();
        response.key = UUID.randomUUID().toString().replace("-", "");
        tokens.put(response.key, account);
        return json(200, response);
    }

    private Reply logout(Call c) {
        tokens.remove(c.token);
        return detail(200, "Successfully logged out.");
    }

    private Reply resendVerification(Call c) {
        Account account = existingAccount(c);
        if (account.verified) {
            return json(400, new Errors().add("email", "This e-mail address is already verified."));
        }
        send(c.str("email"), "verify");
        return detail(200, "Verification e-mail sent.");
    }

    private Reply resetPassword(Call c) {
        existingAccount(c);
        send(c.str("email"), "reset");
        return detail(200, "Password reset e-mail has been sent.");
    }

    private void send(String email, String subject) {
        JsonObject mail = new JsonObject();
        mail.addProperty("to", email);
        mail.addProperty("subject", subject);
        outbox.add(mail);
    }

    private Account existingAccount(Call c) {
        String email = c.str("email");
        Errors e = new Errors();
        if (e.text("email", email) && !accounts.containsKey(key(email))) {
            e.add("email", "No account is registered with this e-mail address.");
        }
        if (!e.isEmpty()) {
            throw new Stop(json(400, e));
        }
        return accounts.get(key(email));
    }

    private Reply changePassword(Call c) {
        String old = c.str("old_password");
        String new1 = c.str("new_password1");
        String new2 = c.str("new_password2");
        Errors e = new Errors();
        if (e.text("old_password", old) && !old.equals(c.account.password)) {
            e.add("old_password", "Your old password was entered incorrectly. Please enter it again.");
        }
        if (e.text("new_password1", new1)) {
            e.newPassword("new_password1", new1);
        }
        if (e.text("new_password2", new2) && new1 != null && !new1.equals(new2)) {
            e.add("new_password2", "The two password fields didn't match.");
        }
        if (!e.isEmpty()) {
            return json(400, e);
        }
        c.account.password = new1;
        return detail(200, "New password has been saved.");
    }

    private Reply checkAccessCode(Call c) {
        String code = c.str("code");
        Errors e = new Errors();
        if (!e.text("code", code)) {
            return json(400, e);
        }
        boolean known = false;
        for (JsonElement each : seed.getAsJsonArray("access_codes")) {
            known |= each.getAsString().equals(code.trim());
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", known);
        return json(200, result);
    }

    private Reply patchUser(Call c) {
        User user = c.account.user;
        Errors e = new Errors();
        for (String name : new String[]{"first_name", "last_name"}) {
            if (c.body.has(name)) {
                e.text(name, c.str(name));
            }
        }
        String dob = c.str("date_of_birth");
        if (dob != null) {
            try {
                if (!LocalDate.parse(dob).isBefore(LocalDate.now(ZoneOffset.UTC))) {
                    e.add("date_of_birth", "The date of birth must be in the past.");
                }
            } catch (DateTimeParseException x) {
                e.add("date_of_birth", "Date has wrong format. Use one of these formats instead: YYYY-MM-DD.");
            }
        }
        if (c.body.has("self_pay") && c.body.get("self_pay").getAsBoolean() != user.isSelfPay()
                && hasCaseUnderReview(c.account)) {
            // the app reads a refused move to self-pay on the field, a refused move to NHS as a general error
            e.add(user.isSelfPay() ? "non_field_errors" : "self_pay",
                    "The payment type cannot be changed while a case is under review.");
        }
        if (!e.isEmpty()) {
            return json(400, e);
        }
        JsonObject merged = gson.toJsonTree(user).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : c.body.entrySet()) {
            merged.add(entry.getKey(), entry.getValue());
        }
        User changed = gson.fromJson(merged, User.class);
        // the server's own fields
        changed.setId(user.getId());
        changed.setCredits(user.getCredits());
        changed.setPictureUrl(user.getPictureUrl());
        c.account.user = changed;
        return json(200, userOut(c.account));
    }

    private Reply profileImage(Call c) {
        String imageUrl = c.str("url");
        if (imageUrl == null || imageUrl.trim().isEmpty()) {
            return bad("A profile image URL is required.");
        }
        c.account.user.setPictureUrl(imageUrl);
        return json(200, userOut(c.account));
    }

    private Reply appData(Call c) {
        AppData appData = new AppData();
        appData.data = gson.fromJson(seed.get("app_data"), AppData.Data.class);
        return json(200, appData);
    }

    private Reply topUp(Call c) {
        String token = c.str("token");
        TopUpOption asked = gson.fromJson(c.body, TopUpOption.class);
        TopUpOption option = asked.getCreditType() == null ? null : option(asked.getCreditType());
        Errors e = new Errors();
        if (e.text("token", token)) {
            if (!token.startsWith("tok_")) {
                e.add("token", "The payment token is not valid.");
            } else if (usedPaymentTokens.contains(token)) {
                e.add("token", "This payment token has already been used.");
            }
        }
        if (option == null) {
            e.add("non_field_errors", "Unknown top-up option.");
        } else {
            if (asked.getAmount() != option.getAmount()) {
                e.add("amount", "The amount does not match the price of this option.");
            }
            if (asked.getCredits() != option.getCredits()) {
                e.add("credits", "The credits do not match this option.");
            }
        }
        if (!e.isEmpty()) {
            return json(400, e);
        }
        usedPaymentTokens.add(token);
        User user = c.account.user;
        user.setCredits(user.getCredits() + option.getCredits());
        TopUpResponse response = new TopUpResponse();
        response.credits = option.getCredits();
        response.summary = String.format(Locale.UK, "Paid £%.2f: £%.2f added, your balance is £%.2f.",
                option.getAmount(), option.getCredits(), user.getCredits());
        return json(200, response);
    }

    /* Cases */

    private Reply listCases(Call c) {
        JsonArray list = new JsonArray();
        for (CaseRecord record : cases.values()) {
            // a draft lives on the device until it is sent
            if (record.owner == c.account && status(record) != 1) {
                list.add(caseOut(record));
            }
        }
        return json(200, list);
    }

    private Reply createCase(Call c) {
        Case draft = new Case();
        draft.setId(nextId++);
        draft.setStatus(1);
        // case_type stays 0 until the patient answers whether it is a follow-up (1 no, 2 yes)
        JsonObject json = gson.toJsonTree(draft).getAsJsonObject();
        json.remove("read_receipt_sent"); // the device's own flag
        json.addProperty("date_created", now());
        json.add("photos", new JsonArray());
        json.add("notes", new JsonArray());
        json.add("diagnosis_resources", new JsonArray());
        CaseRecord record = new CaseRecord(c.account, json);
        cases.put(draft.getId(), record);
        return json(201, caseOut(record));
    }

    private Reply patchCase(Call c) {
        CaseRecord record = ownCase(c);
        if (status(record) != 1 && status(record) != 8) {
            return bad("A case that has been sent can no longer be changed.");
        }
        JsonObject parsed = gson.toJsonTree(gson.fromJson(c.body, Case.class)).getAsJsonObject();
        for (String name : EDITABLE_CASE) {
            if (c.body.has(name) && parsed.has(name)) {
                record.json.add(name, parsed.get(name));
            }
        }
        return json(200, caseOut(record));
    }

    private Reply deleteDraft(Call c) {
        CaseRecord record = ownCase(c);
        if (status(record) != 1) {
            return bad("Only a draft can be deleted.");
        }
        cases.remove(record.id());
        return empty(204);
    }

    private Reply createImage(Call c) {
        CaseRecord record = ownCase(c);
        if (status(record) != 1 && status(record) != 8) {
            return bad("Photos can be added only to a draft or when more photos were asked for.");
        }
        Image image = gson.fromJson(c.body, Image.class);
        if (image.getFileName() == null || image.getFileName().trim().isEmpty()) {
            return bad("The photo's file name is required.");
        }
        image.setId(nextId++);
        image.setCaseId(record.id());
        image.setUri(null);
        image.setUrl(url + "s3/" + seed.get("image_bucket").getAsString() + "/" + image.getFileName());
        record.photos().add(gson.toJsonTree(image));
        return json(201, image);
    }

    private Reply deleteImage(Call c) {
        CaseRecord record = ownCase(c);
        JsonArray photos = record.photos();
        for (int i = 0; i < photos.size(); i++) {
            JsonObject photo = photos.get(i).getAsJsonObject();
            if (photo.get("id").getAsInt() == c.id(2)) {
                if (status(record) != 1 && !(status(record) == 8 && subType(photo) == REQUESTED)) {
                    return bad("This photo can no longer be deleted.");
                }
                photos.remove(i);
                return empty(204);
            }
        }
        return detail(404, "Not found.");
    }

    private Reply submitCase(Call c) {
        CaseRecord record = ownCase(c);
        if (status(record) == 8) {
            if (!record.hasPhoto(REQUESTED)) {
                return bad("Add the photos the doctor asked for before sending.");
            }
            record.json.addProperty("status", 3);
            return json(200, caseOut(record));
        }
        if (status(record) != 1) {
            return bad("This case has already been sent.");
        }
        if (!record.hasPhoto(CLOSE_UP) || !record.hasPhoto(OVERVIEW)) {
            return bad("A close-up and an overview photo are required.");
        }
        User user = c.account.user;
        if (user.isSelfPay()) {
            float price = option(CreditTypeEnum.PHOTO_ONLY).getAmount();
            if (user.getCredits() < price) {
                return bad(String.format(Locale.UK, "Not enough credit: sending a problem costs £%.2f.", price));
            }
            user.setCredits(user.getCredits() - price);
        } else if (hasCaseUnderReview(c.account)) {
            return bad("You already have a problem under review.");
        }
        record.json.addProperty("status", 2);
        record.json.addProperty("date_created", now());
        return json(200, caseOut(record));
    }

    private Reply feedback(Call c) {
        CaseRecord record = ownCase(c);
        if (status(record) == 1) {
            return bad("Feedback can be given only on a problem that has been sent.");
        }
        JsonObject parsed = gson.toJsonTree(gson.fromJson(c.body, Feedback.class)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : parsed.entrySet()) {
            if (entry.getKey().endsWith("_rating")
                    && (entry.getValue().getAsInt() < 1 || entry.getValue().getAsInt() > 5)) {
                return bad("Ratings go from 1 to 5.");
            }
        }
        for (Map.Entry<String, JsonElement> entry : parsed.entrySet()) {
            record.feedback.add(entry.getKey(), entry.getValue());
        }
        return json(200, record.feedback);
    }

    private Reply readReceipt(Call c) {
        CaseRecord record = ownCase(c);
        String readDate = c.str("read_date");
        if (readDate == null) {
            return bad("read_date: " + REQUIRED);
        }
        record.readDate = readDate;
        return empty(200);
    }

    /* Appointments */

    private Reply listAppointments(Call c) {
        List<Appointment> list = new ArrayList<>();
        for (Appointment appointment : appointments.values()) {
            if (cases.get(appointment.getCaseId()).owner == c.account) {
                list.add(appointment);
            }
        }
        return json(200, list);
    }

    private Reply slots(Call c) {
        CaseRecord record = ownCase(c);
        needsConsultation(record);
        return json(200, freeSlots(record));
    }

    private Reply book(Call c) {
        CaseRecord record = ownCase(c);
        needsConsultation(record);
        String start = c.str("start");
        if (start == null) {
            return bad("start: " + REQUIRED);
        }
        Instant chosen = Instant.parse(start);
        boolean free = false;
        for (JsonElement slot : freeSlots(record)) {
            free |= Instant.parse(slot.getAsJsonObject().get("start").getAsString()).equals(chosen);
        }
        if (!free) {
            return bad("This time is no longer available.");
        }
        User user = c.account.user;
        float price = 0;
        if (user.isSelfPay()) {
            price = option(CreditTypeEnum.VIDEO_ONLY).getAmount();
            if (user.getCredits() < price) {
                return json(400, new Errors().add("credits", String.format(Locale.UK,
                        "Not enough credit: a video consultation costs £%.2f.", price)));
            }
            user.setCredits(user.getCredits() - price);
        }
        Appointment appointment = new Appointment();
        appointment.setId(nextId++);
        appointment.setCaseId(record.id());
        appointment.setStart(chosen.toString());
        appointment.setDuration(seed.get("slot_minutes").getAsInt());
        appointments.put(appointment.getId(), appointment);
        charges.put(appointment.getId(), price);
        record.json.addProperty("status", 6);
        JsonObject response = new JsonObject();
        response.add("appointment", gson.toJsonTree(appointment));
        return json(201, response);
    }

    private Reply cancel(Call c) {
        CaseRecord record = ownCase(c);
        Appointment appointment = ownAppointment(c, record);
        if (appointment.isCancelled()) {
            return bad("This appointment has already been cancelled.");
        }
        if (!Instant.now().isBefore(Instant.parse(appointment.getStart()))) {
            return bad("An appointment can be cancelled only before it starts.");
        }
        appointment.setCancelled(true);
        User user = c.account.user;
        user.setCredits(user.getCredits() + charges.remove(appointment.getId()));
        if (status(record) == 6) {
            record.json.addProperty("status", 5);
        }
        return json(200, appointment);
    }

    private Reply videoSession(Call c) {
        Appointment appointment = ownAppointment(c, ownCase(c));
        if (appointment.isCancelled()) {
            return bad("This appointment has been cancelled.");
        }
        Instant start = Instant.parse(appointment.getStart());
        Instant now = Instant.now();
        if (!now.isAfter(start.minus(2, ChronoUnit.MINUTES)) || !now.isBefore(start.plus(12, ChronoUnit.MINUTES))) {
            return bad("The consultation can be joined from 2 minutes before its start until 12 minutes after.");
        }
        JsonObject session = new JsonObject();
        session.addProperty("session_id", "session-" + appointment.getId());
        session.addProperty("token", UUID.randomUUID().toString());
        session.addProperty("start", appointment.getStart());
        return json(200, session);
    }

    private Appointment ownAppointment(Call c, CaseRecord record) {
        Appointment appointment = appointments.get(c.id(2));
        if (appointment == null || appointment.getCaseId() != record.id()) {
            throw new Stop(detail(404, "Not found."));
        }
        return appointment;
    }

    private void needsConsultation(CaseRecord record) {
        if (status(record) != 5) {
            throw new Stop(bad("This problem does not need a consultation."));
        }
    }

    /** The doctor's working hours over the coming week days, future ones only, less booked ones. */
    private JsonArray freeSlots(CaseRecord record) {
        JsonObject doctor = doctorOf(record);
        int doctorId = doctor.get("id").getAsInt();
        Set<Instant> taken = new HashSet<>();
        for (Appointment appointment : appointments.values()) {
            if (!appointment.isCancelled() && doctorOf(cases.get(appointment.getCaseId())).get("id").getAsInt() == doctorId) {
                taken.add(Instant.parse(appointment.getStart()));
            }
        }
        int minutes = seed.get("slot_minutes").getAsInt();
        LocalTime from = LocalTime.parse(doctor.getAsJsonArray("hours_utc").get(0).getAsString());
        LocalTime to = LocalTime.parse(doctor.getAsJsonArray("hours_utc").get(1).getAsString());
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        Instant now = Instant.now();
        JsonArray slots = new JsonArray();
        for (int day = 0; day < seed.get("booking_days").getAsInt(); day++) {
            LocalDate date = today.plusDays(day);
            if (date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY) {
                continue;
            }
            for (LocalTime time = from; !time.plusMinutes(minutes).isAfter(to); time = time.plusMinutes(minutes)) {
                Instant start = date.atTime(time).toInstant(ZoneOffset.UTC);
                if (start.isAfter(now) && !taken.contains(start)) {
                    JsonObject slot = new JsonObject();
                    slot.addProperty("start", start.toString());
                    slot.addProperty("end", start.plus(minutes, ChronoUnit.MINUTES).toString());
                    slots.add(slot);
                }
            }
        }
        return slots;
    }

    /** The seed entry of the case's doctor, or the first seed doctor before a doctor has it. */
    private JsonObject doctorOf(CaseRecord record) {
        JsonArray doctors = seed.getAsJsonArray("doctors");
        if (record.json.has("doctor")) {
            int id = record.json.getAsJsonObject("doctor").get("id").getAsInt();
            for (JsonElement doctor : doctors) {
                if (doctor.getAsJsonObject().get("id").getAsInt() == id) {
                    return doctor.getAsJsonObject();
                }
            }
        }
        return doctors.get(0).getAsJsonObject();
    }

    private Reply helpUrl(Call c) {
        JsonElement helpUrl = seed.getAsJsonObject("help_urls").get(String.valueOf(c.id(1)));
        if (helpUrl == null) {
            return detail(404, "Not found.");
        }
        JsonObject response = new JsonObject();
        response.add("url", helpUrl);
        return json(200, response);
    }

    /* Back office: what the real service's staff do */

    /** {email}: the user followed the link in the verification e-mail. */
    private Reply verifyEmail(Call c) {
        Account account = accounts.get(key(c.str("email")));
        if (account == null) {
            return detail(404, "Not found.");
        }
        account.verified = true;
        return detail(200, "E-mail verified.");
    }

    /**
     * A doctor reviews a sent case: {status (3, 4, 5, 7, 8 or 9), doctor_id, note, diagnosis_name,
     * diagnosis_treatment, diagnoses_patient_information, diagnosis_comments, diagnosis_resources
     * [{name, url}], case_details, outcome, outcome_date}; all but status are optional. The outcome
     * date defaults to now, the doctor to the case's own or the first seed doctor.
     */
    private Reply review(Call c) {
        CaseRecord record = cases.get(c.id(1));
        if (record == null) {
            return detail(404, "Not found.");
        }
        if (status(record) == 1) {
            return bad("The problem has not been sent yet.");
        }
        int status = c.body.has("status") ? c.body.get("status").getAsInt() : 0;
        if (!Arrays.asList(3, 4, 5, 7, 8, 9).contains(status)) {
            return bad("status: one of 3, 4, 5, 7, 8, 9 is required.");
        }
        JsonObject doctor = doctorOf(record);
        if (c.body.has("doctor_id")) {
            doctor = null;
            for (JsonElement each : seed.getAsJsonArray("doctors")) {
                if (each.getAsJsonObject().get("id").getAsInt() == c.body.get("doctor_id").getAsInt()) {
                    doctor = each.getAsJsonObject();
                }
            }
            if (doctor == null) {
                return bad("Unknown doctor.");
            }
        }
        record.json.add("doctor", gson.toJsonTree(gson.fromJson(doctor, Doctor.class)));
        for (String name : REVIEW_FIELDS) {
            if (c.body.has(name)) {
                record.json.add(name, c.body.get(name));
            }
        }
        if (c.body.has("diagnosis_resources")) {
            record.json.add("diagnosis_resources", gson.toJsonTree(
                    gson.fromJson(c.body.get("diagnosis_resources"), DiagnosesResource[].class)));
        }
        if (c.str("note") != null) {
            JsonObject note = new JsonObject();
            note.addProperty("text", c.str("note"));
            note.addProperty("date", now());
            record.json.getAsJsonArray("notes").add(note);
        }
        if (!c.body.has("outcome_date") && status != 3) {
            record.json.addProperty("outcome_date", now());
        }
        record.json.addProperty("status", status);
        return json(200, caseOut(record));
    }

    /** {start}: the appointment now starts then (e.g. to reach the call window in a test). */
    private Reply moveAppointment(Call c) {
        Appointment appointment = appointments.get(c.id(1));
        if (appointment == null) {
            return detail(404, "Not found.");
        }
        appointment.setStart(Instant.parse(c.str("start")).toString());
        return json(200, appointment);
    }

    /** The S3 stand-in's files: "myskin.s3.dir"/bucket/key. */
    private Reply s3File(Call c) throws IOException {
        Path file = Paths.get(System.getProperty("myskin.s3.dir"), c.path.group(1));
        if (!Files.isRegularFile(file)) {
            return detail(404, "Not found.");
        }
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        return new Reply(200, Files.readAllBytes(file), type != null ? type : "application/octet-stream");
    }

    /* Store helpers */

    private User userOut(Account account) {
        account.user.setCanOpenNewNhsCase(!account.user.isSelfPay() && !hasCaseUnderReview(account));
        return account.user;
    }

    private boolean hasCaseUnderReview(Account account) {
        for (CaseRecord record : cases.values()) {
            if (record.owner == account && (status(record) == 2 || status(record) == 3)) {
                return true;
            }
        }
        return false;
    }

    private CaseRecord ownCase(Call c) {
        CaseRecord record = cases.get(c.id(1));
        if (record == null || record.owner != c.account) {
            throw new Stop(detail(404, "Not found."));
        }
        return record;
    }

    private JsonObject caseOut(CaseRecord record) {
        JsonObject out = record.json.deepCopy();
        List<Appointment> events = new ArrayList<>();
        for (Appointment appointment : appointments.values()) {
            if (appointment.getCaseId() == record.id()) {
                events.add(appointment);
            }
        }
        out.add("events", gson.toJsonTree(events));
        return out;
    }

    private static int status(CaseRecord record) {
        return record.json.get("status").getAsInt();
    }

    private static int subType(JsonObject photo) {
        return photo.has("photo_sub_type") ? photo.get("photo_sub_type").getAsInt() : 0;
    }

    private TopUpOption option(CreditTypeEnum type) {
        for (TopUpOption option : topUpOptions) {
            if (option.getCreditType() == type) {
                return option;
            }
        }
        return null;
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static final class Account {
        String password;
        boolean verified;
        User user = new User();

        Account(String password) {
            this.password = password;
        }
    }

    private static final class CaseRecord {
        final Account owner;
        final JsonObject json;
        final JsonObject feedback = new JsonObject();
        String readDate;

        CaseRecord(Account owner, JsonObject json) {
            this.owner = owner;
            this.json = json;
        }

        int id() {
            return json.get("id").getAsInt();
        }

        JsonArray photos() {
            return json.getAsJsonArray("photos");
        }

        boolean hasPhoto(int subType) {
            for (JsonElement photo : photos()) {
                if (subType(photo.getAsJsonObject()) == subType) {
                    return true;
                }
            }
            return false;
        }
    }

    /* HTTP */

    private interface Handler {
        Reply handle(Call call) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean open;
        final Handler handler;

        Route(String method, Pattern path, boolean open, Handler handler) {
            this.method = method;
            this.path = path;
            this.open = open;
            this.handler = handler;
        }
    }

    private void route(String method, String path, boolean open, Handler handler) {
        routes.add(new Route(method, Pattern.compile("/" + path), open, handler));
    }

    private static final class Call {
        final Matcher path;
        final JsonObject body;
        final String token;
        Account account;

        Call(Matcher path, JsonObject body, String token) {
            this.path = path;
            this.body = body;
            this.token = token;
        }

        int id(int group) {
            return Integer.parseInt(path.group(group));
        }

        /** The body's value as text, or null when absent or null. */
        String str(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    private static final class Reply {
        final int code;
        final byte[] bytes;
        final String type;

        Reply(int code, byte[] bytes, String type) {
            this.code = code;
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** Thrown by the store helpers to answer at once. */
    private static final class Stop extends RuntimeException {
        final Reply reply;

        Stop(Reply reply) {
            this.reply = reply;
        }
    }

    /** Error lists by field, the shape of the app's ApiError subclasses. */
    private static final class Errors extends LinkedHashMap<String, List<String>> {
        Errors add(String field, String message) {
            computeIfAbsent(field, f -> new ArrayList<>()).add(message);
            return this;
        }

        /** Adds the error of a missing or blank value; true when there is text. */
        boolean text(String field, String value) {
            if (value == null) {
                add(field, REQUIRED);
            } else if (value.trim().isEmpty()) {
                add(field, BLANK);
            }
            return !containsKey(field);
        }

        void newPassword(String field, String password) {
            if (password.length() < 8) {
                add(field, "This password is too short. It must contain at least 8 characters.");
            }
        }
    }

    private Reply json(int code, Object body) {
        return new Reply(code, gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private Reply bad(String message) {
        return json(400, new Errors().add("non_field_errors", message));
    }

    private Reply detail(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("detail", message);
        return json(code, body);
    }

    private static Reply empty(int code) {
        return new Reply(code, new byte[0], null);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Stop stop) {
            reply = stop.reply;
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException
                 | NumberFormatException | DateTimeParseException e) {
            reply = bad("The request is not valid: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = detail(500, "Server error: " + e);
        }
        if (reply.type != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
        }
        exchange.sendResponseHeaders(reply.code, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (!route.method.equals(exchange.getRequestMethod()) || !matcher.matches()) {
                continue;
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String token = authorization != null && authorization.startsWith("Token ") ? authorization.substring(6) : null;
            Call call = new Call(matcher, body, token);
            synchronized (this) {
                if (!route.open) {
                    call.account = tokens.get(token);
                    if (call.account == null) {
                        return detail(401, "Authentication credentials were not provided.");
                    }
                }
                return route.handler.handle(call);
            }
        }
        return detail(404, "Not found.");
    }
}
