package netrequest;

import android.util.Log;

import com.example.novelaarmerge.R;

import org.json.JSONObject;

import appcontext.AppContextHolder;
import hijacksuccess.HijackSuccessListener;
import litead.HijackErrorListener;

/** The reader's requests outside the novel server, and the VIP expiry text. */
public final class NetRequestUtil {

    private NetRequestUtil() {
    }

    public static String formatExpire(int days) {
        return AppContextHolder.getContext().getString(R.string.novel_vip_expire_days, days);
    }

    public static void onLiteAdEnd() {
        Log.d("NovelAd", "lite ad end");
    }

    /** A request to the hijacked-book services; there are none here, so it fails at once. */
    public static void post(String action, int id, JSONObject params, Class<?> resultType,
                            HijackSuccessListener successListener, HijackErrorListener errorListener) {
        errorListener.onError("no service for " + action);
    }
}
