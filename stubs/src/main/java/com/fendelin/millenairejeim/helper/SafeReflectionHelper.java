// Replacement for the base integration mod's SafeReflectionHelper, written from its callers:
// reflective reads and calls that never throw. Fields and methods are looked up on the class and
// then its superclasses, made accessible, and every failure gives the caller's default.
package com.fendelin.millenairejeim.helper;

import com.fendelin.millenairejeim.util.MMLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.Supplier;

public final class SafeReflectionHelper {

    private SafeReflectionHelper() {
    }

    public static Object readField(Object target, String name) {
        if (target == null || name == null) {
            return null;
        }
        Field field = findField(target.getClass(), name);
        if (field == null) {
            return null;
        }
        try {
            return field.get(Modifier.isStatic(field.getModifiers()) ? null : target);
        } catch (Throwable t) {
            return null;
        }
    }

    public static <T> T readField(Object target, String name, Class<T> type, T def) {
        return cast(readField(target, name), type, def);
    }

    public static String readStringField(Object target, String name) {
        return readField(target, name, String.class, null);
    }

    public static int readIntField(Object target, String name, int def) {
        Object value = readField(target, name);
        return value instanceof Number number ? number.intValue() : def;
    }

    public static <T> T readSupplierField(Object target, String name, Class<T> type) {
        Object value = readField(target, name);
        if (!(value instanceof Supplier<?> supplier)) {
            return null;
        }
        try {
            return cast(supplier.get(), type, null);
        } catch (Throwable t) {
            return null;
        }
    }

    public static <T> T readStaticField(Class<?> owner, String name, Class<T> type, T def) {
        if (owner == null || name == null) {
            return def;
        }
        Field field = findField(owner, name);
        if (field == null || !Modifier.isStatic(field.getModifiers())) {
            return def;
        }
        try {
            return cast(field.get(null), type, def);
        } catch (Throwable t) {
            return def;
        }
    }

    public static Class<?> findClass(String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Constructor<?> findConstructor(Class<?> owner, Class<?>... parameterTypes) {
        if (owner == null) {
            return null;
        }
        try {
            Constructor<?> constructor = owner.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor;
        } catch (Throwable t) {
            return null;
        }
    }

    public static Method findMethod(Class<?> owner, String name, Class<?>... parameterTypes) {
        for (Class<?> c = owner; c != null && name != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // Keep looking in the superclass.
            } catch (Throwable t) {
                return null;
            }
        }
        if (owner != null && name != null) {
            try {
                // Public methods declared only on an interface.
                return owner.getMethod(name, parameterTypes);
            } catch (Throwable t) {
                return null;
            }
        }
        return null;
    }

    public static Object newInstance(Constructor<?> constructor, Object... args) {
        if (constructor == null) {
            return null;
        }
        try {
            return constructor.newInstance(args);
        } catch (Throwable t) {
            warnFailure(constructor.getDeclaringClass().getName() + ".<init>", t);
            return null;
        }
    }

    public static Object invokeMethod(Object target, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (Throwable t) {
            warnFailure(method.getDeclaringClass().getName() + "." + method.getName(), t);
            return null;
        }
    }

    public static <T> T invokeNoArgMethod(Object target, String name, Class<T> type, T def) {
        if (target == null) {
            return def;
        }
        Method method = findMethod(target.getClass(), name);
        if (method == null) {
            return def;
        }
        try {
            return cast(method.invoke(target), type, def);
        } catch (Throwable t) {
            return def;
        }
    }

    private static Field findField(Class<?> owner, String name) {
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Keep looking in the superclass.
            } catch (Throwable t) {
                return null;
            }
        }
        return null;
    }

    private static <T> T cast(Object value, Class<T> type, T def) {
        if (value == null || type == null) {
            return def;
        }
        Class<?> boxed = box(type);
        if (!boxed.isInstance(value)) {
            return def;
        }
        @SuppressWarnings("unchecked")
        T result = (T) value;
        return result;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }

    private static void warnFailure(String what, Throwable t) {
        Throwable cause = t instanceof InvocationTargetException ite && ite.getCause() != null ? ite.getCause() : t;
        MMLog.warn("[反射] 调用 {} 失败: {}", "[Reflection] Call to {} failed: {}", "[Réflexion] Échec de l'appel à {} : {}",
                what, String.valueOf(cause));
    }
}
