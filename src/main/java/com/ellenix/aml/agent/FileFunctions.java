/*
 * Static helpers shared by the agent's parsers and scanner. They pull tagged values out of message
 * text, split text on a delimiter, read and write whole files as UTF-8, build output file names
 * stamped with a date or time, copy files through channels and create local directory trees.
 * makeDirectories keeps the last path it handled in a static field, so that path is shared across
 * every caller.
 */
package com.ellenix.aml.agent;

import com.ellenix.aml.basic.common.log.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;

import jspeed.base.log.LogService;

public class FileFunctions {

	public static String getTagValueByName(String fin, String tag_name,
			boolean forSearching) {
		// split treats tag_name as a regular expression. Only the text after the first match, up
		// to the next newline-colon, is returned. Example: "...:20:ABC\n:32A:X" with tag ":20:"
		// returns "ABC".
		String[] b = fin.split(tag_name);
		if (b.length >= 2) {

			String[] b2 = b[1].split("\n:");
			b2[0] = b2[0].trim();

			if (forSearching) {
				// Flattens a multi-line value into one line so it can be used as a search string.
				b2[0] = b2[0].replace('\r', ' ');
				b2[0] = b2[0].replace('\n', ' ');
			}

			return b2[0];
		}

		// "" when the tag is absent, or when nothing follows it, because split drops trailing
		// empty parts.
		return "";
	}

	public static String getValueFromListByKey(ArrayList valueList, String key) {

		for (int i = 0; i < valueList.size(); i++) {
			String value = (String) valueList.get(i);
			// Only an entry that starts with the key matches, and the first one wins. Example:
			// ["A=1","A=2"] with key "A=" returns "1".
			int pos = value.indexOf(key);

			if (pos == 0) {
				return value.substring(key.length());
			}
		}

		return "";
	}

	public static ArrayList divideData(String txt, String delimiter,
			boolean arrange) {
		int find_pos = 0;
		int start_pos = 0;
		String fin_block = "";
		String new_file = "";
		ArrayList value_list = new ArrayList();

		// Example: "a;;b;c" with ";" yields "a", "b" and "c". Empty blocks are skipped, and the
		// text after the last delimiter is handled below. With arrange, blocks of only whitespace
		// are dropped too, because trimming happens before the length test.
		while ((find_pos = txt.indexOf(delimiter, start_pos)) != -1) {

			fin_block = txt.substring(start_pos, find_pos);
			if (arrange) {
				fin_block = fin_block.trim();
			}

			if (fin_block.length() > 0) {

				if (arrange) {
					// CRLF is replaced first so that each pair becomes one space rather than two.
					fin_block = fin_block.replace("\r\n", " ");
					fin_block = fin_block.replace('\r', ' ');
					fin_block = fin_block.replace('\n', ' ');
				}

				value_list.add(fin_block);
			}

			start_pos = find_pos + delimiter.length();
		}

		if (start_pos < txt.length()) {

			fin_block = txt.substring(start_pos);
			if (arrange) {
				fin_block = fin_block.trim();
			}

			if (fin_block.length() > 0) {

				if (arrange) {
					fin_block = fin_block.replace("\r\n", " ");
					fin_block = fin_block.replace('\r', ' ');
					fin_block = fin_block.replace('\n', ' ');
				}

				value_list.add(fin_block);
			}
		}
		return value_list;
	}

	public static String getExt(String filename) {
		String ext = "";
		// "x.tar.gz" gives "gz"; "x." and "x" give "".
		int pos = filename.lastIndexOf(".");
		if (pos >= 0) {
			ext = filename.substring(pos + 1);
		}

		return ext;
	}

	public static String readFile(String filepath) {

		String s = "";

		try {
			BufferedReader bufReader = new BufferedReader(
					new InputStreamReader(new FileInputStream(filepath),
							"UTF-8"));
			int r;
			// Reads one character at a time. On an exception, the characters read so far are
			// returned, so the result may be empty or partial.
			while ((r = bufReader.read()) != -1) {
				s += (char) r;
			}

			bufReader.close();

			return s;
		} catch (Exception e) {
			Log.logAML(Log.ERROR, e);
		}

		return s;
	}

	public static boolean writeFile(String filepath, String data) {

		BufferedWriter Output = null;

		try {
			// Creates or overwrites the file. Any exception is logged and reported as false.
			Output = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(filepath), "UTF-8"));
			Output.write(data);
			Output.close();
		} catch (Exception e) {
			Log.logAML(Log.ERROR, e);
			return false;
		}

		return true;
	}

	public static String makeFileName(String org_name, int index, String filedt) {

		// pos > 0 treats a leading dot as part of the name. Example: ("a.txt", 2, "77") gives
		// "a[2]_77.txt", (".cfg", -1, "77") gives ".cfg_77" and ("a.txt", -1, "77") gives
		// "a_77.txt".
		int pos = org_name.lastIndexOf(".");
		String new_name = "";

		if (pos > 0) {

			if (index == -1) {
				new_name = org_name.substring(0, pos) + "_"
						+ filedt + org_name.substring(pos);
			} else {
				new_name = org_name.substring(0, pos) + "["
						+ String.valueOf(index) + "]_"
						+ filedt + org_name.substring(pos);
			}

		} else {

			if (index >= 0) {
				new_name = org_name + "[" + String.valueOf(index) + "]_"
						+ filedt;
			} else {
				new_name = org_name + "_" + filedt;
			}
		}

		return new_name;
	}

	public static String getDateString() {

		Calendar nowCal = Calendar.getInstance();

		// Calendar months start at zero, hence the +1. The result is always eight digits,
		// yyyyMMdd.
		return String.format("%04d%02d%02d", nowCal.get(Calendar.YEAR),
				nowCal.get(Calendar.MONTH) + 1, nowCal.get(Calendar.DATE));
	}

	public static String getTimeString() {

		Calendar nowCal = Calendar.getInstance();

		// 24-hour clock, six digits, HHmmss.
		return String.format("%02d%02d%02d", nowCal.get(Calendar.HOUR_OF_DAY),
				nowCal.get(Calendar.MINUTE), nowCal.get(Calendar.SECOND));
	}

	/**
	 * Keeps at most six leading characters and drops any extension. Example: "ABCDEFGH.dat"
	 * becomes "ABCDEF", the eight-digit date, ".", then the six-digit time. Two calls within the
	 * same second give the same name.
	 */
	public static String makeFileName2(String org_name) {
		String new_name = "";

		if (org_name.length() > 6) {
			new_name = org_name.substring(0, 6) + getDateString() + "."
					+ getTimeString();
		} else {
			new_name = org_name + getDateString() + "." + getTimeString();
		}

		return new_name;
	}

	public static boolean copyFile(String source, String dest,
			boolean del_after_copy) {
		boolean result = false;

		FileInputStream inputStream = null;

		FileOutputStream outputStream = null;
		try {
			// If the destination cannot be opened, the already opened source stream is closed
			// before false is returned.
			inputStream = new FileInputStream(source);
			outputStream = new FileOutputStream(dest);
		} catch (FileNotFoundException e) {
			LogService.getInstance().getLogger("express.actions.log")
					.println(Log.ERROR, Log.getPrintStackTrace(e));
			result = false;
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignored) {
				}
			}
			return result;
		}

		FileChannel fcin = inputStream.getChannel();
		FileChannel fcout = outputStream.getChannel();

		long size = 0;

		try {
			size = fcin.size();
			// The whole source size is passed to one transferTo call. Success means that call and
			// all four closes completed without an IOException.
			fcin.transferTo(0, size, fcout);

			fcout.close();
			fcin.close();

			outputStream.close();
			inputStream.close();

			result = true;

		} catch (IOException e) {

			LogService.getInstance().getLogger("express.actions.log")
					.println(Log.ERROR, Log.getPrintStackTrace(e));
			result = false;
		}

		// The source is deleted only after a successful copy.
		if (del_after_copy && result) {

			File f = new File(source);

			// result is already true here, so a failed delete still returns true: the return value
			// reports the copy, not the deletion.
			if (f.delete()) {
				result = true;
			}
		}

		return result;
	}

	static String lastdir = "";

	public static boolean makeDirectories(ArrayList dirList) {

		if (dirList.size() == 0) {
			return false;
		}

		String path = "";
		// Joins the entries with "/". Example: ["data","in","x"] gives "data/in/x".
		for (int i = 0; i < dirList.size(); i++) {
			if (i == 0)
				path = (String) dirList.get(i);
			else
				path += ("/" + (String) dirList.get(i));
		}

		// Repeating the previous path, in any case, returns true without touching the file system.
		if (lastdir.equalsIgnoreCase(path)) {
			return true;
		}

		lastdir = path;

		File dir = new File(path);
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				return false;
			}
		}

		return true;
	}
}
