package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.helper.GliaService;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Consumer that only null-checks its service and the event. A service that is not a GliaService
 * throws ClassCastException.
 */
public final class GliaEventConsumer implements Consumer {
    public final Object service;

    public GliaEventConsumer(Object service) {
        this.service = service;
    }

    @Override
    public final void accept(Object event) {
        // Nothing is done with the event; both values are only checked for null
        Objects.requireNonNull((GliaService) service);
        Objects.requireNonNull(event);
    }
}
