/*
 * Extracts every entry of a zip archive into a target directory, creating directories as needed.
 * Before anything is written, each entry's destination is checked against the canonical target
 * directory. Extraction stops with an IOException at the first entry that would land outside it.
 */
package com.lordavia.mvtrailcommondemo.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    public static void unzip(String zipFileString, String outPathString) throws IOException {
	unzip(new File(zipFileString), outPathString);
    }

    public static void unzip(File zipFile, String outPathString) throws IOException {
	File outDir = new File(outPathString);
	if (!outDir.exists()) {
	    outDir.mkdirs();
	}
	// Entry names are appended to the target path, so it ends in a separator.
	if (!outPathString.endsWith("/")) {
	    outPathString += "/";
	}
	try (ZipFile archive = new ZipFile(zipFile)) {
	    Enumeration<? extends ZipEntry> entries = archive.entries();
	    while (entries.hasMoreElements()) {
		ZipEntry zipEntry = entries.nextElement();
		String zipEntryName = zipEntry.getName();
		System.out.println("zipEntryName="+zipEntryName);
		try (InputStream is = archive.getInputStream(zipEntry)) {
		    // 给定的包中的文件或者目录的完整路径
		    String outPath = (outPathString + zipEntryName).replaceAll("\\\\", "/");
		    // Canonical paths resolve .. segments, so an entry named ../x is rejected here.
		    if (!isInsideBase(outDir, new File(outPath))) {
			throw new IOException("Zip entry is outside of the target dir: " + zipEntryName);
		    }
		    // 判断路径是否存在,不存在则创建文件路径
		    File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
		    if (!file.exists()) {
			file.mkdirs();
		    }

		    // 判断文件全路径是否为文件夹,如果是上面已经创建,不需要解压
		    if (new File(outPath).isDirectory()) {
			continue;
		    }
		    System.out.println("outPath="+outPath);
		    try (OutputStream out = new FileOutputStream(outPath)) {
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) > 0) {
			    out.write(buf, 0, len);
			}
		    }
		}
	    }
	}
	System.out.println("******************解压完毕********************");
    }

    private static boolean isInsideBase(File outDir, File target) throws IOException {
	File base = outDir.getCanonicalFile();
	String basePath = base.getPath();
	// The trailing separator stops a sibling such as /sd/output from matching the base /sd/out.
	if (!basePath.endsWith(File.separator)) {
	    basePath = basePath + File.separator;
	}
	return target.getCanonicalPath().startsWith(basePath);
    }
}
