/*
 * Binds a layout of two MaterialCardViews with a header view, a content LinearLayout and a footer
 * view. inflate adds the layout into a non-null parent and binds that parent. bind checks the five
 * children in a fixed order and throws naming the first missing id; otherwise it returns a binding
 * whose root is the view it searched.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.card.MaterialCardView;

import app.res.values.IntegerRes;
import app.res.values.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

public final class CardPairBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View headerView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final MaterialCardView leftCard;

    @NonNull
    public final View footerView;

    @NonNull
    public final MaterialCardView rightCard;

    private CardPairBinding(@NonNull View rootView, @NonNull View headerView,
            @NonNull LinearLayout contentLayout, @NonNull MaterialCardView leftCard,
            @NonNull View footerView, @NonNull MaterialCardView rightCard) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.contentLayout = contentLayout;
        this.leftCard = leftCard;
        this.footerView = footerView;
        this.rightCard = rightCard;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardPairBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = IntegerRes.headerView;
            // headerView and footerView are typed as plain View, so any view carrying these ids
            // passes the check; only contentLayout and the two cards are cast to a narrower type.
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = IntegerRes.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = IntegerRes.leftCard;
            MaterialCardView leftCard = ViewBindings.findChildViewById(rootView, id);
            if (leftCard == null) {
                break missingId;
            }

            id = IntegerRes.footerView;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = IntegerRes.rightCard;
            MaterialCardView rightCard = ViewBindings.findChildViewById(rootView, id);
            if (rightCard == null) {
                break missingId;
            }

            return new CardPairBinding(rootView, headerView, contentLayout, leftCard, footerView,
                    rightCard);
        }
        // Reached only through a break, so id holds the failed lookup's id: with headerView
        // present but contentLayout absent, the message names IntegerRes.contentLayout's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardPairBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with a parent and no attach flag attaches the views to parent, which is why
        // bind gets parent and not a returned view; calling this twice on one parent adds the
        // views twice.
        inflater.inflate(LayoutIds.cardPair, parent);
        return CardPairBinding.bind(parent);
    }
}
