/*
 * Reads a class's fields through reflection and finds the generic element type of List fields or
 * value type of Map fields. getAllFields recurses to the root class first, so inherited fields
 * come before declared ones, then drops names containing '$'.
 */
package com.huawei.updatesdk.sdk.foundation.utils;

import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Provides utility methods to access fields by reflection.
 * 
 */
public class FieldUtils
{
	private static final String TAG = FieldUtils.class.getSimpleName();

	/**
	 * Returns the element type of a List field or the value type of a Map field.
	 */
	public static Class getCollectionType(Field field)
	{
		Class type = null;
		// Map is tested first, so a type that is both takes argument 1; a field of neither type
		// returns null.
		if (Map.class.isAssignableFrom(field.getType()))
		{
			type = getTypeArgument(field, 1);
		}
		else if (List.class.isAssignableFrom(field.getType()))
		{
			type = getTypeArgument(field, 0);
		}

		return type;
	}

	private static Class getTypeArgument(Field field, int index)
	{
		Type type = field.getGenericType();
		if (type instanceof ParameterizedType)
		{
			ParameterizedType pt = (ParameterizedType) type;
			Type[] types = pt.getActualTypeArguments();
			// A raw field or too few type arguments yields null rather than an index error.
			if ((types == null) || (types.length <= index))
			{
				return null;
			}

			try
			{
				if ((types[index] instanceof Class))
				{
					return (Class) types[index];
				}
				else
				{
					// A nested generic such as List<String> prints as
					// "java.util.List<java.lang.String>", which is cut at '<' to load
					// "java.util.List".
					String typeStr = types[index].toString();
					int classIndex = typeStr.indexOf("class ");
					if (classIndex < 0)
						classIndex = 0;

					int gIndex = typeStr.indexOf("<");
					if (gIndex < 0)
						gIndex = typeStr.length();

					return Class.forName(typeStr.substring(classIndex, gIndex));
				}
			}
			catch (ClassNotFoundException e)
			{
				AppLogger.e(TAG, "getType exception!" + e.getMessage());
			}
		}

		return null;
	}

	public static Field[] getAllFields(Class aClass)
	{
		Field[] superClassFields = null;
		// Recursion stops at Object or an interface, whose superclass is null.
		if (aClass.getSuperclass() != null)
			superClassFields = getAllFields(aClass.getSuperclass());

		Field[] fields = aClass.getDeclaredFields();

		if ((superClassFields != null) && (superClassFields.length > 0))
		{
			Field[] allFields = new Field[fields.length + superClassFields.length];
			System.arraycopy(superClassFields, 0, allFields, 0, superClassFields.length);

			System.arraycopy(fields, 0, allFields, superClassFields.length, fields.length);

			fields = allFields;
		}

		List<Field> fieldList = new ArrayList();
		for (Field field : fields)
		{
			// skip compiler-generated fields such as this$0
			if (field.getName().indexOf("$") >= 0)
				continue;
			fieldList.add(field);
		}

		// The array is rebuilt only when a '$' field was dropped; otherwise the merged array is
		// returned as is.
		if (fieldList.size() != fields.length)
		{

			fields = new Field[fieldList.size()];
			fieldList.toArray(fields);
		}

		return fields;
	}
}
