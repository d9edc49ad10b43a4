/*
 * Stand-in for the jspeed framework class jspeed.websvc.WSParam: named parameters (a value or a
 * String[]), and the output of what was set.
 */
package jspeed.websvc;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class WSParam {

	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private final HashMap output = new HashMap();

	public void setParameter(String name, Object value) {
		params.put(name, value);
		output.put(name, value);
	}

	public Object getParameter(String name) {
		return params.get(name);
	}

	public void removeParameter(String name) {
		params.remove(name);
		output.remove(name);
	}

	public String[] getParameterValues(String name) {
		Object value = params.get(name);
		if (value == null || value instanceof String[]) return (String[]) value;
		return new String[] { value.toString() };
	}

	/** each parameter with one value: the first of several */
	public HashMap toOneParameterMap() {
		HashMap map = new HashMap();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			Object value = e.getValue();
			map.put(e.getKey(), value instanceof String[] ? (((String[]) value).length > 0 ? ((String[]) value)[0] : null) : value);
		}
		return map;
	}

	public HashMap getOutputHash() {
		return output;
	}
}
