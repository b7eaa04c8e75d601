// Part of the stand-in for Cloud Firestore (com.google.firebase.firestore), written for this app only:
// turns beans and maps into stored fields, and stored fields back into beans, by reflection over the
// public getX()/isX() getters and setX(value) setters (property name = the rest, first letter lower-cased).
package com.google.firebase.firestore;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BeanMapper {
    private static final int MAX_DEPTH = 100;

    private BeanMapper() {
    }

    // ---------------------------------------------------------------- writing

    /** The fields of a document written from a Map or a bean. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toFields(Object data) {
        Object value = toValue(data, 0);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was of type: " + data.getClass().getName());
        }
        return (Map<String, Object>) value;
    }

    /** A value as it is stored: plain values, Date, List and Map (beans become maps). */
    static Object toValue(Object value) {
        return toValue(value, 0);
    }

    private static Object toValue(Object value, int depth) {
        if (depth > MAX_DEPTH) {
            throw new IllegalArgumentException("Exceeded maximum depth of " + MAX_DEPTH + ", which likely indicates there's an object cycle");
        }
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                out.put((String) e.getKey(), toValue(e.getValue(), depth + 1));
            }
            return out;
        }
        if (value instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object o : (Collection<?>) value) {
                out.add(toValue(o, depth + 1));
            }
            return out;
        }
        if (value.getClass().isArray()) {
            List<Object> out = new ArrayList<>();
            for (int i = 0, n = Array.getLength(value); i < n; i++) {
                out.add(toValue(Array.get(value, i), depth + 1));
            }
            return out;
        }
        return beanToMap(value, depth);
    }

    private static Map<String, Object> beanToMap(Object bean, int depth) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Method m : bean.getClass().getMethods()) {
            String property = getterProperty(m);
            if (property == null) {
                continue;
            }
            try {
                out.put(property, toValue(m.invoke(bean), depth + 1));
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException("Could not serialize " + bean.getClass().getName() + "." + m.getName(), e);
            }
        }
        return out;
    }

    private static String getterProperty(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                || m.getDeclaringClass() == Object.class || m.getReturnType() == void.class) {
            return null;
        }
        String name = m.getName();
        if (name.startsWith("get") && name.length() > 3) {
            return decapitalize(name.substring(3));
        }
        if (name.startsWith("is") && name.length() > 2
                && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    // ---------------------------------------------------------------- reading

    /** A copy of stored fields, so that a snapshot does not change with the store. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> copyFields(Map<String, Object> fields) {
        return (Map<String, Object>) copy(fields);
    }

    private static Object copy(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.put((String) e.getKey(), copy(e.getValue()));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) value) {
                out.add(copy(o));
            }
            return out;
        }
        return value;
    }

    static <T> T toBean(Map<String, Object> fields, Class<T> type, String where) {
        T bean = newInstance(type);
        for (Method m : type.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 1
                    || !m.getName().startsWith("set") || m.getName().length() <= 3) {
                continue;
            }
            String property = decapitalize(m.getName().substring(3));
            if (!fields.containsKey(property)) {
                continue;
            }
            Object stored = fields.get(property);
            Class<?> param = m.getParameterTypes()[0];
            if (stored == null && param.isPrimitive()) {
                continue;
            }
            Object value = convert(stored, m.getGenericParameterTypes()[0], where + "." + property);
            try {
                m.invoke(bean, value);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException("Could not set " + type.getName() + "." + m.getName(), e);
            }
        }
        return bean;
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Could not deserialize object. Class " + type.getName() + " does not define a no-argument constructor.", e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not create " + type.getName(), e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object value, Type type, String where) {
        Class<?> raw = rawClass(type);
        if (value == null) {
            return null;
        }
        if (raw == Object.class) {
            return copy(value);
        }
        if (raw == String.class) {
            if (value instanceof String) {
                return value;
            }
        } else if (raw == boolean.class || raw == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
        } else if (raw == int.class || raw == Integer.class) {
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
        } else if (raw == long.class || raw == Long.class) {
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
        } else if (raw == double.class || raw == Double.class) {
            if (value instanceof Number) {
                return ((Number) value).doubleValue();
            }
        } else if (raw == float.class || raw == Float.class) {
            if (value instanceof Number) {
                return ((Number) value).floatValue();
            }
        } else if (raw == short.class || raw == Short.class) {
            if (value instanceof Number) {
                return ((Number) value).shortValue();
            }
        } else if (raw == byte.class || raw == Byte.class) {
            if (value instanceof Number) {
                return ((Number) value).byteValue();
            }
        } else if (raw == Date.class) {
            if (value instanceof Date) {
                return new Date(((Date) value).getTime());
            }
        } else if (raw.isEnum()) {
            if (value instanceof String) {
                return Enum.valueOf((Class<Enum>) raw, (String) value);
            }
        } else if (List.class.isAssignableFrom(raw) || raw == Collection.class || raw == Iterable.class) {
            if (value instanceof List) {
                Type element = typeArgument(type, 0);
                List<Object> out = new ArrayList<>();
                int i = 0;
                for (Object o : (List<?>) value) {
                    out.add(convert(o, element, where + "[" + i++ + "]"));
                }
                return out;
            }
        } else if (Map.class.isAssignableFrom(raw)) {
            if (value instanceof Map) {
                Type element = typeArgument(type, 1);
                Map<String, Object> out = new LinkedHashMap<>();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                    out.put(e.getKey(), convert(e.getValue(), element, where + "." + e.getKey()));
                }
                return out;
            }
        } else if (value instanceof Map) {
            return toBean((Map<String, Object>) value, raw, where);
        }
        throw new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + value.getClass().getName() + " to " + raw.getName() + " (found in field '" + where + "')");
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (index < args.length) {
                return args[index];
            }
        }
        return Object.class;
    }

    private static String decapitalize(String s) {
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }
}
