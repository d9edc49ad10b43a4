package com.ellenix.aml.API;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Cursor over a pipe-delimited result set fetched over HTTP: call search or parse first, then next
 * before each getString. The first response line supplies the column names.
 */
public class KycAPI {
	String[] fields;
	ArrayList data;
	int idx = -1;

	public void search(String searchFrom,String ip, int port, String contextName, String raParams,HashMap logInfo)
			throws Exception {
		String url = "http://" + ip + ":" + port + (contextName==null?"":"/" + contextName) + "/express/kyc/kycSearch.jsp";
		search( searchFrom,url, raParams,logInfo);
	}

	public void search( String searchFrom,String urlString, String raParams,HashMap logInfo)
			throws Exception {
		StringBuffer sb = new StringBuffer(urlString);
		sb.append("?searchFrom=" + searchFrom + "&raParams=" + raParams);
		// Log정보추가
		if(logInfo != null){
			Iterator it = logInfo.keySet().iterator();
			while(it.hasNext()){
				String key=(String) it.next();
				// Every logInfo value must be a String. Only values are UTF-8 encoded, and keys
				// follow HashMap iteration order.
				sb.append("&"+key+"="+URLEncoder.encode((String)logInfo.get(key), "utf-8"));
			}
		}
		
		parse(sb.toString());		
	}

	public void parse(String urlString) throws Exception {
		URL url = new URL(urlString);
		URLConnection con = url.openConnection();
		BufferedReader reader = new BufferedReader(new InputStreamReader(con
				.getInputStream()));
		
		// first line holds the field names
		String line;
		int i = 0;
		data = new ArrayList();
		// Resetting data and idx here drops any previous result and rewinds the cursor before the
		// new rows arrive.
		idx = -1;
		while ((line = reader.readLine()) != null) {
			String[] arr = split(line, '|', false,true);
			if (i == 0 ) {
				fields = arr;
			} else {
				// Rows whose column count differs from the header are dropped. An empty line
				// splits to null and is skipped too.
				if (arr != null && arr.length==fields.length) {
					data.add(arr);
				}
			}
			i++;
		}		
	}
	

	/**
	 * With isSkipNull false, empty fields become null: "a||b|" gives [a, null, b, null]. With
	 * true, "a||b|" gives [a, b]. A null input, or an empty one in keep-empty mode, returns null.
	 */
	public static String[] split(String str, char delim, boolean isSkipNull, boolean isTrim){
		if (str == null) {		
			return null;
		}
		String[] arr = null;
		String strDelim = String.valueOf(delim); 

        //isSkipNull = true 인경우
		if (isSkipNull) {
			StringTokenizer st = new StringTokenizer(str, strDelim);
	        arr = new String[st.countTokens()];
		    for (int i = 0; (i < arr.length) && st.hasMoreTokens(); i++) {
		    	if (isTrim) {
		    		arr[i] = st.nextToken().trim();
		    	} else {
	        	arr[i] = st.nextToken();
		    	}
	        } 		    
		} else {
		    //isSkipNull = false 인경우
	        LinkedList lst = new LinkedList(); 
	        // A leading delimiter means the first field is empty, so the first delimiter already
	        // emits a null.
	        boolean setNull = str.startsWith(strDelim);
			StringTokenizer st = new StringTokenizer(str, strDelim, true);
		    while (st.hasMoreTokens()) {
		        String value = st.nextToken();
		        if (strDelim.equals(value)) {
		        	if (setNull) {
		        		lst.add(null);
		        	} else {
		        	    setNull = true;
		        	}
		        } else {
		        	if (isTrim) {
		    		    lst.add(value.trim());
		        	} else {
		    		    lst.add(value);
		        	}
			    	setNull = false;
			    }
		    }
		    // A trailing delimiter leaves one more empty field at the end.
		    if (setNull) {
	        	lst.add(null);		    	
		    }
		    if (lst.size() > 0) {
		    	arr = new String[lst.size()];
		    	arr = (String[])lst.toArray(arr);
		    }		    
		}
		return arr;
	}	

	/**
	 * The first call moves to row 0. Once it has returned false, getString on the cursor throws.
	 */
	public boolean next() {
		idx++;
		if (idx < data.size()) {
			return true;
		}
		return false;
	}

	private int indexOf(String[] arr, String str) {
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].equals(str)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The first column with this name wins. This reads the row under the cursor, so next must have
	 * returned true.
	 */
	public String getString(String field) throws Exception {
		// 중복되는 필드의 경우...고려치 않음
		String[] arr = (String[]) data.get(idx);
		int i = indexOf(fields, field);
		if (i >= 0)
			return arr[i];
		else
			throw new Exception(field + " NOT FOUND");
	}

	public String getString(int i) throws Exception {
		String[] arr = (String[]) data.get(idx);
		if (i < arr.length)
			return arr[i];
		else
			throw new Exception(i + "'s Field NOT FOUND");
	}

	public String[] getResultFields() {
		return fields;
	}

	public ArrayList getResultValues() {
		return data;
	}

	public int getResultSize() {
		return data.size();
	}

}
