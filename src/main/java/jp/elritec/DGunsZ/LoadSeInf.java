package jp.elritec.DGunsZ;

/**
 * One entry of the SE load table in LoadSeCtl; m_State 0 marks it free for GetBlankIdx.
 */
class LoadSeInf
{

	int		m_SeNo;					// サウンドナンバー
	int		m_soundID;
	int		m_State;				//0 : Blank
									//1 : 使用中
};
