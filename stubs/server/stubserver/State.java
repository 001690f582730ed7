// Stand-in for the app's backend server (test-only): the in-memory data it keeps for its life.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Every map of the stand-in; callers hold the monitor of this object while they read or change it. */
final class State {

    /** One account: the User JSON the app sees plus what only the server knows. */
    static final class Account {
        final long id;
        JsonObject user;
        String password;
        String facebookId;
        String deviceToken;
        String smsCode;
        int smsAttempts;
        int pendingEmailAttempts;
        int pendingPhoneAttempts;
        String pendingEmail;
        String pendingEmailCode;
        String pendingPhone;
        String pendingPhoneCode;
        JsonObject communicationPreferences;
        String passwordResetCode;
        final List<Long> acceptedTerms = new ArrayList<>();
        final List<JsonObject> cards = new ArrayList<>();
        final List<JsonObject> invoices = new ArrayList<>();
        final List<JsonObject> coupons = new ArrayList<>();
        /** The problems the member reported: category, description, origin and image names. */
        final List<JsonObject> issues = new ArrayList<>();
        final List<JsonObject> notifications = new ArrayList<>();
        /** The face checks' outcomes (LivenessData) the app sent, oldest first. */
        final List<JsonObject> faceChecks = new ArrayList<>();
        /** The holder of the third-party card the member added: CPF, phone, relationship. */
        JsonObject thirdPartyHolder;
        /** image type ("cnh", "rg_front", "selfie", ...) -> the bytes uploaded for it. */
        final Map<String, byte[]> documents = new LinkedHashMap<>();

        Account(long id) {
            this.id = id;
        }
    }

    /** A pod of the fleet; its cars are kept apart so their availability can change. */
    static final class Pod {
        final long id;
        final String name;
        final String address;
        final double lat;
        final double lon;
        final List<Car> cars = new ArrayList<>();

        Pod(long id, String name, String address, double lat, double lon) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
        }
    }

    static final class Car {
        final long id;
        final int pos;
        final String plate;
        final String model;
        final String transmission;
        final String category;
        final Pod pod;
        final String macAddress;
        final String openingKey;
        final String fuelCardPassword;
        final String fuelCardRegistration;
        boolean available = true;

        Car(long id, int pos, String plate, String model, String transmission, String category, Pod pod,
                String macAddress, String openingKey, String fuelCardPassword, String fuelCardRegistration) {
            this.id = id;
            this.pos = pos;
            this.plate = plate;
            this.model = model;
            this.transmission = transmission;
            this.category = category;
            this.pod = pod;
            this.macAddress = macAddress;
            this.openingKey = openingKey;
            this.fuelCardPassword = fuelCardPassword;
            this.fuelCardRegistration = fuelCardRegistration;
        }
    }

    /** One reservation / ride. */
    static final class Usage {
        final long id;
        final long userId;
        final Car car;
        final long createdAt;
        String status;
        Long initializedAt;
        /** When the car was closed (status FINISHED sent) or the ride ended. */
        Long endedAt;
        /** True once finished (invoice made) or cancelled: it no longer counts as the user's usage. */
        boolean closed;
        Long cardId;
        Long packId;
        JsonArray reportTrip;
        JsonObject extraData;
        final List<JsonObject> refuels = new ArrayList<>();

        Usage(long id, long userId, Car car, long createdAt) {
            this.id = id;
            this.userId = userId;
            this.car = car;
            this.createdAt = createdAt;
        }
    }

    static final class GasStation {
        final String name;
        final String flag;
        final String address;
        final double lat;
        final double lon;

        GasStation(String name, String flag, String address, double lat, double lon) {
            this.name = name;
            this.flag = flag;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
        }
    }

    private final SecureRandom random = new SecureRandom();
    /** Standalone runs print every "sent" message, so a person can read the codes. */
    volatile boolean verbose;
    private long nextId = 1;

    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Long> tokens = new LinkedHashMap<>();
    final Map<Long, Pod> pods = new LinkedHashMap<>();
    final Map<Long, Usage> usages = new LinkedHashMap<>();
    /** e-mail (lower case) -> code of the registration e-mail check. */
    final Map<String, String> emailVerificationCodes = new LinkedHashMap<>();
    /** e-mail (lower case) -> true once its code was checked. */
    final Map<String, Boolean> emailVerified = new LinkedHashMap<>();
    /** e-mail (lower case) -> facebook token given at e-mail verification, linked on registration. */
    final Map<String, String> facebookTokenByEmail = new LinkedHashMap<>();
    /** Card numbers the card issuer refuses. */
    final java.util.Set<String> refusedCards = new java.util.HashSet<>();
    /** card id -> its number, so a refusal also stops its charges. */
    final Map<Long, String> cardNumbers = new LinkedHashMap<>();
    /** address -> messages sent there (the stand-in's mail / SMS outbox). */
    private final Map<String, List<String>> outbox = new LinkedHashMap<>();
    private final Map<String, String> lastCode = new LinkedHashMap<>();
    String currentVersion = "1.0.0";
    String requiredVersion = "1.0.0";
    final Map<String, Object> config = new LinkedHashMap<>();
    final List<GasStation> gasStations = new ArrayList<>();
    /** The postal code service's data: CEP digits -> street, district, city, state. */
    final Map<String, String[]> postalCodes = new LinkedHashMap<>();
    /** The app tokens (X-App-Token) the liveness vendor's server was called with, oldest first. */
    final List<String> livenessAppTokens = new ArrayList<>();
    /** The help desk of the support library. */
    final SupportDesk supportDesk = new SupportDesk();
    /** The categories of the problems a member can report, each with its subcategories. */
    final JsonArray issueCategories = Json.arr(java.util.Arrays.asList(
            issueCategory(1, "Problema no carro", issueCategory(11, "Pneu furado"), issueCategory(12, "Luz do painel acesa")),
            issueCategory(2, "Carro sujo", issueCategory(21, "Interior sujo"), issueCategory(22, "Exterior sujo")),
            issueCategory(3, "Outro")));
    /** Prices in cents. */
    long minutePriceCents = 50;
    /** Minutes a reservation is held for free before cancelling costs the minute price. */
    long freeReservationMinutes = 15;
    /** Pack of every ride: cents per km beyond the threshold. */
    long longKmCostCents = 90;
    double packDistanceThresholdKm = 100;

    State() {
        config.put("enableZoom", true);
        config.put("enableZoomOnRegistration", true);
        config.put("tutorialId", "");
        seedFleet();
    }

    private static JsonObject issueCategory(long id, String name, JsonObject... subCategories) {
        return Json.obj("id", id, "name", name, "iconUrl", null, "subCategories", Json.arr(java.util.Arrays.asList(subCategories)));
    }

    /** The problems an account reported, as "<category> <description> <images received>/<images>". */
    synchronized List<String> issuesOf(String email) {
        Account account = byEmail(email);
        List<String> out = new ArrayList<>();
        for (JsonObject issue : account.issues) {
            int images = issue.getAsJsonArray("images").size();
            int received = 0;
            for (int i = 0; i < images; i++) {
                if (account.documents.containsKey("issue-" + issue.get("id").getAsLong() + "-" + i)) received++;
            }
            out.add(issue.get("categoryId").getAsLong() + " " + Json.str(issue, "description") + " " + received + "/" + images);
        }
        return out;
    }

    synchronized long newId() {
        return nextId++;
    }

    synchronized String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    synchronized String newCode() {
        return String.format(Locale.US, "%04d", random.nextInt(10000));
    }

    static String key(String address) {
        return address == null ? null : address.trim().toLowerCase(Locale.US);
    }

    /** "Sends" a message to an e-mail address or phone number; the code is kept for the test hook. */
    synchronized void send(String address, String text, String code) {
        String k = key(address);
        if (verbose) {
            System.out.println("[message to " + address + "] " + text);
        }
        List<String> list = outbox.get(k);
        if (list == null) {
            list = new ArrayList<>();
            outbox.put(k, list);
        }
        list.add(text);
        if (code != null) {
            lastCode.put(k, code);
        }
    }

    // ---- lookups -----------------------------------------------------------------------------

    synchronized Account byEmail(String email) {
        String k = key(email);
        for (Account a : accounts.values()) {
            if (k != null && k.equals(key(Json.str(a.user, Api.U_EMAIL)))) {
                return a;
            }
        }
        return null;
    }

    synchronized Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            String tel = Json.str(a.user, Api.U_PHONE);
            if (tel != null && digits(tel).equals(digits(phone))) {
                return a;
            }
        }
        return null;
    }

    synchronized Account byFacebookId(String facebookId) {
        for (Account a : accounts.values()) {
            if (facebookId != null && facebookId.equals(a.facebookId)) {
                return a;
            }
        }
        return null;
    }

    synchronized Account byToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    synchronized Car carByPlate(String plate) {
        for (Pod p : pods.values()) {
            for (Car c : p.cars) {
                if (c.plate.equalsIgnoreCase(plate)) {
                    return c;
                }
            }
        }
        return null;
    }

    synchronized Car carById(long id) {
        for (Pod p : pods.values()) {
            for (Car c : p.cars) {
                if (c.id == id) {
                    return c;
                }
            }
        }
        return null;
    }

    synchronized Usage activeUsage(long userId) {
        for (Usage u : usages.values()) {
            if (u.userId == userId && !u.closed) {
                return u;
            }
        }
        return null;
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** Great-circle distance in km. */
    static double haversineKm(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0088;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    // ---- fleet -------------------------------------------------------------------------------

    private void seedFleet() {
        Pod paulista = addPod("Paulista", "Av. Paulista, 1000 - Bela Vista, São Paulo", -23.5650, -46.6520);
        addCar(paulista, "ABC1D23", "Onix", "MANUAL", "Compacto");
        addCar(paulista, "DEF4G56", "Corolla", "AUTOMATIC", "Sedan");
        Pod pinheiros = addPod("Pinheiros", "R. dos Pinheiros, 500 - Pinheiros, São Paulo", -23.5670, -46.6850);
        addCar(pinheiros, "GHI7J89", "HB20", "MANUAL", "Compacto");
        addCar(pinheiros, "JKL0M12", "Civic", "AUTOMATIC", "Sedan");
        Pod moema = addPod("Moema", "Av. Ibirapuera, 2000 - Moema, São Paulo", -23.6010, -46.6650);
        addCar(moema, "MNO3P45", "Kwid", "MANUAL", "Compacto");
        Pod santana = addPod("Santana", "R. Voluntários da Pátria, 3000 - Santana, São Paulo", -23.5020, -46.6250);
        addCar(santana, "PQR6S78", "Virtus", "AUTOMATIC", "Sedan");
        addCar(santana, "STU9V01", "Mobi", "MANUAL", "Compacto");
        postalCodes.put("01310100", new String[] {"Avenida Paulista", "Bela Vista", "São Paulo", "SP"});
        postalCodes.put("04094050", new String[] {"Avenida Ibirapuera", "Moema", "São Paulo", "SP"});
        postalCodes.put("05422010", new String[] {"Rua dos Pinheiros", "Pinheiros", "São Paulo", "SP"});
        gasStations.add(new GasStation("Posto Consolação", "Bandeira A", "R. da Consolação, 2200, São Paulo", -23.5555, -46.6610));
        gasStations.add(new GasStation("Posto Faria Lima", "Bandeira B", "Av. Faria Lima, 1500, São Paulo", -23.5740, -46.6890));
        gasStations.add(new GasStation("Posto Ibirapuera", "Bandeira A", "Av. Ibirapuera, 2600, São Paulo", -23.6060, -46.6660));
        gasStations.add(new GasStation("Posto Santana", "Bandeira C", "Av. Cruzeiro do Sul, 3000, São Paulo", -23.5050, -46.6240));
    }

    private Pod addPod(String name, String address, double lat, double lon) {
        Pod p = new Pod(newId(), name, address, lat, lon);
        pods.put(p.id, p);
        return p;
    }

    private void addCar(Pod pod, String plate, String model, String transmission, String category) {
        long id = newId();
        String mac = String.format(Locale.US, "02:00:00:00:%02X:%02X", (id >> 8) & 0xff, id & 0xff);
        String key = newToken().substring(0, 32);
        pod.cars.add(new Car(id, pod.cars.size(), plate, model, transmission, category, pod, mac, key,
                newCode(), String.format(Locale.US, "%08d", random.nextInt(100_000_000))));
    }

    // ---- test hooks (through StubServer) -----------------------------------------------------

    synchronized String lastCodeSentTo(String address) {
        String code = lastCode.get(key(address));
        if (code == null && address != null) {
            for (Map.Entry<String, String> e : lastCode.entrySet()) {
                if (!digits(address).isEmpty() && digits(e.getKey()).equals(digits(address))
                        && e.getKey().indexOf('@') < 0) {
                    code = e.getValue();
                }
            }
        }
        return code;
    }

    synchronized List<String> messagesSentTo(String address) {
        List<String> list = outbox.get(key(address));
        return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
    }

    synchronized String deviceTokenOf(String email) {
        Account a = byEmail(email);
        return a == null ? null : a.deviceToken;
    }

    synchronized boolean isCarAvailable(String plate) {
        Car c = carByPlate(plate);
        return c != null && c.available;
    }

    synchronized void setAppVersion(String current, String required) {
        currentVersion = current;
        requiredVersion = required;
    }

    synchronized void addNotification(String email, String title, String message) {
        Account a = byEmail(email);
        if (a == null) {
            throw new IllegalArgumentException("no account for " + email);
        }
        Api.notify(this, a, title, message);
    }

    /** The back office approves (or suspends / blocks) an account: UserStatus name. */
    synchronized void setAccountStatus(String email, String status) {
        Account a = byEmail(email);
        if (a == null) {
            throw new IllegalArgumentException("no account for " + email);
        }
        a.user.addProperty(Api.U_STATUS, status);
        if ("APPROVED".equals(status)) {
            a.user.add("currentRegisterState", com.google.gson.JsonNull.INSTANCE);
        }
    }

    /** "image type@register state" -> the register state that follows once that image came. */
    private static final Map<String, String> NEXT_REGISTER_STATE = new LinkedHashMap<>();

    static {
        NEXT_REGISTER_STATE.put("cnh@CNH", "SELFIE");
        NEXT_REGISTER_STATE.put("selfie@SELFIE", "CONTRACT");
        NEXT_REGISTER_STATE.put("signature@SIGNATURE", "PAYMENT_METHOD");
    }

    /** image type -> the pending document (User.pendingDocs) it belongs to. */
    private static final Map<String, String> DOCUMENT_OF_IMAGE = new LinkedHashMap<>();

    static {
        DOCUMENT_OF_IMAGE.put("cnh", "CNH");
        DOCUMENT_OF_IMAGE.put("selfie", "SELFIE");
        DOCUMENT_OF_IMAGE.put("rg_front", "RG");
        DOCUMENT_OF_IMAGE.put("rg_back", "RG");
        DOCUMENT_OF_IMAGE.put("proof_of_residence", "PROOF_OF_RESIDENCE");
    }

    /** Asks the member for these documents (User.pendingDocs names) again. */
    synchronized void requireDocuments(String email, String... docs) {
        JsonArray pending = new JsonArray();
        for (String doc : docs) {
            pending.add(doc);
        }
        byEmail(email).user.add("pendingDocs", pending);
    }

    /** upload slot -> {account, image type}, handed out with the upload URLs. */
    private final Map<String, Object[]> uploadSlots = new LinkedHashMap<>();

    synchronized String newUploadSlot(Account account, String type) {
        String slot = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        uploadSlots.put(slot, new Object[] {account, type});
        return slot;
    }

    /** Keeps the bytes PUT to an upload URL as the document of its account; false for an unknown slot. */
    synchronized boolean upload(String slot, byte[] bytes) {
        Object[] target = uploadSlots.remove(slot);
        if (target == null || bytes.length == 0) {
            return false;
        }
        Account account = (Account) target[0];
        account.documents.put((String) target[1], bytes);
        // A document asked for again is no longer pending once all its images came.
        JsonArray pending = account.user.getAsJsonArray("pendingDocs");
        String doc = DOCUMENT_OF_IMAGE.get((String) target[1]);
        if (pending != null && doc != null && (!"RG".equals(doc)
                || account.documents.containsKey("rg_front") && account.documents.containsKey("rg_back"))) {
            pending.remove(new com.google.gson.JsonPrimitive(doc));
        }
        // The registration goes on past the step whose image this is (the app's order of steps).
        String next = NEXT_REGISTER_STATE.get(target[1] + "@" + Json.str(account.user, "currentRegisterState"));
        if (next != null) {
            account.user.addProperty("currentRegisterState", next);
        }
        return true;
    }

    synchronized byte[] documentOf(String email, String type) {
        Account account = byEmail(email);
        return account == null ? null : account.documents.get(type);
    }

    /** Where the member's current trip was refuelled ("latitude,longitude"), oldest first. */
    synchronized List<String> refuelsOf(String email) {
        List<String> places = new ArrayList<>();
        Usage u = activeUsage(byEmail(email).id);
        for (JsonObject r : u.refuels) {
            places.add(r.get("latitude").getAsDouble() + "," + r.get("longitude").getAsDouble());
        }
        return places;
    }

    /** What the server keeps of an account's third-party card: its holder, face checks and the term accepted. */
    synchronized JsonObject thirdPartyCardOf(String email) {
        Account account = byEmail(email);
        return Json.obj("holder", account.thirdPartyHolder, "faceChecks", Json.arr(account.faceChecks),
                "termAccepted", account.acceptedTerms.contains(Api.THIRD_PARTY_TERM_ID));
    }

    synchronized void refuseCard(String number) {
        refusedCards.add(number);
    }
}
