/*
 * Packs the listed files into one zip archive at fileName, each stored under its bare file name
 * and copied in 1 KB chunks. Any failure closes the open streams and rethrows as a
 * RuntimeException.
 */
package com.mitetro.mplus.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils
{

	public static void zipFiles(String[] filelists, String fileName)
	{
		ZipOutputStream zos = null;
		FileInputStream in = null;
		try
		{
			zos = new ZipOutputStream(new FileOutputStream(fileName));
			for (String filepath : filelists)
			{
				File file = new File(filepath);
				// Only the file name is kept, so two paths with the same name give a duplicate
				// entry, which ZipOutputStream rejects with a ZipException.
				ZipEntry ze = new ZipEntry(file.getName());
				in = new FileInputStream(file);
				zos.putNextEntry(ze);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = in.read(buffer)) != -1)
				{
					zos.write(buffer, 0, len);
				}
				zos.closeEntry();
				in.close();
			}
			zos.close();
		}
		catch (Exception e)
		{
			// A partly written archive may be left at fileName.
			try
			{
				if (in != null)
					in.close();
				if (zos != null)
					zos.close();
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
			throw new RuntimeException(e);
		}
	}

}
