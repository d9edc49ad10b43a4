/*
 * Scans an IBPS2 file message by message using the first tag data entry of the scanner type. That
 * entry must be of the IBPS2 kind and have at least two tag groups: group 0 names the sender
 * fields and group 1 the receiver fields. An IBPS2Component is built from the file content and the
 * sender and receiver of each message are validated in turn. Any non-"Y" answer saves the single
 * message, fully formatted, as a rejected file and acts on the answer. Messages passing both
 * checks go to the component's pass list, and its count and buffer are handed to addPassFile.
 */
package com.ellenix.aml.agent;

import com.ellenix.aml.basic.common.log.Log;

import java.util.ArrayList;

import jspeed.base.log.LogService;

public class IBPS2_Parser extends FileParser
{
	/**
	 * Set by parse; validate reads it to format the rejected message, so parse must create it
	 * first.
	 */
	IBPS2Component comp = null;
	
	public IBPS2_Parser(String scanner_type, TRANSFER_DIRECTION direction, FileInfo fileInfo, TransferInfo transInfo)
	{
		super(direction, fileInfo, transInfo);

		this.scanner_type = scanner_type; 
	}
	
	/**
	 * An empty name returns "Y" without calling the base validate, so an address is never checked
	 * alone. Each non-"Y" call allocates its own file key, so a message rejected on both sender
	 * and receiver is saved under two keys.
	 */
	public String validate(TagData tag_data, int index, String name, String addr, String nametag, String addrtag)
	{
		if(name == null || name.length() == 0)
			return "Y";
		
		ValidateResult result = validate(tag_data, 
                                         nametag, name,
                                         addrtag, addr,
                                         "", "",
                                         "");

		System.out.println("RETURN : " + result.answer + " , NAME : " + name + " , ADDR : " + addr); 
		
		if(!result.answer.equalsIgnoreCase("Y"))
		{
		 	// FileKey 발급
			long file_key = DBHandler.GetFileKey();
			
			 DBHandler.SaveRejectedFile(transferDirection, file_key, tag_data,
				   	                    fileInfo.GetFileName(), 
				   	                    fileInfo.MakeDBPath(),
				   	                    comp.makeFullFormat(index), getTimeKey());

			log(scanner_type,"A",fileInfo.GetFileName(), nametag + "," + addrtag, name + "," + addr + ",",
				comp.makeFullFormat(index), file_key," ",0);
		
			try
			{
			  if(result.answer.equalsIgnoreCase("N"))
			  {
			     DBHandler.SaveRejectedTagValue(file_key,result,"");
			  }
			  else if(result.answer.equalsIgnoreCase("V"))
			  {
		         DBHandler.SaveRejectedTagValue(file_key, result, "FileScanner sent to Violate");
			     FileScanner.sendFile2Violate(String.valueOf(file_key));
			  }
			  else if(result.answer.equalsIgnoreCase("P"))
			  {
			     DBHandler.SaveRejectedTagValue(file_key, result, "FileScanner passed");
			     FileScanner.sendFile2Target(String.valueOf(file_key));
			  }
			  System.out.println("s");
			} 
			catch (Exception e)
			{
				LogService.getInstance().getLogger("express.actions.log").println(Log.ERROR, Log.getPrintStackTrace(e));	
			}
		}
		
		return result.answer;
	}
	
	 
	public boolean parse()
	{
		this.setTimeKey();
		this.pass_count = 0;
		this.pass_buffer = "";


		ArrayList tagDataList = FileScannerInfo.getTagDataList(scanner_type); 
		if(null == tagDataList || tagDataList.size() == 0)
		{
			System.out.println("ERROR SCANNER TYPE : " + scanner_type + " => no message type");
			return false;
		}
		
		// Only the first entry is used, even when the scanner type has several.
		TagData tag_data = (TagData)tagDataList.get(0);
		if(FileScannerInfo.isIBPS_2(tag_data.getScannerType()) == false)
		{
			return false;
		}
			
	    ArrayList tag_group_list = tag_data.getTagGroupList();

	    // 송신자정보 태그, 수신자정보 태그 2개가 있어야 함
		if(tag_group_list == null || tag_group_list.size() < 2)
		{
		  	return false;
		}
		
		String[] name_tag = new String[2];
		String[] addr_tag = new String[2];
		
	    // Group 0 supplies the sender tags and group 1 the receiver tags; tags[0] is the name spec
	    // and tags[1] the address spec, both in "pos/len" form.
	    for(int i=0; i<2; i++)
	    {
	    	TagGroup tg = (TagGroup)tag_group_list.get(i);
	    	if(tg == null) return false;
	    	
	    	final String[] tags = tg.getTagNames();
	    	if(tags.length < 2) return false;
	    	
	    	name_tag[i] = tags[0];
	    	addr_tag[i] = tags[1];
	    }

		String file_content = FileFunctions.readFile(fileInfo.GetFilePath());
	        
	    if(file_content.length() == 0)
	    	return false;
	    
	    comp = new IBPS2Component(fileInfo.GetFileName(), 
	    						   name_tag[0], addr_tag[0], 
	    	                       name_tag[1], addr_tag[1], 
	    	                       file_content);

	    // The component is invalid when a tag spec fails to parse or the file layout is rejected,
	    // and then nothing is logged or validated.
	    if(!comp.valid()) return false;
		
	    try
	    {
	      log(scanner_type,"T",fileInfo.GetFileName()," "," "," ",-1,
	          " ",
	          comp.getMsgCount());
	    } 
	    catch (Exception e)
	    {
	    	LogService.getInstance().getLogger("express.actions.log").println(Log.ERROR, Log.getPrintStackTrace(e));
	    }
	    	           
	    for(int i=0; i<comp.getMsgCount(); i++)
	    {
	    	final String sndName = comp.getSndName(i);
	    	final String sndAddr = comp.getSndAddr(i);
	    	
	    	final String rcvName = comp.getRcvName(i);
	    	final String rcvAddr = comp.getRcvAddr(i);
	    	
	    	boolean pass = true;

	    	// Both checks always run, so a receiver rejection is still recorded when the sender
	    	// was already rejected.
	    	if(!validate(tag_data, i, sndName, sndAddr, name_tag[0], addr_tag[0]).equalsIgnoreCase("Y"))
	    		pass = false;

	    	if(!validate(tag_data, i, rcvName, rcvAddr, name_tag[1], addr_tag[1]).equalsIgnoreCase("Y"))
	    		pass = false;
	    	
	    	if(pass)
	    		comp.addPassList(i);    	
	    }
	    
	    // These replace the values reset at the start, so the pass state comes only from the
	    // component's pass list.
	    this.pass_count = comp.getPassCount();
	    this.pass_buffer = comp.getPassBuffer();
	
	    return addPassFile();
	}
}
