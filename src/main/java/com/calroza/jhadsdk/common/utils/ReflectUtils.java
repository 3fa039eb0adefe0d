package com.calroza.jhadsdk.common.utils;

import java.lang.reflect.Field;

/**
 * Wraps an object to read its fields by name, private and inherited ones included.
 */
public class ReflectUtils {
    private final Object object;

    private ReflectUtils(Object object) {
        this.object = object;
    }

    public static ReflectUtils reflect(Object object) {
        return new ReflectUtils(object);
    }

    /**
     * The value of the named field, searched from the object's class up; throws when absent.
     */
    public ReflectUtils field(String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return reflect(field.get(object));
            } catch (NoSuchFieldException ignore) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + object.getClass());
    }

    public Object get() {
        return object;
    }
}
