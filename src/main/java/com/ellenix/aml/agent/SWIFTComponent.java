/*
 * Splits a file into SWIFT FIN messages and reads the block 2 and block 4 text of each. getFinList
 * splits a file's content and wraps each piece in an instance, whose constructor runs Init to cut
 * out the blocks. getMsgType and getValue read the message type and tag values from those blocks.
 * getOrgFin turns the text markers back into the raw start and end characters.
 */
package com.ellenix.aml.agent;

import java.util.ArrayList;

public class SWIFTComponent {
	public static final String block2Start = "{2:";
	public static final String block2End = "}";
	public static final String block4Start = "{4:";
	public static final String block4End = "-}";
	public static final char start_char = 01;
	public static final char end_char = 03;
	public static final char[] delimiter = {start_char, '$' };
	public static final String start_string = "\n{$START_BYTE$}\n";
	public static final String end_string = "\n{$END_BYTE$}\n";
	/**
	 * Per delimiter, whether getFinList puts the delimiter back in front of each piece.
	 */
	public static final boolean[] recover = {true, false};
	
	private String fin = "";
	private String block2 = "";
	private String block4 = "";

	/**
	 * Prefixes "$" when msg lacks the start character, so text joined this way can be split again
	 * by getFinList on '$'.
	 */
	public static String getAttachString(String msg)
	{ 
		String s = "";
		
		s += start_char;
		
		int pos = msg.indexOf(s);
		if (-1 == pos)
		{
			return "$" + msg;
		}
		else
			return msg;
	}

	public SWIFTComponent(String fin) {
		this.fin = fin;
		
		Init();
	}

	/**
	 * Block 2 runs from "{2:" to the next "}", and block 4 from the first "{4:" after it to the
	 * next "-}". Returns false on a missing marker, leaving any unset block empty.
	 */
	public boolean Init() {
		int pos_start, pos_end;
		pos_start = fin.indexOf(block2Start);
		if (pos_start == -1)
			return false;

		pos_start += block2Start.length();
		pos_end = fin.indexOf(block2End, pos_start);
		if (pos_end == -1)
			return false;

		block2 = fin.substring(pos_start, pos_end).trim();
		pos_end += block2End.length();

		pos_start = fin.indexOf(block4Start, pos_end);
		if (pos_start == -1)
			return false;
		pos_start += block4Start.length();
		pos_end = fin.indexOf(block4End, pos_start);
		if (pos_end == -1)
			return false;
		block4 = fin.substring(pos_start, pos_end).trim();

		return true;
	}

	public String getDBFin()
	{
		return getDBFin(fin);
	}

	public static String getDBFin(String fin)
	{
		String ret = "";
		
		ret = fin;

		return ret;
	}


	public String getOrgFin()
	{
		return getOrgFin(fin);
	}

	public static String getOrgFin(String fin)
	{
		String s = "";
		
		s += start_char;

		String e = "";

		e += end_char;

		String tmp_fin = fin.replace(start_string, s);
		tmp_fin = tmp_fin.replace(end_string, e);

		return tmp_fin;
	}

	/**
	 * For block 2 "I103...", C2S gives "103"; S2C needs a leading 'O'. A mismatch, or a block 2
	 * under 4 characters, gives "".
	 */
	public String getMsgType(TRANSFER_DIRECTION dir) {
		String type = "";

		if (block2.length() >= 4 && ((TRANSFER_DIRECTION.C2S == dir && block2.getBytes()[0] == 'I') || (TRANSFER_DIRECTION.S2C == dir && block2.getBytes()[0] == 'O')))
		{
			type = block2.substring(1, 4);
		}
		return type;
	}

	public String getValue(String tag, boolean forSearching) {
		return FileFunctions.getTagValueByName(block4, tag, forSearching);
	}
	
	public boolean writeFile(String dir, String file_name)
	{
		if (fin.length() == 0) return false;
		
		return FileFunctions.writeFile(dir+"/"+file_name, fin);
	}

	/**
	 * Delimiters are tried in order and the first that produces pieces wins; a file with neither
	 * delimiter becomes one component holding all of its content.
	 */
	public static ArrayList getFinList(String file_path)
	{
		ArrayList swift_list = new ArrayList();

		String file_content = FileFunctions.readFile(file_path);

		for (int i=0;i<delimiter.length;i++)
		{
			String d = "";
			
			d += delimiter[i];
			
			ArrayList fin_list = FileFunctions.divideData(file_content, d, false);

			if (fin_list.size() == 1) continue;

			for (int k=0;k<fin_list.size();k++)
			{
				if (((String)fin_list.get(k)).trim().length() == 0) continue;

				String fin = (String)fin_list.get(k);

				if (recover[i])
				{
					fin = (delimiter[i]) + fin;
				}
				
				swift_list.add(new SWIFTComponent(fin));
			}

			if (swift_list.size() > 0) break;
		}
		
		if (swift_list.size() == 0)
		{
			swift_list.add(new SWIFTComponent(file_content));
		}

		return swift_list;
	}

	/**
	 * Cuts the string into block_size pieces with a shorter tail: "abcdefg" by 3 gives abc, def,
	 * g, and empty input gives an empty list. block_size must be positive.
	 */
	public static ArrayList divideValueToBlock(String org_value, int block_size)
	{
		ArrayList list = new ArrayList();

		int remain_size = org_value.length(), pos = 0;

		String tmp = org_value;

		while(remain_size > block_size)
		{
			list.add(tmp.substring(pos, block_size+pos));
			pos += block_size;
			remain_size -= block_size;
		}

		if (remain_size > 0)
		{
			list.add(tmp.substring(pos));
		}

		return list;
	}
}
