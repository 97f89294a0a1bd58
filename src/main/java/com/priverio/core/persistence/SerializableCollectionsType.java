/*
 * ORMLite column type that writes a collection field as one serialized SqlType.SERIALIZABLE value;
 * the private constructor leaves getSingleton's instance as the only one.
 */
package com.priverio.core.persistence;

import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.SerializableType;

import java.lang.reflect.Field;
import java.util.Collection;

/** Keeps a whole collection field (its elements serializable) in one column, serialized. */
public class SerializableCollectionsType extends SerializableType {

    private static final SerializableCollectionsType singleton = new SerializableCollectionsType();

    public static SerializableCollectionsType getSingleton() {
        return singleton;
    }

    private SerializableCollectionsType() {
        super(SqlType.SERIALIZABLE, new Class<?>[0]);
    }

    @Override
    public boolean isValidForField(Field field) {
        // Accepts fields declared as Collection or a subtype such as List; a field typed Object is
        // rejected even if it holds a list.
        return Collection.class.isAssignableFrom(field.getType());
    }
}
