// Part of the stand-in for Cloud Firestore (com.google.firebase.firestore), written for this app only:
// a document's fields are a Map's entries or the values of a bean's public getX()/isX() getters
// (field name: the rest of the getter's name, first letter lower-cased), and toObject hands them
// back through the setX setters of the same names.
package com.google.firebase.firestore;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

final class BeanMapper {

    static Map<String, Object> toFields(Object data) {
        Map<String, Object> fields = new LinkedHashMap<>();
        if (data instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet())
                fields.put(String.valueOf(entry.getKey()), entry.getValue());
            return fields;
        }
        for (Method method : data.getClass().getMethods()) {
            String name = method.getName();
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (prefix == 0 || name.length() == prefix || method.getParameterCount() != 0
                    || Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class)
                continue;
            try {
                fields.put(field(name, prefix), method.invoke(data));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return fields;
    }

    static <T> T toBean(Map<String, Object> fields, Class<T> type) {
        try {
            T bean = type.getConstructor().newInstance();
            for (Method method : type.getMethods()) {
                String name = method.getName();
                Object value = fields.get(field(name, 3));
                if (name.startsWith("set") && method.getParameterCount() == 1 && value != null)
                    method.invoke(bean, value);
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String field(String method, int prefix) {
        return method.length() <= prefix ? ""
                : Character.toLowerCase(method.charAt(prefix)) + method.substring(prefix + 1);
    }
}
