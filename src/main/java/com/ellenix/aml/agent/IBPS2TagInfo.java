/*
 * Turns "pos/len" tag specifications into fixed-field offsets for the sender and receiver name and
 * address, with -1 meaning unset; for example, "10/35" sets position 10 and length 35.
 */
package com.ellenix.aml.agent;

import com.ellenix.aml.basic.common.log.Log;

class IBPS2TagInfo
{
	int snd_name_pos = -1;
	int snd_name_len = -1;
	
	int snd_addr_pos = -1;
	int snd_addr_len = -1;

	
	int rcv_name_pos = -1;
	int rcv_name_len = -1;
	
	int rcv_addr_pos = -1;
	int rcv_addr_len = -1;
	

	/**
	 * Both tags are required, and each must split on "/" into exactly two integers. A parse error
	 * is logged and gives false. A failure after the name pair leaves the name fields set but the
	 * address fields at -1.
	 */
	boolean setSenderInfo(String name_tag, String addr_tag)
	{
		if(name_tag == null || name_tag.length() == 0)
			return false;

		if(addr_tag == null || addr_tag.length() == 0)
			return false;

	    try
	    {
	        String[] name_split = name_tag.split("/");
	        
	        if(name_split == null || name_split.length != 2)
	        	return false;
	
	        snd_name_pos = Integer.parseInt(name_split[0].trim());   
	        snd_name_len = Integer.parseInt(name_split[1].trim());
	
	        
	        String[] addr_split = addr_tag.split("/");
	        
	        if(addr_split == null || addr_split.length != 2)
	        	return false;
	        
	        snd_addr_pos = Integer.parseInt(addr_split[0].trim());   
	        snd_addr_len = Integer.parseInt(addr_split[1].trim());
	    }
	    catch (Exception e)
	    {
	    	Log.logAML(Log.ERROR, e);
	    	return false;
	    }
	    
	    return true;
	}
	

	/**
	 * Same rules as setSenderInfo, applied to the receiver fields.
	 */
	boolean setReceiverInfo(String name_tag, String addr_tag)
	{
		if(name_tag == null || name_tag.length() == 0)
			return false;

		if(addr_tag == null || addr_tag.length() == 0)
			return false;

	    try
	    {
	        String[] name_split = name_tag.split("/");
	        
	        if(name_split == null || name_split.length != 2)
	        	return false;
	        
	        rcv_name_pos = Integer.parseInt(name_split[0].trim());   
	        rcv_name_len = Integer.parseInt(name_split[1].trim());

	        String[] addr_split = addr_tag.split("/");
	        
	        if(addr_split == null || addr_split.length != 2)
	        	return false;
	        
	        rcv_addr_pos = Integer.parseInt(addr_split[0].trim());   
	        rcv_addr_len = Integer.parseInt(addr_split[1].trim());  
	    }
	    catch (Exception e)
	    {
	    	Log.logAML(Log.ERROR, e);
	    	return false;
	    }
	    
	    return true;
	}

}
