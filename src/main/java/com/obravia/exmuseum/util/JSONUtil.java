/*
 * Wraps a single shared Gson instance to turn JSON strings into objects, lists and PageModel
 * pages. getObj, getList and getPageModel return null for empty input and log instead of throwing
 * when parsing fails. getList and getPageModel use type to build a parameterized type at runtime,
 * so Gson knows the element class despite erasure.
 */
package com.obravia.exmuseum.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obravia.exmuseum.model.PageModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Json 解析工具， 防止崩溃。。。
 */
public class JSONUtil {
    public static final String TAG = JSONUtil.class.getSimpleName();
    private static Gson gson = new GsonBuilder().create();

    public static Gson getGson() {
        return gson;
    }

    /**
     * Unlike getObj, the plain fromJson overloads let parse exceptions reach the caller.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }


    public static <T> T getObj(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) return null;
        T t = null;
        try {
            t = fromJson(json, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.e(TAG, "Json解析错误!!!!!!!!!!!!");
        }

        return t;
    }


    /**
     * 解析List<T> 数据
     */
    public static <T> List<T> getList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            List<T> s = new ArrayList<>();

            // Builds List<clazz>, for example List<Author> for Author.class, so Gson creates
            // objects of that class rather than generic maps.
            Type typeType = type(List.class, clazz);
            s = fromJson(json, typeType);
            return s;

        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.e(TAG, "Json解析错误!!!!!!!!!!!!");
        }
        return null;
    }


    /**
     * 解析PageModel<T> 数据
     */
    public static <T> PageModel<T> getPageModel(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            PageModel<T> s = new PageModel<>();
            // 使用Gson 转化
            Type typeType = type(PageModel.class, clazz);
            s = fromJson(json, typeType);
            return s;

        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.e(TAG, "Json解析错误!!!!!!!!!!!!");
        }
        return null;
    }


    /**
     * Gives a minimal ParameterizedType with no owner type. For example, type(PageModel.class,
     * Author.class) stands for PageModel<Author>.
     */
    public static ParameterizedType type(final Class<?> raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

}
