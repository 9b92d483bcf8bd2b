/*
 * Stand-in for the maker's InfosApps server, which can't be had here: a small SRMI server on this
 * machine that answers InfosAppsService.getInfosAppsAsString from the data file infosapps.json.
 * It speaks the client's wire format with the project's own codec (gzip + Gson with type tags).
 */
package stub;

import com.dorlavia.android.util.infosapps.InfosAppsService;
import com.dorlavia.android.util.infosapps.InfosDef;
import com.dorlavia.android.util.moreapps.App;
import com.dorlavia.srmi.SrmiCall;
import com.dorlavia.srmi.SrmiCallAuth;
import com.dorlavia.srmi.SrmiResult;
import com.dorlavia.srmi.auth.InvalidTokenException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import unnamed.ByteArrayTypeAdapter;
import unnamed.GsonSerializer;
import unnamed.GzipSerializer;
import unnamed.MethodSignature;
import unnamed.StreamSerializer;

public final class InfosAppsServer implements InfosAppsService {

    private final StreamSerializer codec = new GzipSerializer(new GsonSerializer());
    private final HttpServer server;
    private final Set<String> tokens = new HashSet<String>();

    /** The answer's entries by InfosDef name, and the promoted apps; tests may change them. */
    public final Map<String, Object> data = new HashMap<String, Object>();
    public final List<App> apps = new ArrayList<App>();
    /** The requests received, in order. */
    public final List<Map<String, Object>> requests = new ArrayList<Map<String, Object>>();
    /** When set, calls answer with this HTTP status instead. */
    public volatile int failWith;
    /** How many calls are answered with an IOException before the real answer. */
    public volatile int ioFailures;
    /** When set, logins must give this name and password, and calls an issued token. */
    public volatile String login;
    public volatile String password;

    public InfosAppsServer() throws IOException {
        JsonObject json = new Gson().fromJson(new InputStreamReader(InfosAppsServer.class.getResourceAsStream("/stub/infosapps.json"), "UTF-8"), JsonObject.class);
        Gson icons = new GsonBuilder().registerTypeAdapter(byte[].class, new ByteArrayTypeAdapter()).create();
        for (JsonElement app : json.remove("apps").getAsJsonArray()) {
            apps.add(icons.fromJson(app, App.class));
        }
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.getAsJsonPrimitive().isBoolean()) {
                data.put(entry.getKey(), value.getAsBoolean());
            } else if (value.getAsJsonPrimitive().isString()) {
                data.put(entry.getKey(), value.getAsString());
            } else if (entry.getKey().endsWith("_TIME")) {
                data.put(entry.getKey(), value.getAsLong());
            } else {
                data.put(entry.getKey(), value.getAsInt());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/srmi/", this::handle);
    }

    /** Every token issued so far stops being valid. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    public InfosAppsServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the client's "infosapps.url" key takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/srmi/";
    }

    /** The data, less the app that asks. */
    @Override
    public Map<String, Object> getInfosAppsAsString(Map<String, Object> request) {
        requests.add(request);
        Map<String, Object> answer = new HashMap<String, Object>(data);
        ArrayList<App> list = new ArrayList<App>();
        for (App app : apps) {
            if (!app.getPackageName().equals(request.get(InfosDef.CURRENT_APP.toString()))) {
                list.add(app);
            }
        }
        answer.put(InfosDef.LIST_APPS.toString(), list);
        return answer;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Object reply;
        try {
            if (failWith != 0) {
                exchange.sendResponseHeaders(failWith, -1);
                return;
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            boolean authorized = authorization != null && login != null
                    && authorization.equals("Basic " + Base64.getEncoder().encodeToString((login + ":" + password).getBytes("UTF-8")));
            if (authorization != null && !authorized) {
                exchange.sendResponseHeaders(401, -1);
                return;
            }
            reply = answer(codec.read(exchange.getRequestBody()), authorized);
        } catch (Throwable e) {
            reply = e;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        codec.write(reply, body);
        exchange.sendResponseHeaders(200, body.size());
        OutputStream out = exchange.getResponseBody();
        out.write(body.toByteArray());
        out.close();
    }

    private Object answer(Object request, boolean authorized) throws Exception {
        SrmiResult<Object> result = newResult();
        if (request instanceof SrmiCallAuth) {
            if (login != null && !(login.equals(field(request, "login")) && password.equals(field(request, "password")))) {
                throw new SecurityException("Wrong login");
            }
            result.token = UUID.randomUUID().toString();
            tokens.add(result.token);
            return result;
        }
        SrmiCall call = (SrmiCall) request;
        if (login != null && !authorized && !tokens.contains(call.token)) {
            return new InvalidTokenException();
        }
        if (ioFailures > 0) {
            ioFailures--;
            return new IOException("Try again");
        }
        Object[] args = (Object[]) field(call, "content");
        for (Method method : InfosAppsService.class.getMethods()) {
            if (MethodSignature.of(method.getName(), method.getParameterTypes()).equals(field(call, "path"))) {
                result.result = method.invoke(this, args);
                return result;
            }
        }
        throw new NoSuchMethodException(String.valueOf(field(call, "path")));
    }

    @SuppressWarnings("unchecked")
    private static SrmiResult<Object> newResult() throws Exception {
        Constructor<SrmiResult> constructor = SrmiResult.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static Object field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
