package com.wellerio.wosleep.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON to objects with fastjson.
 */
public class FastJsonUtils {
    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
