/* Stand-in for the outside kit's ViewUtils: binds @ViewInject fields and @OnClick methods by reflection. */
package com.android.annotation;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    /**
     * Binds the annotated fields and methods of holder's class and its superclasses (up to the
     * framework classes) to the views under root. An id missing from root leaves the field null
     * and the method unbound.
     */
    public static void inject(final Object holder, View root) {
        for (Class<?> c = holder.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) continue;
                View view = root.findViewById(inject.value());
                if (view == null) continue;
                if (!field.getType().isInstance(view)) {
                    throw new IllegalStateException(c.getName() + "." + field.getName() + " is a "
                            + field.getType().getName() + " but the view found is a " + view.getClass().getName());
                }
                try {
                    field.setAccessible(true);
                    field.set(holder, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) continue;
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View view = root.findViewById(id);
                    if (view == null) continue;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invoke(holder, method, v);
                        }
                    });
                }
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.");
    }

    private static void invoke(Object holder, Method method, View view) {
        try {
            method.invoke(holder, view);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        }
    }
}
