/*
 * Holds one shared static NvIfDGunsZ instance, created when the class first loads.
 */
package jp.elritec.DGunsZ;

class DGunsZcmd {
	
	static NvIfDGunsZ m_Ana = new NvIfDGunsZ();
 	
}
