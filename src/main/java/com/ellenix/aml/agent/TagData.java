/*
 * Holds a scanner type, a message type and a tag string broken into TagGroup objects. The
 * constructor rewrites each "(" as a space and each ")" as "=", then splits on "=" so that each
 * bracketed list becomes one TagGroup.
 */
package com.ellenix.aml.agent;

import java.util.ArrayList;

/*
 * tag format
 * S0(1,2,3,4)=S1(1,2,3,4)... 와 같은 형태 
 * 
 */
class TagData  {
	private String scanner_type = "";
	private String msg_type = "";
	
	private ArrayList tag_group_list = null;

	public TagData( String s_type, String m_type,   String tag_string ) {
		scanner_type = s_type;
		msg_type = m_type;
		tag_group_list = new ArrayList();
		tag_string = tag_string.replace('(', ' ');
		tag_string = tag_string.replace(')', '=');
		
		// For example "S0(1,2)=S1(3)" becomes "S0 1,2==S1 3=", which splits into "S0 1,2", an
		// empty string and "S1 3"; split drops only the trailing empty piece.
		String tag_group[] = tag_string.split("=");
		
		for(int i=0; i<tag_group.length; ++i) {
			TagGroup group = new TagGroup(tag_group[i]);
			tag_group_list.add(group);
		}
	}
	public String getScannerType()
	{
		return scanner_type;
	}
	public String getMsgType()
	{
		return msg_type;
	}
	public ArrayList getTagGroupList()
	{
		return tag_group_list;
	}
}
