/*
 * Wraps a non-null list and pulls the second piece out of a split list item, turning any failure
 * into an empty string.
 */
package app.auth;

import app.text2.SeedUtil;
import app.text2.ValueUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.text.u_2;

public final class TokenList {
    public final ArrayList items;

    public TokenList(ArrayList arrayList) {
        int nextRandomValue = SeedUtil.nextRandomValue();
        Intrinsics.checkNotNullParameter(arrayList, SeedUtil.xorText((nextRandomValue * 2) % nextRandomValue == 0 ? "" : ValueUtil.xorText(122, ""), 254));
        this.items = arrayList;
    }

    public final String getToken(int index) {
        try {
            // A bad index, a non-CharSequence item or a split result with no element at 1 throws,
            // and the catch below turns that into an empty string.
            Object item = this.items.get(index);
            int nextRandomValue = SeedUtil.nextRandomValue();
            String checkMessage = (nextRandomValue * 3) % nextRandomValue == 0 ? "" : SeedUtil.xorText("", 47);
            CharSequence text;
            String[] delimiters;
            if (Integer.parseInt("") != 0) {
                text = null;
                delimiters = null;
            } else {
                Intrinsics.checkNotNullExpressionValue(item, SeedUtil.xorText(checkMessage, 328));
                text = (CharSequence) item;
                delimiters = new String[1];
            }
            delimiters[0] = "";
            // Element 1 of the u_2.S0 result is passed through u_2.q1 and converted to a String.
            return u_2.q1((String) u_2.S0(text, delimiters, false, 2).get(1)).toString();
        } catch (Exception e) {
            return "";
        }
    }
}
