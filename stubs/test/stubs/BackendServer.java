// Stand-in for the app's backend (the five calls of app/network/SensorApi), written for tests; not the real service.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP backend on 127.0.0.1 serving, under {@code /rest/}, the calls the app makes:
 *
 * <pre>
 *   POST   /rest/register       body {"mobileToken": deviceId, "system": s, "appVersion": v}
 *                               -> 200 {"mobileToken": issuedToken}
 *                               -> 409 {"code": 2}   device id already registered
 *   GET    /rest/sensor/get     header SENSOR: sensorId
 *                               -> 200 {"sensorId", "co2", "pressure", "temperature", "dpsTemperature",
 *                                       "humidity", "organicCompounds", "pollutionData": {"pm10","pm25","pm100"}}
 *                               -> 404 {"code": 23}  sensor marked unreachable, or no readings for it
 *                               -> 403 {"message"}   sensor not attached to the calling device
 *   POST   /rest/sensor/manage  body {"sensorId", "sensorFrequency" (&gt; 0), "sensorAuthToken" (string or null)}
 *                               attaches the sensor to the calling device (moving it off any other device)
 *                               -> 200 {"sensorId", "sensorFrequency", "sensorAuthToken": server's token for the sensor}
 *                               -> 404 {"code": 23}  sensor marked unreachable
 *   DELETE /rest/sensor/detach  header SENSOR: sensorId
 *                               -> 204 (no body); 404 {"message"} when not attached to the calling device
 *   POST   /rest/firebase       body {"firebaseToken": "push token"}  -> push on with that token
 *                               body {"firebaseToken": false}         -> push off (the token is kept)
 *                               body {"firebaseToken": true}          -> push on again with the kept token
 *                               -> 200 {"mobileToken": issuedToken, "firebaseToken": push token, or null when off}
 * </pre>
 *
 * Every call but register needs a TOKEN header naming a registered device: missing gives 401, unknown
 * gives 403 (both {"message": ...}). A device is known by the token issued at registration and also by
 * its device id, because the app, when told "already registered" (code 2), keeps using its device id as
 * its token. A body or SENSOR header that cannot be processed gives 422 {"message": ...}; that check comes
 * after the TOKEN check. Unknown paths give 404, wrong methods 405.
 *
 * Sensor auth tokens: the first manage of a sensor id creates a random auth token for that sensor; later
 * manages (by any device) return the same one. The token the app sent is recorded.
 *
 * Readings file (UTF-8 JSON), one entry per sensor id:
 *
 * <pre>
 * {
 *   "C0FFEE000001": { "readings": [ {reading}, {reading}, ... ] },
 *   "C0FFEE0000FF": { "unreachable": true }
 * }
 * </pre>
 *
 * A reading is an object with any of the fields co2, pressure, humidity, organicCompounds (integers),
 * temperature, dpsTemperature (numbers) and pollutionData (an object with integers pm10, pm25, pm100);
 * other fields are rejected when loading. The sensor id of an answer is the entry's key. A top-level
 * "_comment" key is skipped.
 *
 * Serving order: for each sensor the server keeps a count of readings served so far (shared by all
 * devices). GET sensor/get returns readings[count] and counts up, so each refresh sees the next, newer
 * reading; once the list is used up it keeps returning the last one.
 *
 * Run alone: {@code java stubs.BackendServer readings.json [port]} prints the base URL and blocks.
 */
public final class BackendServer {

    /** One request as received: method, full path, and the TOKEN and SENSOR headers (null when absent). */
    public static final class Request {
        private final String method;
        private final String path;
        private final String token;
        private final String sensor;

        Request(String method, String path, String token, String sensor) {
            this.method = method;
            this.path = path;
            this.token = token;
            this.sensor = sensor;
        }

        /** The full request path, e.g. "/rest/sensor/get". */
        public String path() {
            return path;
        }

        public String token() {
            return token;
        }

        public String sensor() {
            return sensor;
        }

        @Override
        public String toString() {
            return method + " " + path + " TOKEN=" + token + (sensor != null ? " SENSOR=" + sensor : "");
        }
    }

    private static final class Device {
        final String token;
        final Map<String, Integer> sensors = new LinkedHashMap<>(); // sensor id -> frequency
        String pushToken;
        boolean pushEnabled;

        Device(String token) {
            this.token = token;
        }
    }

    private static final class SensorData {
        boolean unreachable;
        final List<JsonObject> readings = new ArrayList<>();
        int served;
        String authToken;          // created by the first manage
        String lastSentAuthToken;  // what the app sent with the last manage
    }

    /** Thrown inside a handler to answer with an error status and body. */
    private static final class HttpError extends Exception {
        final int status;
        final JsonObject body;

        HttpError(int status, Integer code, String message) {
            super(message);
            this.status = status;
            this.body = new JsonObject();
            if (code != null) {
                body.addProperty("code", code);
            }
            body.addProperty("message", message);
        }
    }

    private static final String PREFIX = "/rest/";
    private static final Set<String> INT_FIELDS =
            new HashSet<>(Arrays.asList("co2", "pressure", "humidity", "organicCompounds"));
    private static final Set<String> DOUBLE_FIELDS = new HashSet<>(Arrays.asList("temperature", "dpsTemperature"));
    private static final Set<String> POLLUTION_FIELDS = new HashSet<>(Arrays.asList("pm10", "pm25", "pm100"));

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Device> devicesById = new LinkedHashMap<>();
    private final Map<String, SensorData> sensors = new LinkedHashMap<>();
    private final List<Request> requests = new ArrayList<>();

    private BackendServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Loads the readings file and starts serving on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port, Path readings) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        BackendServer backend = new BackendServer(httpServer, executor);
        backend.loadReadings(readings);
        httpServer.createContext(PREFIX, backend::handle);
        httpServer.setExecutor(executor);
        httpServer.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/rest/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- state for tests

    /** Device ids registered so far, in registration order. */
    public synchronized List<String> registeredDevices() {
        return new ArrayList<>(devicesById.keySet());
    }

    /** The token issued to a device id at registration, or null if it is not registered. */
    public synchronized String tokenForDevice(String deviceId) {
        Device device = devicesById.get(deviceId);
        return device != null ? device.token : null;
    }

    /** Sensor ids attached to the device known by this token (issued token or device id); empty if unknown. */
    public synchronized Set<String> attachedSensors(String token) {
        Device device = deviceFor(token);
        return device != null ? new LinkedHashSet<>(device.sensors.keySet()) : Collections.emptySet();
    }

    /** The auth token the server holds for a sensor (made by its first manage), or null. */
    public synchronized String sensorAuthToken(String sensorId) {
        SensorData data = sensors.get(sensorId);
        return data != null ? data.authToken : null;
    }

    /** The sensorAuthToken the app sent with the last manage of this sensor, or null. */
    public synchronized String lastSentSensorAuthToken(String sensorId) {
        SensorData data = sensors.get(sensorId);
        return data != null ? data.lastSentAuthToken : null;
    }

    /** Whether push is on for the device known by this token. */
    public synchronized boolean pushEnabled(String token) {
        Device device = deviceFor(token);
        return device != null && device.pushEnabled;
    }

    /** The last push (Firebase) token the device sent, kept even while push is off; null if none. */
    public synchronized String pushToken(String token) {
        Device device = deviceFor(token);
        return device != null ? device.pushToken : null;
    }

    /** How many readings of this sensor have been served. */
    public synchronized int readingsServed(String sensorId) {
        SensorData data = sensors.get(sensorId);
        return data != null ? data.served : 0;
    }

    /** Every request received so far, in order. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** Marks a sensor reachable or not (a sensor not in the file is added with no readings). */
    public synchronized void setReachable(String sensorId, boolean reachable) {
        sensorData(sensorId).unreachable = !reachable;
    }

    /**
     * Attaches a sensor to a registered device as sensor/manage would, for tests that start from a
     * sensor the app already holds. Returns the sensor's auth token.
     */
    public synchronized String attachSensor(String token, String sensorId, int frequency) {
        Device device = deviceFor(token);
        if (device == null) {
            throw new IllegalArgumentException("no device with token " + token);
        }
        return attach(device, sensorId, frequency, null);
    }

    // ---------------------------------------------------------------- loading

    private void loadReadings(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        JsonElement root;
        try {
            root = JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw new IllegalArgumentException(file + ": not JSON: " + e.getMessage(), e);
        }
        if (!root.isJsonObject()) {
            throw new IllegalArgumentException(file + ": top level must be an object of sensor id -> entry");
        }
        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
            String sensorId = entry.getKey();
            if (sensorId.equals("_comment")) {
                continue;
            }
            String where = file + ": sensor " + sensorId;
            if (!entry.getValue().isJsonObject()) {
                throw new IllegalArgumentException(where + ": entry must be an object");
            }
            JsonObject spec = entry.getValue().getAsJsonObject();
            SensorData data = sensorData(sensorId);
            for (Map.Entry<String, JsonElement> field : spec.entrySet()) {
                switch (field.getKey()) {
                    case "unreachable":
                        if (!isBoolean(field.getValue())) {
                            throw new IllegalArgumentException(where + ": unreachable must be true or false");
                        }
                        data.unreachable = field.getValue().getAsBoolean();
                        break;
                    case "readings":
                        if (!field.getValue().isJsonArray()) {
                            throw new IllegalArgumentException(where + ": readings must be a list");
                        }
                        int index = 0;
                        for (JsonElement reading : field.getValue().getAsJsonArray()) {
                            data.readings.add(checkReading(reading, where + " reading " + index++));
                        }
                        break;
                    default:
                        throw new IllegalArgumentException(where + ": unknown field " + field.getKey());
                }
            }
        }
    }

    private static JsonObject checkReading(JsonElement element, String where) {
        if (!element.isJsonObject()) {
            throw new IllegalArgumentException(where + ": must be an object");
        }
        JsonObject reading = element.getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : reading.entrySet()) {
            String name = field.getKey();
            JsonElement value = field.getValue();
            if (INT_FIELDS.contains(name)) {
                requireInt(value, where + "." + name);
            } else if (DOUBLE_FIELDS.contains(name)) {
                if (!isNumber(value)) {
                    throw new IllegalArgumentException(where + "." + name + ": must be a number");
                }
            } else if (name.equals("pollutionData")) {
                if (!value.isJsonObject()) {
                    throw new IllegalArgumentException(where + ".pollutionData: must be an object");
                }
                for (Map.Entry<String, JsonElement> pm : value.getAsJsonObject().entrySet()) {
                    if (!POLLUTION_FIELDS.contains(pm.getKey())) {
                        throw new IllegalArgumentException(where + ".pollutionData: unknown field " + pm.getKey());
                    }
                    requireInt(pm.getValue(), where + ".pollutionData." + pm.getKey());
                }
            } else {
                throw new IllegalArgumentException(where + ": unknown field " + name);
            }
        }
        return reading.deepCopy();
    }

    private static void requireInt(JsonElement value, String where) {
        if (!isNumber(value)) {
            throw new IllegalArgumentException(where + ": must be an integer");
        }
        double number = value.getAsDouble();
        if (number != Math.rint(number) || Math.abs(number) > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(where + ": must be an integer");
        }
    }

    private static boolean isNumber(JsonElement value) {
        return value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber();
    }

    private static boolean isBoolean(JsonElement value) {
        return value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean();
    }

    // ---------------------------------------------------------------- serving

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Headers headers = exchange.getRequestHeaders();
            String token = headers.getFirst("TOKEN");
            String sensor = headers.getFirst("SENSOR");
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (this) {
                requests.add(new Request(method, path, token, sensor));
            }
            JsonObject answer;
            int status = 200;
            try {
                String endpoint = path.substring(PREFIX.length());
                switch (endpoint) {
                    case "register":
                        requireMethod(exchange, "POST");
                        answer = register(body);
                        break;
                    case "sensor/get":
                        requireMethod(exchange, "GET");
                        answer = getSensor(token, sensor);
                        break;
                    case "sensor/manage":
                        requireMethod(exchange, "POST");
                        answer = manageSensor(token, body);
                        break;
                    case "sensor/detach":
                        requireMethod(exchange, "DELETE");
                        detachSensor(token, sensor);
                        answer = null;
                        status = 204;
                        break;
                    case "firebase":
                        requireMethod(exchange, "POST");
                        answer = firebase(token, body);
                        break;
                    default:
                        throw new HttpError(404, null, "no endpoint " + path);
                }
            } catch (HttpError error) {
                status = error.status;
                answer = error.body;
            }
            if (answer == null) {
                exchange.sendResponseHeaders(status, -1);
            } else {
                byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static void requireMethod(HttpExchange exchange, String method) throws HttpError {
        if (!exchange.getRequestMethod().equalsIgnoreCase(method)) {
            exchange.getResponseHeaders().set("Allow", method);
            throw new HttpError(405, null, "use " + method);
        }
    }

    private synchronized JsonObject register(byte[] body) throws HttpError {
        JsonObject request = parseObject(body);
        String deviceId = requireString(request, "mobileToken");
        requireString(request, "system");
        requireString(request, "appVersion");
        if (devicesById.containsKey(deviceId)) {
            throw new HttpError(409, 2, "device " + deviceId + " is already registered");
        }
        Device device = new Device(UUID.randomUUID().toString());
        devicesById.put(deviceId, device);
        JsonObject answer = new JsonObject();
        answer.addProperty("mobileToken", device.token);
        return answer;
    }

    private synchronized JsonObject getSensor(String token, String sensorId) throws HttpError {
        Device device = authorize(token);
        if (sensorId == null || sensorId.trim().isEmpty()) {
            throw new HttpError(422, null, "SENSOR header missing");
        }
        SensorData data = sensors.get(sensorId);
        if (data == null || data.unreachable || data.readings.isEmpty()) {
            throw new HttpError(404, 23, "sensor " + sensorId + " is not reachable");
        }
        if (!device.sensors.containsKey(sensorId)) {
            throw new HttpError(403, null, "sensor " + sensorId + " is not attached to this device");
        }
        JsonObject reading = data.readings.get(Math.min(data.served, data.readings.size() - 1));
        data.served++;
        JsonObject answer = new JsonObject();
        answer.addProperty("sensorId", sensorId);
        for (Map.Entry<String, JsonElement> field : reading.entrySet()) {
            answer.add(field.getKey(), field.getValue().deepCopy());
        }
        return answer;
    }

    private synchronized JsonObject manageSensor(String token, byte[] body) throws HttpError {
        Device device = authorize(token);
        JsonObject request = parseObject(body);
        String sensorId = requireString(request, "sensorId");
        JsonElement frequencyElement = request.get("sensorFrequency");
        if (frequencyElement == null || !isNumber(frequencyElement)
                || frequencyElement.getAsDouble() != Math.rint(frequencyElement.getAsDouble())
                || frequencyElement.getAsDouble() < 1 || frequencyElement.getAsDouble() > Integer.MAX_VALUE) {
            throw new HttpError(422, null, "sensorFrequency must be a positive integer");
        }
        int frequency = frequencyElement.getAsInt();
        JsonElement sentToken = request.get("sensorAuthToken");
        String sentAuthToken = null;
        if (sentToken != null && !sentToken.isJsonNull()) {
            if (!(sentToken.isJsonPrimitive() && sentToken.getAsJsonPrimitive().isString())) {
                throw new HttpError(422, null, "sensorAuthToken must be a string or null");
            }
            sentAuthToken = sentToken.getAsString();
        }
        SensorData known = sensors.get(sensorId);
        if (known != null && known.unreachable) {
            throw new HttpError(404, 23, "sensor " + sensorId + " is not reachable");
        }
        String authToken = attach(device, sensorId, frequency, sentAuthToken);
        JsonObject answer = new JsonObject();
        answer.addProperty("sensorId", sensorId);
        answer.addProperty("sensorFrequency", frequency);
        answer.addProperty("sensorAuthToken", authToken);
        return answer;
    }

    private synchronized void detachSensor(String token, String sensorId) throws HttpError {
        Device device = authorize(token);
        if (sensorId == null || sensorId.trim().isEmpty()) {
            throw new HttpError(422, null, "SENSOR header missing");
        }
        if (device.sensors.remove(sensorId) == null) {
            throw new HttpError(404, null, "sensor " + sensorId + " is not attached to this device");
        }
    }

    private synchronized JsonObject firebase(String token, byte[] body) throws HttpError {
        Device device = authorize(token);
        JsonObject request = parseObject(body);
        JsonElement value = request.get("firebaseToken");
        if (value == null || !value.isJsonPrimitive()) {
            throw new HttpError(422, null, "firebaseToken must be a push token or a boolean");
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isString()) {
            String pushToken = primitive.getAsString();
            if (pushToken.trim().isEmpty()) {
                throw new HttpError(422, null, "firebaseToken is empty");
            }
            device.pushToken = pushToken;
            device.pushEnabled = true;
        } else if (primitive.isBoolean()) {
            if (primitive.getAsBoolean()) {
                if (device.pushToken == null) {
                    throw new HttpError(422, null, "no push token known to turn on");
                }
                device.pushEnabled = true;
            } else {
                device.pushEnabled = false;
            }
        } else {
            throw new HttpError(422, null, "firebaseToken must be a push token or a boolean");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("mobileToken", device.token);
        answer.addProperty("firebaseToken", device.pushEnabled ? device.pushToken : null);
        return answer;
    }

    // ---------------------------------------------------------------- helpers (callers hold the lock)

    private String attach(Device device, String sensorId, int frequency, String sentAuthToken) {
        for (Device other : devicesById.values()) {
            if (other != device) {
                other.sensors.remove(sensorId);
            }
        }
        device.sensors.put(sensorId, frequency);
        SensorData data = sensorData(sensorId);
        if (data.authToken == null) {
            data.authToken = UUID.randomUUID().toString().replace("-", "");
        }
        data.lastSentAuthToken = sentAuthToken;
        return data.authToken;
    }

    private SensorData sensorData(String sensorId) {
        return sensors.computeIfAbsent(sensorId, id -> new SensorData());
    }

    private Device deviceFor(String token) {
        if (token == null) {
            return null;
        }
        for (Device device : devicesById.values()) {
            if (device.token.equals(token)) {
                return device;
            }
        }
        // the app falls back to its device id as token after a "code 2" answer
        return devicesById.get(token);
    }

    private Device authorize(String token) throws HttpError {
        if (token == null || token.isEmpty()) {
            throw new HttpError(401, null, "TOKEN header missing");
        }
        Device device = deviceFor(token);
        if (device == null) {
            throw new HttpError(403, null, "unknown TOKEN");
        }
        return device;
    }

    private static JsonObject parseObject(byte[] body) throws HttpError {
        JsonElement element;
        try {
            element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } catch (JsonParseException e) {
            throw new HttpError(422, null, "body is not JSON");
        }
        if (!element.isJsonObject()) {
            throw new HttpError(422, null, "body must be a JSON object");
        }
        return element.getAsJsonObject();
    }

    private static String requireString(JsonObject object, String name) throws HttpError {
        JsonElement value = object.get(name);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()
                || value.getAsString().trim().isEmpty()) {
            throw new HttpError(422, null, name + " must be a non-empty string");
        }
        return value.getAsString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    // ---------------------------------------------------------------- command line

    public static void main(String[] args) throws Exception {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: java stubs.BackendServer READINGS.json [PORT]");
            System.exit(2);
        }
        int port = args.length == 2 ? Integer.parseInt(args[1]) : 0;
        BackendServer backend = start(port, Paths.get(args[0]));
        System.out.println(backend.baseUrl());
        System.out.flush();
        new CountDownLatch(1).await();
    }
}
