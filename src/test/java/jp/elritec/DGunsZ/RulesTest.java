/*
 * Checks how ArcInf reads an archive header and entry table, and the rule that makes
 * NvIf.Rcv.Analyze stop on commands queued through ShdLib.
 */
package jp.elritec.DGunsZ;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shdlib.ShdLib;

/** Rules the jobs rest on: the archive table and the command list's analysis. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void arcInfGivesEachEntrysOffsetAndSizeAndBounds() {
		// file count 2, sector align 2048, size align 16, size bits 12, size mask 0xfff, then the labels
		ByteBuffer b = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(2).putInt(2048).putInt(16).putInt(12).putInt(0xfff).putInt(0).putInt(0).putInt(0).putInt(0);
		// Each entry packs the offset in sectors above the 12 size bits and the size in units
		// below them. Entry 1 is 3 sectors (6144 bytes) and 5 units (80 bytes). Entry 2 sets every
		// upper bit, giving 0xfffff sectors, and has 0x10 units (256 bytes).
		b.putInt((3 << 12) | 5).putInt(0xfffff000 | 0x010);
		ArcInf arc = new ArcInf();
		arc.IniInfo(null, "t", b.array());
		assertEquals(3 * 2048L, arc.GetOfs(1));
		assertEquals(5 * 16L, arc.GetSize(1));
		assertEquals(0xfffffL * 2048L, arc.GetOfs(2));
		assertEquals(0x10 * 16L, arc.GetSize(2));
		// Index 2 is valid for a file count of 2, while 0 and 3 fall outside it.
		assertEquals(0, arc.ChkFidx(0));
		assertEquals(1, arc.ChkFidx(2));
		assertEquals(0, arc.ChkFidx(3));
	}

	@Test
	public void analyzeStopsAtACommandNoHandlerTakes() {
		ShdLib.reset();
		final List<Integer> taken = new ArrayList<Integer>();
		// Queues commands 1, 2 and 1. The handler takes only command 1. Returning the same index
		// at command 2 stops Analyze, so the third command never reaches the handler.
		ShdLib.command(1, 10);
		ShdLib.command(2, 20);
		ShdLib.command(1, 30);
		NvIf.Rcv.OpenStream();
		NvIf.Rcv.SetAnalyze(new NvIf.Rcv.Analyze() {
			@Override
			public int Ana(int[] list, int idx) {
				if (NvIf.Uty.GetCmd(list, idx) != 1) return idx;
				taken.add(NvIf.Uty.GetPrm(list, idx)[0]);
				return NvIf.Uty.GetNextIdx(list, idx);
			}
		});
		NvIf.Rcv.Analyze();
		assertEquals(1, taken.size());
		assertEquals(10, (int) taken.get(0));
	}
}
