/*
 * Reads an archive's header and locates each packed file inside it. ReadAsset or ReadData reads
 * the first 4096 bytes from assets or from app-private files and passes them to IniInfo. IniInfo
 * parses nine 32-bit header values and one 32-bit label per file. GetOfs and GetSize unpack a
 * label into a byte offset and a length without a range check of their own, so ChkFidx is the
 * guard.
 */
package jp.elritec.DGunsZ;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;

class ArcInf
{
    static final int DATA	= 1;
    static final int ASSET	= 2;
    int m_Type = 0;
    Activity m_Activity;
    String	m_File_path;
    int		m_FileNum = 0;
    int		m_Sect_Alin;
    int		m_Size_Alin;
    int		m_Size_Bits;
    int		m_Size_Mask;

    int		m_FTBL2_HEADID;
    int		m_FTBL2_DATETIME;
    int		m_FTBL2_FNAMSZ;
    int		m_FTBL2_FLAG;
    int[]  m_Flabel;


    void term()
    {
    }

    protected void IniInfo( Activity actvt, String str, byte[] buffer )
    {
        int Idx = 0;

        m_FileNum = Revers.Rev32( buffer, Idx ); Idx += 4;
        m_Sect_Alin = Revers.Rev32( buffer, Idx ); Idx += 4;
        m_Size_Alin = Revers.Rev32( buffer, Idx ); Idx += 4;
        m_Size_Bits = Revers.Rev32( buffer, Idx ); Idx += 4;
        m_Size_Mask = Revers.Rev32( buffer, Idx ); Idx += 4;
        m_FTBL2_HEADID = Revers.Rev32( buffer, Idx ); Idx += 4;
        m_FTBL2_DATETIME = Revers.Rev32( buffer, Idx ); Idx += 4;
        m_FTBL2_FNAMSZ = Revers.Rev32( buffer, Idx ); Idx += 4;
        m_FTBL2_FLAG = Revers.Rev32( buffer, Idx ); Idx += 4;
        // Slot 0 stays unused so file indices run from 1 to m_FileNum; the 36-byte header plus the
        // labels must fit in 4096 bytes, which allows at most 1015 files.
        m_Flabel = new int[m_FileNum + 1];

        for( int i=1; i < m_FileNum + 1; i++ )
        {
            m_Flabel[ i ] = Revers.Rev32( buffer, Idx ); Idx += 4;
        }
    }

    int ChkFidx( int FileIdx )
    {
        // With m_FileNum 3, indices 1, 2 and 3 give 1, while 0 and 4 give 0.
        return (((FileIdx > 0) && (FileIdx < m_FileNum + 1)) ? 1 : 0);
    }

    long GetOfs( int FileIdx )
    {
        // The mask reads the label as unsigned, so the shift brings in zeros; label 0x00030005
        // with Size_Bits 16 and Sect_Alin 2048 gives 3 * 2048 = 6144.
        long flabel = m_Flabel[ FileIdx ] & 0xFFFFFFFFL;
        long ofs = flabel >> m_Size_Bits;
        return( ofs * m_Sect_Alin );
    }

    long GetSize( int FileIdx )
    {
        long flabel = m_Flabel[ FileIdx ] & 0xFFFFFFFFL;
        // The same label with Size_Mask 0xFFFF and Size_Alin 16 gives 5 * 16 = 80 bytes.
        long sz = (m_Size_Mask & flabel) * m_Size_Alin;
        return( sz );
    }

    void ReadAsset( Activity actvt, String str )
    {
        m_Type = ASSET;
        m_Activity = actvt;
        m_File_path = str;

        byte[] buffer = new byte[ 4096 ];
        try
        {
            InputStream input = actvt.getResources().getAssets().open( str );
            input.read( buffer );
            input.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        IniInfo( actvt, str, buffer );
    }

    void ReadData( Activity actvt, String str )
    {
        m_Type = DATA;
        m_Activity = actvt;
        m_File_path = str;

        byte[] buffer = new byte[ 4096 ];
        try
        {
            InputStream input = actvt.openFileInput( str );
            input.read( buffer );
            input.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        IniInfo( actvt, str, buffer);
    }
}
