// Stand-in for the app's backend server (test-only): the handlers of the paths of BramelorService.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import stubserver.Router.ApiError;
import stubserver.Router.Reply;
import stubserver.Router.Request;

/**
 * Handlers. JSON keys are the Kotlin property names (or @SerializedName) of the models in
 * br.com.bramelor.data; error answers are ApiErrorResponse with an ApiErrorType name. Money is in
 * cents, dates are ISO-8601 text (read by Gson's default Date adapter).
 */
final class Api {
    // User
    static final String U_ID = "id";
    static final String U_EMAIL = "email";
    static final String U_PHONE = "tel";
    static final String U_PASSWORD = "password";
    static final String U_PASSWORD_CONFIRMATION = "passwordConfirmation";
    static final String U_STATUS = "status";
    static final String U_REGISTER_STATE = "currentRegisterState";
    static final String U_FACEBOOK_ID = "facebookId";
    static final String U_MAIN_CARD = "mainCard";
    // StatusUsage
    static final String S_NOT_INITIALIZED = "NOT_INITIALIZED";
    static final String S_INITIALIZED = "INITIALIZED";
    static final String S_FINISHED = "FINISHED";
    static final String S_CANCELLED = "CANCELLED";
    // ApiErrorType names used here
    static final String E_VALIDATION = "VALIDATION_ERROR";
    static final String E_NOT_FOUND = "NOT_FOUND";

    /** The prefix of the image types of a third-party card's holder. */
    static final String THIRD_PARTY = "third_party_";
    static final int MAX_CODE_ATTEMPTS = 5;
    static final String CONTRACT_TEXT = "<h1>Contrato de uso</h1><p>Termos de uso do serviço de carros compartilhados.</p>";
    static final String TERM_TEXT = "<h1>Termo de responsabilidade</h1><p>O titular do cartão responde pelos usos.</p>";
    static final long CONTRACT_ID = 1;
    static final long TERM_ID = 2;
    static final long THIRD_PARTY_TERM_ID = 3;

    private final State state;

    private Api(State state) {
        this.state = state;
    }

    /**
     * ApiErrorResponse; a null type leaves errorMessage empty (the app reads a 401 without its body).
     * Its errors list is for several errors at once and stays empty for one: the app shows each
     * entry of that list in place of the message its screen chose for errorMessage.
     */
    static JsonObject errorBody(String type) {
        return Json.obj("errorMessage", type, "errors", new JsonArray());
    }

    static Router routes(State state) {
        final Api a = new Api(state);
        Router r = new Router();
        // accounts
        r.add("POST", "email-verification", a::emailVerification);
        r.add("POST", "email-verification/check", a::emailVerificationCheck);
        r.add("POST", "user/registration", a::register);
        r.add("POST", "user/login", a::login);
        r.add("POST", "user/password-reset", a::passwordReset);
        r.add("POST", "user/facebook-login", a::facebookLogin);
        r.add("PUT", "user/me/password", a::changePassword);
        r.add("POST", "user/me/associate-facebook", a::associateFacebook);
        r.add("GET", "user/me", q -> Reply.ok(a.me(q).user));
        r.add("POST", "user/me", a::updateUser);
        r.add("POST", "user/me/device", a::device);
        r.add("POST", "user/me/email-change", a::emailChange);
        r.add("POST", "user/me/email-change/check", a::emailChangeCheck);
        r.add("POST", "user/me/phone-number-change", a::phoneChange);
        r.add("POST", "user/me/phone-number-change/check", a::phoneChangeCheck);
        r.add("POST", "user/me/sms-verification/check", a::smsCheck);
        r.add("GET", "user/me/sms-verification/resend", a::smsResend);
        r.add("GET", "user/me/image-upload-urls", q -> a.uploadUrls(q, ""));
        r.add("GET", "user/me/third-party-image-upload-urls", q -> a.uploadUrls(q, THIRD_PARTY));
        r.add("POST", "user/me/zoom-verification", a::zoomVerification);
        r.add("GET", "user/me/contract", q -> Reply.ok(a.contract(q)));
        r.add("POST", "user/me/contract/accept", a::acceptContract);
        r.add("GET", "user/me/third-party-term", q -> {
            a.me(q);
            return Reply.ok(Json.obj("id", THIRD_PARTY_TERM_ID, "content", TERM_TEXT));
        });
        r.add("POST", "user/me/third-party-term/accept", a::acceptThirdPartyTerm);
        // fleet and rides
        r.add("POST", "bramelor/pod/_search", a::podSearch);
        r.add("POST", "user/me/pod/_search", q -> {
            a.me(q);
            return a.podSearch(q);
        });
        r.add("POST", "user/me/reservation", a::createUsage);
        r.add("GET", "user/me/reservation", q -> Reply.ok(a.usageJson(a.active(a.me(q)))));
        r.add("POST", "user/me/reservation/status", a::updateUsage);
        r.add("POST", "user/me/reservation/finish", a::finishUsage);
        r.add("DELETE", "user/me/reservation", a::cancelUsage);
        r.add("POST", "user/me/reservation/refuelling", a::refuel);
        r.add("GET", "user/me/pending-reports", a::pendingReports);
        r.add("GET", "user/me/reservation-issue/category", q -> {
            a.me(q);
            return Reply.ok(Json.obj("items", state.issueCategories));
        });
        r.add("POST", "user/me/reservation-issue", a::reportIssue);
        r.add("GET", "user/me/reservation/nearest-gas-station", q -> Reply.ok(a.gasStations(q, 1).get(0)));
        r.add("GET", "user/me/reservation/nearby-gas-station", q ->
                Reply.ok(Json.obj("gasStations", Json.arr(a.gasStations(q, intQuery(q, "limit", 20))))));
        // cards, invoices, coupons
        r.add("GET", "user/me/card", a::cards);
        r.add("POST", "user/me/card-recurring-contract", a::addCard);
        r.add("PUT", "user/me/card/{cardId}", a::mainCard);
        r.add("DELETE", "user/me/card/{cardId}", a::deleteCard);
        r.add("GET", "user/me/invoice", a::invoices);
        r.add("GET", "user/me/invoice/{id}", q -> Reply.ok(a.invoice(a.me(q), q.param("id"))));
        r.add("POST", "user/me/invoice/{id}/payment", a::payInvoice);
        r.add("POST", "user/me/invoice/{id}/payment/google-pay", a::payInvoiceWithGooglePay);
        r.add("POST", "user/me/invoice/{id}/rating", q -> a.rate(q, a.invoice(a.me(q), q.param("id"))));
        r.add("GET", "user/me/coupon", a::coupons);
        // the postal code service (its own base URL: <base>viacep/), as ViaCep answers: an unknown code gives {"erro": true}
        r.add("GET", "viacep/ws/{cep}/json/", q -> {
            String[] a4 = state.postalCodes.get(State.digits(q.param("cep")));
            // A code with no entry in the postal code map gets {"erro": true} with status 200 in
            // this stub, whatever its length, while ViaCep itself answers a code that is not eight
            // digits with HTTP 400. A code that is found carries only these five fields here,
            // where ViaCep also sends others such as complemento and ibge. The cep field repeats
            // the path segment as sent, where ViaCep returns it with a hyphen after the fifth
            // digit.
            return Reply.ok(a4 == null ? Json.obj("erro", true)
                    : Json.obj("cep", q.param("cep"), "logradouro", a4[0], "bairro", a4[1], "localidade", a4[2], "uf", a4[3]));
        });
        // the face liveness vendor's server (its own base URL: <base>liveness/): it checks a facemap
        // only for a licensed app token, and no licence is in the tree, so it refuses every token
        r.add("POST", "liveness/liveness", q -> {
            state.livenessAppTokens.add(q.header("X-App-Token"));
            throw new ApiError(401, "INVALID_APP_TOKEN");
        });
        SupportDesk.routes(r, state.supportDesk);
        // misc
        r.add("GET", "version/android", q -> Reply.ok(Json.obj("version", state.currentVersion,
                "requiredVersion", state.requiredVersion)));
        r.add("GET", "config", q -> Reply.ok(Json.tree(state.config)));
        r.add("GET", "user/me/communications-preferences", q -> Reply.ok(a.me(q).communicationPreferences));
        r.add("POST", "user/me/communications-preferences", a::setPreferences);
        r.add("GET", "user/me/notification", a::notifications);
        return r;
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static Reply ok() {
        return Reply.ok(new JsonObject()); // Result
    }

    private static ApiError fail(int status, String type) {
        return new ApiError(status, type);
    }

    /** The account whose issued token is in the Authorization header (bare, or after "Bearer "); 401 otherwise. */
    State.Account me(Request q) {
        String header = q.header("Authorization");
        if (header != null && header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            header = header.substring(7);
        }
        State.Account account = header == null ? null : state.byToken(header.trim());
        if (account == null) {
            throw fail(401, null);
        }
        return account;
    }

    private static String required(JsonObject body, String key) {
        String v = Json.str(body, key);
        if (v == null || v.trim().isEmpty()) {
            throw fail(400, E_VALIDATION);
        }
        return v.trim();
    }

    private static String trimmed(String s) {
        return s == null ? null : s.trim();
    }

    static String iso(Long millis) {
        if (millis == null) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private static int intQuery(Request q, String name, int fallback) {
        String v = q.query(name);
        try {
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw fail(400, E_VALIDATION);
        }
    }

    private static double doubleQuery(Request q, String name) {
        try {
            return Double.parseDouble(q.query(name));
        } catch (RuntimeException e) {
            throw fail(400, E_VALIDATION);
        }
    }

    private static List<JsonObject> page(List<JsonObject> all, int from, int size) {
        int start = Math.max(0, Math.min(from, all.size()));
        int end = Math.max(start, Math.min(all.size(), start + Math.max(0, size)));
        return all.subList(start, end);
    }

    private static long parseId(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw fail(404, E_NOT_FOUND);
        }
    }

    /** AuthenticationResult: the user and a new token. */
    private JsonObject authentication(State.Account account) {
        String token = state.newToken();
        state.tokens.put(token, account.id);
        return Json.obj("user", account.user, "token", token);
    }

    /** Drops every token issued to the account (after a password or e-mail change). */
    private void revokeTokens(State.Account account) {
        state.tokens.values().removeIf(id -> id == account.id);
    }

    /** Stores a NotificationMessage and "pushes" it to the registered device. */
    static void notify(State state, State.Account account, String title, String message) {
        account.notifications.add(0, Json.obj("id", state.newId(), "title", title, "message", message,
                "date", iso(System.currentTimeMillis())));
        if (account.deviceToken != null) {
            state.send(account.deviceToken, title + ": " + message, null);
        }
    }

    /**
     * One upload URL a requested image type (comma-separated), on this server's upload path; a
     * card holder's images are kept apart, their types prefixed [prefix].
     */
    private Reply uploadUrls(Request q, String prefix) {
        State.Account account = me(q);
        String images = q.query("images");
        if (images == null || images.trim().isEmpty()) {
            throw fail(400, E_VALIDATION);
        }
        JsonArray items = new JsonArray();
        for (String type : images.split(",")) {
            items.add(Json.obj("url", uploadUrl(q, account, prefix + type.trim()), "contentType", "image/jpeg", "name", type.trim()));
        }
        return Reply.ok(Json.obj("items", items));
    }

    /** A face check's outcome (LivenessData) is kept; the answer is where its selfie goes. */
    private Reply zoomVerification(Request q) {
        State.Account account = me(q);
        JsonObject check = q.bodyObject();
        String type = (Boolean.TRUE.equals(Json.bool(check, "isThirdParty")) ? THIRD_PARTY : "") + "selfie";
        account.faceChecks.add(check);
        return Reply.ok(Json.obj("url", uploadUrl(q, account, type), "contentType", "image/jpeg", "name", type));
    }

    /** A URL on this server that takes one image of [type] for the account. */
    private String uploadUrl(Request q, State.Account account, String type) {
        return "http://" + q.header("Host") + StubServer.UPLOAD_PATH + state.newUploadSlot(account, type);
    }

    private static final String APP_HASH = "AppHash0000";

    private void sendSmsCode(State.Account account) {
        String tel = Json.str(account.user, U_PHONE);
        account.smsCode = state.newCode();
        account.smsAttempts = 0;
        // The SMS retriever hands the app only messages that begin with "<#>" and end with the
        // app's 11-character hash (made from its package and signing key; a placeholder here), on
        // a line of its own.
        state.send(tel, "<#> Seu código de verificação: " + account.smsCode + "\n" + APP_HASH, account.smsCode);
    }

    // ---- accounts ------------------------------------------------------------------------------

    private Reply emailVerification(Request q) {
        JsonObject body = q.bodyObject();
        String email = required(body, "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw fail(422, E_VALIDATION);
        }
        if (state.byEmail(email) != null) {
            throw fail(409, "EMAIL_ALREADY_EXISTS");
        }
        String code = state.newCode();
        String k = State.key(email);
        state.emailVerificationCodes.put(k, code);
        state.emailVerified.remove(k);
        String facebookToken = Json.str(body, "facebookToken");
        if (facebookToken != null && !facebookToken.isEmpty()) {
            state.facebookTokenByEmail.put(k, facebookToken);
        }
        state.send(email, "Olá " + Json.str(body, "fullName") + ", seu código de confirmação: " + code, code);
        return Reply.ok(new JsonPrimitive(email));
    }

    private Reply emailVerificationCheck(Request q) {
        JsonObject body = q.bodyObject();
        String email = required(body, "email");
        String expected = state.emailVerificationCodes.get(State.key(email));
        if (expected == null) {
            throw fail(404, "EMAIL_NOT_FOUND");
        }
        if (!expected.equals(trimmed(Json.str(body, "code")))) {
            throw fail(422, "BAD_CODE");
        }
        state.emailVerificationCodes.remove(State.key(email));
        state.emailVerified.put(State.key(email), true);
        return Reply.ok(new JsonPrimitive(email));
    }

    private Reply register(Request q) {
        JsonObject body = q.bodyObject();
        String email = required(body, U_EMAIL);
        String password = required(body, U_PASSWORD);
        String confirmation = Json.str(body, U_PASSWORD_CONFIRMATION);
        String tel = trimmed(Json.str(body, U_PHONE));
        if (state.byEmail(email) != null) {
            throw fail(409, "EMAIL_ALREADY_EXISTS");
        }
        if (confirmation != null && !confirmation.equals(password) || tel == null || State.digits(tel).length() < 10
                || Json.str(body, "fullName") == null) {
            throw fail(422, E_VALIDATION);
        }
        if (state.byPhone(tel) != null) {
            throw fail(409, "PHONE_NUMBER_ALREADY_EXISTS");
        }
        if (!Boolean.TRUE.equals(state.emailVerified.get(State.key(email)))) {
            throw fail(422, "EMAIL_NOT_CHECKED");
        }
        State.Account account = new State.Account(state.newId());
        JsonObject user = body.deepCopy();
        user.remove(U_PASSWORD);
        user.remove(U_PASSWORD_CONFIRMATION);
        user.remove(U_MAIN_CARD);
        user.remove(U_FACEBOOK_ID);
        user.addProperty(U_ID, account.id);
        user.addProperty(U_EMAIL, email);
        user.addProperty(U_PHONE, tel);
        user.addProperty(U_STATUS, "PRE_REGISTER");
        user.addProperty(U_REGISTER_STATE, "SMS_CONFIRMATION");
        account.user = user;
        account.password = password;
        account.communicationPreferences = Json.obj("allowTransactionalPush", true, "allowMktPush", true);
        String facebookToken = state.facebookTokenByEmail.remove(State.key(email));
        if (facebookToken != null && state.byFacebookId(facebookId(facebookToken)) == null) {
            account.facebookId = facebookId(facebookToken);
            user.addProperty(U_FACEBOOK_ID, account.facebookId);
        }
        state.accounts.put(account.id, account);
        state.emailVerified.remove(State.key(email));
        long now = System.currentTimeMillis();
        account.coupons.add(Json.obj("id", state.newId(), "code", "BEMVINDO" + account.id, "type", "NORMAL",
                "status", "ACTIVE", "amount", 2000, "percentage", null, "initialDate", iso(now),
                "expirationDate", iso(now + 30L * 24 * 3600 * 1000)));
        notify(state, account, "Bem-vindo", "Sua conta foi criada. Confirme seu telefone para continuar.");
        sendSmsCode(account);
        return Reply.ok(authentication(account));
    }

    private Reply login(Request q) {
        JsonObject body = q.bodyObject();
        String email = required(body, "email");
        String password = Json.str(body, "password");
        State.Account account = state.byEmail(email);
        if (account == null) {
            throw fail(404, "USER_NOT_FOUND");
        }
        if (password == null || !password.equals(account.password)) {
            throw fail(401, "INCORRECT_PASSWORD");
        }
        return Reply.ok(authentication(account));
    }

    private Reply passwordReset(Request q) {
        String email = required(q.bodyObject(), "email");
        State.Account account = state.byEmail(email);
        if (account == null) {
            throw fail(404, "EMAIL_NOT_FOUND");
        }
        account.passwordResetCode = state.newToken().substring(0, 12);
        state.send(email, "Para criar uma nova senha use o código " + account.passwordResetCode, account.passwordResetCode);
        return ok();
    }

    private Reply changePassword(Request q) {
        State.Account account = me(q);
        JsonObject body = q.bodyObject();
        String next = required(body, "newPassword");
        if (!account.password.equals(Json.str(body, "oldPassword"))) {
            throw fail(422, "INCORRECT_PASSWORD");
        }
        account.password = next;
        revokeTokens(account);
        return Reply.ok(authentication(account));
    }

    /**
     * The stand-in cannot ask the social network whose token this is: the token itself stands for
     * the profile, so the same token always maps to the same facebook id.
     */
    static String facebookId(String token) {
        return "fb" + Integer.toHexString(token.hashCode());
    }

    private Reply facebookLogin(Request q) {
        State.Account account = state.byFacebookId(facebookId(required(q.bodyObject(), "accessToken")));
        if (account == null) {
            throw fail(404, "USER_NOT_FOUND");
        }
        return Reply.ok(authentication(account));
    }

    private Reply associateFacebook(Request q) {
        State.Account account = me(q);
        String id = facebookId(required(q.bodyObject(), "accessToken"));
        State.Account other = state.byFacebookId(id);
        if (other != null && other != account) {
            throw fail(409, E_VALIDATION);
        }
        account.facebookId = id;
        account.user.addProperty(U_FACEBOOK_ID, id);
        return Reply.ok(account.user);
    }

    private Reply updateUser(Request q) {
        State.Account account = me(q);
        for (Map.Entry<String, JsonElement> e : q.bodyObject().entrySet()) {
            String k = e.getKey();
            // identity, e-mail, phone, password and what the server decides change only through their own flows
            if (k.equals(U_ID) || k.equals(U_EMAIL) || k.equals(U_PHONE) || k.equals(U_PASSWORD)
                    || k.equals(U_PASSWORD_CONFIRMATION) || k.equals(U_STATUS) || k.equals(U_REGISTER_STATE)
                    || k.equals(U_FACEBOOK_ID) || k.equals(U_MAIN_CARD) || k.equals("pendingDocs")
                    || e.getValue().isJsonNull()) {
                continue;
            }
            account.user.add(k, e.getValue().deepCopy());
        }
        return Reply.ok(account.user);
    }

    private Reply device(Request q) {
        State.Account account = me(q);
        account.deviceToken = required(q.bodyObject(), "token");
        return Reply.ok(account.user);
    }

    private Reply emailChange(Request q) {
        State.Account account = me(q);
        String email = required(q.bodyObject(), "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw fail(422, E_VALIDATION);
        }
        if (state.byEmail(email) != null) {
            throw fail(409, "UNAVAILABLE_EMAIL");
        }
        account.pendingEmail = email;
        account.pendingEmailCode = state.newCode();
        account.pendingEmailAttempts = 0;
        state.send(email, "Código para trocar o e-mail: " + account.pendingEmailCode, account.pendingEmailCode);
        return ok();
    }

    /** Checks password + code of a pending e-mail / phone change; too many wrong codes drop the change. */
    private void checkChange(State.Account account, boolean email, JsonObject body) {
        String expected = email ? account.pendingEmailCode : account.pendingPhoneCode;
        if (expected == null) {
            throw fail(404, "CODE_NOT_FOUND");
        }
        if (!account.password.equals(Json.str(body, "password"))) {
            throw fail(422, "INCORRECT_PASSWORD");
        }
        if (!expected.equals(trimmed(Json.str(body, "code")))) {
            int attempts = email ? ++account.pendingEmailAttempts : ++account.pendingPhoneAttempts;
            if (attempts >= MAX_CODE_ATTEMPTS) {
                if (email) {
                    account.pendingEmailCode = null;
                } else {
                    account.pendingPhoneCode = null;
                }
            }
            throw fail(422, "BAD_CODE");
        }
    }

    private Reply emailChangeCheck(Request q) {
        State.Account account = me(q);
        checkChange(account, true, q.bodyObject());
        if (state.byEmail(account.pendingEmail) != null) {
            throw fail(409, "UNAVAILABLE_EMAIL");
        }
        account.user.addProperty(U_EMAIL, account.pendingEmail);
        account.pendingEmail = null;
        account.pendingEmailCode = null;
        revokeTokens(account);
        return Reply.ok(authentication(account));
    }

    private Reply phoneChange(Request q) {
        State.Account account = me(q);
        String phone = required(q.bodyObject(), "phoneNumber");
        if (State.digits(phone).length() < 10) {
            throw fail(422, E_VALIDATION);
        }
        if (state.byPhone(phone) != null) {
            throw fail(409, "PHONE_NUMBER_ALREADY_EXISTS");
        }
        account.pendingPhone = phone;
        account.pendingPhoneCode = state.newCode();
        account.pendingPhoneAttempts = 0;
        state.send(phone, "Código para trocar o telefone: " + account.pendingPhoneCode, account.pendingPhoneCode);
        return ok();
    }

    private Reply phoneChangeCheck(Request q) {
        State.Account account = me(q);
        checkChange(account, false, q.bodyObject());
        if (state.byPhone(account.pendingPhone) != null) {
            throw fail(409, "PHONE_NUMBER_ALREADY_EXISTS");
        }
        account.user.addProperty(U_PHONE, account.pendingPhone);
        account.pendingPhone = null;
        account.pendingPhoneCode = null;
        return ok();
    }

    private Reply smsCheck(Request q) {
        State.Account account = me(q);
        String code = trimmed(Json.str(q.bodyObject(), "confirmation", "code"));
        if (account.smsCode == null) {
            throw fail(404, E_NOT_FOUND);
        }
        if (!account.smsCode.equals(code)) {
            if (++account.smsAttempts >= MAX_CODE_ATTEMPTS) {
                account.smsCode = null;
                throw fail(422, "MAX_ATTEMPTS");
            }
            throw fail(422, "BAD_CODE");
        }
        account.smsCode = null;
        if ("SMS_CONFIRMATION".equals(Json.str(account.user, U_REGISTER_STATE))) {
            account.user.addProperty(U_REGISTER_STATE, "CNH");
        }
        return ok();
    }

    private Reply smsResend(Request q) {
        State.Account account = me(q);
        if (!"SMS_CONFIRMATION".equals(Json.str(account.user, U_REGISTER_STATE))) {
            throw fail(422, E_VALIDATION);
        }
        sendSmsCode(account);
        return ok();
    }

    private JsonObject contract(Request q) {
        me(q);
        return Json.obj("term", Json.obj("id", TERM_ID, "content", TERM_TEXT),
                "contract", Json.obj("id", CONTRACT_ID, "content", CONTRACT_TEXT));
    }

    private Reply acceptContract(Request q) {
        State.Account account = me(q);
        JsonObject body = q.bodyObject();
        Double term = Json.num(body, "termId");
        Double contract = Json.num(body, "contractId");
        if (term == null || contract == null || term.longValue() != TERM_ID || contract.longValue() != CONTRACT_ID) {
            throw fail(422, E_VALIDATION);
        }
        account.acceptedTerms.add(TERM_ID);
        account.acceptedTerms.add(CONTRACT_ID);
        if ("CONTRACT".equals(Json.str(account.user, U_REGISTER_STATE))) {
            account.user.addProperty(U_REGISTER_STATE, "SIGNATURE");
        }
        return ok();
    }

    private Reply acceptThirdPartyTerm(Request q) {
        State.Account account = me(q);
        Double term = Json.num(q.bodyObject(), "termId");
        if (term == null || term.longValue() != THIRD_PARTY_TERM_ID) {
            throw fail(422, E_VALIDATION);
        }
        account.acceptedTerms.add(THIRD_PARTY_TERM_ID);
        return ok();
    }

    // ---- pods ----------------------------------------------------------------------------------

    /** Weekday (Calendar constant) on which São Paulo's plate rotation keeps the car off the road. */
    private static int restrictionWeekday(String plate) {
        int last = Character.digit(plate.charAt(plate.length() - 1), 10);
        switch (last) {
            case 1: case 2: return Calendar.MONDAY;
            case 3: case 4: return Calendar.TUESDAY;
            case 5: case 6: return Calendar.WEDNESDAY;
            case 7: case 8: return Calendar.THURSDAY;
            default: return Calendar.FRIDAY;
        }
    }

    JsonObject carJson(State.Car car, boolean withPod) {
        String[] days = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
        int weekday = restrictionWeekday(car.plate);
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"), Locale.US);
        boolean today = now.get(Calendar.DAY_OF_WEEK) == weekday;
        JsonObject c = Json.obj("pos", car.pos, "id", String.valueOf(car.id), "plate", car.plate,
                "model", car.model, "vehicleModel", Json.obj("name", car.model),
                "fuelCard", Json.obj("name", "Cartão combustível"),
                "cardPassword", car.fuelCardPassword, "cardRegistration", car.fuelCardRegistration,
                "isDrivingRestrictionDay", today, "isSuspendedRestrictionDay", false,
                "restrictionDay", today ? "TODAY" : days[weekday - 1],
                "categoryName", car.category, "transmissionType", car.transmission,
                "isAvailable", car.available, "macAddress", car.macAddress, "openingKey", car.openingKey);
        if (withPod) {
            c.add("pod", podJson(car.pod, false));
        }
        return c;
    }

    JsonObject podJson(State.Pod pod, boolean withCars) {
        JsonObject p = Json.obj("id", pod.id, "name", pod.name, "address", pod.address,
                "description", "Estacionamento " + pod.name, "lat", pod.lat, "lon", pod.lon, "status", "ENABLED");
        if (withCars) {
            JsonArray cars = new JsonArray();
            for (State.Car c : pod.cars) {
                cars.add(carJson(c, false));
            }
            p.add("cars", cars);
        }
        return p;
    }

    /** PodSearchRequest: query.match filters on pod fields, sort._geo_distance orders by haversine. */
    private Reply podSearch(Request q) {
        JsonObject body = q.body != null && q.body.isJsonObject() ? q.body.getAsJsonObject() : new JsonObject();
        int from = Json.num(body, "from") == null ? 0 : Json.num(body, "from").intValue();
        int size = Json.num(body, "size") == null ? 10 : Json.num(body, "size").intValue();
        JsonObject match = Json.objAt(body, "query", "match");
        JsonElement sortSpec = body.get("sort");
        if (sortSpec != null && sortSpec.isJsonArray() && sortSpec.getAsJsonArray().size() > 0) {
            sortSpec = sortSpec.getAsJsonArray().get(0); // search-engine style list of sorts
        }
        JsonObject geo = sortSpec != null && sortSpec.isJsonObject() ? Json.objAt(sortSpec.getAsJsonObject(), "_geo_distance") : null;
        Double lat = Json.num(geo, "location", "lat");
        Double lon = Json.num(geo, "location", "lon");
        final double[] point = lat != null && lon != null ? new double[] {lat, lon} : null;
        // an optional "distance" ("5km", "800m") next to the sort point bounds the search
        Double radiusKm = null;
        String distance = Json.str(geo, "distance");
        if (distance != null) {
            String d = distance.trim().toLowerCase(Locale.US);
            try {
                radiusKm = d.endsWith("km") ? Double.parseDouble(d.substring(0, d.length() - 2))
                        : d.endsWith("m") ? Double.parseDouble(d.substring(0, d.length() - 1)) / 1000.0
                        : Double.parseDouble(d);
            } catch (NumberFormatException e) {
                throw fail(400, E_VALIDATION);
            }
        }
        List<State.Pod> found = new ArrayList<>();
        for (State.Pod p : state.pods.values()) {
            if (match != null && !matches(podJson(p, false), match)) {
                continue;
            }
            if (radiusKm != null && point != null && State.haversineKm(point[0], point[1], p.lat, p.lon) > radiusKm) {
                continue;
            }
            found.add(p);
        }
        boolean descending = "desc".equalsIgnoreCase(Json.str(geo, "order"));
        if (point != null) {
            Comparator<State.Pod> byDistance = Comparator.comparingDouble(p -> State.haversineKm(point[0], point[1], p.lat, p.lon));
            Collections.sort(found, descending ? byDistance.reversed() : byDistance);
        }
        boolean meters = "m".equalsIgnoreCase(Json.str(geo, "unit"));
        JsonArray hits = new JsonArray();
        int start = Math.max(0, Math.min(from, found.size()));
        for (State.Pod p : found.subList(start, Math.min(found.size(), start + Math.max(0, size)))) {
            JsonObject hit = Json.obj("_id", String.valueOf(p.id), "_source", podJson(p, true));
            if (point != null) {
                JsonArray sort = new JsonArray();
                double km = State.haversineKm(point[0], point[1], p.lat, p.lon);
                sort.add(meters ? km * 1000 : km);
                hit.add("sort", sort);
            }
            hits.add(hit);
        }
        return Reply.ok(Json.obj("hits", Json.obj("total", found.size(), "hits", hits)));
    }

    private static boolean matches(JsonObject pod, JsonObject match) {
        for (Map.Entry<String, JsonElement> m : match.entrySet()) {
            JsonElement v = pod.get(m.getKey());
            if (v == null || !v.isJsonPrimitive() || !m.getValue().isJsonPrimitive()
                    || !v.getAsString().equalsIgnoreCase(m.getValue().getAsString())) {
                return false;
            }
        }
        return true;
    }

    private List<JsonObject> gasStations(Request q, int limit) {
        me(q);
        final double lat = doubleQuery(q, "latitude");
        final double lon = doubleQuery(q, "longitude");
        List<State.GasStation> list = new ArrayList<>(state.gasStations);
        Collections.sort(list, Comparator.comparingDouble(g -> State.haversineKm(lat, lon, g.lat, g.lon)));
        List<JsonObject> out = new ArrayList<>();
        for (State.GasStation g : list.subList(0, Math.max(0, Math.min(limit, list.size())))) {
            out.add(Json.obj("name", g.name, "flag", g.flag, "address", g.address,
                    "position", Json.obj("latitude", g.lat, "longitude", g.lon, "lat", g.lat, "lon", g.lon)));
        }
        if (out.isEmpty()) {
            throw fail(404, E_NOT_FOUND);
        }
        return out;
    }

    // ---- reservations --------------------------------------------------------------------------

    JsonObject usageJson(State.Usage u) {
        return Json.obj("id", u.id, "cardId", u.cardId, "carId", u.car.id, "userId", u.userId,
                "beginDateTime", iso(u.createdAt), "status", u.status, "reportTrip", u.reportTrip,
                "extraData", u.extraData, "car", carJson(u.car, true), "packId", u.packId,
                "initializedAt", iso(u.initializedAt),
                "pack", Json.obj("id", u.packId, "name", "Padrão", "longKmCost", state.longKmCostCents,
                        "distanceThreshold", state.packDistanceThresholdKm),
                "pod", podJson(u.car.pod, false), "lat", u.car.pod.lat, "lon", u.car.pod.lon);
    }

    private Reply createUsage(Request q) {
        State.Account account = me(q);
        JsonObject body = q.bodyObject();
        if (!"APPROVED".equals(Json.str(account.user, U_STATUS))) {
            throw fail(403, E_VALIDATION);
        }
        if (state.activeUsage(account.id) != null) {
            throw fail(409, E_VALIDATION);
        }
        State.Car car = state.carById(parseId(required(body, "carId")));
        Double podId = Json.num(body, "podId");
        if (car == null || podId != null && podId.longValue() != car.pod.id) {
            throw fail(404, E_NOT_FOUND);
        }
        if (!car.available) {
            throw fail(409, E_VALIDATION);
        }
        Double cardId = Json.num(body, "cardId");
        JsonObject card = cardId != null ? findCard(account, cardId.longValue()) : mainCardOf(account);
        if (card == null) {
            throw fail(422, E_VALIDATION);
        }
        State.Usage u = new State.Usage(state.newId(), account.id, car, System.currentTimeMillis());
        u.status = S_NOT_INITIALIZED;
        u.cardId = card.get("id").getAsLong();
        u.packId = 1L;
        car.available = false;
        state.usages.put(u.id, u);
        return Reply.ok(usageJson(u));
    }

    State.Usage active(State.Account account) {
        State.Usage u = state.activeUsage(account.id);
        if (u == null) {
            throw fail(404, "RESERVATION_NOT_FOUND");
        }
        return u;
    }

    /** The app sends the whole Usage: NOT_INITIALIZED -> INITIALIZED when the car opens, -> FINISHED with the trip report when it closes. */
    private Reply updateUsage(Request q) {
        State.Usage u = active(me(q));
        JsonObject body = q.bodyObject();
        Double id = Json.num(body, "id");
        if (id != null && id.longValue() != u.id) {
            throw fail(404, "RESERVATION_NOT_FOUND");
        }
        String status = Json.str(body, "status");
        if (status != null && !status.equals(u.status)) {
            if (S_INITIALIZED.equals(status) && S_NOT_INITIALIZED.equals(u.status)) {
                u.initializedAt = System.currentTimeMillis();
            } else if (S_FINISHED.equals(status) && S_INITIALIZED.equals(u.status)) {
                u.endedAt = System.currentTimeMillis();
            } else {
                throw fail(422, E_VALIDATION);
            }
            u.status = status;
        }
        JsonElement report = body.get("reportTrip");
        if (report != null && report.isJsonArray()) {
            u.reportTrip = report.getAsJsonArray().deepCopy();
        }
        JsonObject extra = Json.objAt(body, "extraData");
        if (extra != null) {
            u.extraData = extra.deepCopy();
        }
        return Reply.ok(usageJson(u));
    }

    private Reply finishUsage(Request q) {
        State.Account account = me(q);
        State.Usage u = active(account);
        JsonObject body = q.bodyObject();
        if (!S_INITIALIZED.equals(u.status) && !S_FINISHED.equals(u.status)) {
            throw fail(422, E_VALIDATION); // a ride that never started is cancelled, not finished
        }
        JsonElement report = body.get("reportTrip");
        if (report == null || !report.isJsonArray()) {
            throw fail(400, "BAD_REPORT");
        }
        u.reportTrip = report.getAsJsonArray().deepCopy();
        if (u.endedAt == null) {
            u.endedAt = System.currentTimeMillis();
        }
        u.status = S_FINISHED;
        u.closed = true;
        u.car.available = true;
        long minutes = Math.max(1, (u.endedAt - u.initializedAt + 59_999) / 60_000);
        JsonObject rating = null;
        Double stars = Json.num(body, "rating");
        if (stars != null) {
            rating = Json.obj("rating", stars, "comment", Json.str(body, "comment"));
        }
        JsonObject invoice = newInvoice(account, u, "RIDE", "Tempo de uso", minutes, state.minutePriceCents, rating);
        return Reply.ok(Json.obj("invoiceId", invoice.get("id")));
    }

    private Reply cancelUsage(Request q) {
        State.Account account = me(q);
        State.Usage u = active(account);
        if (!S_NOT_INITIALIZED.equals(u.status)) {
            throw fail(422, E_VALIDATION);
        }
        boolean exception = "true".equalsIgnoreCase(q.query("isException"));
        u.endedAt = System.currentTimeMillis();
        u.status = S_CANCELLED;
        u.closed = true;
        u.car.available = true;
        long minutesHeld = (u.endedAt - u.createdAt) / 60_000;
        long chargedMinutes = exception ? 0 : Math.max(0, minutesHeld - state.freeReservationMinutes);
        JsonObject result = Json.obj("amountTotal", null, "shouldReportIssue", exception);
        if (chargedMinutes > 0) {
            JsonObject invoice = newInvoice(account, u, "SERVICE", "Reserva cancelada", chargedMinutes, state.minutePriceCents, null);
            result.add("amountTotal", invoice.get("amountTotal"));
        }
        return Reply.ok(result);
    }

    private Reply refuel(Request q) {
        State.Usage u = active(me(q));
        JsonObject body = q.bodyObject();
        Double lat = Json.num(body, "latitude") != null ? Json.num(body, "latitude") : Json.num(body, "lat");
        Double lon = Json.num(body, "longitude") != null ? Json.num(body, "longitude") : Json.num(body, "lon");
        if (lat == null || lon == null) {
            throw fail(400, E_VALIDATION);
        }
        u.refuels.add(Json.obj("latitude", lat, "longitude", lon, "date", iso(System.currentTimeMillis())));
        return ok();
    }

    /** A reported problem: a known (sub)category, at most three images, one upload URL each. */
    private Reply reportIssue(Request q) {
        State.Account account = me(q);
        JsonObject body = q.bodyObject();
        Double categoryId = Json.num(body, "categoryId");
        JsonArray images = body.has("images") ? body.getAsJsonArray("images") : new JsonArray();
        if (categoryId == null || !isIssueCategory(state.issueCategories, categoryId.longValue()) || images.size() > 3) {
            throw fail(422, E_VALIDATION);
        }
        long id = state.newId();
        account.issues.add(Json.obj("id", id, "categoryId", categoryId.longValue(), "description", Json.str(body, "description"),
                "origin", Json.str(body, "origin"), "images", images));
        JsonArray urls = new JsonArray();
        for (int i = 0; i < images.size(); i++) {
            urls.add(uploadUrl(q, account, "issue-" + id + "-" + i));
        }
        return Reply.ok(urls);
    }

    private static boolean isIssueCategory(JsonArray categories, long id) {
        for (JsonElement c : categories) {
            JsonObject category = c.getAsJsonObject();
            if (category.get("id").getAsLong() == id || isIssueCategory(category.getAsJsonArray("subCategories"), id)) {
                return true;
            }
        }
        return false;
    }

    /** Rides whose car was closed (status FINISHED) but whose report / finish never arrived. */
    private Reply pendingReports(Request q) {
        State.Account account = me(q);
        JsonArray ids = new JsonArray();
        for (State.Usage u : state.usages.values()) {
            if (u.userId == account.id && !u.closed && S_FINISHED.equals(u.status)) {
                ids.add(u.id);
            }
        }
        return Reply.ok(Json.obj("usageIds", ids));
    }

    // ---- cards, invoices, coupons --------------------------------------------------------------

    private static JsonObject findCard(State.Account account, long id) {
        for (JsonObject c : account.cards) {
            if (c.get("id").getAsLong() == id) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject mainCardOf(State.Account account) {
        for (JsonObject c : account.cards) {
            if (Boolean.TRUE.equals(Json.bool(c, "isMainCard"))) {
                return c;
            }
        }
        return null;
    }

    private Reply cards(Request q) {
        State.Account account = me(q);
        boolean onlyMain = "true".equalsIgnoreCase(q.query("main"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : account.cards) {
            if (!onlyMain || Boolean.TRUE.equals(Json.bool(c, "isMainCard"))) {
                list.add(c);
            }
        }
        return Reply.ok(Json.obj("cards", Json.arr(list)));
    }

    /**
     * EncryptedCard: the card is kept from what its envelope seals (last digits, brand, expiry); one
     * that does not open with the stand-in's key, or that its issuer refuses, is not kept. The first
     * card becomes the main one.
     */
    private Reply addCard(Request q) {
        State.Account account = me(q);
        JsonObject body = q.bodyObject();
        JsonObject sealed = CardCipher.open(required(body, "encryptedCard"));
        if (sealed == null) {
            throw fail(422, E_VALIDATION);
        }
        String number = Json.str(sealed, "number").replaceAll("\\D", "");
        if (state.refusedCards.contains(number)) {
            throw fail(422, "AUTHORIZATION_FAILED");
        }
        String year = Json.str(sealed, "expiryYear");
        JsonObject card = Json.obj("id", (int) state.newId(),
                "lastDigits", number.substring(number.length() - 4),
                "expiration", Json.str(sealed, "expiryMonth") + "/" + year.substring(year.length() - 2),
                "brand", CardCipher.brandOf(number),
                "type", "CREDIT", "isMainCard", account.cards.isEmpty());
        account.cards.add(card);
        if (Boolean.TRUE.equals(Json.bool(body, "savedForFuture"))) {
            // somebody else's card: the member gave its holder's CPF, phone and relationship
            account.thirdPartyHolder = Json.objAt(body, "metaData");
        }
        state.cardNumbers.put(card.get("id").getAsLong(), number);
        if (account.cards.size() == 1) {
            account.user.add(U_MAIN_CARD, card.deepCopy());
            if ("PAYMENT_METHOD".equals(Json.str(account.user, U_REGISTER_STATE))) {
                account.user.addProperty(U_REGISTER_STATE, "APPROVAL");
            }
        }
        return Reply.ok(new JsonPrimitive(true));
    }

    private Reply mainCard(Request q) {
        State.Account account = me(q);
        JsonObject card = findCard(account, parseId(q.param("cardId")));
        if (card == null) {
            throw fail(404, E_NOT_FOUND);
        }
        for (JsonObject c : account.cards) {
            c.addProperty("isMainCard", c == card);
        }
        account.user.add(U_MAIN_CARD, card.deepCopy());
        return ok();
    }

    private Reply deleteCard(Request q) {
        State.Account account = me(q);
        JsonObject card = findCard(account, parseId(q.param("cardId")));
        if (card == null) {
            throw fail(404, E_NOT_FOUND);
        }
        if (Boolean.TRUE.equals(Json.bool(card, "isMainCard"))) {
            throw fail(422, E_VALIDATION);
        }
        account.cards.remove(card);
        return ok();
    }

    /** Invoice with one item; charged at once on the main card when there is one and its issuer pays. */
    private JsonObject newInvoice(State.Account account, State.Usage u, String type, String itemLabel,
            long quantity, long unitCents, JsonObject rating) {
        long total = quantity * unitCents;
        long now = System.currentTimeMillis();
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("America/Sao_Paulo"));
        time.setTimeZone(TimeZone.getTimeZone("America/Sao_Paulo"));
        Date begin = new Date(u.createdAt);
        JsonArray items = new JsonArray();
        items.add(Json.obj("id", state.newId(), "unitPrice", unitCents, "charged", total,
                "quantityInvoiced", quantity, "product", Json.obj("id", 1, "name", itemLabel),
                "type", "NORMAL", "label", itemLabel, "quantityConsumed", quantity));
        JsonObject invoice = Json.obj("id", state.newId(), "usageId", u.id, "type", type, "status", "PENDING",
                "amountTotal", total, "amountPending", total, "date", iso(now),
                "label", u.car.model + " | " + u.car.plate + " | " + day.format(begin) + " | " + time.format(begin),
                "isPJ", Boolean.TRUE.equals(Json.bool(account.user, "isPJ")), "isRatable", "RIDE".equals(type),
                "invoiceItems", items, "transactions", new JsonArray(),
                "ride", Json.obj("id", u.id, "car", carJson(u.car, false), "rating", rating,
                        "beginDateTime", iso(u.initializedAt != null ? u.initializedAt : u.createdAt),
                        "endDateTime", iso(u.endedAt)));
        account.invoices.add(0, invoice);
        JsonObject card = mainCardOf(account);
        if (card != null && total > 0 && !state.refusedCards.contains(state.cardNumbers.get(card.get("id").getAsLong()))) {
            charge(invoice, card);
        } else if (total == 0) {
            invoice.addProperty("status", "PAID");
        }
        return invoice;
    }

    private static void charge(JsonObject invoice, JsonObject card) {
        JsonElement amount = invoice.get("amountPending");
        invoice.getAsJsonArray("transactions").add(Json.obj("amount", amount, "date", iso(System.currentTimeMillis()),
                "card", card == null ? null : card.deepCopy(), "status", "PAID"));
        invoice.addProperty("amountPending", 0);
        invoice.addProperty("status", "PAID");
    }

    private Reply invoices(Request q) {
        State.Account account = me(q);
        return Reply.ok(Json.obj("invoices",
                Json.arr(page(account.invoices, intQuery(q, "from", 0), intQuery(q, "size", 20)))));
    }

    private JsonObject invoice(State.Account account, String id) {
        for (JsonObject i : account.invoices) {
            if (i.get("id").getAsString().equals(id)) {
                return i;
            }
        }
        throw fail(404, E_NOT_FOUND);
    }

    private Reply payInvoice(Request q) {
        State.Account account = me(q);
        JsonObject invoice = invoice(account, q.param("id"));
        Double cardId = Json.num(q.bodyObject(), "cardId");
        JsonObject card = cardId == null ? null : findCard(account, cardId.longValue());
        if (card == null) {
            throw fail(404, E_NOT_FOUND);
        }
        requireOpen(invoice);
        if (state.refusedCards.contains(state.cardNumbers.get(card.get("id").getAsLong()))) {
            throw fail(422, "AUTHORIZATION_FAILED");
        }
        charge(invoice, card);
        return Reply.ok(invoice);
    }

    /** The wallet's token is charged through the gateway; the transaction carries no card of the account. */
    private Reply payInvoiceWithGooglePay(Request q) {
        State.Account account = me(q);
        JsonObject invoice = invoice(account, q.param("id"));
        required(q.bodyObject(), "googlePayToken");
        requireOpen(invoice);
        charge(invoice, null);
        return Reply.ok(invoice);
    }

    private static void requireOpen(JsonObject invoice) {
        String status = Json.str(invoice, "status");
        if (!"PENDING".equals(status) && !"UNPAID".equals(status)) {
            throw fail(409, E_VALIDATION);
        }
    }

    private Reply rate(Request q, JsonObject invoice) {
        JsonObject body = q.bodyObject();
        Double stars = Json.num(body, "rating");
        if (stars == null || stars < 1 || stars > 5 || !Boolean.TRUE.equals(Json.bool(invoice, "isRatable"))) {
            throw fail(422, E_VALIDATION);
        }
        JsonObject rating = Json.obj("rating", stars, "comment", Json.str(body, "comment"));
        invoice.getAsJsonObject("ride").add("rating", rating);
        invoice.addProperty("isRatable", false);
        return Reply.ok(Json.obj("rating", rating));
    }

    private Reply coupons(Request q) {
        State.Account account = me(q);
        boolean all = !"false".equalsIgnoreCase(q.query("all"));
        String now = iso(System.currentTimeMillis());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : account.coupons) {
            if ("ACTIVE".equals(Json.str(c, "status")) && now.compareTo(Json.str(c, "expirationDate")) > 0) {
                c.addProperty("status", "EXPIRED");
            }
            if (all || "ACTIVE".equals(Json.str(c, "status"))) {
                list.add(c);
            }
        }
        return Reply.ok(Json.obj("coupons", Json.arr(page(list, intQuery(q, "from", 0), intQuery(q, "size", 1000)))));
    }

    // ---- preferences, notifications -----------------------------------------------------------

    private Reply setPreferences(Request q) {
        State.Account account = me(q);
        JsonObject body = q.bodyObject();
        for (String k : new String[] {"allowTransactionalPush", "allowMktPush"}) {
            Boolean v = Json.bool(body, k);
            if (v != null) {
                account.communicationPreferences.addProperty(k, v);
            }
        }
        return Reply.ok(account.communicationPreferences);
    }

    private Reply notifications(Request q) {
        State.Account account = me(q);
        return Reply.ok(Json.obj("notifications",
                Json.arr(page(account.notifications, intQuery(q, "from", 0), intQuery(q, "size", 20))),
                "total", account.notifications.size()));
    }
}
