/*
 * Maps a request's classID to a fully qualified business class under com.ellenix, creates it by
 * reflection, and runs its getResultObject on the request DataObj. getClassNM(DataObj) builds the
 * name and stores it, so the no-argument getClassNM() returns null until getResult or
 * getClassNM(DataObj) has run.
 */
package com.ellenix.aml.common.action;

import com.ellenix.aml.basic.common.data.DataObj;

import jspeed.base.property.PropertyService;

public class GetResult {
    public Class objClass = null;
    public DataObj dataObj_output = new DataObj();
    String classNM = null;
	
    public DataObj getResult(DataObj dataObj) throws Exception {
        Class objClass = null;
        GetResultObject obj = null;

        try {
            String class_name = getClassNM(dataObj);
            objClass = Class.forName("com.ellenix." + class_name);
            // The class must implement GetResultObject and have an accessible no-argument
            // constructor, or the cast or newInstance throws.
            obj = (GetResultObject)objClass.newInstance();
            	
            dataObj_output = obj.getResultObject(dataObj);
        }
        catch(ClassNotFoundException ce) {
            throw ce;
        }
        catch(Exception e) {
            throw e;
        }
        return dataObj_output;
    }//실행

    /**
    * classID 를 패키지 경로를 포함한 업무 클래스명으로 변환한다.
    * @param dataObj
    * @return
    * @throws Exception
    */
    public String getClassNM(DataObj dataObj) throws Exception {
        String class_name = "";
        String[] arrayID = null;
        // common : RBA_10_05, RBA_10_09, RBA_10_10, RBA_90_XX
        // others : RBA_xx_XX
        String serverName = "";
            
        try {
            class_name = dataObj.getText("classID");
			
            // IDs of 15 or 16 characters get a package path from their prefix, 17-character IDs go
            // under fatca.server, and any other length is used unchanged; both path cases need at
            // least four underscore-separated parts or indexing throws.
            if(class_name.length() == 15 || class_name.length() == 16 ) {
                arrayID = class_name.split("_");
                
                serverName = "aml.server.";
                if("RBA".equals(arrayID[0])) {
                    // RBA IDs with group 10 and sub-ID 05, 09 or 10, or any ID in group 90, go to
                    // the common package; other RBA IDs use the package named by the rbaType
                    // property.
                    if("10".equals(arrayID[1]) && ("05".equals(arrayID[2]) || "09".equals(arrayID[2])|| "10".equals(arrayID[2]))|| "90".equals(arrayID[1])) {
                    	serverName = "rba.server.common.";
                }else {
	                serverName = "rba.server."+PropertyService.getInstance().getProperty("aml.config", "rbaType")+".";
                }
                }else if("AML".equals(arrayID[0])) {
                    serverName = "aml.server.";
                }else if("MRM".equals(arrayID[0])) {
                    // MRM group 00 goes to mrm.server.common, every other MRM group to mrm.server.
                    if("00".equals(arrayID[1]))	serverName = "mrm.server.common.";
                    else serverName = "mrm.server.";
                }else if("BRM".equals(arrayID[0])) {
                    serverName = "brm.server.";
                }else if("TBL".equals(arrayID[0])) {
                    serverName = "tbl.server.";
                }
                else {
                    // Unknown prefixes fall back to aml.server.
                    serverName = "aml.server.";
                }
                // Each package level repeats one more ID part, e.g. AML_01_02_03_04 (15
                // characters) becomes aml.server.AML_01.AML_01_02.AML_01_02_03.AML_01_02_03_04,
                // which getResult then prefixes with com.ellenix.
                class_name = serverName + arrayID[0] + "_" + arrayID[1]+ "."+ arrayID[0] + "_" + arrayID[1]+ "_" + arrayID[2]
                             + "." + arrayID[0] + "_" + arrayID[1]+ "_" + arrayID[2]+ "_" + arrayID[3] + "." + class_name;
            }
            else if(class_name.length() == 17) {
                arrayID = class_name.split("_");
                class_name = "fatca.server." + arrayID[0] + "_" + arrayID[1]+ "."+ arrayID[0] + "_" + arrayID[1]+ "_" + arrayID[2]
                             + "." + arrayID[0] + "_" + arrayID[1]+ "_" + arrayID[2]+ "_" + arrayID[3] + "." + class_name;
            }
            
            // Storing the name lets DispatcherAction read it through getClassNM() for its log
            // call.
            setClassNM(class_name);
            
        }catch(Exception e) {
            throw e;
        }
        return class_name;
    }//Get Class Name

    public String getClassNM() {
		return classNM;
	}


	public void setClassNM(String classNM) {
		this.classNM = classNM;
	}

}
