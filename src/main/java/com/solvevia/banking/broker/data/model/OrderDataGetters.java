package com.solvevia.banking.broker.data.model;

import app.text3.Text;
import com.solvevia.banking.api.broker.model.shared.Amount;
import com.solvevia.banking.api.broker.model.shared.Limit;
import com.solvevia.banking.api.broker.model.shared.Validity;

/**
 * The members of {@link OrderData} that OrderCreationData keeps in nullable private fields of the same name
 * and hands out through checked getters; declared as Java getters so that Kotlin callers still read them as properties.
 */
public interface OrderDataGetters {
    Amount getAmount();

    Text getSelectedMarketLabel();

    Limit getLimit();

    Validity getValidity();

    /**
     * True only for OrderChangeData. It follows from the concrete type, so implementations never
     * override it.
     */
    default boolean isChangeOrderContext() {
        return this instanceof OrderChangeData;
    }
}
