// Stand-in for butterknife.ButterKnife. It joins the two runtimes the project's binding classes
// were written against: 8.x/10.x (X_ViewBinding implements Unbinder, constructor (X, View)) and
// 7.x (X$$ViewBinder implements ButterKnife.ViewBinder, with the nested Finder).
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ButterKnife {
    private ButterKnife() {
    }

    /** Binds an activity; views are looked up in its decor view. */
    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView(), Finder.ACTIVITY, target);
    }

    /** Binds a dialog; views are looked up in its decor view. */
    public static Unbinder bind(Dialog target) {
        return bind(target, target.getWindow().getDecorView(), Finder.DIALOG, target);
    }

    /** Binds a view to its own children. */
    public static Unbinder bind(View target) {
        return bind(target, target, Finder.VIEW, target);
    }

    /** Binds any object (fragment, holder, popup...) to the views under source. */
    public static Unbinder bind(Object target, View source) {
        return bind(target, source, Finder.VIEW, source);
    }

    /**
     * Walks from the target's class up to the first framework class. At each level the 8.x
     * binding X_ViewBinding is tried first, then the 7.x X$$ViewBinder; the first found binds.
     * A level that ships neither is bound by its annotations, as its generated binding would.
     */
    @SuppressWarnings("unchecked")
    private static Unbinder bind(Object target, View view, Finder finder, Object source) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            String name = cls.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                break;
            }
            try {
                Class<?> binding = cls.getClassLoader().loadClass(name + "_ViewBinding");
                return (Unbinder) binding.getConstructor(cls, View.class).newInstance(target, view);
            } catch (ClassNotFoundException e) {
                // no 8.x binding at this level
            } catch (ReflectiveOperationException e) {
                throw failure(e);
            }
            try {
                Class<?> binder = cls.getClassLoader().loadClass(name + "$$ViewBinder");
                ViewBinder<Object> viewBinder = (ViewBinder<Object>) binder.getDeclaredConstructor().newInstance();
                viewBinder.bind(finder, target, source);
                return () -> viewBinder.unbind(target);
            } catch (ClassNotFoundException e) {
                bindAnnotated(cls, target, finder, source); // no 7.x binder at this level either
            } catch (ReflectiveOperationException e) {
                throw failure(e);
            }
        }
        return Unbinder.EMPTY;
    }

    /** @BindView fields, @OnClick and @OnItemClick methods declared by cls itself. */
    private static void bindAnnotated(Class<?> cls, Object target, Finder finder, Object source) {
        try {
            for (Field field : cls.getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                if (bindView != null) {
                    field.setAccessible(true);
                    field.set(target, finder.findRequiredView(source, bindView.value(), "field '" + field.getName() + "'"));
                }
            }
            for (Method method : cls.getDeclaredMethods()) {
                method.setAccessible(true);
                OnClick onClick = method.getAnnotation(OnClick.class);
                for (int id : onClick == null ? new int[0] : onClick.value()) {
                    View clicked = finder.findRequiredView(source, id, "method '" + method.getName() + "'");
                    clicked.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            invoke(method, target, null, v, 0, 0);
                        }
                    });
                }
                OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
                for (int id : onItemClick == null ? new int[0] : onItemClick.value()) {
                    AdapterView<?> list = finder.findRequiredView(source, id, "method '" + method.getName() + "'");
                    list.setOnItemClickListener((parent, v, position, rowId) -> invoke(method, target, parent, v, position, rowId));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Calls a listener method with the arguments its parameter types ask for. */
    private static void invoke(Method method, Object target, AdapterView<?> parent, View view, int position, long id) {
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = AdapterView.class.isAssignableFrom(types[i]) ? parent
                    : View.class.isAssignableFrom(types[i]) ? view
                    : types[i] == long.class ? (Object) id : (Object) position;
        }
        try {
            method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw failure(e);
        }
    }

    /** Rethrows what the binding constructor threw (e.g. a missing required view) as it was. */
    private static RuntimeException failure(ReflectiveOperationException e) {
        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new RuntimeException("Unable to create binding instance.", cause);
    }

    /** 7.x: the generated binder of a class, called with the finder that matches the source. */
    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    /** 7.x: looks views up in a View, an Activity or a Dialog. */
    public enum Finder {
        VIEW {
            @Override
            View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }
        },
        ACTIVITY {
            @Override
            View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }
        },
        DIALOG {
            @Override
            View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }
        };

        abstract View findView(Object source, int id);

        /** Throws, naming the field or method in who, when the id is not under source. */
        @SuppressWarnings("unchecked")
        public <T> T findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
            }
            return (T) view;
        }

        /** Unchecked, as in 7.x: a wrong type fails where the caller assigns the result. */
        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }
}
