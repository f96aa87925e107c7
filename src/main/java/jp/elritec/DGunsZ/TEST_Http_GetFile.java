/*
 * Stub file-download handler: Result ignores the data and returns 0, and failures are ignored.
 */
package jp.elritec.DGunsZ;

class TEST_Http_GetFile extends ABS_Http_GetFile {

	TEST_Http_GetFile(String filename)
	{
		super(filename) ;
	}
	@Override
	protected int Result( int sts  , byte data[] )
	{
		return( 0 ) ;
	}
	@Override
	protected void ResultNG( int sts )
	{

	}

}
