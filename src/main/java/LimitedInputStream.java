import java.io.IOException;
import java.io.InputStream;

/**
 * A convenience wrapper for an InputStream that does not allow an element to be read
 * beyond an "end" position specified in the constructor.
 */
final class LimitedInputStream extends InputStream {
	private final InputStream source;
	private int bytesRead;
	private final int length;

	/**
	 * The end position is cast to int. The count covers only bytes read or skipped through this
	 * wrapper, starting at zero.
	 */
	public LimitedInputStream(InputStream source, long endIndex) {
		this.source = source;
		length = (int) endIndex;
	}
	
	public final int read() throws IOException {
		if (bytesRead >= length)
		  return -1;
		int retval = source.read();
		bytesRead++;
		return retval;
	}
	
	public final int read(byte[] dest, int off, int len) throws IOException {
		int retval;
		if (bytesRead >= length)
		  return -1;
		// Clamps so that one call never crosses the limit. With length 100, 95 already read and
		// len 10, the source is asked for 5.
		if (bytesRead + len >= length)
		  len = length - bytesRead;
		retval = source.read(dest, off, len);
		bytesRead += retval;
		return retval;
	}

	public final long skip(long skipCount) throws IOException {
		// Skip is clamped to the remaining count in the same way.
		if (skipCount + bytesRead > length)
		  skipCount = length - bytesRead;
		long retval = source.skip(skipCount);
		bytesRead += retval;
		return retval;
	}

	public final int getBytesRead() {
		return bytesRead;
	}
}
