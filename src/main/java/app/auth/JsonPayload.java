/*
 * Reads values out of JSON: one method pulls a string field from an object nested in a JSONObject,
 * and the other turns a prefixed Base64 string into a JSONObject, returning an empty object if
 * decoding or parsing fails.
 */
package app.auth;

import app.text2.SeedUtil;
import app.text2.KeyUtil;
import app.text2.TokenUtil;

import kotlin.jvm.internal.Intrinsics;

import android.util.Base64;

import org.json.JSONObject;

public abstract class JsonPayload {
    /**
     * optString gives its default rather than null when the field is absent, so null comes back
     * only when the child under the outer key is missing or is not a JSON object.
     */
    public static final String getNestedString(final JSONObject obj) {
        int check = SeedUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(obj, SeedUtil.xorText(check * 2 % check == 0 ? "" : TokenUtil.xorText(44, ""), 116));
        check = SeedUtil.nextRandomValue();
        JSONObject nested = obj.optJSONObject(SeedUtil.xorText(check * 2 % check == 0 ? "" : TokenUtil.xorText(75, ""), 288));
        if (nested != null) {
            check = SeedUtil.nextRandomValue();
            return nested.optString(SeedUtil.xorText(check * 3 % check == 0 ? "" : KeyUtil.xorText("", 118), -91));
        }
        return null;
    }

    /**
     * Drops the first two characters, Base64-decodes the rest and parses it as JSON;
     * returns an empty object on null input or any failure.
     */
    public static final JSONObject decodePayload(final String b64) {
        if (b64 != null) {
            JSONObject result;
            try {
                // Two characters are dropped without a length check, so input shorter than two
                // characters throws here. Like bad Base64 or bad JSON, that exception is caught
                // below and gives an empty object.
                String body = b64.substring(2);
                int check = KeyUtil.nextRandomValue();
                Intrinsics.checkNotNullExpressionValue(body, KeyUtil.xorText(check * 2 % check != 0 ? KeyUtil.xorText("", 19) : "", 5));
                byte[] bytes = Base64.decode(body, 0);
                check = KeyUtil.nextRandomValue();
                Intrinsics.checkNotNullExpressionValue(bytes, KeyUtil.xorText(check * 4 % check != 0 ? TokenUtil.xorText(103, "") : "", -45));
                String json = new String(bytes, kotlin.text.d_2.b);
                result = new JSONObject(json);
            } catch (Exception e) {
                // Every failure ends here the same way, so callers cannot tell a short string, bad
                // Base64 and bad JSON apart.
                return new JSONObject();
            }

            return result;
        } else {
            return new JSONObject();
        }
    }
}
