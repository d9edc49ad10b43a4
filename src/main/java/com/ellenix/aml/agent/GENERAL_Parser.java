/*
 * Checks a delimited text file record by record against the scanner's configured tag groups.
 * divideRecord must run first: it reads the file and fills fin_list. parse then does the rest for
 * each record. It splits the record into values and extracts up to three tag values per group,
 * then sends them to validate. Any answer other than "Y" saves the record as rejected under one
 * file key and acts on the answer. Records with no rejection are joined into pass_buffer and
 * handed to addPassFile.
 */
package com.ellenix.aml.agent;

import com.ellenix.aml.basic.common.log.Log;

import java.util.ArrayList;

public class GENERAL_Parser extends FileParser
{	
	 /**
	  * These are the defaults; the constructor replaces each one only when the scanner
	  * configuration returns a non-empty value.
	  */
	 public String 		record_delimiter = "\n";
	 public String 		value_delimiter = "#";
	 /**
	  * Holds the records produced by divideRecord; parse reads only what the latest divideRecord
	  * call stored here.
	  */
	 public ArrayList 	fin_list = null;
	 
	 public GENERAL_Parser(String scannerType, TRANSFER_DIRECTION direction, FileInfo fileInfo, TransferInfo transInfo)
	 {
		 super(direction, fileInfo, transInfo);
			
		 scanner_type = scannerType;
		 
		 // A null or empty configured delimiter keeps the default, so an empty value delimiter
		 // leaves "#" in place.
		 if(null != FileScannerInfo.getValueDelimiter(scannerType)
		 && FileScannerInfo.getValueDelimiter(scannerType).length() > 0){
			 value_delimiter = FileScannerInfo.getValueDelimiter(scannerType);
		 }
		 
		 if(null != FileScannerInfo.getRecordDelimiter(scannerType)
		 && FileScannerInfo.getRecordDelimiter(scannerType).length() > 0){
			 record_delimiter = FileScannerInfo.getRecordDelimiter(scannerType);
		 }
		 
		 this.fin_list = new ArrayList();
		 
		 System.out.println("DELIMITER : RECORD[" + record_delimiter + "] VALUE[" + value_delimiter + "]"); 
	 }
	    
	    
	 public boolean parse()
	 {
		// Resetting the pass state keeps records from an earlier parse on the same instance out of
		// this file's pass buffer.
		this.setTimeKey();
		this.pass_count = 0;
		this.pass_buffer = "";
	
	
		if(false == divideRecord())
		{
		  	return false;
		}
	
		String fin = "";
		
		for(int i=0; i<this.fin_list.size(); i++)
		{
			fin = (String)fin_list.get(i);
			// One empty record ends the whole parse with false, so later records are not checked
			// and addPassFile is not called.
			if(fin.length() == 0)
			{
				System.out.println("Invalid FIN");
				return false;
			}
			
			// -1 means nothing in this record has been rejected yet. The first non-"Y" answer
			// replaces it, later rejected groups of the same record reuse it, and the check below
			// it decides whether the record passes.
			long file_key = -1;
			ArrayList value_list = FileFunctions.divideData(fin, value_delimiter, true);
			
			ArrayList tagDataList = FileScannerInfo.getTagDataList(scanner_type); 
			for(int d=0; d<tagDataList.size(); d++)
			{
				TagData    tag_data = (TagData)tagDataList.get(d);
				
				// SWIFT, IBPS2 형식은 이 파서에서 처리하지 않음
				if(FileScannerInfo.isSWIFT(tag_data.getScannerType()) 
				|| FileScannerInfo.isIBPS_2(tag_data.getScannerType())){
					continue;
				}
				
				ArrayList tag_group_list = tag_data.getTagGroupList();
				
				for(int t=0; t<tag_group_list.size(); t++)
				{
					TagGroup tag_group = (TagGroup)tag_group_list.get(t);
				
					if(false == tag_group.valid())
					{
						continue;
					}
				
					// Slots whose tag name is empty stay null and reach validate as null.
					String[] tag_value = new String[3];
				
					for(int n=0; n<3; n++)
					{
						if(tag_group.getTagNames()[n].length() > 0)
						{
							if(FileScannerInfo.isIBPS_1(scanner_type)) {
								tag_value[n] = FileFunctions.getValueFromListByKey(value_list, tag_group.getTagNames()[n]);									
							}
							else if(tag_group.getTagType() == TAG_TYPE.SEQ_TAG){
								// A sequence tag name is a 1-based position: "3" reads value_list
								// index 2, while 0 or a position past the end leaves the slot
								// null.
								int pos = Integer.parseInt(tag_group.getTagNames()[n]);
								if(pos > 0 && value_list.size() >= pos){
									tag_value[n] = (String)value_list.get(pos - 1);
								}
							}
							else {
							    tag_value[n] = FileFunctions.getTagValueByName(fin, tag_group.getTagNames()[n], true);
							}
							System.out.println("[" + n + "]TAG : " + tag_group.getTagNames()[n] + " , VALUE : " + tag_value[n]); 
						}
					}
					
					// Only the first value is required; a group whose first tag is absent in this
					// record is skipped without validation.
					if(tag_value[0] == null || tag_value[0].length() <= 0)
					{
						continue;
					}
					
					ValidateResult result = validate(tag_data, 
					                                 tag_group.getTagNames()[0], tag_value[0], 
					                                 tag_group.getTagNames()[1], tag_value[1], 
					                                 tag_group.getTagNames()[2], tag_value[2],
					                                 "");
					
					System.out.println("RETURN : " + result.answer + " , VALUE0[" + tag_value[0] + ", 1[" + tag_value[1] + ", 2[" + tag_value[2] + "]");
					
					if(result.answer.equalsIgnoreCase("Y"))
					{
						continue;
					}
					
					// The rejected file, holding the whole record text, and the "A" log entry are
					// written once per record, even when several groups reject it.
					if(-1 == file_key)
					{
						// FileKey 발급
	        			file_key = DBHandler.GetFileKey();	
	        			
	        			DBHandler.SaveRejectedFile(transferDirection, file_key, tag_data,
	        					                    fileInfo.GetFileName(), fileInfo.MakeDBPath(),
	        					                    fin, getTimeKey());
                        
	        			log(scanner_type,"A",fileInfo.GetFileName(),tag_group.toStr(),
	        					            tag_value[0] + "," + tag_value[1] + "," + tag_value[2],
	        					            fin, file_key," ",0);
					} 
					
					try
					{
					  // An answer other than "N", "V" or "P" still gets the file key and rejected
					  // file above, but no tag value row.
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
					} 
					catch (Exception e)
					{
						Log.logAML(Log.ERROR, e);
					}
				}
			}
			
			// A record that passes is appended with record_delimiter between entries, so passing
			// records "A" and "B" give "A\nB" with the default delimiter.
			if(-1 == file_key)
			{
				// 패스!
				if(this.pass_count == 0)
				{
					this.pass_buffer = fin;
				}
				else
				{
					this.pass_buffer += (new StringBuilder(String.valueOf(record_delimiter))).append(fin).toString();
				}
					
				this.pass_count++;
			}
		}
			
		return addPassFile();
	 }
	    
	
	 /**
	  * Returns false only when the file content is empty; a failure while logging the "T" entry
	  * with the record count is logged and does not stop parsing.
	  */
	 public boolean divideRecord()
	 {
		String org_data = FileFunctions.readFile(fileInfo.GetFilePath());
	        
	    if(org_data.length() == 0)
	        return false;
		fin_list = FileFunctions.divideData(org_data, record_delimiter, false);
		
		try
		{
		  log(scanner_type,"T",fileInfo.GetFileName()," "," "," ",-1,
		      " ",
		      fin_list.size());
		} 
		catch (Exception e)
		{
			Log.logAML(Log.ERROR, e);
		}
		
		return true;
	 } 
}
