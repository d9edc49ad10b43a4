/*
 * Wraps an IBPS2 file whose first line is a MAC, second a header starting "HH", last a tail
 * starting "TT", and whose lines in between are messages. The sender and receiver name and address
 * fields are cut from each message by the position/length pairs in IBPS2TagInfo. The constructor
 * parses those pairs and then calls Init, and valid() gates the rest. Passing messages collect in
 * PASS_LIST. getPassBuffer rebuilds a file from them, with header and tail counts and a MAC line.
 * makeFullFormat wraps a single message the same way.
 */
package com.ellenix.aml.agent;

import java.util.ArrayList;

public class IBPS2Component extends IBPS2TagInfo
{
	/**
	 * Passed through makeFileName2 into every rebuilt header and tail line.
	 */
	String filename = "";

	final int COUNT_SIZE = 8;

    /**
     * Keeps the first 18 header characters, then appends the made file name, the date string and
     * the count zero-padded to 8 digits, so a count of 5 ends in "00000005". A header shorter than
     * 19 characters is returned unchanged.
     */
    String getHeader(int count)
    {
	   if(HEADER_LINE.length() < (18+1)) return HEADER_LINE;
	   
	   return (new StringBuilder(String.valueOf(HEADER_LINE.substring(0, 18)))).append(
	 		   FileFunctions.makeFileName2(filename)).append(FileFunctions.getDateString()).append(String.format("%08d", new Object[] { Integer.valueOf(count) })).toString(); 
    }
    
    /**
     * Builds the tail the same way as getHeader, from the first 18 tail characters.
     */
    String getTail(int count)
    {
	   if(TAIL_LINE.length() < (18+1)) 
		   return TAIL_LINE;
	   
	   return (new StringBuilder(String.valueOf(TAIL_LINE.substring(0, 18)))).append(
			   FileFunctions.makeFileName2(filename)).append(FileFunctions.getDateString()).append(String.format("%08d", new Object[] { Integer.valueOf(count) })).toString(); 
    }
    
    /**
     * Returns the trimmed slice, e.g. pos 10 and size 5 on a 20-character line give characters 10
     * to 14; a negative pos or a size of zero or less gives "".
     */
    String getSubStr(int pos, int size, String line)
    {
       if(pos < 0 || size <= 0) 
    	   return "";
       
       // A field that runs past the end of the line yields "".
       if((pos + size) > line.length()) 
    	   return ""; 
       
       return line.substring(pos, pos + size).trim();
    }
    
    /**
     * Any index at or beyond the message count, or a component without data, yields "", which
     * makes every field getter return "".
     */
    String getMsgString(int index)
    {
	    if( getMsgCount() > 0 && index < getMsgCount())
	       return (String)DATA_LIST.get(index);
	        
	    return "";
    }
    
    String getSndName(int index) 
    { 
    	return getSndName(getMsgString(index)); 
    }
    
    String getSndName(String line)
    {
    	if(line == null || line.length() == 0) return "";
	    return getSubStr(snd_name_pos, snd_name_len, line);
    }
    
    String getSndAddr(int index) 
    { 
    	return getSndAddr(getMsgString(index)); 
    }
    
    String getSndAddr(String line)
    {
    	if(line == null || line.length() == 0) return "";
    	
    	// An address that is a single character after trimming counts as empty.
    	String val = getSubStr(snd_addr_pos, snd_addr_len, line);
	    if(val.length() == 1) return "";
	    return val;
    }
    
    String getRcvName(int index) 
    { 
    	return getRcvName(getMsgString(index)); 
    }
    
    String getRcvName(String line)
    {
    	if(line == null || line.length() == 0) return "";
    	
    	return getSubStr(rcv_name_pos, rcv_name_len, line);
    }
    
    String getRcvAddr(int index) 
    { 
    	return getRcvAddr(getMsgString(index)); 
    }
    
    String getRcvAddr(String line)
    {
    	if(line == null || line.length() == 0) return "";
    	
    	String val = getSubStr(rcv_addr_pos, rcv_addr_len, line);
	    // Same single-character rule as the sender address.
	    if(val.length() == 1) return "";
	    return val;
    }
    
    /**
     * MAC_LINE, HEADER_LINE, TAIL_LINE and DATA_LIST are set by Init and stay null if the
     * constructor skips Init.
     */
    private String MAC_LINE;
    
	private String HEADER_LINE;
	
	private String TAIL_LINE;
	
	/**
	 * 검사 대상 EXC값 (헤더, 테일 제외)
	 */
	private ArrayList DATA_LIST = null;
    
    /**
     * Builds the text that MACEncode signs. With no line, it joins a header counting PASS_LIST,
     * all passed lines with no separator, and the matching tail. With a line, it joins a
     * one-message header, that line and the tail. It returns null when the component is not valid.
     */
    private String makeBefEncMACString(String line)
    {
    	if(false == valid())
    		return null;
    	
    	String s = "";

    	if(line == null || line.length() == 0)
    	{
    		// PASS된 전체리스트용
    		s = getHeader(PASS_LIST.size());

    		for(int i=0; i<PASS_LIST.size(); i++){
       			s = s + (String)PASS_LIST.get(i);
       		}
    		
    		s = s + getTail(PASS_LIST.size());
    	}
    	else
    	{
    		// 1개 메시지 단위용
    		s = getHeader(1);
    		s = s + line;
    		s = s + getTail(1);	
    	}
    	
    	return s;
    }
	 
	/**
	 * PASS된 EXC값
	 */
	private ArrayList PASS_LIST = null;
       
    /**
     * Splits on "\n" and needs at least four lines: MAC, header, one message and tail.
     */
    boolean Init(String content)
    {
    	if(content.length() == 0) return false;

    	ArrayList al = FileFunctions.divideData(content, "\n", false);
        if(al == null) return false;
           
        if(al.size() < 4)
        {
	       	System.out.println("Invalid IBPS2 data file ( line size : " + al.size() + ")");
	       	return false;
        }
        
        MAC_LINE    = (String)al.get(0);         		// line 1 
        HEADER_LINE = (String)al.get(1);         		// line 2 
        TAIL_LINE   = (String)al.get(al.size() - 1);    // last line 
        
        if(!HEADER_LINE.startsWith("HH"))
        {
   	       	System.out.println("Invalid IBPS2 data file ( header : " + HEADER_LINE + ")");
	       	return false;
        }
        
        if(!TAIL_LINE.startsWith("TT"))
        {
   	       	System.out.println("Invalid IBPS2 data file ( tail : " + TAIL_LINE + ")");
	       	return false;
        }
        
        // The tail is removed first so that size-1 still points at it; then index 0 is removed
        // twice to drop the MAC and header. A 5-line file leaves 2 messages.
        al.remove(al.size() - 1); 
        al.remove(0);
        al.remove(0);

        DATA_LIST = al;
       
        return true;
    }
       
    /**
     * 정보 유효여부
     */
    public boolean valid()
    {
       // -1 is the unset marker, left in place when setSenderInfo or setReceiverInfo fails.
       if(snd_name_pos == -1 || snd_name_len == -1
       || snd_addr_pos == -1 || snd_addr_len == -1) return false;
       if(rcv_name_pos == -1 || rcv_name_len == -1 
       || rcv_addr_pos == -1 || rcv_addr_len == -1) return false;
    
       // Init 실패 시 미설정 상태
       if(MAC_LINE == null || HEADER_LINE == null
       || TAIL_LINE == null || DATA_LIST == null) return false;
    
       if(MAC_LINE.length() <= 0 
       || HEADER_LINE.length() <= 0 
       || TAIL_LINE.length() <= 0 
       || DATA_LIST.size() <= 0) 
    	   return false;
    
       return true;
    }
    
    
    /**
     * FIN포함 전체 스트링 반환
     */
    public String makeFullFormat(int index)
    {
    	return makeFullFormat(getMsgString(index));
    }
    
    /**
     * Joins, with "\n" and no trailing newline: the MAC computed over this single message, a
     * one-message header, the line and a one-message tail.
     */
    public String makeFullFormat(String line)
    {
    	if(false == valid())
    		return "";
    	
    	return (new StringBuilder(String.valueOf(MACEncode.getString(makeBefEncMACString(line))))).append("\n").append(
    			getHeader(1)).append("\n").append(line).append("\n").append(getTail(1)).toString();    	
    }
    
       
    /**
     * If either tag pair fails to parse, Init is skipped, so DATA_LIST stays null, valid() is
     * false and getMsgCount() is 0.
     */
    public IBPS2Component(String filename, 
                          String snd_name_tag, String snd_addr_tag,
                          String rcv_name_tag, String rcv_addr_tag, 
                          String content)
    {
        this.filename = filename; 
    
        if(!setSenderInfo(snd_name_tag, snd_addr_tag)) return;	
        if(!setReceiverInfo(rcv_name_tag, rcv_addr_tag)) return;	

        Init(content);
    }
    
    public int getMsgCount()
    {
    	if(DATA_LIST == null) 
    		return 0;
    	
    	return DATA_LIST.size();
    }
    
    /**
     * Returns false for an index beyond the messages, without adding anything.
     */
    public boolean addPassList(int index)
    {
    	if(DATA_LIST == null || DATA_LIST.size() <= index) 
    		return false;

    	addPassList(getMsgString(index));
        return true;
    }
    
    public void addPassList(String line)
    {
    	if(PASS_LIST == null) 
    		PASS_LIST = new ArrayList();
    	
    	PASS_LIST.add(line);
    }
    
    public int getPassCount()
    {
    	if(PASS_LIST == null) 
    		return 0;
    	
    	return PASS_LIST.size();
    }
    
    /**
     * Returns "" when invalid or nothing passed. Otherwise each passed line is followed by "\n",
     * and the tail comes last without one.
     */
    public String getPassBuffer()
    {
    	if(valid() == false || PASS_LIST == null || PASS_LIST.size() == 0) 
    		return "";
    
    	String content = "";
    	
    	// When every message passed, the original MAC line is reused; otherwise the MAC is
    	// recomputed over the passed subset, e.g. 3 messages with 2 passed give a new MAC and
    	// header count 00000002.
    	if(PASS_LIST.size() == DATA_LIST.size())
    	{
    		// 다 PASS될만한 패킷
    		content = (new StringBuilder(String.valueOf(MAC_LINE))).append("\n").append(
    				getHeader(PASS_LIST.size())).append("\n").toString();
    	}
    	else
    	{
    		// 다 PASS될만한 패킷이 아님
    		content = (new StringBuilder(String.valueOf(MACEncode.getString(makeBefEncMACString(null))))).append("\n").append(
    				getHeader(PASS_LIST.size())).append("\n").toString();
    	}
    	
    	for(int i=0; i<PASS_LIST.size(); i++)
    		content += (String)PASS_LIST.get(i) + "\n";
    	
    	content += getTail(PASS_LIST.size());
    	
    	return content;
    }
}
