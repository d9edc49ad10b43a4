/*
 * Keeps one list of files to send per scanner type and transfer direction, all held in the static
 * SendFileListGroup. Init registers each pair once, and the static addFile and getFileList find a
 * pair by type (case ignored) and direction. clearAll empties every list but keeps the
 * registrations.
 */
package com.ellenix.aml.agent;

import java.util.ArrayList;

class SendFileList {

	private String scannerType;
	private TRANSFER_DIRECTION transDirection;
	private ArrayList fileList = null;
	public static ArrayList SendFileListGroup = new ArrayList();
	
	public SendFileList(String type, TRANSFER_DIRECTION direction) {
		scannerType = type;
		transDirection = direction;
		fileList = new ArrayList();
	}

	public void clear() {
		fileList.clear();
	}

	public String getScannerType() {
		return scannerType;
	}

	public TRANSFER_DIRECTION getTransferDierction() {
		return transDirection;
	}

	public void addFile(FileInfo info) {
		fileList.add(info);
	}

	public ArrayList getFileList() {
		return fileList;
	}
	
	/**
	 * Does nothing when the pair is already registered, so repeated calls keep a single list.
	 */
	static void Init(String type, TRANSFER_DIRECTION direction)
	{
		SendFileList sfl = getSendFileList(type, direction);
		
		if (sfl == null)
		{
			sfl = new SendFileList(type, direction);
			
			SendFileListGroup.add(sfl);
		}
	}
	
	static SendFileList getSendFileList(String type, TRANSFER_DIRECTION direction)
	{
		SendFileList sfl;
		
		for (int i=0;i<SendFileListGroup.size();i++)
		{
			sfl = (SendFileList)SendFileListGroup.get(i);
			
			if (sfl.getScannerType().equalsIgnoreCase(type) && sfl.getTransferDierction() == direction)
			{
				return sfl;
			}
		}
		
		return null;
	}

	static void clearAll()
	{
		SendFileList sfl;
		
		for (int i=0;i<SendFileListGroup.size();i++)
		{
			sfl = (SendFileList)SendFileListGroup.get(i);

			sfl.clear();
		}
	}
	
	/**
	 * Returns false and drops the file when Init was not called for this pair.
	 */
	static boolean addFile(String type, TRANSFER_DIRECTION direction, FileInfo info)
	{
		SendFileList sfl = getSendFileList(type, direction);
		
		if (sfl == null)
			return false;

		sfl.addFile(info);
		
		return true;
		
	}
	/**
	 * Returns the live list, or null for an unregistered pair.
	 */
	static ArrayList getFileList(String type, TRANSFER_DIRECTION direction)
	{
		SendFileList sfl = getSendFileList(type, direction);
		
		if (sfl == null)
			return null;
		
		return sfl.getFileList();
		
	}

	
	
}
