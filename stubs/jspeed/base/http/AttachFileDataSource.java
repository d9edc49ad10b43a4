/*
 * Stand-in for the jspeed framework class jspeed.base.http.AttachFileDataSource: one uploaded file.
 */
package jspeed.base.http;

import org.apache.commons.fileupload.FileItem;

public class AttachFileDataSource {

	final FileItem item;

	AttachFileDataSource(FileItem item) {
		this.item = item;
	}

	/** the file name the client sent, possibly with its path */
	public String getName() {
		return item.getName();
	}
}
