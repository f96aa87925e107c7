/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of NvIf.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadows NvIf's natives: most just log via ShdLib; the command list comes from ShdLib, logged
 * only when cmdList[0] exceeds 1.
 */
@Implements(className = "jp.elritec.DGunsZ.NvIf", isInAndroidSdk = false)
public class ShadowNvIf {

	@Implementation
	protected static int NvSendMsg01(int msg, int prm) {
		return ShdLib.record("NvSendMsg01", msg, prm);
	}

	@Implementation
	protected static int NvSendMsg02(int msg, int prm, byte[] data) {
		return ShdLib.record("NvSendMsg02", msg, prm, data);
	}

	@Implementation
	protected static int NvSendMsg03(int msg, int prm, int[] data) {
		return ShdLib.record("NvSendMsg03", msg, prm, data);
	}

	@Implementation
	protected static void NvGetCmdListNum(int[] cmdList) {
		ShdLib.fillCommands(cmdList);
		if (cmdList[0] > 1) ShdLib.record("NvGetCmdListNum", java.util.Arrays.copyOf(cmdList, cmdList[0]));
	}

	@Implementation
	protected static int NvGetCmdNum() {
		return ShdLib.pendingCommands();
	}

	@Implementation
	protected static int NvInitCmdLst() {
		return ShdLib.record("NvInitCmdLst");
	}

	@Implementation
	protected static int NvTest(int param01, int param02) {
		return ShdLib.record("NvTest", param01, param02);
	}
}
