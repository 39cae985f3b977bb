/*
 * Wraps one Commons Net FTPClient for connecting, resumable downloads and resumable uploads, and
 * returns int status codes for expected outcomes. connect2 must succeed before download or upload,
 * since both use the connected client and first set its transfer mode. Paths sent to the server
 * are converted by encoding them as GBK bytes and rewrapping those bytes as ISO-8859-1 characters.
 * Both directions resume by comparing local and remote sizes and issuing REST via
 * setRestartOffset. The download and upload code sets reuse the same numbers, so a code has
 * meaning only together with the method that returned it.
 */
package com.mitetro.mplus.ftp;

import com.mitetro.mplus.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.InetAddress;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FtpTransfer {
	public FTPClient client = new FTPClient();

	public FtpTransfer() {
		// Echoes protocol commands and replies to System.out; the true flag hides the login
		// credentials in that trace.
		client.addProtocolCommandListener(new PrintCommandListener(new PrintWriter(System.out), true));

	}

	public boolean connect2(String dataurl, String user, String password)
			throws IOException {
		LogUtil.logDebug("ftpClient", "connect()");
		// The port comes from the system property mplus.ftp.port when it holds an integer, and
		// otherwise from the client's default FTP port.
		client.connect(InetAddress.getByName(dataurl), Integer.getInteger("mplus.ftp.port", client.getDefaultPort()));
		client.setControlEncoding("GBK");
		// Login is tried only after a positive connect reply; a negative reply or a failed login
		// both end in disconnect and false.
		if (FTPReply.isPositiveCompletion(client.getReplyCode())) {
			if (client.login(user, password)) {
				return true;
			}	
		}
		disconnect();
		return false;

	}

	public int download(String remote, String local) throws IOException {
		client.enterLocalActiveMode();
		client.setFileType(FTPClient.BINARY_FILE_TYPE);		
		FTPFile[] files = client.listFiles(new String(remote
				.getBytes("GBK"), "iso-8859-1"));
		// Exactly one listing entry is required, and none or several both give NOREMOTEFILE. The
		// size of that single entry drives the resume decision below.
		if (files.length != 1) {
			LogUtil.logDebug("ftpClient", "远程文件不存在");
			return NOREMOTEFILE;
		}
		long remoteSize = files[0].getSize();
		File f = new File(local);
		if (!f.exists()) {
			// The parent folder is everything up to and including the last slash, so
			// /data/x/breath.dat gives /data/x/.
			String folder = local.substring(0, local.lastIndexOf("/")+1);
			new File(folder).mkdirs();
			f.createNewFile();
			OutputStream out = new FileOutputStream(f);
			InputStream in = null;
			try {
				in = client.retrieveFileStream(new String(remote
						.getBytes("GBK"), "iso-8859-1"));
				byte[] bytes = new byte[1024];
				int c;
				long curLength = 0;
				// Progress is counted in hundredths of the remote size. For 5000 bytes the step is
				// 50, so after 500 bytes process is 10 and is logged, since only multiples of 10
				// are logged. max keeps the step at 1 for files under 100 bytes.
				long step = Math.max(remoteSize / 100, 1);
				long process=0;
				long processNum=0;
				while ((c = in.read(bytes)) != -1) {
					out.write(bytes, 0, c);
					curLength += c;
					process=curLength/step;
					if(process>processNum){
						processNum=process;
						if(processNum%10 == 0){
							LogUtil.logDebug("ftpClient", "下载进度："+process);
						}
					}
				}
			} finally {
				if (in != null) {
					in.close();
				}
				out.close();
			}
			// completePendingCommand reads the server's final reply for the retrieve and must come
			// after the stream is closed. Its result decides between DOWNLOADNEW and
			// DOWNLOADNEW_FAILED.
			boolean isDo = client.completePendingCommand();
			if (isDo) {
				return DOWNLOADNEW;
			} else {
				return DOWNLOADNEW_FAILED;
			}
		} else {
			long localSize = f.length();
			// A shorter local file is treated as a partial download; at equal or larger size
			// nothing is fetched.
			if (localSize < remoteSize) {
				FileOutputStream out = new FileOutputStream(f, true);
				// The restart offset makes the server start sending at localSize, and the stream
				// was opened in append mode, so those bytes land after the existing ones.
				client.setRestartOffset(localSize);
				InputStream in = null;
				try {
					in = client.retrieveFileStream(new String(remote
							.getBytes("GBK"), "iso-8859-1"));
					byte[] bytes = new byte[1024];
					int c;
					long curLength = localSize;
					long step = Math.max(remoteSize / 100, 1);
					long process;
					// Progress starts from what is already on disk, so 3000 of 5000 bytes gives 60
					// and only newly crossed tens are logged.
					long processNum=localSize/step;
					while ((c = in.read(bytes)) != -1) {
						out.write(bytes, 0, c);
						curLength += c;
						process=curLength/step;
						if(process>processNum){
							processNum=process;
							if(processNum%10 == 0){
								LogUtil.logDebug("ftpClient", "下载进度："+process);
							}
						}
					}
				} finally {
					if (in != null) {
						in.close();
					}
					out.close();
				}
				boolean isDo = client.completePendingCommand();
				if (isDo) {
					return DOWNLOADCONTINUE;
				} else {
					return DOWNLOADCONTINUE_FAILED;
				}
			} else {
				LogUtil.logDebug("ftpClient", "本地文件大于远程文件，下载中止");
				return LOCALBIGGERTHANREMOTE;
			}
		}
	}

	/**
	 * 
	 * @param local  本地文件名称，绝对路径
	 * @param remote 远程文件路径，使用/home/directory1/subdirectory/file.ext 按照Unix样式提交
	 *  			 并且，如果目录不存在，会自动创建目录。
	 *  			  如果远程没有上传任何文件，其可能是：
	 *  			1、服务器没有写权限
	 *  			 2、在FTP连接期间，服务器发生了故障
	 *  			3、服务器磁盘已满 
	 * @throws IOException
	 */
	public int upload(String local, String remote) throws IOException {
		// 设置主动模式传输
		client.enterLocalActiveMode();
		// 设置以二进制流的方式传输
		client.setFileType(FTPClient.BINARY_FILE_TYPE);
		client.setControlEncoding("GBK");
		String serverFileName;
		if(remote.contains("/")){
			serverFileName=remote.substring(remote.lastIndexOf("/")+1);
			// createRemoteDirs leaves the working directory inside the target folder, which is why
			// the file is then listed and stored by its bare name. The 0 returned here is the
			// CREATEDIR_FAILED value.
			if(createRemoteDirs(remote, client)==0){
				return 0;
			}
			
		}else{
			serverFileName=remote;
		}
		
		FTPFile[] files = client.listFiles(new String(serverFileName
				.getBytes("GBK"), "iso-8859-1"));
		int result = 0;
		// With exactly one remote match, the sizes decide. Equal sizes give FILEEXISTS, a larger
		// remote gives REMOTEBIGGER and nothing is sent, and a smaller remote is resumed.
		if (files.length == 1) {
			long remoteSize = files[0].getSize();
			File f = new File(local);
			long localSize = f.length();
			if (remoteSize == localSize) {
				result = FILEEXISTS;
			} else if (remoteSize > localSize) {
				result = REMOTEBIGGER;

			} else {
				// 尝试移动文件内读取指针,实现断点续传
				result = uploadFile(serverFileName, f, client, remoteSize);

				// 如果断点续传没有成功，则删除服务器上文件，重新上传
				if (result == UPLOAD_FROM_BREAK_FAILED) {
					if (!client.deleteFile(serverFileName)) {
						return DELETE_REMOTE_FAILED;
					}
					// After the remote copy is deleted, the whole file is sent again from offset
					// 0.
					result = uploadFile(serverFileName, f, client, 0);
				}
			}
		} else {
			result = uploadFile(serverFileName, new File(local), client, 0);
		}
		
		return result;
	}

	/**
	 * 断开与远程服务器的连接
	 * 
	 * @throws IOException
	 */
	public void disconnect() throws IOException {
		if (client.isConnected()) {
			client.disconnect();
		}
	}

	/**
	 * 递归创建远程服务器目录
	 * 
	 * @param remote
	 *            远程服务器文件绝对路径
	 * @param client
	 *            FTPClient
	 * @return 目录创建是否成功
	 * @throws IOException
	 */
	public int createRemoteDirs(String remote, FTPClient client)
			throws IOException {
		// directory keeps its trailing slash, so the segment loop below finds a terminating slash
		// for every folder.
		String directory = remote.substring(0, remote.lastIndexOf("/") + 1);
		// 如果远程目录不存在，则递归创建远程服务器目录
		if (!directory.equalsIgnoreCase("/")
				&& !client.changeWorkingDirectory(new String(directory
						.getBytes("GBK"), "iso-8859-1"))) {
			// Walks the path one folder at a time, changing into each so the next name is
			// relative. For /a/b/f.txt it handles a (indices 1 to 2), then b (3 to 4); then
			// indexOf returns -1 and the loop ends.
			int start = 0;
			int end = 0;
			if (directory.startsWith("/")) {
				start = 1;
			}
			end = directory.indexOf("/", start);
			while (true) {
				String subDirectory = new String(remote.substring(start, end)
						.getBytes("GBK"), "iso-8859-1");
				// An existing folder is entered; a missing one is created and then entered. A
				// failed create stops with CREATEDIR_FAILED.
				if (!client.changeWorkingDirectory(subDirectory)) {
					if (client.makeDirectory(subDirectory)) {
						client.changeWorkingDirectory(subDirectory);
					} else {
						LogUtil.logDebug("ftpClient", "创建目录失败");
						return CREATEDIR_FAILED;
					}
				}

				start = end + 1;
				end = directory.indexOf("/", start);

				// 检查所有目录是否创建完毕
				if (end <= start) {
					break;
				}
			}
		}
		return CREATEDIR_SUCCESS;
	}

	/**
	 * 上传文件到服务器,新上传和断点续传
	 * 
	 * @param remoteFile
	 *            远程文件名，在上传之前已经将服务器工作目录做了改变
	 * @param localFile
	 *            本地文件File句柄，绝对路径
	 * @param client
	 *            FTPClient引用
	 * @param remoteSize
	 *            远程文件已有大小，大于0时断点续传
	 * @throws IOException
	 */
	public int uploadFile(String remoteFile, File localFile, FTPClient client,
			long remoteSize) throws IOException {
		// 显示进度的上传
		long step = Math.max(localFile.length() / 100, 1);
		long process = 0;
		long localreadbytes = 0L;
		RandomAccessFile raf = new RandomAccessFile(localFile, "r");
		OutputStream out = null;
		try {
			// A positive remoteSize makes the server append from that offset via REST before APPE
			// opens the stream.
			if (remoteSize > 0) {
				client.setRestartOffset(remoteSize);
			}
			out = client.appendFileStream(new String(remoteFile
					.getBytes("GBK"), "iso-8859-1"));
			// 如果设置了断点续传，则进行断点续传，实际上此代码并没有到达服务器
			client.getReplyCode();
			if (remoteSize > 0) {
				process = remoteSize / step;
				// The local reader skips the bytes the server already has, and the progress
				// counters start from them.
				raf.seek(remoteSize);
				localreadbytes = remoteSize;
			}
			byte[] bytes = new byte[1024];
			int c;
			while ((c = raf.read(bytes)) != -1) {
				out.write(bytes, 0, c);
				localreadbytes += c;
				// Every change of percentage is logged here, unlike download, which logs only
				// every tenth.
				if (localreadbytes / step != process) {
					process = localreadbytes / step;
					LogUtil.logDebug("ftpClient", "上传进度:" + process);
				}
			}
			out.flush();
		} finally {
			raf.close();
			if (out != null) {
				out.close();
			}
		}
		// completePendingCommand finishes the APPE command once the stream is closed, and the
		// offset then picks which pair of codes is returned.
		boolean result = client.completePendingCommand();
		if (remoteSize > 0) {
			return result ? UPLOAD_FROM_BREAK_SUCCESS
					: UPLOAD_FROM_BREAK_FAILED;
		} else {
			return result ? UPLOADNEW_SUCCESS : UPLOADNEW_FAILED;
		}
	}

	/**
	 * Download and FtpTask outcome codes; FtpTaskHandler switches on these.
	 */
	final static int NOREMOTEFILE=0;
	final static int LOCALBIGGERTHANREMOTE=1;
	final static int DOWNLOADCONTINUE=2;
	final static int DOWNLOADCONTINUE_FAILED=3;
	final static int DOWNLOADNEW=4;
	final static int DOWNLOADNEW_FAILED=5;
	final static int CANTCONNECT=6;
	final static int ERROR=7;
	/**
	 * Upload and directory codes, numbered independently of the download codes above.
	 */
	final static int CREATEDIR_FAILED=0;
	final static int CREATEDIR_SUCCESS=1;
	final static int UPLOADNEW_SUCCESS=2;
	final static int UPLOADNEW_FAILED=3;
	final static int FILEEXISTS=4;
	final static int REMOTEBIGGER=5;
	final static int UPLOAD_FROM_BREAK_SUCCESS=6;
	final static int UPLOAD_FROM_BREAK_FAILED=7;
	final static int DELETE_REMOTE_FAILED=8;

}
