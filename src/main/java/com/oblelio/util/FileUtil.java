/*
 * Reads a whole character stream into a String in 1024-char chunks and closes the reader in a
 * finally block, so the reader is closed even when a read throws. The File overload decodes the
 * file as UTF-8.
 */
package com.oblelio.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {

	/**
	 * 读取全部内容，读完关闭
	 */
	public static String readFileContent(InputStreamReader reader) throws IOException {
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[1024];
		try {
			int count;
			while ((count = reader.read(buffer)) != -1) {
				sb.append(buffer, 0, count);
			}
		} finally {
			reader.close();
		}
		return sb.toString();
	}

	public static String readFileContent(File file) throws IOException {
		return readFileContent(new InputStreamReader(new FileInputStream(file), "UTF-8"));
	}
}
