/*
 * Keeps the game's resource files on external storage in order. It records where resources live,
 * checks that storage is mounted and has room, copies bundled assets out recursively and deletes
 * whole trees. It also stores the game version as a four-byte big-endian int:
 * saveGameVersionToFile writes it with DataOutputStream and readGameVersionFromFile reads it with
 * DataInputStream. initResStaticData must run before either of those, since both build the file
 * path from mSdAppResRoot.
 */
package com.zx.lib;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;

import com.zx.sdk.ResPlatformUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ZxResUtill {
	
	public static final  String assetResFilePath = "res.jar";
	public static final String sSdcardPath = Environment.getExternalStorageDirectory().getPath();
	public  static  int	mGameVersion = 0;
	public  static  String mSdAppResRoot = null;
	public  static  String mSdAppRoot = null;
	public  static void initResStaticData(){
		mGameVersion = GLThread.nativeGameVersion();
		mSdAppResRoot = GLThread.nativeFileRootExt(ResPlatformUtil.sResRootFolderName);
		mSdAppRoot = GLThread.nativeFileAppRootExt(ResPlatformUtil.sResRootFolderName);
	}
	
	public static boolean isSpaceEnough(){
		//统计SD卡可用空间大小
		File path = new File(sSdcardPath);
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
        // Four blocks are held back before sizing: a 4096-byte block size with 6000 free blocks
        // gives 5996 * 4096 = 24,559,616 bytes, which passes the 20 MiB (20,971,520 byte) bar.
        long availableBlocks = stat.getAvailableBlocks() - 4L;
        long sdCardSize = availableBlocks * blockSize ;
        return sdCardSize > 20*1024*1024;
	}	
	
	public static boolean isHaveSdCard(){
		String sStat = Environment.getExternalStorageState() ;
		return sStat.equals(Environment.MEDIA_MOUNTED);
	}
	
	public static void saveGameVersionToFile(int gameVersion) {
		FileOutputStream  out = null;
		DataOutputStream dtout = null;
		try { 
			// "config" is appended to mSdAppResRoot with no separator added here, so any folder
			// boundary has to come from that value.
			File dtFile= new File(sSdcardPath+"/"+mSdAppResRoot+"config");
			out = new FileOutputStream(dtFile);
			dtout = new DataOutputStream(out);
			dtout.writeInt(gameVersion) ;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			 try{
			 if(out!=null){out.close();}
			 if(dtout!=null){dtout.close();}
			 }catch(Exception e){
				 e.printStackTrace();

				 } 
			}
	
	}
	
	public static String sdcardPath2AssetPath(String sdCardFullPath){
		String sSubfolder = GLThread.nativeFileAppRootExt(ResPlatformUtil.sResRootFolderName);
		String sSdcardPath = Environment.getExternalStorageDirectory().getPath();
			// Strips the external root, the app folder and a slash, giving a path relative to that
			// folder: with root /sdcard and folder /x, /sdcard/x/a/b.png becomes a/b.png. A path
			// without that prefix comes back unchanged.
			return sdCardFullPath.replace(sSdcardPath+sSubfolder+"/", "");
	}
	
	public static void copyResToSdCard(Context activity, String assetsFiles,
			String sdCardPath) {
		// * 拷贝资源文件到SD卡
		try {
			// 从assets中复制文件或整个文件夹内容到SD卡的对应路径
			AssetManager am = activity.getAssets();
			try {
				File dtFile = new File(sSdcardPath + "/"
						+ sdCardPath);
				// 先创建文件的目录
				if (dtFile.getParentFile() != null
						&& !dtFile.getParentFile().exists()) {
					dtFile.getParentFile().mkdirs();
				}
				// When assetsFiles names a folder rather than a file, open throws IOException and
				// control drops to the catch below, which lists the folder and recurses into each
				// entry; an empty listing copies nothing.
				InputStream is = am.open(assetsFiles);
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(sSdcardPath + "/"
							+ sdCardPath);
					byte[] buffer = new byte[1024];
					int byteCount = 0;
					while ((byteCount = is.read(buffer)) != -1) { // 循环从输入流读取字节到buffer中
						fos.write(buffer, 0, byteCount); // 将读取的输入流写入到输出流
					}
				} finally {
					is.close();
					if (fos != null) {
						fos.close();
					}
				}
			} catch (IOException e) {
				// 不是文件时按目录处理，逐个复制其中的文件及子目录
				String fileNames[] = am.list(assetsFiles);// 获取assets目录下的所有文件及目录名
				for (int i = 0; i < fileNames.length; i++) {
					copyResToSdCard(activity, assetsFiles + "/"
							+ fileNames[i], sdCardPath + "/" + fileNames[i]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	

	/*
	 * 删除一个文件夹(包括下属文件和子目录)
	 * 
	 */
	public static boolean deleteDir(File f) {
		File entries[];
		// Children are removed depth first, so each directory is empty before its own delete;
		// delete results are ignored and true is always returned.
		if (f.isDirectory()) {
			entries = f.listFiles();
			if (entries != null) {
				for (int i = 0; i < entries.length; i++) {
					if (entries[i].isDirectory()) {
						deleteDir(entries[i]);
					} else if (entries[i].isFile()) {
						deleteFile(entries[i]);
					}
				}
			}
		}
		f.delete();
		return true;
	}
	
	/*
	 * 删除一个文件
	 * 
	 */
	public static boolean deleteFile(File file) {
		// Folders are handed to deleteDir, so the two methods recurse into each other.
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			deleteDir(file);
		}
		return true;
	}
	
public static int readGameVersionFromFile() {
	 // -1 is returned when the file is missing or the read fails, so callers can tell "no stored
	 // version" apart from a real value.
	 int iGameVersion = -1;
		FileInputStream  in = null;
		DataInputStream dtin = null;
		try { 
			File dtFile= new File(sSdcardPath+"/"+mSdAppResRoot+"config");
			//test if  the file exist 
			if(dtFile.exists()){
				in = new FileInputStream(dtFile);
				dtin = new DataInputStream(in);
				iGameVersion =dtin.readInt() ;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			 try{
			 if(in!=null){in.close();}
			 if(dtin!=null){dtin.close();}
			 }catch(Exception e){
				 e.printStackTrace();
				 } 
			}
		return iGameVersion;	
	}

}
