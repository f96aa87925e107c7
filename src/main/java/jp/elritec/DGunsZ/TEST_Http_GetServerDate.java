/*
 * Stub server-date handler whose Result always returns 1; a failure is passed into Result with
 * null date and time.
 */
package jp.elritec.DGunsZ;

class TEST_Http_GetServerDate extends ABS_Http_GetServerDate {
	@Override
	protected int Result(int Sts, byte[] dates, byte[] times)
	{
		return( 1 ) ;
	}
	@Override
	protected void ResultNG( int sts )
	{
		this.Result( sts , null  , null ) ;
	}
}
