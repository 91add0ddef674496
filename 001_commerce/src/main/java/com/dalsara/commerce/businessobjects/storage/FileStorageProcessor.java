package com.dalsara.commerce.businessobjects.storage;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Stores uploaded files on disk and gives the URLs at which they are served.
 */
public class FileStorageProcessor {

	/**
	 * Writes the stream to the file at path, creating its folders, and closes the stream.
	 */
	public void storeFile(InputStream inputStream, String path, String fileType) throws Exception {
		Path file = Paths.get(path);
		Files.createDirectories(file.getParent());
		try (InputStream in = inputStream) {
			Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/**
	 * Returns the URL of a stored file: the URL path followed by the file name.
	 */
	public String urlForFile(String urlPath, String fileName, String fileType) {
		return urlPath + fileName;
	}
}
