/*
 * Wraps Java reflection lookups and calls so that failures are logged as warnings and become null
 * results instead of exceptions. getClass, getMethod, getDeclaredMethod, getField and
 * getDeclaredField produce the Class, Method or Field objects that invokeMethod and invokeField
 * then use. The invokers turn accessibility on for the call and switch it back off afterwards. The
 * five-argument invokeMethod chains getClass, the no-parameter getMethod and the no-argument
 * invoke in one step.
 */
package com.free.screen.caller.color.flash.phone.effect;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ReflectionUtils {

    /**
     * Every warning logged by this class uses this tag.
     */
    private final static String TAG = "sxl";

    /**
     * 获取类对象
     *
     * @param obj 对象
     * @param className 类名
     * @return Class
     */
    public static Class<?> getClass(Object obj, String className) {
        // The object's runtime class takes precedence, so className is consulted only when obj is
        // null.
        if (obj != null) {
            return obj.getClass();
        } else if (className != null && className.length() > 0) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "exception", e);
            } catch (Throwable t) {
                Log.w(TAG, "exception", t);
            }
        }
        // The result is null when both inputs are absent or empty, or when the class cannot be
        // loaded.
        return null;
    }

    /**
     * 获取public方法
     *
     * @param cla 类
     * @param methodName 方法名
     * @return Method
     */
    public static Method getMethod(Class<?> cla, String methodName) {
        // A null or empty name returns null without any lookup. A null cla throws a
        // NullPointerException inside the try, which the Throwable catch logs before null is
        // returned.
        if (methodName != null && methodName.length() > 0) {
            try {
                // Class.getMethod finds only public methods, inherited ones included, and here
                // only the overload that takes no parameters.
                return cla.getMethod(methodName);
            } catch (NoSuchMethodException e) {
                Log.w(TAG, "exception", e);
            } catch (Throwable t) {
                Log.w(TAG, "exception", t);
            }
        }
        return null;
    }

    /**
     * 获取public方法
     *
     * @param cla 类
     * @param methodName 方法名
     * @param params 参数类型
     * @return Method
     */
    public static Method getMethod(Class<?> cla, String methodName, Class<?>[] params) {
        if (methodName != null && methodName.length() > 0) {
            try {
                // Class.getMethod treats a null params array as an empty one, so passing null
                // matches the no-parameter overload.
                return cla.getMethod(methodName, params);
            } catch (NoSuchMethodException e) {
                Log.w(TAG, "exception", e);
            } catch (Throwable t) {
                Log.w(TAG, "exception", t);
            }
        }
        return null;
    }

    /**
     * 获取类声明的方法，未找到时返回null
     */
    public static Method getDeclaredMethod(Class<?> cla, String methodName, Class<?>[] params) {
        if (methodName != null && methodName.length() > 0) {
            try {
                // Unlike getMethod, this finds methods of any access level, but only those
                // declared on cla itself, not inherited ones.
                return cla.getDeclaredMethod(methodName, params);
            } catch (NoSuchMethodException e) {
                Log.w(TAG, "exception", e);
            } catch (Throwable t) {
                Log.w(TAG, "exception", t);
            }
        }
        return null;
    }

    /**
     * 获取类定义的public变量
     *
     * @param cla 类
     * @param fieldName 变量名
     * @return Field
     */
    public static Field getField(Class<?> cla, String fieldName) {
        // There is no name check here; a null fieldName or cla fails inside the try and ends up as
        // a logged warning with a null result.
        try {
            return cla.getField(fieldName);
        } catch (NoSuchFieldException e) {
            Log.w(TAG, "exception", e);
        } catch (Throwable t) {
            Log.w(TAG, "exception", t);
        }
        return null;
    }

    /**
     * 获取类声明的变量，未找到时返回null
     *
     * @param cla 类
     * @param fieldName 变量名
     * @return Field
     */
    public static Field getDeclaredField(Class<?> cla, String fieldName) {
        try {
            // This reaches private fields but not inherited ones, which are found only by calling
            // it on the declaring class.
            return cla.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            Log.w(TAG, "exception", e);
        } catch (Throwable t) {
            Log.w(TAG, "exception", t);
        }
        return null;
    }

    /**
     * 调用无参的method
     *
     * @param object 类对象
     * @param method 方法
     * @return Object
     */
    public static Object invokeMethod(Object object, Method method) {
        Object result = null;

        try {
            // The original flag is remembered so that a method which was not accessible is
            // switched back after the call.
            boolean accessible = method.isAccessible();

            if (!accessible) {
                method.setAccessible(true);
            }

            // Pass null as object for a static method. The result is also null when the method
            // returns void, so null does not by itself mean failure.
            result = method.invoke(object);

            if (!accessible) {
                method.setAccessible(false);
            }
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "exception", e);
        } catch (IllegalAccessException e) {
            Log.w(TAG, "exception", e);
        } catch (InvocationTargetException e) {
            Log.w(TAG, "exception", e);
        } catch (Throwable t) {
            Log.w(TAG, "exception", t);
        }

        return result;
    }

    /**
     * 调用有参的method
     *
     * @param object 类对象
     * @param method 方法
     * @param args 参数
     * @return Object
     */
    public static Object invokeMethod(Object object, Method method, Object... args) {
        Object result = null;

        try {
            boolean accessible = method.isAccessible();

            if (!accessible) {
                method.setAccessible(true);
            }

            // The args are passed straight to Method.invoke, so primitive arguments arrive boxed
            // and primitive results come back boxed.
            result = method.invoke(object, args);

            if (!accessible) {
                method.setAccessible(false);
            }
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "exception", e);
        } catch (IllegalAccessException e) {
            Log.w(TAG, "exception", e);
        } catch (InvocationTargetException e) {
            Log.w(TAG, "exception", e);
        } catch (Throwable t) {
            Log.w(TAG, "exception", t);
        }

        return result;
    }

    /**
     * 获取object的属性值
     *
     * @param object 类对象
     * @param field 变量
     * @return Object
     */
    public static Object invokeField(Object object, Field field) {
        Object result = null;

        try {
            boolean accessible = field.isAccessible();

            if (!accessible) {
                field.setAccessible(true);
            }

            // A null object reads a static field; primitive values are returned boxed.
            result = field.get(object);

            if (!accessible) {
                field.setAccessible(false);
            }
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "exception", e);
        } catch (IllegalAccessException e) {
            Log.w(TAG, "exception", e);
        } catch (Throwable t) {
            Log.w(TAG, "exception", t);
        }

        return result;
    }

    /**
     * 设置object的属性值
     *
     * @param object 类对象
     * @param field 变量
     * @param value 设置的属性值
     * @return 始终为null
     */
    public static Object invokeField(Object object, Field field, Object value) {
        try {
            boolean accessible = field.isAccessible();

            if (!accessible) {
                field.setAccessible(true);
            }

            // A boxed value is unboxed for primitive fields, and a mismatched type raises
            // IllegalArgumentException, which is logged here.
            field.set(object, value);

            if (!accessible) {
                field.setAccessible(false);
            }

        } catch (IllegalArgumentException e) {
            Log.w(TAG, "exception", e);
        } catch (IllegalAccessException e) {
            Log.w(TAG, "exception", e);
        } catch (Throwable t) {
            Log.w(TAG, "exception", t);
        }
        // The result is always null, success or failure, so callers cannot tell from it whether
        // the set happened.
        return null;
    }

    /**
     * 通用代理
     *
     * @param cla 类
     * @param object 类对象
     * @param clazz 类名
     * @param method 方法
     * @param methodName 方法名
     * @return Object
     */
    public static Object invokeMethod(Class<?> cla, Object object, String clazz, Method method, String methodName) {
        // Explicit arguments win. cla is resolved from object or the clazz name only when it is
        // null, and method is looked up by name only when none is supplied.
        if (cla == null) {
            cla = getClass(object, clazz);
        }
        if (cla == null) {
            return null;
        }
        if (method == null) {
            method = getMethod(cla, methodName);
        }
        if (method == null) {
            return null;
        }

        // This calls the two-argument overload, so a looked-up method must be a public method that
        // takes no parameters.
        return invokeMethod(object, method);
    }
}
