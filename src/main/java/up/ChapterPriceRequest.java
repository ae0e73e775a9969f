package up;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

import vp.NetTask;

/**
 * Asks the price of buying a number of chapters. Prices come from the payment server, which this
 * build does not have: the novel server has no such page, so the request always fails.
 */
public class ChapterPriceRequest extends NetTask {

    public final int count;

    public ChapterPriceRequest(int count) {
        this.count = count;
    }

    @Override
    protected String getPath() {
        return "/novel/pay/price";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("count", String.valueOf(count));
        return params;
    }

    @Override
    protected Object parse(Object data) throws JSONException {
        return data;
    }
}
