package com.banking.bankinglibrary.activities;

import android.content.ContextWrapper;

import com.banking.bankinglibrary.helper.GliaService;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Same null-only checks as GliaEventConsumer. The wrapper must also be a GliaService, or the cast
 * throws ClassCastException.
 */
public final class GliaContextConsumer implements Consumer {
    public final ContextWrapper wrapper;

    public GliaContextConsumer(ContextWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void accept(Object event) {
        // Nothing is done with the event; both values are only checked for null
        Objects.requireNonNull((GliaService) wrapper);
        Objects.requireNonNull(event);
    }
}
