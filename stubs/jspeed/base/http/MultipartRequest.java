/*
 * Stand-in for the jspeed framework class jspeed.base.http.MultipartRequest: a multipart/form-data
 * request (parsed by commons-fileupload, once per request) whose form fields are its parameters and
 * whose files are its attachments.
 */
package jspeed.base.http;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class MultipartRequest extends HttpServletRequestWrapper {

	private static final String PARSED = MultipartRequest.class.getName();

	private final Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();
	private final Map<String, List<FileItem>> files = new LinkedHashMap<String, List<FileItem>>();

	@SuppressWarnings("unchecked")
	public MultipartRequest(HttpServletRequest request, int maxBytes) throws IOException, ServletException {
		super(request);
		List<FileItem> items = (List<FileItem>) request.getAttribute(PARSED);
		if (items == null) {
			ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
			upload.setSizeMax(maxBytes);
			try {
				items = upload.parseRequest(request);
			} catch (FileUploadException e) {
				throw new ServletException(e);
			}
			request.setAttribute(PARSED, items);
		}
		for (FileItem item : items) {
			if (item.isFormField())
				fields.computeIfAbsent(item.getFieldName(), k -> new ArrayList<String>()).add(item.getString("UTF-8"));
			else
				files.computeIfAbsent(item.getFieldName(), k -> new ArrayList<FileItem>()).add(item);
		}
	}

	@Override
	public String getParameter(String name) {
		String[] values = getParameterValues(name);
		return values == null || values.length == 0 ? null : values[0];
	}

	/** for a form field its values, for an attachment its file names */
	@Override
	public String[] getParameterValues(String name) {
		if (fields.containsKey(name)) return fields.get(name).toArray(new String[0]);
		if (files.containsKey(name)) {
			List<String> names = new ArrayList<String>();
			for (FileItem item : files.get(name)) names.add(item.getName());
			return names.toArray(new String[0]);
		}
		return super.getParameterValues(name);
	}

	@Override
	public Enumeration<String> getParameterNames() {
		List<String> names = new ArrayList<String>(fields.keySet());
		names.addAll(files.keySet());
		for (Enumeration<String> e = super.getParameterNames(); e.hasMoreElements();) {
			String name = e.nextElement();
			if (!names.contains(name)) names.add(name);
		}
		return Collections.enumeration(names);
	}

	public Enumeration<String> getAttachNames() {
		return Collections.enumeration(files.keySet());
	}

	public AttachFileDataSource[] getAttachFiles(String name) {
		List<AttachFileDataSource> list = new ArrayList<AttachFileDataSource>();
		for (FileItem item : files.getOrDefault(name, Collections.<FileItem>emptyList())) list.add(new AttachFileDataSource(item));
		return list.toArray(new AttachFileDataSource[0]);
	}

	/** stores the file as dir/fileName */
	public void upload(AttachFileDataSource file, String dir, String fileName) throws IOException {
		new File(dir).mkdirs();
		try {
			file.item.write(new File(dir, fileName));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}
