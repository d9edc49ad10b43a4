/*
 * Checks each SWIFT message of one file against the scanner's tag rules and records failing
 * messages in the database. parse splits the file with SWIFTComponent.getFinList and matches each
 * message's type to the scanner's SWIFT tag data. It then validates the first tag of every valid
 * tag group and stores or forwards each message that fails. Messages without a failure are joined
 * into pass_buffer and handed to addPassFile, while write2File writes one parsed message by its
 * index.
 */
package com.ellenix.aml.agent;

import com.ellenix.aml.basic.common.log.Log;

import java.util.ArrayList;

public class SWIFT_Parser extends FileParser {

	ArrayList component_list = null;
	
	public SWIFT_Parser(String scanner_type, TRANSFER_DIRECTION direction,
			FileInfo fileInfo, TransferInfo transInfo) {
		super(direction, fileInfo, transInfo);

		component_list = new ArrayList();
		this.scanner_type = scanner_type;
	}

	public boolean parse() {
		// Resets the pass counters so a repeated parse starts a fresh pass buffer.
		setTimeKey();
		pass_count  = 0;
		pass_buffer = "";

		component_list = SWIFTComponent.getFinList(fileInfo.GetFilePath());

		try
		{
			// A logging failure is recorded without stopping the parse.
			log(scanner_type, "T", fileInfo.GetFileName(), " ", " ", " ", -1, " ", component_list.size() );
		}
		catch(Exception e)
		{
			Log.logAML(Log.ERROR, e);
		}
		
		for (int i=0;i<component_list.size();i++)
		{
			SWIFTComponent comp = (SWIFTComponent)component_list.get(i);

			String this_msg_type = comp.getMsgType(transferDirection);

			// Stays -1 until the message's first failed check, so each rejected message gets its
			// own key.
			long file_key = -1;

			if (this_msg_type.length() > 0)
			{
				ArrayList tagDataList = FileScannerInfo.getTagDataList(scanner_type);

				// First SWIFT tag data whose message type matches this message
				TagData tag_data = null;
				for (int d=0;d<tagDataList.size();d++)
				{
					TagData candidate = (TagData)(tagDataList.get(d));

					if (!FileScannerInfo.isSWIFT(candidate.getScannerType())) continue;

					if (candidate.getMsgType().equals(this_msg_type))
					{
						tag_data = candidate;
						break;
					}
				}

				if (tag_data != null)
				{
					ArrayList tag_group_list = tag_data.getTagGroupList();

					for (int t=0;t<tag_group_list.size();t++)
					{
						TagGroup tag_group = (TagGroup)tag_group_list.get(t);

						if (!tag_group.valid()) continue;


						String keyword = null;

						// tagNames[0] is the tag read from block 4, and tagNames[3] is passed to
						// validate as its last argument.
						if (tag_group.getTagNames()[0].length() > 0)
							keyword = comp.getValue(tag_group.getTagNames()[0], true);

						if (keyword != null && keyword.length() > 0)
							{

							ValidateResult result = validate(tag_data, tag_group.getTagNames()[0], keyword, "", "", "", "", tag_group.getTagNames()[3]);

							System.out.println("RETURN : " + result.answer + " , MSG : " + this_msg_type + " , VALUE["+keyword+"]," +
									"ETC ["+tag_group.getTagNames()[3]+"]");

							// Any answer but Y rejects the message. Only the first rejection saves
							// the file record; later ones add tag values under the same key. N
							// saves the value, V also sends the file to violate, and P also sends
							// it to target; other answers record only the file.
							if (!result.answer.equalsIgnoreCase("Y"))
							{
								if (-1 == file_key)
								{
								file_key = DBHandler.GetFileKey();

								DBHandler.SaveRejectedFile(transferDirection, file_key, tag_data,
										fileInfo.GetFileName(), fileInfo.MakeDBPath(),
										comp.getDBFin(), getTimeKey());

								log(scanner_type, "A", fileInfo.GetFileName(), tag_group.toStr(), keyword, comp.getDBFin(), file_key, " ", 0);
								}
								

								try
								{

									if (result.answer.equalsIgnoreCase("N"))
									{
										DBHandler.SaveRejectedTagValue(file_key, result,  "");
									}
									else if (result.answer.equalsIgnoreCase("V"))
									{
										DBHandler.SaveRejectedTagValue(file_key, result,  "FileScanner sent to Violate");

										FileScanner.sendFile2Violate(String.valueOf(file_key));
									}
									else if (result.answer.equalsIgnoreCase("P"))
									{
										DBHandler.SaveRejectedTagValue(file_key, result,  "FileScanner passed");

										FileScanner.sendFile2Target(String.valueOf(file_key));
									}
System.out.println("s");
								}
								catch (Exception e)
								{
									Log.logAML(Log.ERROR,e);
								}

							}
						}
					}
				}
			}

			// The first passing message starts pass_buffer unchanged, and later ones go through
			// getAttachString, which may prefix '$'.
			if (-1 == file_key) {
				if (this.pass_count == 0) {
					this.pass_buffer = comp.getOrgFin();
				} else {
					this.pass_buffer += SWIFTComponent.getAttachString(comp
							.getOrgFin());
				}
this.pass_count++;
			}

		}

		return addPassFile();
	}
	
	public String write2File(int index, String filedt)
	{
		// A single-message file keeps its own name and nothing is written.
		if (index==0 && component_list.size() == 1) {
			return fileInfo.GetFileName();
		}
		
		SWIFTComponent comp = (SWIFTComponent)component_list.get(index);
		
		if (comp == null) return "";
		
		return write2File(true, this.scanner_type, this.fileInfo.MakePath(), this.fileInfo.GetFileName(), comp.getOrgFin(), index, filedt);
	}
}
