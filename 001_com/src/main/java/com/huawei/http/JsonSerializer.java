/*
 * Turns Java values into JSON text by reflection. toJson dispatches on the runtime type: numbers
 * and booleans go through toString, strings are quoted and escaped, and arrays, maps and
 * collections are written element by element. Any other object is written as a map of its instance
 * fields. Nested values pass through valueToJson, so a null inside a container becomes null while
 * a top-level null becomes an empty quoted string. Map keys go through toJson and are then escaped
 * again, which is why escapeJson keeps a quote at either end of its input unescaped.
 */
package com.huawei.http;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON序列化
 */
public final class JsonSerializer {
    /**
     * Reduces a type to a plain class. Generic arrays unwrap to their component type and
     * parameterized types to their raw type, repeating until neither applies. An array class
     * yields its component type, one level only, and any other type, such as a type variable or
     * wildcard, yields Object.
     */
    private static Class getRawClass(Type type) {
        while (true) {
            if (type instanceof GenericArrayType) {
                type = ((GenericArrayType) type).getGenericComponentType();
            } else if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            } else {
                Class clazz = null;
                if (type.getClass() == Class.class) {
                    Class cls;
                    clazz = (Class) type;
                    cls = clazz;
                    if (cls.isArray()) {
                        clazz = cls.getComponentType();
                    }
                } else {
                    clazz = Object.class;
                }
                return clazz;
            }
        }
    }

    public static String toJson(Object obj) {
        if (obj == null) {
            // A null argument gives an empty quoted string here, while valueToJson gives null for
            // nested nulls.
            return "\"\"";
        } else if (obj instanceof Number) {
            return obj.toString();
        } else if (obj instanceof Boolean) {
            return obj.toString();
        } else if (obj instanceof String) {
            String str = (String) obj;
            String escaped;
            if (str == null) {
                escaped = null;
            } else {
                StringBuffer sb = new StringBuffer();
                // The escaped text is then wrapped in quotes; for example, a string holding a, a
                // newline and b comes out with the newline written as backslash-n.
                escapeJson(str, sb);
                escaped = sb.toString();
            }
            return "\"" + escaped + "\"";
        } else if (obj instanceof Double) {
            if (((Double) obj).isInfinite() || ((Double) obj).isNaN()) {
                return "null";
            } else {
                return obj.toString();
            }
        } else if (obj instanceof Float) {
            if (((Float) obj).isInfinite() || ((Float) obj).isNaN()) {
                return "null";
            } else {
                return obj.toString();
            }
        } else if (obj.getClass().isArray()) {
            // Arrays are tested before Map and Collection, and primitive arrays work too because
            // elements are read through java.lang.reflect.Array.
            return arrayToJson(obj);
        } else if (obj instanceof Map) {
            return mapToJson((Map)obj);
        } else if (obj instanceof Collection) {
        	return collectionToJson((Collection)obj);
        } else {
            return beanToJson(obj);
        }
    }

    private static String collectionToJson(Collection collection) {
    	if (collection == null) {
    		return "null";
    	}
    	StringBuffer sb = new StringBuffer();
    	sb.append('[');
    	// Elements are joined with ", ", and a separator is added only while more elements remain;
    	// an empty collection gives [].
    	for (Iterator it = collection.iterator(); it.hasNext(); ) {
    		sb.append(valueToJson(it.next()));
    		if (it.hasNext()) {
    			sb.append(", ");
    		}
    	}
    	sb.append(']');
    	return sb.toString();
	}

	private static String mapToJson(Map map) {
        if (map == null) {
            return "null";
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append('{');
            for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                // Entries with a null key are skipped.
                if (key != null) {
                    // The key is quoted by toJson and passed through escapeJson again. For
                    // example, key name becomes "name", and its quotes survive the second pass
                    // because they sit at the first and last positions.
                    escapeJson(toJson(key), sb);
                    sb.append(':').append(valueToJson(entry.getValue()));
                    if (iter.hasNext()) {
                        sb.append(", ");
                    }
                }
            }
            sb.append('}');
            return sb.toString();
        }
    }

    private static void escapeJson(String s, StringBuffer sb) {
        int len = s.length();
        char c;

        for (int i = 0; i < len; i++) {
            c = s.charAt(i);
            switch (c) {
                case '\\':
                    // A backslash directly followed by a quote is written as one escaped quote,
                    // and both characters are consumed. Any other backslash is copied as is, so
                    // already escaped text is not escaped twice.
                    if (i + 1 < len && s.charAt(i + 1) == '"') {
                        sb.append("\\\"");
                        ++i;
                    } else {
                        sb.append("\\");
                    }
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\"':
                    // A quote at the first or last position is copied bare, since it is taken as a
                    // delimiter added by toJson; quotes inside are escaped.
                    if (i == 0 || i == (len - 1)) {
                        sb.append("\"");
                    } else {
                        sb.append("\\\"");
                    }
                    break;
                case '/':
                    sb.append("\\/");
                    break;
                default:
                    if ((c >= 0 && c <= 0x1f) || (c >= 0x7f && c <= 0x9f) || (c >= 0x2000 && c <= 0x20ff)) {
                        String hex = Integer.toHexString(c);
                        sb.append("\\u");
                        final int loopCount = 4 - hex.length();
                        for (int j = 0; j < loopCount; j++) {
                            sb.append('0');
                        }
                        sb.append(hex.toUpperCase());
                    } else {
                        sb.append(c);
                    }
                    break;
            } // end switch
        }
    }

    /**
     * Collects the instance fields of the object and its superclasses into a map, then writes that
     * map as a JSON object.
     */
    private static String beanToJson(Object bean) {
        Map<String, Object> map = new HashMap<String, Object>();
        Class clazz = bean.getClass();
        clazz = JsonSerializer.getRawClass(clazz);
        Class cls = clazz;
        while (cls != null) {
            // if current class loader is null, that means it probably comes
            // from system classes.
            boolean isSystemClass = (cls != null && cls.getClassLoader() == null);
            // Classes loaded by the bootstrap loader contribute no fields, but the walk still
            // continues to their superclasses.
            if (!isSystemClass) {
                Field[] declaredFields = cls.getDeclaredFields();
                // retrieve all the no static properties.
                for (int i = 0; i < declaredFields.length; i++) {
                    Field field = declaredFields[i];
                    int modifiers = declaredFields[i].getModifiers();
                    // Transient and static fields are left out.
                    if (Modifier.isTransient(modifiers) || Modifier.isStatic(modifiers)) {
                        continue;
                    }
                    field.setAccessible(true);
                    String name = field.getName();
                    // Fields whose names start with this$, which hold an inner class's outer
                    // instance, are left out.
                    if (!field.getName().startsWith("this$")) {
                        Object value = null;
                        // If reading a field fails, its value stays null and is written as null.
                        try {
                            value = field.get(bean);
                        } catch (Exception ignore) {
                        }

                        // Superclasses are visited after subclasses, so a superclass field with
                        // the same name replaces the subclass value. The HashMap also leaves the
                        // output key order unspecified.
                        map.put(name, value);
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return mapToJson(map);
    }

    private static String valueToJson(Object value) {
        return value == null ? "null" : toJson(value);
    }

    private static String arrayToJson(Object array) {
        if (array == null) {
            return "null";
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append('[');
            // length holds the last index. Three elements give 2, so indexes 0 and 1 are written
            // with ", " after them and index 2 last, giving [1, 2, 3]. An empty array gives -1 and
            // just [].
            int length = Array.getLength(array) - 1;
            // If the array size len larger than zero.
            if (length >= 0) {
                int i = 0;
                for (; i < length; ++i) {
                    sb.append(valueToJson(Array.get(array, i))).append(", ");
                }
                sb.append(valueToJson(Array.get(array, i)));
            }
            sb.append(']');
            return sb.toString();
        }
    }

}
