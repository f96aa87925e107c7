/*
 * Completes the host's media stand-in, Robolectric's SoundPool shadow: loading a piece of a file
 * by descriptor, offset and length (native on the platform, so it loaded nothing under the host)
 * hands out a sound id, registered under the name "<offset>+<length>" so that the shadow's
 * playback records (getPathPlaybacks, wasPathPlayed) tell which piece was played.
 */
package media;

import android.media.SoundPool;
import android.util.SparseArray;

import java.io.FileDescriptor;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@Implements(SoundPool.class)
public class ShadowFdSoundPool extends ShadowSoundPool {

	public static String name(long offset, long length) {
		return offset + "+" + length;
	}

	/**
	 * fd and priority go unused. The platform's SoundPool loads the audio from fd.
	 */
	@Implementation
	protected int _load(FileDescriptor fd, long offset, long length, int priority) {
		int id = ReflectionHelpers.<AtomicInteger>getField(this, "soundIds").getAndIncrement();
		ReflectionHelpers.<SparseArray<String>>getField(this, "idToPaths").put(id, name(offset, length));
		return id;
	}
}
