/*
 * Implements a camera size filter that keeps only the candidate sizes equal to one fixed Size
 * given at construction. The rotation argument is not used.
 */
package app.auth;

import app.text2.TokenUtil;
import app.text2.ValueUtil;

import android.util.Size;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.u_2;
import kotlin.jvm.internal.Intrinsics;

public final class ExactSizeFilter implements app.camera.SizeFilter {
    public final Size sizeMatches;

    public ExactSizeFilter(Size size) {
        int seed = TokenUtil.seed();
        Intrinsics.checkNotNullParameter(size,
                TokenUtil.xorText(2915, seed * 5 % seed == 0 ? "" : ValueUtil.xorText(13, "")));
        this.sizeMatches = size;
    }

    // Keeps only the sizes equal to the configured one.
    @Override
    public final List filterSizes(List list, int rotationDegrees) {
        int seed = ValueUtil.seed();
        Intrinsics.checkNotNullParameter(list,
                ValueUtil.xorText(5,
                seed * 2 % seed != 0 ? ValueUtil.xorText(70, "") : ""));
        // Matches are gathered in input order. An input holding the target size twice yields it
        // twice, and an input with no match leaves the collection empty.
        Collection collection = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            // The cast throws ClassCastException for a non-Size element. areEqual uses equals, so
            // a different Size object with the same width and height still matches.
            if (Intrinsics.areEqual((Size) element, this.sizeMatches)) {
                collection.add(element);
            }
        }
        return u_2.h1(collection);
    }
}
