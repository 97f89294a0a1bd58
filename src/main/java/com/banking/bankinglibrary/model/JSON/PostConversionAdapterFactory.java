package com.banking.bankinglibrary.model.JSON;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lets the objects that Gson reads finish their own conversion: an object that is a {@link PostConversion} is
 * handed the JSON it was read from once its fields are set.
 */
public class PostConversionAdapterFactory implements TypeAdapterFactory {
    public interface PostConversion {
        void onPostConversion(JsonElement json);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (!PostConversion.class.isAssignableFrom(type.getRawType())) {
            return null;
        }
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement json = elements.read(in);
                T value = delegate.fromJsonTree(json);
                if (value != null) {
                    ((PostConversion) value).onPostConversion(json);
                }
                return value;
            }
        };
    }
}
