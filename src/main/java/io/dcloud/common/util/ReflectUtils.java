/*
 * Reflection helpers that load classes, read fields, look up constructors and invoke methods by
 * name, with findField and findMethod doing the lookups behind getFieldValue and invokeMethod.
 * Failures are handled per method: some return null, others rethrow as RuntimeException.
 */
package io.dcloud.common.util;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {

	/**
	 * Asks the hidden ActivityThread for the current Application; any reflection failure is
	 * printed and null is returned.
	 */
	public static Context getApplication(){
	 	Context context = null;
	 	try {
	 		Class activityThreadClass = Class.forName("android.app.ActivityThread");
			Method method2 = activityThreadClass.getDeclaredMethod("currentApplication");
			context = (Context) method2.invoke(null);


		} catch (Exception e) {
			e.printStackTrace();
		}
	 		
	 	
	        return context;
	    }

	public static Class loadClass(String classpath){
		Class cls = null;
		try {
			cls = Class.forName(classpath);
		} catch (ClassNotFoundException e) {
			// The original exception is dropped and only the class path survives, as the message.
			throw new RuntimeException(classpath);
		}
		return cls;
	}



	public static  Object getFieldValue(Object obj, String fieldname) throws NoSuchFieldException, IllegalAccessException {
		// findField looks only at fields declared on the object's runtime class, so a field
		// declared in a superclass ends in NoSuchFieldException.
		Field f0 = findField(obj.getClass(),fieldname);
		Object oo = f0.get(obj);
		return oo;
	}



	/**
	 * Returns null both when the method is not found and when invocation fails, which a caller
	 * cannot tell apart from a method that returns null or is void.
	 */
	public static Object invokeMethod(Object object, String methodName, Class<?>[] parameterTypes, Object[] parameterValues) {
		Method method = findMethod(object, methodName, parameterTypes);
		if (method != null) {
			method.setAccessible(true);
			try {
				return method.invoke(object, parameterValues);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return null;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return null;
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;

	}

	public static Constructor getConstructor2(String classpath, Class ... parameterTypes){
		Class cls = null;
		Constructor constructor = null;
		try {
			cls = Class.forName(classpath);
			// getConstructor only finds public constructors.
			constructor = cls.getConstructor(parameterTypes);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		return constructor;
	}
	private static Field findField(Class<?> originclazz, String name) throws NoSuchFieldException {
		if(originclazz == null)
			throw new NoSuchFieldException();
		Class<?> clazz = originclazz;
		try {
			Field f0 = clazz.getDeclaredField(name);
			f0.setAccessible(true);
			return f0;
		} finally {
			clazz.getSuperclass();
		}
	}



	/**
	 * 反射查找某个方法，找不到时沿父类向上查找
	 * @param object 目标对象
	 * @param methodName 方法名
	 * @param parameterTypes 参数类型
	 * @return 找到的方法，找不到返回 null
	 */
	public static Method findMethod(Object object, String methodName,
									Class<?>... parameterTypes) {
		Class<?> clazz = object.getClass();
		// Stops before Object, so a method declared only on Object, such as an unoverridden
		// toString, yields null.
		while (clazz != Object.class) {
			try {
				return clazz.getDeclaredMethod(methodName, parameterTypes);
			} catch (Exception e) {
				clazz = clazz.getSuperclass();
			}
		}
		return null;
	}
	public static Object getPublicFieldValue(Object target, String name) {
		final Field field;
		try {
			// getField finds public fields, including inherited ones.
			field = target.getClass().getField(name);
			return field.get(target);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		}
	}

}
