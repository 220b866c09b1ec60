/*
 * Holds two lists as a value pair whose equality, hash and text all depend on the list contents.
 * The constructor keeps references to the given lists, so changing those lists later changes this
 * pair's equality and hash.
 */
package app.auth;

import app.text2.CardConfigurationState2;
import app.text2.CardConfigurationViewModel;
import app.text2.TokenUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ListPair {
    public final List alpha;
    public final List beta;

    public ListPair(ArrayList alpha, ArrayList beta) {
        int alphaSeed = CardConfigurationState2.seed();
        // Each check throws before any field is set, so a pair never holds a null list.
        Intrinsics.checkNotNullParameter(alpha, CardConfigurationState2.decode(146, alphaSeed * 3 % alphaSeed == 0 ? "" : TokenUtil.decode(42, "")));
        int betaSeed = CardConfigurationState2.seed();
        Intrinsics.checkNotNullParameter(beta, CardConfigurationState2.decode(218, betaSeed * 2 % betaSeed == 0 ? "" : CardConfigurationViewModel.decode("", 2)));
        this.alpha = alpha;
        this.beta = beta;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListPair)) {
            return false;
        }
        ListPair listPair = (ListPair) obj;
        // Compares with List.equals, so order matters: [1,2] and [2,1] are not equal.
        if (!Intrinsics.areEqual(this.alpha, listPair.alpha)) {
            return false;
        }
        return Intrinsics.areEqual(this.beta, listPair.beta);
    }

    public final int hashCode() {
        // 31 × alpha hash + beta hash. Two empty lists, each with hash 1, give 32; swapping two
        // different lists usually changes the result.
        return this.beta.hashCode() + (this.alpha.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        int seed = TokenUtil.seed();
        // Text is alpha, then a separator, then beta, then ')'.
        StringBuilder builder2 = builder.append(TokenUtil.decode(108, seed * 2 % seed == 0 ? "" : CardConfigurationState2.decode(87, ""))).append(this.alpha);
        int betaSeed = TokenUtil.seed();
        return builder2.append(TokenUtil.decode(300, betaSeed * 3 % betaSeed == 0 ? "" : CardConfigurationState2.decode(26, ""))).append(this.beta).append(')').toString();
    }
}
