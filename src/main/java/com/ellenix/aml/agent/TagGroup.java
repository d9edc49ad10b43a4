/*
 * Parses one comma-separated tag list into a four-slot name array and sets the type to SEQ_TAG
 * when every kept entry parses as an integer, otherwise to NAME_TAG. Entries past the fourth are
 * dropped, and unused slots are filled with empty strings, so a valid group prints four fields in
 * toStr.
 */
package com.ellenix.aml.agent;

class TagGroup {
	static final int MAX_TAG=4;
	private TAG_TYPE type;
	private String tag_name[] = null;
	
	public TagGroup(String tag_text_str)
	{
		String[] tags = tag_text_str.split(",");
		int tag_num =MAX_TAG;
		if(tags.length < MAX_TAG)
			tag_num = tags.length;
		// tag_num is 0 when split yields no pieces, as for "," or ",,"; tag_name then stays null,
		// valid() returns false and the type ends as SEQ_TAG because the parse loop never runs.
		if(tag_num>0)
		{
			tag_name = new String[MAX_TAG];
			for(int i=0; i<tag_num; ++i) {
				tag_name[i] = tags[i].trim();
			}
			for(int i=tag_num; i<MAX_TAG; ++i)
				tag_name[i] = "";
		}
		try
		{
			// Only the kept entries are parsed, never the padding; an empty kept entry, as from
			// the input "", throws and yields NAME_TAG.
			for(int i=0; i<tag_num; ++i) {
				int seq = Integer.parseInt(tag_name[i]);
				
			}
			type=TAG_TYPE.SEQ_TAG;
	
		}
		catch(NumberFormatException e)
		{
			// 숫자가 아닌 tag가 있으면 이름 tag로 처리
			type=TAG_TYPE.NAME_TAG;
		}
	}
	public TAG_TYPE getTagType()
	{
		return type;
	}

	public boolean valid()
	{
		if(tag_name!=null)
			return true;
		return false;
	}
	public void dump()
	{
		System.out.println("tag : " + toStr());
	}
	public String toStr()
	{
		if(!valid()) return "";
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		sb.append(tag_name[0]);
		sb.append(",");
		sb.append(tag_name[1]);
		sb.append(",");
		sb.append(tag_name[2]);
		sb.append(",");
		sb.append(tag_name[3]);
		sb.append(")");
		return sb.toString();
	}
	
	
	public String[] getTagNames() {
		return tag_name;
	}
}
