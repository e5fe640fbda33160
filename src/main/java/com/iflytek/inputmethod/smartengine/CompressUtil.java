/*
 * Gzip compression and decompression of byte arrays, plus zip archiving of a file or directory
 * tree. Each public method reports failure by returning null or false instead of throwing, and
 * closes its streams in finally blocks. zipDirectory walks the source with the recursive addToZip,
 * which builds each entry name from the accumulated relative path and copies file contents through
 * an 8 KB buffer; an archive that fails is deleted.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩相关的工具类
 * <p>
 * CompressUtil
 * 
 * 
 */
public final class CompressUtil {
	/**
	 * 使用Gzip压缩字节数组
	 * 
	 * @param raw
	 *            未经压缩的字节数组
	 * @return 压缩后的字节数组
	 */
	public static byte[] gzipCompress(byte[] raw) {
		byte[] result = null;
		GZIPOutputStream zipoutput = null;
		ByteArrayOutputStream output = null;

		try {
			// A null input skips all work and returns null; any exception also leaves the result
			// null.
			if (raw != null) {
				int size = raw.length;
				output = new ByteArrayOutputStream(size);
				zipoutput = new GZIPOutputStream(output);
				zipoutput.write(raw, 0, size);
				// finish writes the remaining deflated data and the gzip trailer, so the bytes
				// taken from the buffer afterwards form a complete stream.
				zipoutput.finish();
				// The extra flush is skipped when the reported SDK version is 19; the output is
				// already complete after finish either way.
				if (PhoneInfoUtils.getSdkVersion() != 19) {
					zipoutput.flush();
				}
				result = output.toByteArray();
			}
		} catch (Exception ex) {
			// Empty
		} finally {
			if (zipoutput != null) {
				try {
					zipoutput.close();
				} catch (IOException e) {

				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {

				}
			}
		}

		return result;
	}

	/**
	 * 使用Gzip解压缩字节数组
	 * 
	 * @param compressed
	 *            压缩过的字节数组
	 * @return 解压缩后的字节数组
	 */
	public static byte[] gzipDecompress(byte[] compressed) {
		byte[] unCompress = null;
		ByteArrayOutputStream out = null;
		GZIPInputStream inStream = null;

		try {
			if (compressed != null) {
				inStream = new GZIPInputStream(new ByteArrayInputStream(compressed));
				out = new ByteArrayOutputStream();

				byte[] buf = new byte[8192];
				int len = -1;
				// Reads in 8 KB chunks until end of stream; corrupt or truncated input throws, so
				// the method returns null rather than partial data.
				while ((len = inStream.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				out.flush();
				unCompress = out.toByteArray();
			}
		} catch (Exception ex) {
			if (DebugLog.isEnabled()) {
				ex.printStackTrace();
			}
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {

				}
			}
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {

				}
			}
		}

		return unCompress;
	}

	/**
	 * 压缩指定目录下的所有文件和文件夹为压缩文件
	 * 
	 * @param sourceDir
	 *            指定的目录
	 * @param saveFile
	 *            压缩后的目标路径
	 * @return 压缩是否成功
	 */
	public static boolean zipDirectory(String sourceDir, String saveFile) {
		ZipOutputStream zos = null;
		File src = null;
		File dest = null;
		File[] list = null;
		boolean result = false;

		src = new File(sourceDir);
		if (!src.exists()) {
			result = false;
		} else {
			try {
				dest = new File(saveFile);
				if (!dest.getParentFile().exists()) {
					dest.getParentFile().mkdirs();
				}

				zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(saveFile), 8 * 1024));
				// Children of a directory are added with an empty base path, so the directory's
				// own name is not part of any entry name; a single file becomes one top-level
				// entry.
				if (!src.isFile()) {
					list = src.listFiles();
					// Starts as false, so a directory with no children returns false and its
					// archive is deleted in finally.
					result = false;

					for (int i = 0; i < list.length; i++) {
						result = addToZip(list[i], "", zos);
						if (result == false) {
							break;
						}
					}
				} else {
					result = addToZip(src, "", zos);
				}
			} catch (Exception e) {
				result = false;
				return false;
			} finally {
				if (zos != null) {
					try {
						zos.close();
					} catch (IOException e) {
						result = false;
					}
				}
				// On any failure, including a failed close, the partly written target is removed.
				if (result == false) {
					dest = new File(saveFile);
					if (dest.exists()) {
						dest.delete();
					}
				}
			}
		}
		return result;
	}

	/**
	 * 把文件或文件夹写入压缩包
	 * 
	 * @param srcFile
	 *            写入的文件或文件夹
	 * @param basePath
	 *            写入的基路径
	 * @param zos
	 *            压缩包输出流
	 * @return 写入是否成功
	 */
	private static boolean addToZip(File srcFile, String basePath, ZipOutputStream zos) {
		File[] fileList = null;
		// 输入流
		FileInputStream fis = null;
		// 输出的文件路径
		String filePath = null;
		// 字节缓存区
		byte[] buf = new byte[8 * 1024];
		int read = 0;
		boolean result = true;

		// A directory adds no entry of its own; each child recurses with the directory name and a
		// slash appended to the base path, e.g. base "" and directory "sub" give "sub/" for its
		// children, so empty subdirectories produce no entries.
		if (srcFile.isDirectory()) {
			fileList = srcFile.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// 递归读取每个文件
				result = addToZip(fileList[i], basePath + srcFile.getName() + "/", zos);
				if (result == false) {
					break;
				}
			}
		} else {
			try {
				// 得到文件流
				fis = new FileInputStream(srcFile);

				// 压缩之后的文件名称
				filePath = basePath + srcFile.getName();
				// The entry name is the relative path, e.g. "sub/a.txt"; ZipOutputStream rejects a
				// duplicate name with an IOException, which is caught below and reported as false.
				zos.putNextEntry(new ZipEntry(filePath));

				// 输出文件
				while ((read = fis.read(buf)) != -1) {

					zos.write(buf, 0, read);
				}
				zos.closeEntry();

			} catch (IOException ex) {
				// Only IOException is caught here; the caller stops at the first false and deletes
				// the archive.
				result = false;
			} finally {
				// 关闭流
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {

					}
				}
			}
		}
		return result;
	}
}
