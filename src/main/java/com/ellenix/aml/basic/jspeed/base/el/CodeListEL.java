/*
 * Renders the codes of one code group, fetched from `CodeHandler` by group ID and request locale,
 * as a `<select>`, a set of hidden inputs, radio inputs, or a JSON array string, depending on
 * `type`. The config overload unpacks JSON keys, supplying "" for any missing key, and delegates
 * to the eight-argument form. Any other `type` returns "". On an exception the message is logged
 * and whatever markup was built so far is returned.
 */
package com.ellenix.aml.basic.jspeed.base.el;

import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.express.util.LocaleHelper;
import com.itplus.common.server.common.CodeHandler;

import java.util.HashMap;

import javax.servlet.jsp.PageContext;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class CodeListEL extends AbsEL {

    public CodeListEL() {
        super();
    };

    public CodeListEL(PageContext pageContext) {
        super(pageContext);
    };

    public String getTag(String config) {
        JSONObject configObj = toJSONObject(config);
        return getTag(
                configObj.optString("cdGrpId")
               ,configObj.optString("optionValue")
               ,configObj.optString("formName")
               ,configObj.optString("type")
               ,configObj.optString("rootOption")
               ,configObj.optString("event")
               ,configObj.optString("required")
               ,configObj.optString("hname")
        );
    }

    public String getTag(String cdGrpId, String optionValue, String formName, String type, String rootOption, String event, String required, String hname) {
        String html = "";
        try {
            // The request locale is turned into a language code; a null or empty result falls back
            // to `ko-KR`.
            String langCd = LocaleHelper.convertLocale2String(this.pageContext.getRequest().getLocale());

            if(langCd == null || "".equals(langCd)) {
                langCd = "ko-KR";
            }
            HashMap<String, String> codeValues = CodeHandler.getInstance().getCodeGroup(cdGrpId, langCd);

            // Output order follows the key-set iteration order of the returned map.
            String[] keys = new String[codeValues.size()];
            codeValues.keySet().toArray( keys );

            // The select opening tag is built for every type but used only by the `select` branch.
            String sel_str = "<select class='cond-select' id='"+formName+"' name='"+formName+"'";
            if(event != null && !event.equals("")) sel_str += " onChange='"+event+"'";
            if(required != null && !required.equals("")) sel_str += " required='"+required+"'";
            if(hname != null && !hname.equals("")) sel_str += " hname='"+hname+"'";
            sel_str += " style='";
            sel_str += "width:100%'>";

            if("select".equalsIgnoreCase(type)) {
                html += sel_str;
                // `rootOption` is inserted as raw markup ahead of the codes; through the config
                // overload it is "" rather than null.
                html += (rootOption!=null ? rootOption:"");
                String code_value = "";
                for (int i=0; i<keys.length; i++) {
                    code_value = CodeHandler.getInstance().getCodeValue(cdGrpId,  keys[i], langCd);
                    // The first key is marked selected only when `optionValue` is empty or null
                    // and `rootOption` is null; otherwise only the key equal to `optionValue` is
                    // selected. For example, keys [A,B] with no value and no root option select A.
                    if ((optionValue!=null && !optionValue.equals("")) || (i!=0) || (rootOption != null)) {
                        if(keys[i].equals(optionValue)) {
                            html += "<option value='"+keys[i]+"' selected>" + code_value + "</option>";
                        }else {
                            html += "<option value='"+keys[i]+"'>" + code_value + "</option>";
                        }
                    } else {
                        html += "<option value='"+keys[i]+"' selected>" + code_value + "</option>";
                    }
                }//end for

                html += "</select>";
            }else if("hidden".equalsIgnoreCase(type)) {
                // One hidden input is emitted per key, and all of them share the same id and name,
                // with the key as the value.
                for(String key : keys) {
                    html += "<input id='"+formName+"'" +
                            "name='"+formName+"'" +
                            " type=hidden value='" + key + "'" +
                            ">";
                }
            }else if("radio".equalsIgnoreCase(type)) {
                // The tag ends with an open `value='` so that each key and the closing quote can
                // be appended per option.
                String radio_str = "<input type='radio' id='"+formName+"' name="+formName;
                if (event!=null && !event.equals("")) radio_str += " onClick='"+event+"'";
                if(required != null && !required.equals("")) radio_str += " required='"+required+"'";
                if(hname != null && !hname.equals("")) radio_str += " hname='"+hname+"'";
                radio_str += " value='";
                for (int i=0; i<keys.length; i++) {
                    html += "&nbsp;";
                    String code_value = CodeHandler.getInstance().getCodeValue(cdGrpId,  keys[i], langCd);

                    // If `optionValue` is null, every radio gets `checked`; if it is "", only the
                    // first radio does; otherwise only the radio whose key matches it.
                    if ((optionValue != null) && (!optionValue.equals("") || (i != 0))) {
                        if (keys[i].equals(optionValue)) {
                            html += radio_str + keys[i] + "'checked>" + code_value;
                        } else {
                            html += radio_str + keys[i] + "'>" + code_value;
                        }
                    } else {
                        html += radio_str + keys[i] + "'checked>" + code_value;
                    }
                }//end for
            } else if("json".equalsIgnoreCase(type)) {
                // Each code becomes an object of the form `{"KEY": code, "VALUE": localized
                // name}`, and the array's string form is returned.
                JSONArray jsonArray = new JSONArray();
                HashMap<String, String> map = null;

                //code map to json
                for(String key : keys) {
                    map = new HashMap<String, String>();
                    map.put("KEY", key);
                    map.put("VALUE", CodeHandler.getInstance().getCodeValue(cdGrpId,  key, langCd));
                    jsonArray.add(JSONObject.fromObject(map));
                }
                html = jsonArray.toString();
            }

        }catch (Exception e) {
            Log.logAML(Log.ERROR, new CodeListEL(),  "getTag", e.getMessage());
        }

        return html;
    }

    /**
     * Passes the name `codelistel`, the page context and this class to the inherited `setup`.
     */
    public static void setup(PageContext pageContext) {
        setup("codelistel", pageContext, CodeListEL.class);
    }
}
