/*
 * Turns calls on the Api interface into HTTP requests through a dynamic proxy. Each method becomes
 * a POST to the current base address plus the method name, with its arguments sent as a JSON
 * array, and Gson parses the reply into the method's generic return type. init builds the proxy
 * once, and getApi and getInstance call it first. setDefaultApi moves every later request, since
 * call reads baseUrl on each invocation, and it moves the picture address along with it.
 */
package com.sollalix.zhuishushenqi.api;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The one HTTP+JSON client of the app. The server's address is one setting: this machine by
 * default, switched by the online config ("set_default_api").
 */
public class ApiClient {

    private static final String DEFAULT_API = "http://127.0.0.1:8377";

    private static String baseUrl = DEFAULT_API;
    // pictures (covers) come from the server's address too
    public static String IMG_BASE_URL = DEFAULT_API;
    private static String readerWebUrl;
    private static int readerWebVersion;
    private static Api api;
    // a file argument (a picture upload) goes as its bytes, Base64-encoded
    private static final Gson GSON = new com.google.gson.GsonBuilder().registerTypeHierarchyAdapter(java.io.File.class,
            (com.google.gson.JsonSerializer<java.io.File>) (file, type, context) -> {
                try {
                    return new com.google.gson.JsonPrimitive(java.util.Base64.getEncoder().encodeToString(
                            java.nio.file.Files.readAllBytes(file.toPath())));
                } catch (IOException e) {
                    throw new com.google.gson.JsonIOException(e);
                }
            }).create();

    public static synchronized void init() {
        // Synchronized so that concurrent first callers create only one proxy.
        if (api == null) {
            api = (Api) Proxy.newProxyInstance(Api.class.getClassLoader(), new Class<?>[] { Api.class },
                    (proxy, method, args) -> callOrNull(method, args));
        }
    }

    public static Api getApi() {
        init();
        return api;
    }

    public static Api getInstance() {
        return getApi();
    }

    public static void setDefaultApi(String url) {
        baseUrl = url;
        IMG_BASE_URL = url;
    }

    /** The server's address now in force. */
    public static String getDefaultApi() {
        return baseUrl;
    }

    /** Keeps the reader's web address and the page version it serves. */
    public static void setReaderWebUrl(String url, int version) {
        readerWebUrl = url;
        readerWebVersion = version;
    }

    /** A method that declares no IOException answers null when the call fails. */
    private static Object callOrNull(Method method, Object[] args) throws IOException {
        try {
            return call(method, args);
        } catch (IOException e) {
            // A checked exception the interface method does not declare would reach the proxy's
            // caller as UndeclaredThrowableException. So only methods that declare some exception
            // get the IOException; the rest answer null.
            if (method.getExceptionTypes().length > 0) {
                throw e;
            }
            return null;
        }
    }

    private static Object call(Method method, Object[] args) throws IOException {
        // For example, a call to getEpubToc posts to baseUrl + "/getEpubToc".
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + "/" + method.getName()).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try {
            try (OutputStream out = conn.getOutputStream()) {
                // A method with no parameters gets null args from the proxy and is sent as [].
                out.write(GSON.toJson(args == null ? new Object[0] : args).getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // Any status other than 200 becomes an IOException naming the code and the method.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + method.getName());
            }
            String body = read(conn.getInputStream());
            Type type = method.getGenericReturnType();
            // void methods skip parsing; otherwise the generic return type, such as a List of a
            // model, lets Gson build typed elements.
            return type == void.class ? null : GSON.fromJson(body, type);
        } finally {
            // Runs on success and failure alike, releasing the connection.
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
