package com.jh.persistence.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers.
 */
public class FileUtil {

	/** Copies the file at srcPath over destPath (the destination comes first); false when it cannot. */
	public static boolean copyFile(String destPath, String srcPath) {
		try {
			Files.copy(new File(srcPath).toPath(), new File(destPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
