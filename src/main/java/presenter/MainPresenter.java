/*
 * Each public query names a backend path and the bean type of its data, and call does the rest.
 * The request runs on ThreadPoolManager's single thread, Gson parses the reply, and the outcome is
 * posted to the main thread, where it reaches the view only if one is still attached. The token
 * field is shared between calls: reply data carrying a token sets it, and post sends it with later
 * requests.
 */
package presenter;

import android.os.Handler;
import android.os.Looper;

import com.elrovan.app.BaseApplication;
import com.elrovan.app.bean.LoginBean;
import com.elrovan.app.bean.OderBean;
import com.elrovan.app.bean.UpdateBean;
import com.elrovan.app.bean.VipBean;
import com.elrovan.app.bean.fixImage.FreeBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lemi.app.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import util.ThreadPoolManager;

import view.MainView;

/** Talks to the backend: each call is posted on ThreadPoolManager and answered on the main thread. */
public class MainPresenter extends BasePresenter<MainView> {
    /**
     * Handler on the main looper, so every view callback runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Gson gson = new Gson();
    /**
     * Written on the pool thread; with only one thread, each request sees the newest token.
     */
    public String token;

    public void login(Map<String, Object> map) {
        call("user/login", map, LoginBean.class, data -> view.onLoginSuccess(data));
    }

    public void queryUserInfo() {
        // Object.class makes Gson return a Map, List, String, Double or Boolean to match the data.
        call("user/info", new HashMap<>(), Object.class, data -> view.onShowVipDialog(data));
    }

    public void queryVipInfo() {
        call("user/vip", new HashMap<>(), LoginBean.class, data -> view.onVipUpdated(data));
    }

    public void getVipPriceList() {
        call("vip/prices", new HashMap<>(), VipBean.class, data -> view.onVipPriceList(data));
    }

    public void checkUpdate() {
        call("app/update", new HashMap<>(), UpdateBean.class, data -> view.showUpdateDialog(data));
    }

    public void createOrder(Map<String, Object> map) {
        call("order/create", map, OderBean.class, data -> view.onOrderCreated(data));
    }

    public void queryFreeCount(Map<String, Object> map) {
        call("free/count", map, FreeBean.class, data -> view.onFreeQuota(data));
    }

    public <T> void call(String path, Map<String, Object> body, Class<T> type, Consumer<T> onData) {
        ThreadPoolManager.getInstance().execute(() -> {
            Runnable answer;
            try {
                JsonObject reply = post(path, body);
                // An empty body gives a null reply and a missing code gives a null element; both
                // throw and end in onCommonError("-1"). A numeric 200 also reads as "200".
                String code = reply.get("code").getAsString();
                JsonElement data = reply.get("data");
                // e.g. {"code":"401","msg":"x"} gives onCommonFailed("401", "x").
                if (!"200".equals(code)) {
                    answer = () -> view.onCommonFailed(code, reply.get("msg").getAsString());
                } else if (data == null || data.isJsonNull()) {
                    answer = () -> view.onNoData();
                } else {
                    // Any call, not only login, replaces the token when its data object has one.
                    if (data.isJsonObject() && data.getAsJsonObject().has("token")) {
                        token = data.getAsJsonObject().get("token").getAsString();
                    }
                    T bean = gson.fromJson(data, type);
                    answer = () -> onData.accept(bean);
                }
            } catch (IOException | RuntimeException e) {
                // Network errors, HTTP error statuses raised by getInputStream, and JSON or type
                // mismatches all land here.
                answer = () -> view.onCommonError("-1");
            }
            // An effectively final copy, which the lambda below requires.
            Runnable result = answer;
            mainHandler.post(() -> {
                // Checked on the main thread, so a view detached while the request ran gets
                // nothing.
                if (view != null) {
                    result.run();
                }
            });
        });
    }

    public JsonObject post(String path, Map<String, Object> body) throws IOException {
        // path is appended with no separator, so the base url must end with a slash.
        String baseUrl = BaseApplication.getAppContext().getString(R.string.base_url);
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        // While one call waits on these 10 s limits, later calls queue behind it on the single
        // thread.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // No token header is sent until some reply has supplied a token.
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            // The map goes out as a JSON object; an empty map sends {}.
            out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return gson.fromJson(in, JsonObject.class);
        }
    }
}
