/*
 * Static helpers that store files and serialized objects in external storage (the app's external
 * cache dir on API 8+, otherwise the storage root), in the public Downloads folder, or in internal
 * storage. Every stream write goes through private writeFileInStorage, which copies in 1 KB
 * chunks, can report progress to NotifyManager and can be stopped by interrupt() through two
 * static flags shared by all callers. The public writers open the target, copy, look the file up
 * again, delete it if the copy did not complete, then rethrow any error. readFileFromStorage and
 * writeFileInStorage prefer external storage and fall back to internal storage. getFileNameFromURL
 * gives the hex MD5 name used as a cache key.
 */
package android.trentino.marketing.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.trentino.marketing.fileutils.NotifyManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileStorageManager {

	public static final String TAG = "FileStorageManager";

	public static final String IMG_FOLDER = "Pictures";
	public static final String TMP_FOLDER = "tmp";
	public static final String DOC_FOLDER = "Documents";
	
	/**
	 * Both flags are static and shared by every write in the process; interrupt only takes effect
	 * while a write is running.
	 */
	private static boolean isWriting = false;
	private static boolean interrupted = false;
	
	public static boolean isExternalStorageSupported(boolean forReadOnlyPurposes)
	{
        boolean supported = false;
		boolean mExternalStorageWriteable = false;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state))
		{
		    // We can read and write the media
		    mExternalStorageWriteable = true;
		    supported = true;
		}
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
		{
		    // We can only read the media
		    supported = true;
		}
		else
		{
		    // Something else is wrong. It may be one of many other states, but all we need
		    // to know is we can neither read nor write
		    mExternalStorageWriteable = false;
		}
		
		// Read-only use accepts media mounted read-only; any other use requires media mounted
		// read-write.
		if(forReadOnlyPurposes)
			return supported;
		else
			return (supported && mExternalStorageWriteable);
	}

	public static File getExternalStorageDirectory(Context context, String subFolderName)
	{
		File storageDir;
		
		// On FROYO and later, files go to the app's external cache dir; on older versions they go
		// to the external storage root.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			storageDir = context.getExternalCacheDir();
		else
			storageDir = Environment.getExternalStorageDirectory();
		
		if(subFolderName != null)
			storageDir = new File(storageDir, subFolderName);

		// Creates the folder on demand, so callers can build file paths in it straight away.
		if(storageDir != null && !storageDir.exists())
			storageDir.mkdirs();

		return storageDir;
	}
	public static File getExternalStoragePublicDirectory(Context context)
	{
		File storageDir;
		
		storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		
		if(storageDir != null && !storageDir.exists())
			storageDir.mkdirs();

		return storageDir;
	}
	
	public static File readFileFromExternalStorage(Context context, String subFolder, String fileName)
	{
        File file = null;
        
		// Even reading requires writable media, because the check passes false.
		if(isExternalStorageSupported(false))
		{
			File storageDir = getExternalStorageDirectory(context, subFolder);
			if(storageDir != null)
				file = new File(storageDir.getAbsolutePath(), fileName);
		}
		
		// Returns null when the file is absent, so callers treat null as "not cached".
		if(file == null || !file.exists())
			file = null;
        
        return file;
	}
	
	public static Object readClassObjectFromExternalStorage(Context context, String subFolder, String fileName)
	{
        File file = null;
        
		if(isExternalStorageSupported(false))
		{
			File storageDir = getExternalStorageDirectory(context, subFolder);
			if(storageDir != null)
				file = new File(storageDir.getAbsolutePath(), fileName);
		}
		
		// If the file is missing or cannot be deserialized, the method returns null; on an error
		// the stream is closed before returning.
		if(file != null && file.exists())
		{

			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				ObjectInputStream is = new ObjectInputStream(fis);
				Object o = is.readObject();
				is.close();
				fis.close();
				return o;
			} catch (Exception e) {
				e.printStackTrace();
				if(fis != null)
					try { fis.close(); } catch (Exception ex) {}
			}
			
		}
        
        return null;
	}
	
	public static File readFileFromExternalPublicStorage(Context context, String fileName)
	{
        File file = null;
        
		if(isExternalStorageSupported(false))
		{
			File storageDir = getExternalStoragePublicDirectory(context);
			if(storageDir != null)
				file = new File(storageDir.getAbsolutePath(), fileName);
		}
		
		if(file == null || !file.exists())
			file = null;
        
        return file;
	}
	
	public static File readFileFromInternalStorage(Context context, String fileName)
	{
		File file;
		
		file = context.getFileStreamPath(fileName);
		if(!file.exists())
			file = null;
		
		return file;
		
	}
	
	public static void interrupt(){
		// When no write is running the call is ignored, so it cannot cancel a write that starts
		// later.
		if(isWriting){
			interrupted = true;
		}
	}
	
	public static class InterruptedWritingOperationException extends Exception{
		
		private static final long serialVersionUID = -4954126989722303141L;

		public InterruptedWritingOperationException(String message){
			super(message);
		}
		
	}

	private static boolean writeFileInStorage(Context context, String fileName, InputStream inStream,
			OutputStream outStream, boolean showNotify) throws Exception {
		// toret becomes true only when the input is exhausted; an exception leaves it false.
		boolean toret = false, finish = false;
		byte[] buffer = new byte[1024];
		int len;
		
		Exception e = null;

		isWriting = true;
		
		try{
			while(!finish){
				len = inStream.read(buffer);
				
				// Both -1 (end of stream) and 0 end the copy as a success.
				if(len <= 0){
					finish = true;
					toret = true;
				}
				else{
					
					// The flag is checked after each read and before the chunk is written. It is
					// reset before throwing, so the next write is not affected.
					if(interrupted){
						interrupted = false;
						throw new InterruptedWritingOperationException("Forced interruption of writing operation.");
					}
					else{

						outStream.write(buffer, 0, len);
						
						if(showNotify)
							NotifyManager.sharedInstance(context).addNotifyProgress(len);
							
					}
				}
			}
		}
		catch(Exception ex){
			// The error is held back so the output is flushed and closed and isWriting is reset
			// before it is rethrown.
			e = ex;
		}
		
		if(outStream != null){
			outStream.flush();
			outStream.close();
		}
		
		isWriting = false;
		
		if(e != null)
			throw e;
		
		return toret;
	}

	public static File writeFileInExternalStorage(Context context, String subFolder, String fileName, InputStream stream, boolean showNotify) throws Exception
	{        
		File file = null;
		FileOutputStream writer = null;
        boolean isOk;
        Exception e = null;
        
		if(isExternalStorageSupported(false))
		{
			File storageDir = getExternalStorageDirectory(context, subFolder);
			if(storageDir != null)
			{
				File outputFile = new File(storageDir.getAbsolutePath(), fileName);
                // Opening the stream creates or truncates the target file before any data is
                // copied.
                writer = new FileOutputStream(outputFile);
			}
		}
		
		if(writer != null){
			
			isOk = false;
			
			try{
				isOk = writeFileInStorage(context, fileName, stream, writer, showNotify);
			}
			catch(Exception ex){
				e = ex;
			}
			
	        // The file is looked up again after the copy; on failure the partial file is deleted
	        // and the caught error is rethrown.
	        file = readFileFromExternalStorage(context, subFolder, fileName);
	        
	        if(!isOk && file.exists()){
	        	file.delete();
	        	file = null;
	        }
	        
	        if(e != null)
	        	throw e;
		}
		
		return file;
	}
	
	public static File writeClassObjectInExternalStorage(Context context, String subFolder, String fileName, Object obj) throws Exception
	{        
		File file = null;
		FileOutputStream writer = null;
        boolean isOk;
        Exception e = null;
        
		if(isExternalStorageSupported(false))
		{
			File storageDir = getExternalStorageDirectory(context, subFolder);
			if(storageDir != null)
			{
				File outputFile = new File(storageDir.getAbsolutePath(), fileName);
                writer = new FileOutputStream(outputFile);
			}
		}
		
		if(writer != null){
			
			// isOk starts true because there is no copy result here; only an exception during
			// serialization marks a failure.
			isOk = true;
			
			try{
				ObjectOutputStream os = new ObjectOutputStream(writer);
				os.writeObject(obj);
				os.close();
			}
			catch(Exception ex){
				e = ex;
				isOk = false;
				try { writer.close(); } catch (Exception ex2) {}
			}
			
	        file = readFileFromExternalStorage(context, subFolder, fileName);
	        
	        if(!isOk && file.exists()){
	        	file.delete();
	        	file = null;
	        }
	        
	        if(e != null)
	        	throw e;
		}
		
		return file;
	}
	
	public static File writeFileInExternalPublicStorage(Context context, String fileName, InputStream stream, boolean showNotify) throws Exception
	{        
		File file = null;
		FileOutputStream writer = null;
        boolean isOk;
        Exception e = null;
        
		if(isExternalStorageSupported(false))
		{
			File storageDir = getExternalStoragePublicDirectory(context);
			if(storageDir != null)
			{
				File outputFile = new File(storageDir.getAbsolutePath(), fileName);
                writer = new FileOutputStream(outputFile);
			}
		}
		
		if(writer != null){
			
			isOk = false;
			
			try{
				isOk = writeFileInStorage(context, fileName, stream, writer, showNotify);
			}
			catch(Exception ex){
				e = ex;
			}
			
			file = readFileFromExternalPublicStorage(context, fileName);
	        
	        if(!isOk && file.exists()){
	        	file.delete();
	        	file = null;
	        }
	        
	        if(e != null)
	        	throw e;
		}
		return file;
	}
	
	public static File writeFileInInternalStorage(Context context, String fileName, InputStream stream, boolean showNotify) throws Exception
	{
		File file = null;
		FileOutputStream writer;
        boolean isOk;
        Exception e = null;
        
		// MODE_PRIVATE creates or overwrites the file in the app's private files directory.
		writer = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		if(writer != null){
			
			isOk = false;
			
			try{
				isOk = writeFileInStorage(context, fileName, stream, writer, showNotify);
			}
			catch(Exception ex){
				e = ex;
			}
			
			file = readFileFromInternalStorage(context, fileName);
	        
	        if(!isOk && file.exists()){
	        	file.delete();
	        	file = null;
	        }
	        
	        if(e != null)
	        	throw e;
		}
		
		return file;
	}
	
	public static File readFileFromStorage(Context context, String subFolder, String fileName){
		File file;
        
		file = readFileFromExternalStorage(context, subFolder, fileName);
		
		if(file == null)
        	file = readFileFromInternalStorage(context, fileName);
        
        return file;
	}
	
	public static File writeFileInStorage(Context context, String subFolder, String fileName, InputStream inStream, boolean showNotify) throws Exception
	{        
		File file = null;
		Exception e = null;
		// The buffered wrapper is closed on every path, and closing a BufferedInputStream also
		// closes the caller's inStream.
		BufferedInputStream stream = new BufferedInputStream(inStream);

		try{
			// If external storage is not writable, the file goes to internal storage and subFolder
			// is ignored.
			if(isExternalStorageSupported(false))
				file = writeFileInExternalStorage(context, subFolder, fileName, stream, showNotify);
			else
				file = writeFileInInternalStorage(context, fileName, stream, showNotify);
		}
		catch(Exception ex){
			e = ex;
		}
		
		stream.close();

		if(e != null)
			throw e;

		return file;
	}
	
	public static String getFileNameFromURL(String url){
		String hash = null;

		try 
		{			
			if(url != null){
				MessageDigest digest = MessageDigest.getInstance("MD5");

				byte[] utf8_bytes = url.getBytes();    
				digest.update(utf8_bytes, 0, utf8_bytes.length);
				// Signum 1 keeps the digest positive, and toString(16) drops leading zeros, so a
				// name can be shorter than 32 hex digits. A null url gives a null name.
				hash = new BigInteger(1, digest.digest()).toString(16);
			}
		}
		catch (NoSuchAlgorithmException e) 
		{
			e.printStackTrace();
		}
		
		return hash;
	}

}
