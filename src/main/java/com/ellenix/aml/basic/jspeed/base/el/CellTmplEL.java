/*
 * Builds the source text of a JavaScript cell-render function, `function
 * (cellElement,cellInfo){...}`, that draws a row of radio buttons or checkboxes into a grid cell
 * and writes the user's choice back into `cellInfo.data`. Each builder has a JSON-config overload
 * that unpacks the keys and delegates to its four-argument form. Options come from the `cdValues`
 * JSON array when it is given, otherwise from a data lookup keyed by `cdID`. Invalid arguments
 * yield an alert `<script>` tag instead of a function, and `setup` passes the name `celltmplel`,
 * the page context and this class to the inherited `setup`.
 */
package com.ellenix.aml.basic.jspeed.base.el;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.dao.common.JDaoUtilSingle;

import javax.servlet.jsp.PageContext;

import jspeed.base.util.StringHelper;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class CellTmplEL extends AbsEL {

  public CellTmplEL() {
    super();
  };

  public CellTmplEL(PageContext pageContext) {
    super(pageContext);
  };

  /**
   * @param config JSON with radioBtnID, cdID, cdValues and cssClass
   * @return cell template script
   */
  public String getRadioBtns(String config) {
    // `optString` yields "" for an absent key, so a missing key reaches the four-argument method
    // as an empty string and is caught by its checks.
    JSONObject configObj = toJSONObject(config);
    return getRadioBtns(configObj.optString("radioBtnID"), configObj.optString("cdID"), configObj.optString("cdValues"), configObj.optString("cssClass"));
  }

  /**
   * @param radioBtnID
   * @param cdID code group looked up when cdValues is not given
   * @param cdValues JSON array of CODE/NAME entries
   * @param cssClass
   * @return cell template script
   */
  public String getRadioBtns(String radioBtnID, String cdID, String cdValues, String cssClass) {
    // The ID is checked before the option sources, and either failure returns an alert script
    // rather than a function, so callers get a different kind of string.
    if (radioBtnID == null || radioBtnID.trim().equals("")) {
      return "<script>alert('" + getHelperMsg("msg_common_00_024", "CellTemplateEL.getRadioBtns 의 radioBtnID 파라미터는 필수 입력 항목 입니다") + "');</script>";
    } else if ((cdID == null || cdID.trim().equals("")) && (cdValues == null || cdValues.trim().equals(""))) {
      return "<script>alert('" + getHelperMsg("msg_common_00_025", "CellTemplateEL.getRadioBtns 의 cdID 또는 cdValues 파라미터 중 하나는 반드시 존재해야 합니다.") + "');</script>";
    }
    
    // Everything emitted after this runs only when `cellInfo.data` is truthy; the two closing
    // braces are appended after the option block whatever happens inside it.
    String js = "function (cellElement,cellInfo){" + LF;
    js += "    if(cellInfo.data){" + LF;
    
    // Without a session no options are emitted, but the wrapper is still closed, giving a function
    // with an empty guarded body.
    if(this.sessionAML != null) {
      try {
        // When both sources are given, `cdValues` takes precedence and `cdID` is ignored.
        if (cdValues != null && !cdValues.trim().equals("")){
          JSONArray cdInfos = this.toJSONArray(cdValues);
          String cd = "";
          String cdName = "";
          for (int i = 0; i < cdInfos.size(); i++) {
            // Entries lacking CODE or NAME contribute "" for that field.
            cd = cdInfos.getJSONObject(i).optString("CODE", "");
            cdName = cdInfos.getJSONObject(i).optString("NAME", "");
            js += "var radio_" + i + " = $(\"<input type='radio' ";
            // The group name is the ID plus the row index, joined at render time; for example, ID
            // `useYn` on row 3 gives name `useYn3`, so each row's radios form their own group.
            js += "name='" + radioBtnID + "\"+cellInfo.rowIndex+\"' ";
            js += "value='" + cd + "' ";
            js += "class='div-cont-box-radio"+(cssClass == null || cssClass.trim().equals("")?"":" "+cssClass)+"' ";
            // A radio starts checked only when the cell's current value equals its code exactly.
            js += "\"+(cellInfo.value=='" + cd + "'?\"checked\":\"\")+\">\");";
            js += LF;
            js += "radio_" + i + ".click(function(){" + LF;
            js += "    $(this).prop(\"checked\", true);" + LF;
            // Selecting a radio stores its code in the row data under the radio ID.
            js += "    cellInfo['data']['" + radioBtnID + "']='" + cd + "';});" + LF;
            // Each input is wrapped in a span together with a sibling span holding the label text.
            js += "cellElement.append($(\"<span>\").append(radio_" + i + ").append($(\"<span>\").text(\"" + cdName + "\")));" + LF;
          }
        } else {
          // The named query receives `cdID` as its single parameter; rows are then read by index
          // from the CODE and NAME columns.
          DataObj cdInfos = JDaoUtilSingle.getData("AML_00_00_00_00_common_setRadio_NCC92B", new String[] {
              cdID
          });
          
          // If the lookup returns no rows, no options are emitted and the function body stays
          // empty.
          if (cdInfos.getCount("CODE") > 0){
            String cd = "";
            String cdName = "";
            for (int i = 0; i < cdInfos.getCount("CODE"); i++) {
              cd = StringHelper.nvl(cdInfos.getText("CODE", i),"");
              cdName = StringHelper.nvl(cdInfos.getText("NAME", i),"");
              js += "var radio_" + i + " = $(\"<input type='radio' ";
              js += "name='" + radioBtnID + "\"+cellInfo.rowIndex+\"' ";
              js += "value='" + cd + "' ";
              js += "class='div-cont-box-radio"+(cssClass == null || cssClass.trim().equals("")?"":" "+cssClass)+"' ";
              js += "\"+(cellInfo.value=='" + cd + "'?\"checked\":\"\")+\">\");";
              js += LF;
              js += "radio_" + i + ".click(function(){" + LF;
              js += "    $(this).prop(\"checked\", true);" + LF;
              js += "    cellInfo['data']['" + radioBtnID + "']='" + cd + "';});" + LF;
              js += "cellElement.append($(\"<span>\").append(radio_" + i + ").append($(\"<span>\").text(\"" + cdName + "\")));" + LF;
            }
          }
        }

      } catch (Exception e) {
        // Errors are only logged; the script built so far is still closed and returned, so options
        // added before the failure remain.
        Log.logAML(Log.ERROR, getClass(), "getRadioBtns", e);
      }
    }
    
    js += "    }" + LF;
    js += "}" + LF;

    return js;
  }

  /**
   * @param config JSON with checkboxID, cdID, cdValues and cssClass
   * @return cell template script
   */
  public String getCheckBoxes(String config) {
    JSONObject configObj = toJSONObject(config);
    return getCheckBoxes(configObj.optString("checkboxID"), configObj.optString("cdID"), configObj.optString("cdValues"), configObj.optString("cssClass"));
  }

  /**
   * @param checkboxID
   * @param cdID code group looked up when cdValues is not given
   * @param cdValues JSON array of CODE/NAME entries
   * @param cssClass
   * @return cell template script
   */
  public String getCheckBoxes(String checkboxID, String cdID, String cdValues, String cssClass) {
    if (checkboxID == null || checkboxID.trim().equals("")) {
      return "<script>alert('" + getHelperMsg("msg_common_00_026", "CellTemplateEL.getCheckBoxes 의 radioBtnID 파라미터는 필수 입력 항목 입니다.") + "');</script>";
    } else if ((cdID == null || cdID.trim().equals("")) && (cdValues == null || cdValues.trim().equals(""))) {
      return "<script>alert('" + getHelperMsg("msg_common_00_027", "CellTemplateEL.getCheckBoxes 의 cdID 또는 cdValues 파라미터 중 하나는 반드시 존재해야 합니다.") + "');</script>";
    }
    
    String js = "function (cellElement,cellInfo){" + LF;
    js += "    if(cellInfo.data){" + LF;

    if(this.sessionAML != null) {
      try {
        if (cdValues != null && !cdValues.trim().equals("")){
          JSONArray cdInfos = this.toJSONArray(cdValues);
          String cd = "";
          String cdName = "";
          for (int i = 0; i < cdInfos.size(); i++) {
            cd = cdInfos.getJSONObject(i).optString("CODE", "");
            cdName = cdInfos.getJSONObject(i).optString("NAME", "");
            js += "var checkbox_" + i + " = $(\"<input type='checkbox' ";
            js += "name='" + checkboxID + "_\"+cellInfo.rowIndex+\"' ";
            js += "value='" + cd + "' ";
            js += "class='div-cont-box-radio"+(cssClass == null || cssClass.trim().equals("")?"":" "+cssClass)+"' ";
            // The value is wrapped in commas before the search so that only whole codes match; for
            // example, value `A,C` becomes `,A,C,`, which contains `,C,` but not `,AC,`.
            js += "\"+((','+cellInfo.value+',').indexOf('," + cd + ",')>=0?\"checked\":\"\")+\">\");";
            js += LF;
            // `that` holds the `this` of the render-function call, and `curIdx` stored on it
            // records the row the last click handler ran for.
            js += "var that = this;" + LF;
            js += "checkbox_" + i + ".click(function(){" + LF;
            // 체크박스 처리
            js += "    if (that.curIdx!=cellInfo.rowIndex) $(this).click();" + LF;
            js += "    that.curIdx = cellInfo.rowIndex;" + LF;
            // The field is cleared, then rebuilt from every checked box in this row's group, in
            // DOM order and comma-separated; for example, A and C checked gives `A,C`, and none
            // checked gives "".
            js += "    cellInfo['data']['" + checkboxID + "']='';" + LF;
            js += "    var cnt = 0;" + LF;
            js += "    $(\"input[name=" + checkboxID + "_\"+cellInfo.rowIndex+\"]\").each(function(){" + LF;
            js += "        if ($(this).is(\":checked\")) {" + LF;
            js += "            cellInfo['data']['" + checkboxID + "'] += (cnt++>0?\",\":\"\")+$(this).val();" + LF;
            js += "        }" + LF;
            js += "    });" + LF;
            js += "});" + LF;
            js += "cellElement.append($(\"<span>\").append(checkbox_" + i + ").append($(\"<span>\").text(\"" + cdName + "\")));" + LF;
          }
        } else {
          DataObj cdInfos = JDaoUtilSingle.getData("AML_00_00_00_00_common_setRadio_NCC92B", new String[] {
              cdID
          });
          
          if (cdInfos.getCount("CODE") > 0){
            String cd = "";
            String cdName = "";
            for (int i = 0; i < cdInfos.getCount("CODE"); i++) {
              cd = StringHelper.nvl(cdInfos.getText("CODE", i),"");
              cdName = StringHelper.nvl(cdInfos.getText("NAME", i),"");
              js += "var checkbox_" + i + " = $(\"<input type='checkbox' ";
              js += "name='" + checkboxID + "_\"+cellInfo.rowIndex+\"' ";
              js += "value='" + cd + "' ";
              js += "class='div-cont-box-radio"+(cssClass == null || cssClass.trim().equals("")?"":" "+cssClass)+"' ";
              js += "\"+((','+cellInfo.value+',').indexOf('," + cd + ",')>=0?\"checked\":\"\")+\">\");";
              js += LF;
              js += "var that = this;" + LF;
              js += "checkbox_" + i + ".click(function(){" + LF;
              // 체크박스 처리
              js += "    if (that.curIdx!=cellInfo.rowIndex) $(this).click();" + LF;
              js += "    that.curIdx = cellInfo.rowIndex;" + LF;
              js += "    cellInfo['data']['" + checkboxID + "']='';" + LF;
              js += "    var cnt = 0;" + LF;
              js += "    $(\"input[name=" + checkboxID + "_\"+cellInfo.rowIndex+\"]\").each(function(){" + LF;
              js += "        if ($(this).is(\":checked\")) {" + LF;
              js += "            cellInfo['data']['" + checkboxID + "'] += (cnt++>0?\",\":\"\")+$(this).val();" + LF;
              js += "        }" + LF;
              js += "    });" + LF;
              js += "});" + LF;
              js += "cellElement.append($(\"<span>\").append(checkbox_" + i + ").append($(\"<span>\").text(\"" + cdName + "\")));" + LF;
            }
          }
          
        }
      } catch (Exception e) {
        Log.logAML(Log.ERROR, getClass(), "getCheckBoxes", e);
      }
    }
    
    js += "    }" + LF;
    js += "}" + LF;

    // Only the checkbox builder writes its generated script to the debug log.
    Log.logAML(Log.DEBUG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
    Log.logAML(Log.DEBUG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
    Log.logAML(Log.DEBUG, "#script#");
    Log.logAML(Log.DEBUG, js);
    Log.logAML(Log.DEBUG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
    Log.logAML(Log.DEBUG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");

    return js;
  }

  public static void setup(PageContext pageContext) {
    setup("celltmplel", pageContext, CellTmplEL.class);
  }

}
