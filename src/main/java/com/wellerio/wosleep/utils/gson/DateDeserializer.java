/*
 * Gson deserializer that builds a Date from a JSON value holding epoch milliseconds.
 */
package com.wellerio.wosleep.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * 日期字段: a date given as its time in milliseconds.
 */
public class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // 1000 gives one second after the epoch; a numeric string also reads, but an object or
        // array throws IllegalStateException.
        return new Date(json.getAsJsonPrimitive().getAsLong());
    }
}
