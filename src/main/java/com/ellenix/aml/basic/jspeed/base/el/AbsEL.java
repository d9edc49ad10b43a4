/*
 * Base helper for page expression objects. It holds the page context, its request and a session
 * object built by reflection, and gives subclasses message lookup, ${...} placeholder handling and
 * JSON parsing. getParamKeys finds the placeholders for two callers: getHelperMsg fills them from
 * positional arguments, and toJSONObject fills them from request parameters or attributes. The
 * static setup method stores one instance per request under a chosen attribute name, so a page can
 * reach it by that name.
 */
package com.ellenix.aml.basic.jspeed.base.el;

import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.server.common.commonUtil;
import com.ellenix.aml.user.SessionAML;
import com.ellenix.express.server.helper.MessageHelper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import jspeed.base.log.LogService;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.apache.taglibs.standard.tag.common.fmt.BundleSupport;

public class AbsEL {
	public static final String REMOVE_REGEXP = "[\\$\\{|\\}]";
	public static final String OPEN_REGEXP = "\\$\\{";
	public static final String CLOSE_REGEXP = "\\}";
	public static final String LF = System.getProperty("line.separator");
	protected SessionAML sessionAML;
	protected HttpServletRequest request;
	protected PageContext pageContext;
	/**
	 * Matches ${name} where name has at least one character and contains no '$', '&', '{', '|' or
	 * '}'. REMOVE_REGEXP then strips the markers, so ${param.id} yields param.id.
	 */
	public static Pattern paramPattern = Pattern.compile("\\$\\{[^\\$&\\{|\\}$]+\\}");
	/**
	 * Matches a parenthesised group with at least one such character inside, as in save(1). Empty
	 * parentheses do not match.
	 */
	public static Pattern functionPattern = Pattern.compile("\\([^\\$&\\{|\\}$]+\\)");
	
	public AbsEL(){}
	public AbsEL(PageContext pageContext){
		this.pageContext = pageContext;
		this.request = (HttpServletRequest)pageContext.getRequest();
		try{
			// The session class name comes from configuration, and that class must have a public
			// constructor taking the request. On any failure the error is logged and sessionAML
			// stays null.
			Class clazz = Class.forName(commonUtil.getAMLSessionClassName());
			Constructor constructor  = clazz.getConstructor(HttpServletRequest.class);
	        Object sessionObject = constructor.newInstance(request);
	        this.sessionAML = (SessionAML)sessionObject;
		}catch (Exception e){
			Log.logAML(Log.ERROR, e);
		}
	}
	public String getBundleMsg(String key){
		return getBundleMsg(key, null);
	}
	
	/**
	 * A missing bundle or key yields the default in brackets, or the key in brackets if the
	 * default is blank. For example, key save with no default gives [save].
	 */
	public String getBundleMsg(String key, String defaultValue){
		String msg = null;
		try{
			msg = BundleSupport.getLocalizationContext(pageContext).getResourceBundle().getString(key);
		}catch(Exception e){
			msg = "[" + (defaultValue==null || defaultValue.trim().equals("")?key:defaultValue) + "]";
		}
		return msg;
	}
	
	protected String getHelperMsg(String msgID){
		return getHelperMsg(msgID, sessionAML.LangCD, null, (String[])null);
	}
	
	protected String getHelperMsg(String msgID, String initValue, String...replaceString){
		return getHelperMsg(msgID, sessionAML.LangCD, initValue, replaceString);
	}
	protected String getHelperMsg(String msgID, String langCD, String initValue, String...replaceString){
		String msg = (initValue!=null && !initValue.trim().equals("")?
						MessageHelper.getInstance().getMessage(msgID, langCD, initValue):
						MessageHelper.getInstance().getMessage(msgID, langCD)
					);
		if(replaceString != null && msg != null){
			// Keys come back deduplicated in order of first appearance and are matched to
			// replaceString by position, so the first distinct placeholder takes the first
			// argument; placeholders beyond the arguments stay as written.
			String[] keys = getParamKeys(msg);
			int i = 0;
			for(String key:(keys != null ? keys : new String[0])){
				// The argument is quoted, so '$' and '\' in it are taken literally.
				if(i == replaceString.length) break;
				msg = msg.replaceAll(OPEN_REGEXP + key + CLOSE_REGEXP, Matcher.quoteReplacement(replaceString[i++]));
			}
		}
		return msg;
	}
	
	protected String[] getParamKeys(String jsonString){
		if(jsonString != null && !jsonString.trim().equals("")){
			List<String> keyList = new ArrayList<String>();
			Matcher matcher = paramPattern.matcher(jsonString);
			String value = null;
			while(matcher.find()){
				value = matcher.group().replaceAll(REMOVE_REGEXP, "");
				if(!keyList.contains(value)) keyList.add(value);
			}
			// Returns null rather than an empty array when nothing matches, so callers substitute
			// an empty array before looping.
			return keyList.size() > 0? keyList.toArray(new String[keyList.size()]) : null;
		}else{
			return null;
		}
	}
	/**
	 * A name without an argument group gets empty parentheses, so save becomes save(). A blank
	 * input becomes void(). When arguments are present, backticks turn into double quotes.
	 */
	public String toFuncStr(String funcString) {
		if(funcString != null && !funcString.trim().equals("")){
			if(functionPattern.matcher(funcString).find()){
				return funcString.replaceAll("'", "'").replaceAll("\\\"", "\"").replaceAll("`", "\"");
			}else{
				return funcString + "()";
			}
		}else{
			return "void()";
		}
	}
	
	public JSONArray toJSONArray(String jsonString){
		try{
			return JSONArray.fromObject(jsonString);
		}catch(JSONException e){
			return null;
		}
	}
	
	public JSONObject toJSONObject(String jsonString){
		// jsonString must not be null. Keys starting with param. read the request parameter
		// without that prefix; other keys read a request attribute, which must be a String.
		String jstr = new String(jsonString);
		String[] keys = getParamKeys(jsonString);
		String value = null;
		for(String key:(keys != null ? keys : new String[0])){
			if(key.startsWith("param.")){
				value = request.getParameter(key.replaceFirst("param.", ""));
			}else{
				value = (String)request.getAttribute(key);
			}
			if(value == null || value.trim().equals("")){
				// The escaped pattern, read as a replacement, gives back ${key}. A missing or
				// blank value therefore leaves the placeholder as written.
				value = OPEN_REGEXP + key + CLOSE_REGEXP;
			}else{
				// Escaping keeps the value inside a JSON string, and quoting keeps its backslashes
				// intact through replaceAll.
				value = Matcher.quoteReplacement(escapeJsonValue(value));
			}
			jstr = jstr.replaceAll(OPEN_REGEXP + key + CLOSE_REGEXP, value);
		}
		JSONObject json = JSONObject.fromObject(jstr);
		return json;
	}
	
	private static String escapeJsonValue(String value){
		StringBuilder sb = new StringBuilder(value.length());
		for(int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			if(c == '\\'){
				sb.append("\\\\");
			}else if(c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c < 0x20){
				sb.append(String.format("\\u%04x", (int)c));
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public static void setup(String elName, PageContext pageContext, Class classobj){
		try{
			// Only the first call in a request builds the object; later calls keep it. The class
			// needs a public constructor taking PageContext. Failures go to the
			// express.actions.log logger instead of propagating.
			if(pageContext.getRequest().getAttribute(elName) == null ){
				Class elClass = Class.forName(classobj.getName());
				Class[] paramClass = {PageContext.class};
				Object[] paramObject = {pageContext};
				Constructor constructor  = elClass.getConstructor(paramClass);
		        Object elObject = constructor.newInstance(paramObject);
		        pageContext.getRequest().setAttribute(elName, elObject);
			}
		}catch(Exception e){
			LogService.getInstance().getLogger("express.actions.log").println(Log.ERROR, Log.getPrintStackTrace(e));
		}
	}
}
