/*
 * Opens a menu entry's target, checking the entry's invoke class first, then its invoke activity,
 * then its URL. Only the first non-empty one is used, and an entry with none of the three does
 * nothing. Reflection failures come back wrapped in an IllegalStateException that names the entry.
 */
package com.jh.templateinterface.menu.clickbinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.menu.IGotoActivity;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * Opens what a menu entry names: its class (an IGotoActivity, or a class with
 * goToMyService(Context)), else its activity (with the entry as extra "JHMenuItem"), else its url.
 */
public class DefaultMenuClickHandler {

	public void click(Context context, JHMenuItem item) {
		try {
			if (!TextUtils.isEmpty(item.getInvokeClassName())) {
				Class<?> clazz = Class.forName(item.getInvokeClassName().trim());
				// The named class needs a public no-argument constructor; its name is trimmed
				// before lookup, so surrounding spaces are allowed.
				Object target = clazz.newInstance();
				if (target instanceof IGotoActivity) {
					((IGotoActivity) target).viewActivity(context);
				} else {
					// A class that is not an IGotoActivity must have a public
					// goToMyService(Context) method, or getMethod throws.
					clazz.getMethod("goToMyService", Context.class).invoke(target, context);
				}
			} else if (!TextUtils.isEmpty(item.getInvokeActivity())) {
				Intent intent = new Intent();
				intent.setClassName(context, item.getInvokeActivity().trim());
				// Puts the whole entry into the intent, which JHMenuItem allows because it is
				// Serializable.
				intent.putExtra("JHMenuItem", item);
				if (!(context instanceof Activity)) {
					// Starting an activity from a context that is not an Activity requires
					// FLAG_ACTIVITY_NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			} else if (!TextUtils.isEmpty(item.getURL())) {
				JHWebReflection.startJHWebview(context, new JHWebViewData(item.getURL(), item.getName()));
			}
		} catch (ReflectiveOperationException e) {
			// Covers a missing class, a constructor or method that cannot be found or called, and
			// exceptions thrown by goToMyService itself.
			throw new IllegalStateException("menu entry " + item.getName(), e);
		}
	}
}
