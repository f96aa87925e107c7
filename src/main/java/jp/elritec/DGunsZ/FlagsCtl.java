/*
 * Packs FlagNum on/off flags into a byte array, eight flags per byte with the low bit first.
 */
package jp.elritec.DGunsZ;

class FlagsCtl {
	int     m_FlagNum;
	byte[]  m_FlagBuff;
	
	FlagsCtl( int FlagNum ){
		m_FlagNum = FlagNum;
		// Rounds up, so 10 flags need (10+7)/8 = 2 bytes.
		int Byte = (m_FlagNum+7)/8;
		m_FlagBuff = new byte[Byte];
		for( int idx=0; idx<Byte; idx++ ){
			m_FlagBuff[idx] = 0;
		}
	}
	
	void SetFlag( int No ){
		int idx = No / 8;
		// Example: flag 10 is bit 10%8 = 2 of byte 10/8 = 1.
		byte bit = (byte)(1 << (No % 8));
		m_FlagBuff[idx] |= bit;
	}
	
	void ClrFlag( int No ){
		int idx = No / 8;
		byte bit = (byte)~(1 << (No % 8));
		m_FlagBuff[idx] &= bit;
	}
	
	Boolean ChkFlag( int No ){
		int idx = No / 8;
		byte bit = (byte)(1 << (No % 8));
		
		if( (m_FlagBuff[idx] & bit) != 0 ) return(true);
		
		return(false);
	}
}
