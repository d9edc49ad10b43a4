/*
 * Screens each request for script-like text, path traversal and forbidden file extensions in the
 * query string and in parameter values. When a check fails, it writes an alert-and-back script
 * instead of passing the request on. Requests that pass get security response headers and continue
 * down the chain. An exclusion map loaded in init holds a three-character flag per page or action
 * class, and a "0" in a position turns that check off. The forbidden extensions are computed once
 * in the static initializer; ignoreSecurityAction reads the same static map, so init must have run
 * before it returns anything but false.
 */
package com.ellenix.aml.web.filter;

import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.basic.common.util.Util;
import com.ellenix.aml.basic.jspeed.base.util.PSUtil;
import com.ellenix.express.server.config.ServerConfig;
import com.ellenix.express.server.helper.MessageHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jspeed.base.http.MultipartRequest;
import jspeed.base.util.StringHelper;

public class SecurityFilter implements Filter {

	private FilterConfig filterConfig;
	/**
	 * Static and shared by all instances; entries are matched as substrings anywhere in the
	 * lowercased text.
	 */
	private static ArrayList<String> forbidden = new ArrayList<String>();//확장자 체크
	/**
	 * Null until init runs; until then ignoreSecurityPage throws, which doFilter treats as "do not
	 * ignore".
	 */
	private static Properties  securityExclude;
	
	static {
		// Each configured entry gets a leading dot, e.g. "exe" becomes ".exe"; the built-in list
		// is used only when nothing is configured.
		String[] fileExts = StringHelper.split(StringHelper.evl(ServerConfig.getInstance().getProperty("FILE_EXTENSION_EXCLUDE"), ""));
		if(fileExts == null || fileExts.length == 0){
			forbidden.add(".bat");
    		forbidden.add(".exe");
    		forbidden.add(".dll");
    		forbidden.add(".sh");
    		forbidden.add(".jsp");
    		forbidden.add(".java");
    		forbidden.add(".class");
    		forbidden.add(".jar");
    		forbidden.add(".tar");
    		forbidden.add(".ear");
    		forbidden.add(".war");
    		forbidden.add(".history");
		} else {
			for(String ext : fileExts){
				forbidden.add("."+ext);
			}
		}
	}
	
	/**
	 * 파일명의 path를 체크한다
	 * @param filepath
	 * @return boolean
	 */
	public static boolean checkPath(String filepath) {
		// A null argument passes the first test and then throws a NullPointerException on the
		// second.
		if((filepath != null) && (filepath.indexOf("..") != -1)) return false;
		if(filepath.indexOf("WEB-INF") != -1) return false;
		return true;
	}
	
	/**
	 * 파일명의 확장자를 체크한다
	 * @param filename
	 * @return boolean
	 */
	public static boolean checkFileExt(String filename) {
		// Matching is by substring, so "report.jspx" and "a.jar.txt" are rejected as well as
		// "x.jsp".
		filename = StringHelper.nvl(filename, "");
		filename = filename.toLowerCase();
		for (int i = 0; i < forbidden.size(); i++) 
			if (filename.indexOf((String) forbidden.get(i)) != -1)
				return false;
		return true;
	}
	
	public static boolean checkScript(String script) {
		script = StringHelper.nvl(script, "");
		// Lowercasing lets "%3C" and "%3c" match the same test; the method returns false on the
		// first pattern found.
		script = script.toLowerCase();    
		if (script.indexOf("%3c") != -1)         return false;			// "<"
		if (script.indexOf("%3e") != -1)         return false;			// ">"
		if (script.indexOf("<") != -1)           return false;			// "<"
		if (script.indexOf(">") != -1)           return false;			// ">"
		if (script.indexOf("'") != -1)           return false;			// "'"
		if (script.indexOf("%92") != -1)         return false;			// "'"
		if (script.indexOf("%27") != -1)         return false;			// "'"
		if (script.indexOf("%3b") != -1)         return false;			// ";"
		if (script.indexOf("%28") != -1)         return false;			// "("
		if (script.indexOf("%29") != -1)         return false;			// ")"
		if (script.indexOf("%22") != -1)         return false;			// """
		if (script.indexOf("%2f") != -1)         return false;			// "/"
		if (script.indexOf("%0d") != -1)         return false;			// CR
		if (script.indexOf("%0a") != -1)         return false;			// LF
		if (script.indexOf("%5c") != -1)         return false;			// "\"
		if (script.indexOf(":expression(") != -1)return false;			// ":expression("
		if(script.indexOf("javascript:") != -1 ) return false;			// "javascript:" 
		if(script.indexOf("document.cookie") != -1 ) return false;		// "document.cookie"
		
		return true;
	}
	
	public static boolean checkScriptSQL(String sub_sql) {
		sub_sql = StringHelper.nvl(sub_sql, "");
		sub_sql = sub_sql.toLowerCase();
				
		// " and " and " or " need surrounding spaces, so "a and b" is rejected while "a-and-b"
		// passes.
		if (sub_sql.indexOf("%") != -1) return false;
		if (sub_sql.indexOf("'") != -1) return false;
		if (sub_sql.indexOf("\"") != -1) return false;
		if (sub_sql.indexOf(" and ") != -1) return false;
		if (sub_sql.indexOf(" or ") != -1) return false;	
		if (sub_sql.indexOf("&") != -1) return false;
		if (sub_sql.indexOf("|") != -1) return false;
		
		if (sub_sql.indexOf(" union ") != -1) return false;
		if (sub_sql.indexOf("select ") != -1) return false;
		
		return true;
	}
	
	@Override
	public void destroy() {
		// These fields are static, so clearing them affects every instance of this filter.
		filterConfig = null;
		forbidden = null;
		securityExclude = null;
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
		
		HttpServletRequest  hreq  = (HttpServletRequest)req;
		HttpServletResponse hres  = (HttpServletResponse)res;

		boolean isMutiPart = false;
		String  requestURI = hreq.getRequestURI();
		String  queryString = hreq.getQueryString();
		// pageID is read before any multipart wrapping, so for multipart posts it comes from the
		// query string only.
		String  pageID = hreq.getParameter("pageID");
		if(StringHelper.evl(hreq.getContentType(), "").indexOf("multipart/form-data") > -1){
			// 50 * 1024 * 1024 = 52428800 bytes.
			int uploadFileSize = 52428800; // 50MB
			hreq = new MultipartRequest(hreq, uploadFileSize);
			isMutiPart = true;
			
			// A multipart post without a query string gets one rebuilt from its pageID, so the
			// exclusion lookup can still match the page.
			if(queryString == null && hreq.getParameter("pageID") != null) queryString = "pageID="+hreq.getParameter("pageID");
		}
		hres.setContentType("text/html;charset=utf-8");
		
		boolean checkScriptIgnore = false, checkSqlInjectionIgnore = false, checkAttachFileIgnore = false;
		
		try {
			
			// If a lookup throws, its flag stays false and the check applies.
			try{checkScriptIgnore = ignoreSecurityPage(requestURI,queryString,1,pageID); }catch(Exception e){}
			try{checkSqlInjectionIgnore = ignoreSecurityPage(requestURI,queryString,2,pageID); }catch(Exception e){}
			try{checkAttachFileIgnore = ignoreSecurityPage(requestURI,queryString,3,pageID);  }catch(Exception e){}
			
			if (queryString != null) {
				// Ampersands become "-" only for the script check; the path and extension checks
				// below see the original string.
				String queryString1 = queryString.replaceAll("&", "-");
				if(!checkScriptIgnore && !checkScript(queryString1)){
					printInputString(res, queryString);
					return;
				} else if(!checkAttachFileIgnore && (!checkPath(queryString) && !checkFileExt(queryString))) {
					printInputString(res, queryString);
					return;
				} else if(!checkPath(queryString)) { 
					printInputString(res, queryString);
					return;
				}
			}

			// The SQL flag takes part only in deciding whether this block runs; checkScriptSQL is
			// not applied to the values.
			if(!checkScriptIgnore || !checkSqlInjectionIgnore || !checkAttachFileIgnore) {
				Enumeration pNames = hreq.getParameterNames();
				if (pNames!=null) {
					//파라미터 호출,데이터 추출.
					StringBuffer sb=new StringBuffer();
					String pNameData = "";
					while(pNames.hasMoreElements()) {
						pNameData = (String)pNames.nextElement();
						
						if(pNameData.equals("pageUrl"))
							continue;
						
						// Values are joined with no separator and only the first value of each
						// name is read, so a pattern can form across two values, e.g. "java"
						// followed by "script:".
						sb.append(hreq.getParameter(pNameData));
					}
					
					String szPostQueryString = sb.toString();
					
					if(!checkScriptIgnore && !checkScript(szPostQueryString)){
						printInputString(res, szPostQueryString);
						return;
					} else if(isMutiPart && (!checkPath(szPostQueryString) || !checkFileExt(szPostQueryString))) {
						printInputString(res, szPostQueryString);
						return;
					}
					
					sb.setLength(0);
					sb = null;
				} else {
					// Reached only when getParameterNames returns null.
					Log.logAML(Log.DEBUG, "[SecurityFilter] allowed URI (POST) = " + requestURI+","+queryString);
				}
			}
			
			// 보안 관련 응답 헤더 설정
			HttpServletResponse resp = (HttpServletResponse)res;
			resp.setHeader("Content-Security-Policy", PSUtil.getProperty("aml.config","CONTENT_SECURITY_POLICY",""));
			resp.setHeader("X-Content-Type-Options", PSUtil.getProperty("aml.config","X_CONTENT_TYPE_OPTIONS","nosniff"));
			resp.setHeader("X-XSS-Protection", PSUtil.getProperty("aml.config","X_XSS_PROTECTION","1"));
			resp.setHeader("Strict-transport-Security", PSUtil.getProperty("aml.config","STRICT_TRANSPORT_SECURITY","max-age=31536000; includeSubDomains; preload"));
			resp.setHeader("X-Frame-Options", PSUtil.getProperty("aml.config","X_FRAME_OPTIONS","SAMEORIGIN"));
			// setHeader replaces the earlier value, so only "Cache-Control: no-cache" is sent.
			resp.setHeader("Cache-Control", "no-store");
			resp.setHeader("Cache-Control", "no-cache");
			// The original request is passed on, not the multipart wrapper built above.
			chain.doFilter(req, resp);
		} catch (Exception e) {
			// Exceptions thrown downstream are caught here too; they are logged, and nothing else
			// is written to the response.
			Log.logAML(Log.ERROR, e);
		}
	}

	public FilterConfig getFilterConfig() {
		return filterConfig;
	}

	/**
         * Security Exclusion List file을 읽는다.
         * @return Properties
         */
        protected Properties getSecurityExcludeList(String fileName)
            throws ServletException  {
        	// The site-specific file is laid over the base file, so its keys win, e.g.
        	// "security_exclude_map.properties" and then "security_exclude_map_" plus SITE_NAME
        	// plus ".properties".
        	Properties securityExclude = loadProperties(fileName + ".properties");
        	
            try {
        		securityExclude.putAll(loadProperties(fileName + "_"+ServerConfig.getInstance().getProperty("SITE_NAME")+".properties"));
	    	} catch(Exception e) {
	    		new ServletException(e);
	       }
            return securityExclude;
        }
        
        /**
         * Security Exclusion List 의 항목에 해당되면 true 리턴
         * @param requestURI
         * @param queryString
         * @param type 1:스크립트, 2:SQL Injection, 3:첨부파일
         * @param pageID
         * @return boolean
         */
        private boolean ignoreSecurityPage(String requestURI, String queryString,  int type,  String pageID) throws Exception {
        	
        	// These URIs skip every check whatever the map holds; getRequestURI includes the
        	// context path, which the startsWith tests compare against.
        	if (requestURI.indexOf("GTDataGridServlet") > -1 || requestURI.startsWith("/jspeed") || requestURI.startsWith("/util") ||  requestURI.startsWith("/download.do"))
        		return true;
        	
        	int st = 0;
        	int et = 0;
        	if (queryString != null) {
        		// The key starts at "pageID=" or, failing that, "viewName="; any parameters before
        		// it are dropped, and when neither is present nothing is ignored.
        		st = queryString.indexOf("pageID=");
        		if (st == -1) {
        			st = queryString.indexOf("viewName=");
        			if (st == -1) return false;
        		}
        		et = queryString.indexOf("&", st);
        	}        	
        	String value = null;
 		    // With no query string the key is the bare URI, except that "/0001.do" gets "?pageID="
 		    // plus the pageID parameter appended.
 		    if (queryString == null) {
 		    	String key = requestURI;
 		    	if (key.equals("/0001.do")) {
 		    		key += "?pageID="+pageID;
 		    	}
 		    	if (securityExclude.containsKey(key)) {
 		    		value = (String) securityExclude.get(key);
 		    	}
 		    } else if (et == -1) {
	    		String key = requestURI+"?"+queryString.substring(st);
	    		if (securityExclude.containsKey(key)) {
	    			value = (String) securityExclude.get(key);
	    		}
		    } else {
		    	// E.g. "/0001.do?pageID=AML_01&x=1" gives the key "/0001.do?pageID=AML_01".
		    	String key = requestURI+"?"+queryString.substring(st, et);
	    		if (securityExclude.containsKey(key)) {
	    			value = (String) securityExclude.get(requestURI+"?"+queryString.substring(st, et));
	    		}
	    		
		    }
            if (value == null) return false;
            // For the flag "010", script is ignored, SQL is not, and attach-file is ignored; type
            // 3 reads everything from the third character on, so "00" gives "" and the check is
            // not ignored.
            if (type == 1) {
            	return "0".equals(value.substring(0, 1));
            } else if (type == 2) {
            	return "0".equals(value.substring(1, 2));
            } else if (type == 3) {
            	return "0".equals(value.substring(2));
            }
            return false; 
        }
        
        /**
         * Decodes the same flags keyed by action class name; any failure, including a missing map
         * or a value that is too short, yields false.
         */
        public static boolean ignoreSecurityAction(String actionClassName, int type) throws Exception {
        	try {
     		    if (!securityExclude.containsKey(actionClassName)) 
            	return false;
     		    
     		    String value = (String) securityExclude.get(actionClassName);
		     	if (value == null) return false;
	             if (type == 1) {
	             	return "0".equals(value.substring(0, 1));
	             } else if (type == 2) {
	             	return "0".equals(value.substring(1, 2));
	             } else if (type == 3) {
	             	return "0".equals(value.substring(2));
	             }
            } catch (Exception e) {
            	return false;
            }
            return false; 
        }

        /**
         * Filter Tag 에서 init-param 으로 fileName 을 지정하면 해당 값을 Security Exclusion List
         * 파일명으로 사용하며, 없을 경우 기본 파일명 "security_exclude_map" 을 사용한다.
         * @param filterConfig
         */
        public void init(FilterConfig filterConfig) throws ServletException {
             this.filterConfig = filterConfig;
        	// Without a "fileName" init parameter, the default base name is used and ".properties"
        	// is appended by the loader.
        	String fileName = filterConfig.getInitParameter("fileName");
             if (fileName == null) {
             	fileName = "security_exclude_map";
             }
             securityExclude = getSecurityExcludeList(fileName);
        }

        /**
         * Reads from the classpath; IOExceptions are logged, and an empty or partly filled
         * Properties is returned instead of failing.
         */
        private Properties loadProperties(String file_name) {
			java.io.InputStream in=null;
			Properties result=new Properties();
			
			try {
				in = this.getClass().getClassLoader().getResourceAsStream(file_name);
				result.load(in);
			} catch(IOException e) {
				Log.logAML(Log.ERROR, e);
			}
			
			try {
				if(in != null) {
					in.close();
				}
			} catch(IOException e) {
				Log.logAML(Log.ERROR, e);
			}
			
			return result;
        }

        public static void printInputString(ServletResponse res, String violateStr) throws IOException {
        	  PrintWriter out = null;
        	try {
			out = res.getWriter();        	
        	System.err.println("[SecurityFilter] invalidate queryString data (POST) = " + violateStr);
			// The text is message "0015" in the response locale's language, followed by " [XSS
			// ERROR]"; the script then sends the browser back to the previous page.
			String msg = MessageHelper.getInstance().getMessage("0015", Util.getLangCD(res.getLocale().toString()))+" [XSS ERROR]";
			out.println("<script type='text/javascript'>");
			out.println("    alert(\""+msg+"\");");
			out.println("    history.back();");
			out.println("</script>");
        	} catch(Exception e) {
        		Log.logAML(Log.ERROR, e);
        	}
		}

        public void setFilterConfig(FilterConfig cfg) {
			this.filterConfig = cfg;
		}
		
}
