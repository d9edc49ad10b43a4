package com.ellenix.aml.API;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class WorkFlowAPI {
    public final static String STR_PROCESS = "1";   //대상메세지(STR) 처리
    public final static String CTR_PROCESS = "2";   //대상메세지(CTR) 처리
    public final static String CTR_CANCEL_PROCESS = "3";   //대상메세지(CTR) 취소 처리
    
	public BigDecimal startInstance(String httpType, String ip, int port, String contextName, String kubun, String langType
			, String[] branches, String amlSslType)throws Exception {
			String url = ((("https".equalsIgnoreCase(httpType))?httpType:"http") + "://" + ip + (port<0?"":(":" + port)) + (contextName==null?"":("/" + contextName)) + "/workflow/startProc.jsp");
			return 	startInstance( httpType, url, kubun, langType, branches, amlSslType);	
	}
	
	public BigDecimal startInstance(String httpType, String urlString, String kubun, String langType, String[] branches, String amlSslType)
		throws Exception {
		
		StringBuilder sb = new StringBuilder(urlString);
		sb.append("?KUBUN=" + kubun + "&LANG_TYPE=" + langType);
		
		for(int i=0; (branches!=null && i<branches.length) ; i++){
			sb.append("&MN_DL_BRN_CD=" + branches[i]);			
		}		
		URL url =  new URL(sb.toString());
		System.out.println("REQUEST==>" + sb.toString());
		String line =null;
		StringBuffer sbline = new StringBuffer();
		BufferedReader br = null;
		if(!"https".equalsIgnoreCase(httpType)) {
			br = new BufferedReader(new InputStreamReader(url.openConnection().getInputStream(),"utf-8"));
			
			while((line = br.readLine()) != null){
				sbline.append(line);
			}		
			br.close();
		} else {
	        SSLContext sc = SSLContext.getInstance((amlSslType==null || "".equals(amlSslType.trim()))?"SSL":amlSslType);
	        sc.init(null, null, new SecureRandom());
	        
	        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		br = new BufferedReader(new InputStreamReader((InputStream)conn.getContent(),"utf-8"));		
		
		while((line = br.readLine()) != null){
			sbline.append(line);
		}
		
		br.close();		
		conn.disconnect();
		}
		
		System.out.println("RETURN==>" + sbline + ":");
		if(sbline!=null){
			if(sbline.toString().startsWith("ERROR")){
				throw new Exception(sbline.toString());
			}
			return new BigDecimal(sbline.toString().trim());
		}
		else{
			return null;
		}
		
	}	
	
	public BigDecimal startInstance(String ip, int port, String contextName, String kubun, String langType, String[] branches)
			throws Exception {
			String url = "http://" + ip + ":" + port + (contextName==null?"":("/" + contextName)) + "/workflow/startProc.jsp";
			return 	startInstance( url, kubun, langType, branches);	
	}
	
	public BigDecimal startInstance(String connUrl, String kubun, String langType, String[] branches)
		throws Exception {
		StringBuffer sb = new StringBuffer(connUrl);
		sb.append("?KUBUN=" + kubun + "&LANG_TYPE=" + langType);
		
		for(int i=0; (branches!=null && i<branches.length) ; i++){
			sb.append("&MN_DL_BRN_CD=" + branches[i]);			
		}
		URL url =  new URL(sb.toString());		
		
		URLConnection con = url.openConnection();
		BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(),"utf-8"));
		String line = null;
		StringBuffer sbline = new StringBuffer();
		
		while((line = reader.readLine()) != null){
			sbline.append(line);
		}		
		
		reader.close();
		if(sbline!=null){
			if(sbline.toString().startsWith("ERROR")){
				throw new Exception(sbline.toString());
			}
			return new BigDecimal(sbline.toString().trim());
		}
		else{
			return null;
		}		
	}
}
