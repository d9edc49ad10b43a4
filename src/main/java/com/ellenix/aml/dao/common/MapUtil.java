/*
 * Static converters between parallel key/value arrays, insertion-ordered maps, and string arrays.
 * The methods are synchronized on the class, though they touch no shared state.
 */
package com.ellenix.aml.dao.common;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtil {
	/**
	 * Examples: keys {A,B,C} with vals {1,2} give {A=1,B=2,C=null}; keys {A} with vals {1,2} give
	 * {A=1,param2=2}; null keys with vals {x} give {param1=x}. The result is null when vals is
	 * null, or when keys is null and vals is empty. Duplicate keys keep the last value.
	 */
	public static final synchronized <K, V> LinkedHashMap<K, V> toHashMap(K[] keys, V[] vals) {
        LinkedHashMap<K, V> transmap = null;

        if(keys != null && vals != null) {
            transmap = new LinkedHashMap<K, V>();

            if(keys.length == vals.length) {
                for (int i = 0; i < keys.length; i++) {
                    transmap.put(keys[i], vals[i]);
                }
            } else {
                if(keys.length > vals.length) {
                    for (int i = 0; i < keys.length; i++) {
                        try {
                            transmap.put(keys[i], vals[i]);
                        } catch(ArrayIndexOutOfBoundsException e) {
                            transmap.put(keys[i], null);
                        }

                    }
                } else {
                    for (int i = 0; i < vals.length; i++) {
                        try {
                            transmap.put(keys[i], vals[i]);
                        } catch(ArrayIndexOutOfBoundsException e) {
                            // The cast is unchecked, so the map holds String keys whatever K is.
                            transmap.put((K)("param"+(i+1)), vals[i]);
                        }
                    }
                }
            }
        } else if(vals != null && vals.length > 0) {
            transmap = new LinkedHashMap<K, V>();

            for (int i = 0; i < vals.length; i++) {
                transmap.put((K)("param"+(i+1)), vals[i]);
            }
        }

        return (transmap);
    }

    /**
     * Values come out in the map's iteration order, and the result is null for a null or empty
     * map.
     */
    public static final synchronized Object[] toObjectArray(Map<Object, Object> map) {
        if(map != null && map.size() > 0) {
            int i = 0;
            Object[] vals = new Object[map.size()];
            for (Object key : map.keySet()) {
                vals[i++] = map.get(key);
            }
            return (vals);
        }else{
            return null;
        }
    }

    public static final synchronized String[] toStringArray(Object[] params) {
        // A String[] is returned as the same array. Otherwise a null element throws
        // NullPointerException from toString.
        if(params instanceof String[]) {
            return ((String[]) params);
        } else {
            String stringArray[] = null;
            if(params != null) {
                stringArray = new String[params.length];
                for (int i = 0; i < params.length; i++) {
                	stringArray[i] = params[i].toString();
                }
            }
            return (stringArray);
        }
    }
}
