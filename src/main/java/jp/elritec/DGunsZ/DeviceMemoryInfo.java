package jp.elritec.DGunsZ;

import android.os.Environment;
import android.os.StatFs;

/**
 * Prints the free size of the internal storage (the data partition) to the log.
 */
class DeviceMemoryInfo {

	static void cprintInternalMemorySize() {
		StatFs stat = new StatFs( Environment.getDataDirectory().getPath() );
		// Multiplied as longs so large partitions don't overflow. For example, 300 blocks of 4096
		// bytes is 1,228,800 bytes, printed as 1200 KB. The KB figure is truncated.
		long free = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		gInfo.cprintf( "internal memory free : " + ( free / 1024 ) + "[KB]" );
	}
}
