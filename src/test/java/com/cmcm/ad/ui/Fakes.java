/*
 * Builds interface fakes with java.lang.reflect.Proxy. Each fake answers a method by its name from
 * a name/value table and records every call in a caller-owned list, which the tests later search
 * for strings such as "onAdClick:null".
 */
package com.cmcm.ad.ui;

import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Interface fakes that answer from name/value pairs (else 0, false or null) and record each call
 * as "name" or "name:arguments" (comma-separated).
 */
public final class Fakes {
    public static <T> T of(Class<T> type, List<String> calls, Object... nameValues) {
        Map<String, Object> values = new HashMap<>();
        // Values are read in pairs. A key must be a String and an odd-length array throws at i +
        // 1. Because lookup is by method name only, overloads share one value.
        for (int i = 0; i < nameValues.length; i += 2) {
            values.put((String) nameValues[i], nameValues[i + 1]);
        }
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method m, Object[] args) {
                switch (m.getName()) {
                    // The Object methods are answered by identity and are not recorded, so fakes
                    // can go into collections and logs without adding entries to calls.
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "toString":
                        return type.getSimpleName();
                }
                // No-argument methods have null args and are recorded by name alone;
                // TextUtils.join writes null arguments as "null".
                calls.add(args == null ? m.getName() : m.getName() + ":" + TextUtils.join(",", args));
                Object value = values.get(m.getName());
                Class<?> r = m.getReturnType();
                // A stored value is returned as is, so for a primitive return type it must be of
                // the matching boxed type. A missing value gives null for object return types.
                if (value != null || !r.isPrimitive()) {
                    return value;
                }
                // A missing primitive gives false for boolean and 0f for float; every other
                // primitive return type gets Integer 0.
                return r == boolean.class ? (Object) false : r == float.class ? (Object) 0f : (Object) 0;
            }
        }));
    }
}
