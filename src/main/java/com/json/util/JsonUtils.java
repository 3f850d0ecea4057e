/*
 * Parses JSON text into an object of a given class using fastjson.
 */
package com.json.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON 解析
 */
public class JsonUtils {

    /**
     * 把 JSON 文本解析成指定类型的对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
