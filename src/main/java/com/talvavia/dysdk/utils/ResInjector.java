/*
 * Fills fields marked with @ResInject on an Activity, Dialog or View by looking up resources by
 * name at runtime. Activities and dialogs must carry @ContentView: its layout name is resolved and
 * set as the content view first, so that VIEW lookups can find child views; without it nothing is
 * injected. Each inject method gets candidate fields from getInjectableFields, resolves each one
 * according to its ResInjectType, and writes the result by reflection. Any field whose lookup or
 * assignment throws has its stack trace printed and is skipped.
 */
package com.talvavia.dysdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;

import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 注入器
 * 
 */
public final class ResInjector {

	/**
	 * 本方法提供ACTIVITY的的自动注入。
	 * @param activity 当前Activity
	 */
    public static void injectActivity(Activity activity) {

        if (activity == null) {
            throw new NullPointerException("activity is null");
        }

        // The layout is found by calling getIdentifier with the annotation's name in this app's
        // package, so a layout name that does not exist shows up only at runtime.
        ContentView table = activity.getClass().getAnnotation(ContentView.class);
        if (table != null) {
            activity.setContentView(activity.getResources().getIdentifier(table.name(), "layout", activity.getPackageName()));
        } else {
            return;
        }

        List<Field> fields = getInjectableFields(activity.getClass());
        if (fields.size() == 0) {
            return;
        } else {
            for (int i = 0, size = fields.size(); i < size; i++) {
                Field field = fields.get(i);
                field.setAccessible(true);
                ResInject resInject = field.getAnnotation(ResInject.class);
                // Same filter as getInjectableFields applies, so every collected field passes it
                // here too.
                if (resInject == null
                        || resInject.name() == null || resInject.name().trim().isEmpty()
                        || resInject.type() == null) {
                    continue;
                } else {
                    ResInjectType type = resInject.type();
                    try {
                        String resName = resInject.name();
                        String resPackage = activity.getPackageName();
                        Resources resources = activity.getResources();
                        Object object = null;
                        if (ResInjectType.VIEW.equals(type)) {
                            // findViewById returns null when no view has that id, and a null
                            // result leaves the field untouched below.
                            object = activity.findViewById(resources.getIdentifier(resName, "id", resPackage));
                        } else if (ResInjectType.STRING.equals(type)) {
                            // If no string of that name exists, getIdentifier gives 0 and
                            // getString throws Resources.NotFoundException. The catch prints it
                            // and the loop moves on to the next field.
                            object = resources.getString(resources.getIdentifier(resName, "string", resPackage));
                        } else if (ResInjectType.STYLE.equals(type)) {
                            // The remaining types store the integer resource id itself, boxed as
                            // an Integer, so the target field must be an int or Integer.
                            // getIdentifier returns 0 for an unknown name, and then 0 is written.
                            object = resources.getIdentifier(resName, "style", resPackage);
                        } else if (ResInjectType.LAYOUT_ID.equals(type)) {
                            object = resources.getIdentifier(resName, "layout", resPackage);
                        } else if (ResInjectType.DIMEN_ID.equals(type)) {
                            object = resources.getIdentifier(resName, "dimen", resPackage);
                        } else if (ResInjectType.DRAWABLE_ID.equals(type)) {
                            object = resources.getIdentifier(resName, "drawable", resPackage);
                        }
                        if (object != null) {
                            // A value whose type does not match the field makes set throw
                            // IllegalArgumentException; the catch keeps one bad field from
                            // stopping the rest.
                            field.set(activity, object);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

	/**
	 * 本方法提供对话框形式的自动注入。
	 * @param dialog 对话框
	 */
    public static void injectDialog(Dialog dialog) {

        if (dialog == null) {
            throw new NullPointerException("dialog is null");
        }

        ContentView table = dialog.getClass().getAnnotation(ContentView.class);
        if (table != null) {
            // The package name and Resources both come from the dialog's Context, since Dialog has
            // no getResources of its own.
            dialog.setContentView(dialog.getContext().getResources().getIdentifier(table.name(), "layout", dialog.getContext().getPackageName()));
        } else {
            return;
        }

        List<Field> fields = getInjectableFields(dialog.getClass());
        if (fields.size() == 0) {
            return;
        } else {
            for (int i = 0, size = fields.size(); i < size; i++) {
                Field field = fields.get(i);
                field.setAccessible(true);
                ResInject resInject = field.getAnnotation(ResInject.class);
                if (resInject == null
                        || resInject.name() == null || resInject.name().trim().isEmpty()
                        || resInject.type() == null) {
                    continue;
                } else {
                    ResInjectType type = resInject.type();
                    String resName = resInject.name();
                    String resPackage = dialog.getContext().getPackageName();
                    Object object = null;
                    try {
                        Resources resources = dialog.getContext().getResources();
                        if (ResInjectType.VIEW.equals(type)) {
                            // Same per-type lookup as injectActivity, but views are searched in
                            // the dialog's content through dialog.findViewById.
                            object = dialog.findViewById(resources.getIdentifier(resName, "id", resPackage));
                        } else if (ResInjectType.STRING.equals(type)) {
                            object = resources.getString(resources.getIdentifier(resName, "string", resPackage));
                        } else if (ResInjectType.STYLE.equals(type)) {
                            object = resources.getIdentifier(resName, "style", resPackage);
                        } else if (ResInjectType.LAYOUT_ID.equals(type)) {
                            object = resources.getIdentifier(resName, "layout", resPackage);
                        } else if (ResInjectType.DIMEN_ID.equals(type)) {
                            object = resources.getIdentifier(resName, "dimen", resPackage);
                        } else if (ResInjectType.DRAWABLE_ID.equals(type)) {
                            object = resources.getIdentifier(resName, "drawable", resPackage);
                        }
                        if (object != null) {
                            field.set(dialog, object);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }


    }

	/**
	 * 本方法提供视图的自动注入。
	 * @param view 视图
	 */
    public static void injectView(View view) {

        // Unlike the other two, no ContentView check and no content view is set; fields are resolved
        // against the view as it already is.
        if (view == null) {
            throw new NullPointerException("dialog is null");
        }



        // VIEW fields are resolved against the view's current descendants, so call this after its
        // children exist; otherwise those fields keep their old values.
        List<Field> fields = getInjectableFields(view.getClass());
        if (fields.size() == 0) {
            return;
        } else {
            for (int i = 0, size = fields.size(); i < size; i++) {
                Field field = fields.get(i);
                field.setAccessible(true);
                ResInject resInject = field.getAnnotation(ResInject.class);
                if (resInject == null
                        || resInject.name() == null || resInject.name().trim().isEmpty()
                        || resInject.type() == null) {
                    continue;
                } else {
                    // Here types are matched through their value() strings rather than through the
                    // enum constants the other two methods compare.
                    String type = resInject.type().value();
                    String resName = resInject.name();

                    String resPackage;
                    Resources resources;
                    Object object = null;
                    try {
                        resPackage = view.getContext().getPackageName();
                        // Resources come from the view itself, and the package name comes from its
                        // Context.
                        resources = view.getResources();
                        if (ResInjectType.VIEW.value().equals(type)) {
                            object = view.findViewById(resources.getIdentifier(resName, "id", resPackage));
                        } else if (ResInjectType.STRING.value().equals(type)) {
                            object = resources.getString(resources.getIdentifier(resName, "string", resPackage));
                        } else if (ResInjectType.STYLE.value().equals(type)) {
                            object = resources.getIdentifier(resName, "style", resPackage);
                        } else if (ResInjectType.LAYOUT_ID.value().equals(type)) {
                            object = resources.getIdentifier(resName, "layout", resPackage);
                        } else if (ResInjectType.DIMEN_ID.value().equals(type)) {
                            object = resources.getIdentifier(resName, "dimen", resPackage);
                        } else if (ResInjectType.DRAWABLE_ID.value().equals(type)) {
                            object = resources.getIdentifier(resName, "drawable", resPackage);
                        }
                        if (object != null) {
                            field.set(view, object);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }


	/**
	 * 获取可注入项信息。
     */
    private static List<Field> getInjectableFields(Class clazz) {

        List<Field> fields = new ArrayList<Field>();

        // getDeclaredFields covers every access level but not inherited fields, so the direct
        // superclass is scanned separately below.
        Field[] declaredFields = clazz.getDeclaredFields();
        if (declaredFields != null && declaredFields.length > 0) {
            for (Field f : declaredFields) {
                f.setAccessible(true);
                ResInject resInject = f.getAnnotation(ResInject.class);

                if (resInject == null
                        || resInject.name() == null || resInject.name().trim().isEmpty()
                        || resInject.type() == null) {
                    continue;
                } else {
                    // Subclass fields are listed before superclass fields, and injection happens
                    // in that order.
                    fields.add(f);
                }
            }
        }

        // Only one level up is searched: fields declared on a grandparent class are never
        // injected.
        clazz = clazz.getSuperclass();
        if (clazz != null) {
            declaredFields = clazz.getDeclaredFields();
            if (declaredFields != null && declaredFields.length > 0) {
                for (Field f : declaredFields) {
                    f.setAccessible(true);
                    ResInject resInject = f.getAnnotation(ResInject.class);

                    if (resInject == null
                            || resInject.name() == null || resInject.name().trim().isEmpty()
                            || resInject.type() == null) {
                        continue;
                    } else {
                        fields.add(f);
                    }
                }
            }
        }

        return fields;
    }
}
