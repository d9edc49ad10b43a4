/*
 * Saves uploaded multipart files and removes the directory part from file names. saveFiles takes
 * the attachments of one form field. It cuts each client-supplied name down to its last path
 * segment with baseName, uploads the file to filePath under that name, and returns the names in
 * attachment order, or null when the field has none. getFileNames removes directory parts from an
 * array of names in place.
 */
package com.ellenix.aml.basic.common.util;

import java.io.IOException;

import jspeed.base.http.AttachFileDataSource;
import jspeed.base.http.MultipartRequest;

public class AttachFileHelper {
    public static String[] saveFiles(MultipartRequest req, String filePath, String fileFormField) throws IOException {
        AttachFileDataSource[] attachFileDSs = req.getAttachFiles(fileFormField);
        if (attachFileDSs != null && attachFileDSs.length > 0) {
            int uploadSize = attachFileDSs.length;
            String[] uploadNames = new String[uploadSize];
            for (int i = 0; i < uploadSize; i++) {
                String uploadName = baseName(attachFileDSs[i].getName());
                req.upload(attachFileDSs[i], filePath, uploadName);
                uploadNames[i] = uploadName;
            }
            return uploadNames;
        }
        return null;
    }

    private static String baseName(String name) throws IOException {
        if (name == null) return null;
        // Keeps the text after whichever separator comes last: "C:\docs\a.txt" gives "a.txt". With
        // no separator, -1 + 1 = 0 and the whole name is kept.
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        // Rejecting "." and ".." keeps an upload from naming the target directory or its parent.
        // Files already uploaded in this call stay on disk when this throws.
        if (base.equals(".") || base.equals(".."))
            throw new IOException("Invalid file name: " + name);
        return base;
    }

    public static String[] getFileNames( String[] filenames ) {
        String[] rtnFileName = null;
        if (filenames != null && filenames.length > 0) {
            // The separator is chosen from the first name only, then used for every element.
            String FileSeparator = "\\";
            if (filenames[0].indexOf("/") > -1)
                FileSeparator = "/";
            for (int y = 0; y < filenames.length; y++) {
                if (filenames[y].length() > 0) {
                    int index = 0;
                    if ((index = filenames[y].lastIndexOf(FileSeparator)) > -1) {
                        // Changes the caller's array in place and returns that same array; empty
                        // names are left as they are.
                        filenames[y] = filenames[y].substring(index + 1);
                    }
                }

            }
            rtnFileName = filenames;
        }
        return rtnFileName;
    }
}
