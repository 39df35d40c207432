/*
 * Reflection helpers that call methods and read fields regardless of their access, plus checks for
 * the API level and for naming a touch action. invokeMethod and invokeField look only at the given
 * class, while forceInvoke searches the runtime class and then each superclass. Each helper turns
 * accessibility on only for the call and resets it in a finally block.
 */
package com.free.screen.caller.color.flash.phone.effect;

import android.os.Build;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CommonUtils {

    public static boolean isEnable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static Object invokeMethod(Class<?> clazz, Object obj, String methodName, Class<?>[] paramsType, Object... params) throws Exception {

        // getDeclaredMethod sees only methods declared on clazz itself, so an inherited method
        // throws NoSuchMethodException here; forceInvoke covers that case.
        Method method = clazz.getDeclaredMethod(methodName, paramsType);
        boolean accessible = method.isAccessible();
        try {
            method.setAccessible(true);
            return method.invoke(obj, params);
        } finally {
            method.setAccessible(accessible);
        }
    }

    public static Object invokeField(Class<?> clazz, Object obj, String fieldName) throws Exception {

        Field field = clazz.getDeclaredField(fieldName);
        boolean accessible = field.isAccessible();
        try {
            field.setAccessible(true);
            return field.get(obj);
        } finally {
            field.setAccessible(accessible);
        }
    }

    public static <T> T forceInvoke(Object obj, String methodName, Class<?>[] paramsType, Object[] params) throws InvocationTargetException {

        Method method = null;
        Class<?> clazz = obj.getClass();
        Exception excp = null;
        while (clazz != null) {
            // 在这个类里查找这样的方法
            try {
                method = clazz.getDeclaredMethod(methodName, paramsType);
            } catch (Exception ex) {
                // A failed lookup leaves method null and stores the exception, so the loop moves
                // to the superclass. If every class up to Object fails, the last exception becomes
                // the cause.
                excp = ex;
            }
            if (method != null) {
                break;
            }
            // 没找到向上查找父类
            clazz = clazz.getSuperclass();
        }
        if (method == null) throw new InvocationTargetException(excp);

        boolean accessibleChanged = false;
        try {
            if (!method.isAccessible()) {
                method.setAccessible(true);
                accessibleChanged = true;
            }
            @SuppressWarnings("unchecked")
            T retVal = (T) method.invoke(obj, params);
            return retVal;
        } catch (IllegalArgumentException e) {
            throw new InvocationTargetException(e);
        } catch (IllegalAccessException e) {
            throw new InvocationTargetException(e);
        } finally {
            if (accessibleChanged && method.isAccessible()) {
                method.setAccessible(false);
            }
        }
    }

    public static String getEventAction(MotionEvent event) {
        // getAction() is not masked, so multi-touch actions include the pointer index. For
        // example, a second pointer lifting gives ACTION_POINTER_UP (6) plus 1 shifted left by 8,
        // which is 262 and falls through to "262".
        int actionId = event.getAction();
        if (actionId == MotionEvent.ACTION_DOWN) {
            return "down";
        }
        if (actionId == MotionEvent.ACTION_MOVE) {
            return "move";
        }
        if (actionId == MotionEvent.ACTION_UP) {
            return "up";
        }
        if (actionId == MotionEvent.ACTION_CANCEL) {
            return "cancel";
        }
        return String.valueOf(actionId);
    }
}
