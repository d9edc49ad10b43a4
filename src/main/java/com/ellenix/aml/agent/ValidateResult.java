/*
 * Carries one validation answer with its data, sq value and tag fields. getTagStr joins name_tag,
 * addr_tag and nation_tag with commas, and appends etc only when etc is non-null and non-empty; a
 * null tag prints as "null".
 */
package com.ellenix.aml.agent;

class ValidateResult {
	 String answer;
	 String data;
	 String sq;
	 String name_tag;
	 String addr_tag;
	 String nation_tag;
	 String etc;
	 public ValidateResult(String answer, String data,  String sq, String name_tag, String addr_tag, String nation_tag,  String etc)
	 {
		 this.answer =answer;
		 this.data = data;
		 this.sq=sq;
		 this.name_tag=name_tag;
		 this.addr_tag=addr_tag;
		 this.nation_tag=nation_tag;
		 this.etc=etc;
	 }
	 
	 String getTagStr()
	 {
		 if(etc==null || etc.length() == 0)
		 	return name_tag+","+addr_tag+","+nation_tag;
		return name_tag+","+addr_tag+","+nation_tag+","+etc;
	 } 
}
