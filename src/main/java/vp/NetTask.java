package vp;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import l9.NovelUtils;
import network.HttpClient;
import network.RequestParams;

/**
 * A request to the novel server (NovelUtils.getHost()). The server answers
 * {"errno":0,"data":...}; a subclass names the path and parameters and turns data into its
 * result. The callback hears on the main thread: onResult with the result, or onFinished when
 * the request failed, errno was not 0 or parse gave null on its last try (see retries).
 */
public abstract class NetTask {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public TaskCallback callback;
    /** How often the request is sent again after a failure before the callback hears of it. */
    public int retries;
    private int attempts;

    /** The path on the server, such as "/novel/catalog". */
    protected abstract String getPath();

    protected abstract Map<String, String> getParams();

    /** The result for the callback, from the answer's data (a JSONObject or JSONArray). */
    protected abstract Object parse(Object data) throws JSONException;

    public void execute() {
        start();
    }

    /** Sends the request; false when there is no server to send it to. */
    public boolean start() {
        attempts = 0;
        return send();
    }

    private boolean send() {
        String host = NovelUtils.getHost();
        if (host.isEmpty()) {
            return false;
        }
        new HttpClient(new RequestParams(host + getPath(), null, getParams(), null, RequestParams.GET))
                .execute(new HttpClient.Callback() {
                    @Override
                    public void onSuccess(String body) {
                        Object result = null;
                        try {
                            JSONObject answer = new JSONObject(body);
                            if (answer.optInt("errno", -1) == 0 && answer.has("data")) {
                                result = parse(answer.get("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finish(result);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        finish(null);
                    }
                });
        return true;
    }

    /** A failed answer sends the request again while retries are left. */
    private void finish(Object result) {
        if (result == null && attempts++ < retries && send()) {
            return;
        }
        deliver(result);
    }

    /** Hands the result (null: failed) to the callback on the main thread. */
    protected void deliver(final Object result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onResult(result);
                } else {
                    callback.onFinished();
                }
            }
        });
    }
}
