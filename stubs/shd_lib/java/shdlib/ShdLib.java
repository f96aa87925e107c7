/*
 * Stand-in for the native game core shd_lib (not part of this project; a plain stand-in). The
 * Robolectric shadows beside this class implement the app's native methods through it. It hands
 * the app the commands queued here (NvGetCmdListNum), applies one queued request a frame to the
 * renderer's fields (onNdkDrawFrame), records and logs (tag shd_lib) every call the app makes with
 * its arguments, and answers what the app asks for from the values a run sets.
 *
 * Values a run sets (set(name, value)): "key" (String, the fixed key of HttpIf.NvGetKey), "dgid",
 * "err_string", "file_name" (String), "user_ids" (String[], by index), "payment" (String[5]: item
 * id, name, image file, description, payment id), "friend_id" (String), "friend_sts" (Integer),
 * "send_prm" (int[]), "send_data", "send_pub", "send_pri" (byte[]), "rewards" (Object[][] of
 * {user id, cash, ticket}).
 */
package shdlib;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

public final class ShdLib {

	public static final String TAG = "shd_lib";
	/** The fixed key, shared with the server stand-in through the system property shd_lib.key. */
	public static final String FIXED_KEY = System.getProperty("shd_lib.key", "DGunsZFixedKey16");

	/** One call the app made to the core. */
	public static final class Call {
		public final String name;
		public final Object[] args;

		Call(String name, Object[] args) {
			this.name = name;
			this.args = args;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder(name).append('(');
			for (int i = 0; i < args.length; i++) {
				if (i > 0) sb.append(", ");
				sb.append(text(args[i]));
			}
			return sb.append(')').toString();
		}
	}

	private static final List<Call> calls = new ArrayList<Call>();
	private static final Deque<int[]> commands = new ArrayDeque<int[]>();
	private static final Deque<Object[]> requests = new ArrayDeque<Object[]>();
	private static final Map<String, Object> values = new HashMap<String, Object>();

	static {
		reset();
	}

	private ShdLib() {
	}

	/** Forgets calls, commands and requests, and sets the values back to the fixed key alone. */
	public static synchronized void reset() {
		calls.clear();
		commands.clear();
		requests.clear();
		values.clear();
		values.put("key", FIXED_KEY);
	}

	/** Queues a command for the app: its id and parameters. */
	public static synchronized void command(int id, int... params) {
		int[] cmd = new int[params.length + 1];
		cmd[0] = id;
		System.arraycopy(params, 0, cmd, 1, params.length);
		commands.add(cmd);
	}

	/** Queues a request: renderer field names and their values, set together in one frame. */
	public static synchronized void request(Object... fieldsAndValues) {
		requests.add(fieldsAndValues);
	}

	public static synchronized void set(String name, Object value) {
		values.put(name, value);
	}

	public static synchronized List<Call> calls(String name) {
		List<Call> found = new ArrayList<Call>();
		for (Call c : calls) {
			if (c.name.equals(name)) found.add(c);
		}
		return found;
	}

	/** The last call of that name, or null. */
	public static Call last(String name) {
		List<Call> found = calls(name);
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	static synchronized int record(String name, Object... args) {
		Call call = new Call(name, args);
		calls.add(call);
		Log.d(TAG, call.toString());
		return 0;
	}

	static synchronized Object get(String name) {
		return values.get(name);
	}

	static String string(String name) {
		Object v = get(name);
		return v == null ? "" : v.toString();
	}

	static byte[] bytes(String name) {
		Object v = get(name);
		if (v instanceof byte[]) return (byte[]) v;
		return sjis(v == null ? "" : v.toString());
	}

	/** The entry of a String[] value, or null past its end. */
	static String entry(String name, int index) {
		Object v = get(name);
		if (!(v instanceof String[])) return null;
		String[] list = (String[]) v;
		return index >= 0 && index < list.length ? list[index] : null;
	}

	/** The Shift_JIS bytes of a String[] value's entry, empty past its end. */
	static byte[] entryBytes(String name, int index) {
		String v = entry(name, index);
		return sjis(v == null ? "" : v);
	}

	/** Fills the app's buffer with "friend_id" and answers "friend_sts". */
	static int friendId(byte[] buf) {
		fill(buf, bytes("friend_id"));
		Object sts = get("friend_sts");
		return sts == null ? 0 : (Integer) sts;
	}

	static byte[] sjis(String s) {
		try {
			return s.getBytes("SJIS");
		} catch (UnsupportedEncodingException e) {
			return s.getBytes();
		}
	}

	/** Copies as much of src as fits into dst (the app's buffer); a null buffer takes nothing. */
	static void fill(byte[] dst, byte[] src) {
		if (dst != null && src != null) System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
	}

	static void fill(int[] dst, Object src) {
		if (dst != null && src instanceof int[]) {
			int[] s = (int[]) src;
			System.arraycopy(s, 0, dst, 0, Math.min(s.length, dst.length));
		}
	}

	/** Hands out the queued commands that fit: [0] the ints in use counting itself, then id, length, params. */
	static synchronized void fillCommands(int[] list) {
		int idx = 1;
		while (!commands.isEmpty() && idx + commands.peek().length + 1 <= list.length) {
			int[] cmd = commands.poll();
			list[idx] = cmd[0];
			list[idx + 1] = cmd.length + 1;
			System.arraycopy(cmd, 1, list, idx + 2, cmd.length - 1);
			idx += cmd.length + 1;
		}
		list[0] = idx;
	}

	static synchronized int pendingCommands() {
		return commands.size();
	}

	/** Sets the next queued request's fields on the renderer, as the core does through JNI. */
	static synchronized void applyRequest(Object renderer) {
		Object[] req = requests.poll();
		if (req == null) return;
		for (int i = 0; i + 1 < req.length; i += 2) {
			ReflectionHelpers.setField(renderer, (String) req[i], req[i + 1]);
		}
		Log.d(TAG, "request " + Arrays.toString(req));
	}

	static String text(Object o) {
		if (o instanceof byte[]) {
			try {
				return "\"" + new String((byte[]) o, "SJIS") + "\"";
			} catch (UnsupportedEncodingException e) {
				return Arrays.toString((byte[]) o);
			}
		}
		if (o instanceof int[]) return Arrays.toString((int[]) o);
		if (o instanceof String) return "\"" + o + "\"";
		return String.valueOf(o);
	}
}
