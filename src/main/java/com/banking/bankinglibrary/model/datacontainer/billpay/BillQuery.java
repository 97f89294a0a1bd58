/*
 * Holds an optional filter on which payees' eBills to fetch; only setters exist, so code builds it
 * and never reads it back.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

import java.util.List;

/** Which eBills to fetch: all, or some payees'. */
public class BillQuery {
    private Filter filter;

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public static class Filter {
        private List<Id> payeeIds;

        public void setPayeeIds(List<Id> payeeIds) {
            this.payeeIds = payeeIds;
        }

        /**
         * Wraps one payee id, so the list serializes as objects that each have an id field rather
         * than as bare strings.
         */
        public static class Id {
            private final String id;

            public Id(String id) {
                this.id = id;
            }
        }
    }
}
