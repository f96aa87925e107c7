/*
 * Unpacks the bundled bin.zip asset into the app's private files whenever the bundled data
 * changes. Start first calls chk_zip_new, which compares the bin.tm asset with the copy kept under
 * the external save path. If dat.bin is missing, the saved copy is missing, or the two copies
 * differ, extractZipFiles writes every zip entry to internal storage and bin_tm_save then records
 * the new bin.tm. Failures are reported both as a negative return code and as text in
 * DGunsZ.java_err_string.
 */
package jp.elritec.DGunsZ;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class DGunsZUnzip {

	private String m_Sdsave_path;		//SDカードへの保存パス
	private Activity m_Activity;
	private String nameBinZip = "bin.zip";
	private String nameTm = "bin.tm";
	private byte [] bin_tm_buf;
	private int bin_tm_sz = 0;

	DGunsZUnzip( Activity actv, String Sdsave_path ){
		m_Activity = actv;
		m_Sdsave_path = Sdsave_path;
	}
	
	private void cprintf( String Str )
	{
		gInfo.cprintf( Str );
	}
	
	private void set_err_str(String Str)
	{
		DGunsZ.java_err_string = Str;
	}
	
	//------------------------------------------------------------------------
	//開始
	//------------------------------------------------------------------------
	public int Start()
	{
		int result;
		
		// Returns 0 for unchanged data, -1 for a read error, -2 for an unpack error and 1 after a
		// fresh unpack. bin.tm is saved only after a successful unpack, so a failed run unpacks
		// again on the next launch.
		result = 1;
		int rt = chk_zip_new();
		if( rt == 1 ){
			result = 0;
		}
		else if( rt == 2 ){
			result = -1;
		}
		else if( rt == 0 ){
			rt = extractZipFiles();
			//一応拡張エラーにする。
			if( rt == 1 ){
				result = -2;
			}
			else{
				int rt2 = bin_tm_save();
				if( rt2 != 0 ) result = -3;
			}
		}
		
		return(result);
	}
	
	private int extractZipFiles() {
		int result=0;
		
		cprintf("MELT " + nameBinZip);
		try {
			final AssetManager assetManager = m_Activity.getResources().getAssets();
			// The zip stream reads the asset once from start to end, which matches streaming
			// access.
			final InputStream   is = assetManager.open("zip/" + nameBinZip, AssetManager.ACCESS_STREAMING);
			final ZipInputStream zipInputStream = new ZipInputStream(is);
			ZipEntry zipEntry = zipInputStream.getNextEntry();
			final int DEFAULT_BUFFER_SIZE = 1024 * 128;
			final byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
			while (zipEntry != null) {
				final String entryName = zipEntry.getName();
				cprintf("unzip : " + entryName);
				// Each entry name becomes a file name in internal storage, replacing any older
				// file with that name. A name containing a path separator makes openFileOutput
				// throw, and the catch turns that into result 1.
				FileOutputStream fileOutputStream = m_Activity.openFileOutput(entryName,Context.MODE_WORLD_READABLE);
				int n;
				// read returns -1 at the end of the current entry, so this loop copies one entry
				// in chunks of up to 128 KiB.
				while ((n = zipInputStream.read(buf, 0, DEFAULT_BUFFER_SIZE)) > -1) {
					fileOutputStream.write(buf, 0, n);
				}
				fileOutputStream.close();
				zipInputStream.closeEntry();
				zipEntry = zipInputStream.getNextEntry();
			}
			zipInputStream.close();
		} catch (Exception e) {
			// Any exception, including a missing asset, sets result 1 and the error text; files
			// already written are left in place.
			cprintf("err : " + e.getMessage());
            set_err_str( "File unzip error! " + e.getMessage());
			result = 1;
		}
		return( result );
	}
	
	
	//新しいデータか？
	/**
	 * @return 0=新しいデータ, 1=変更なし, 2=エラー
	 */
	private int chk_zip_new(){
		int rt = 0;
		String s2,s3 = null;
		
		InputStream fis = null;
		FileInputStream fis2=null;
		try {
			final AssetManager assetManager = m_Activity.getResources().getAssets();
			fis = assetManager.open("zip/" + nameTm);
			// available() sizes the buffer to the whole asset, and bin_tm_sz keeps the byte count
			// actually read for the later size check and save.
			bin_tm_buf = new byte[fis.available()];
            bin_tm_sz = fis.read(bin_tm_buf);
			fis.close();
			fis = null;
			s3 = new String( bin_tm_buf );
            cprintf( "read1 "  + "[" + s3 + "]");
		}
        catch( IOException e ){
			cprintf( "err1 : " + e.getMessage() );
	        set_err_str( "File copy error! (1) " + e.getMessage());
            rt = 2;
        }
        
        try{
			byte [] buf = new byte[16];
			if( rt == 0 ){
				// dat.bin is only probed, with up to 16 bytes read and logged; if it is missing,
				// the method returns 0 so a fresh unpack happens.
				fis2 = m_Activity.openFileInput( "dat.bin" );
			    int n2 = fis2.read( buf );
			    cprintf( "n2="+n2);
			    fis2.close();
			    fis2 = null;
			}
		}
        catch( FileNotFoundException e2 ){
    	    //dat.bin が無ければ新しいデータとして扱う
    	    return( rt );
		}
        catch( IOException e2 ){
			cprintf( "err40 : " + e2.getMessage() );
	        set_err_str( "File copy error! (40) "+e2.getMessage());
	        rt = 2;
        }
        
        try {
    		byte[] buf = null;
    		int file_len;
        	if( rt == 0 ){
    	    	// The saved copy lives on external storage; if it is missing, rt stays 0 and the
    	    	// data counts as new.
    	    	File compareFile = new File( m_Sdsave_path + nameTm );
        		fis = new FileInputStream( compareFile );
        		buf = new byte[fis.available()];
        		file_len = fis.read(buf);
        		fis.close();
        		fis = null;
        		s2 = new String( buf );
                cprintf( "read2 " + "[" + s2 + "]");
        		// Example: a 12-byte asset and a 12-byte saved copy with the same text give rt 1
        		// (unchanged); any size or text mismatch leaves rt 0.
        		if( bin_tm_sz == file_len ){
	        		boolean flg = s3.equals(s2);
	        		if( flg ) rt=1;
        		}
        	}
		}
        catch( FileNotFoundException e ){
		}
        catch( IOException e ){
			cprintf( "err41 : " + e.getMessage() );
	        set_err_str( "File copy error! (41) "+e.getMessage());
	        rt = 2;
        }
	    return( rt );
	}
	

	
	//最新ファイル保存
	private int bin_tm_save(){
		int rt = 0;
		cprintf( "SAVE " + nameTm );
		try {
			File dstFile = new File( m_Sdsave_path + nameTm );
       	    OutputStream os = new FileOutputStream(dstFile);
       	    // Writes exactly the bin_tm_sz bytes read from the asset in chk_zip_new, which must
       	    // run first.
       	    os.write(bin_tm_buf, 0, bin_tm_sz);
       	    os.close();
		}
        catch( IOException e2 ){
			cprintf( "err2 : " + e2.getMessage() );
	        set_err_str( "File copy error! (2) "+e2.getMessage());
        }
		
		return rt;
	}
	
	
}
