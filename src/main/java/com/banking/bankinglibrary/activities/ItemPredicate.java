/*
 * Packs three unrelated filters into one Predicate, selected by caseId. Each case casts its
 * argument to the type that case expects.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.datacontainer.epoxy.HistoryItem;

import java.util.Objects;
import java.util.function.Predicate;

public final class ItemPredicate implements Predicate {
    public final int caseId;

    public ItemPredicate(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public boolean test(Object item) {
        switch (caseId) {
            case 0:
                // Keeps navigation items whose feature id is "More"; Objects.equals makes a null
                // id a plain mismatch.
                return Objects.equals(((Item) item).getFeatureId(), "More");
            case 1:
                // Accepts any non-null string; a null item passes the cast and is rejected.
                return Objects.nonNull((String) item);
            default:
                // Any other caseId keeps history items that have a check image.
                return ((HistoryItem) item).hasCheckImage();
        }
    }
}
