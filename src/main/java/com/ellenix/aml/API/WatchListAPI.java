package com.ellenix.aml.API;

import com.ellenix.aml.basic.common.log.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class WatchListAPI {
	String[] fields;
	ArrayList data;
	int idx = -1;

	public void search(String searchFrom,String localorEng,String ip, int port, String contextName, String name,
			String keyword,HashMap logInfo)
			throws Exception {
		String url = "http://" + ip + ":" + port + (contextName!=null?"/" + contextName : "") + "/express/watchlist/watchListSearch.jsp";
		search( searchFrom,localorEng,url, name, keyword,logInfo);
	}

	public void search(String searchFrom, String localorEng, String urlString, String name, String keyword, HashMap logInfo)
			throws Exception {
		StringBuffer sb = new StringBuffer(urlString);
		sb.append("?searchFrom=" + searchFrom + "&localorEng=" + localorEng + "&name=" + URLEncoder.encode(name,"utf-8")
				+ "&keyword=" + (keyword!=null?URLEncoder.encode(keyword,"utf-8"):""));		

		// Log정보추가
		if(logInfo != null){
			Iterator it = logInfo.keySet().iterator();
			while(it.hasNext()){
				String key=(String) it.next();
				sb.append("&"+key+"="+URLEncoder.encode((String)logInfo.get(key), "utf-8"));
			}
		}
		parse(sb.toString());

	}

	
	public void search1(String searchFrom,String localorEng, String ip, int port, String contextName, String fieldName, String[] fieldValue
		 ,HashMap logInfo,String httpType,String amlSslType)
		throws Exception {
		String url = (("https".equalsIgnoreCase(httpType))?httpType:"http") + "://" + ip + (port<0?"":(":" + port)) + (contextName!=null?"/" + contextName : "") + "/express/watchlist/watchListSearch1.jsp";
		search1( searchFrom,localorEng,url, fieldName, fieldValue,logInfo,httpType,amlSslType);	
				
	}
	
	public void search1(String searchFrom, String localorEng, String urlString, String fieldName, String[] fieldValue, HashMap logInfo,String httpType,String amlSslType)
		throws Exception {
		StringBuilder sb = new StringBuilder(urlString);
		StringBuffer valueBuffer = new StringBuffer();
		URL url;
		String line =null;
		BufferedReader br = null;
		
		for(int i=0 ; i<fieldValue.length ; i++){
			valueBuffer.append("&fieldValue=" + URLEncoder.encode(fieldValue[i],"utf-8"));
		}
				
		sb.append("?searchFrom=" + searchFrom + "&localorEng=" + localorEng + "&fieldName=" + fieldName+ valueBuffer.toString());		
		
		if(logInfo != null){
			Iterator it = logInfo.keySet().iterator();
			while(it.hasNext()){
				String key=(String) it.next();
				sb.append("&"+key+"="+URLEncoder.encode((String)logInfo.get(key), "utf-8"));
			}
		}
		System.out.println("sb.toString()  =============== "+ sb.toString());
		url = new URL(sb.toString());
		if("https".equalsIgnoreCase(httpType)) {
	        SSLContext sc = SSLContext.getInstance((amlSslType==null || "".equals(amlSslType.trim()))?"SSL":amlSslType);
	        sc.init(null, null, new SecureRandom());
	        
	        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		br = new BufferedReader(new InputStreamReader((InputStream)conn.getContent(),"utf-8"));		
		
		line = br.readLine();
		
		br.close();		
		conn.disconnect();
		} else {
			br = new BufferedReader(new InputStreamReader(url.openConnection().getInputStream(),"utf-8"));
			
			line = br.readLine();		

			br.close();
		}

		if(line!=null && line.startsWith("ERROR")){
			throw new Exception(line);
		}
		parse(sb.toString());

	}
	

	public void search2(String searchFrom,String localorEng, String ip, int port, String contextName, String fieldName, String[] fieldValue
			,HashMap logInfo)throws Exception {
		String url = "http://" + ip + ":" + port + (contextName==null?"":("/" + contextName)) + "/express.do?viewName=watchListSearch1";
		search2( searchFrom,localorEng,url, fieldName, fieldValue,logInfo);
	}
	
	public void search2(String searchFrom, String localorEng, String urlString, String fieldName, String[] fieldValue, HashMap logInfo)
		throws Exception {
		StringBuffer sb = new StringBuffer(urlString);
		StringBuffer valueBuffer = new StringBuffer();
		
		for(int i=0 ; i<fieldValue.length ; i++){
			valueBuffer.append("&fieldValue=" + URLEncoder.encode(fieldValue[i],"utf-8"));
		}
		
		
		sb.append("&searchFrom=" + searchFrom + "&localorEng=" + localorEng + "&fieldName=" + fieldName+ valueBuffer.toString());
		
		// Log정보추가
		if(logInfo != null){
			Iterator it = logInfo.keySet().iterator();
			while(it.hasNext()){
				String key=(String) it.next();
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
		
		String line;
		int i = 0;
		data = new ArrayList();
		idx = -1;
		// the line starting with CS_NM holds the field names
		while ((line = reader.readLine()) != null) {
			String[] arr = null;	
			if(line.trim().length()>0){
				arr = split(line, '|', false,true);			
				
				if ("CS_NM".equals(arr[0])) {
					fields = arr;
				}
				else {
					if (arr != null && arr.length==fields.length) {
						data.add(arr);
					}
				}
			}
			i++;
		}
		reader.close();		
	}	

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
	
	public static void main(String[] args) {
		WatchListAPI api = new WatchListAPI();
		try {
			api.parse(com.ellenix.express.server.config.ServerConfig.getInstance().getProperty("WATCHLIST_API_TEST_URL"));
			String[] fields = api.getResultFields();
			for (int i = 0; i < fields.length; i++) {
				Log.logAML(Log.DEBUG, fields[i]);
			}

			while (api.next()) {
				Log.logAML(Log.DEBUG, api.getString("CS_NM") + api.getString("NTN_CD") + ":" + api.getString("SCORE") );
			}
		}
		catch (Exception e) {
			Log.logAML(Log.ERROR, e);
		}
	}
}
