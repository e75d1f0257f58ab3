/*
 * Converts between JSON text and Java objects with Gson. Every method builds a fresh Gson on each
 * call with DateDeserializer registered for Date and a NullStringToEmptyAdapterFactory instance,
 * so calls share no Gson or state. The two from methods parse. The four to methods write, and
 * differ only in which fields they leave out: none, those without @Expose, protected ones, or
 * those a caller's ExclusionStrategy picks.
 */
package com.wellerio.wosleep.utils.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

/**
 * GSON 工具类
 */

public class GsonTools {
    /**
     * 处理json string 为java bean
     */
    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<T>()).serializeNulls()
                .create();
        // Gson returns null when json is null; text that does not match classOfT throws
        // JsonSyntaxException.
        return gson.fromJson(json, classOfT);
    }


    /**
     * type must describe a List, for example new TypeToken<List<Foo>>(){}.getType(); the result is
     * an unchecked cast, so any other type fails with ClassCastException only where the caller
     * assigns it.
     */
    public static <T> List<T> fromJsonList(String jsonString, Type type) throws JsonSyntaxException {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<T>()).serializeNulls()
                .create();
        return gson.fromJson(jsonString, type);
    }

    /**
     * 将java bean 转换为json string，bean 中为null的字符串属性会转换为空字符串。
     */
    public static String toJsonEmpty(Object obj) throws JsonSyntaxException {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<Object>())
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .create();
        return gson.toJson(obj);
    }

    /**
     * 如果需要将java bean 转换为json string，而bean中的某些属性是不想转换为json，
     * 则可使用此方法。可根据业务场景的转换需求，在bean的想要被转换的属性上加上@Expose 注解。
     */
    public static String toExposeJson(Object obj) throws Exception {
        // Any field lacking @Expose is skipped, in nested objects too, so an object with no
        // annotated fields is written as {}.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<Object>())
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .create();
        return gson.toJson(obj);
    }

    /**
     * 将java bean 转换为json string，bean中用protected 修饰的属性不会被转换。
     */
    public static String toProtctedJson(Object obj) throws Exception {
        // excludeFieldsWithModifiers replaces Gson's default exclusion of static and transient
        // fields, so with only PROTECTED given, static and transient fields are written here while
        // the other methods leave them out.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.PROTECTED)
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<Object>())
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .create();
        return gson.toJson(obj);
    }

    /**
     * The strategy's shouldSkipField and shouldSkipClass are asked about each field and class met
     * while writing obj.
     */
    public static String toStrategiesJson(Object obj, ExclusionStrategy exclusionStrategy) throws Exception {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<Object>())
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .setExclusionStrategies(exclusionStrategy)
                .create();
        return gson.toJson(obj);
    }
}
