/*
 * Encodes byte messages into fixed 256-byte blocks using a SecureRandom and an MD5 digest that
 * initialize must set up before any other call. buildPayload stores the MD5 of the whole message,
 * splits the message into chunks of at most 255 bytes and runs each through applyKeystream.
 * applyKeystream length-prefixes and randomly pads a chunk, applies twelve transform rounds into a
 * new 256-byte result and, for a non-empty key, XORs that result with an RC4-style keystream.
 * digestBytes shares one MessageDigest among callers under a lock.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

public final class HashedKeystreamCipher {
	public final EventScopeFactory provider;
	public SecureRandom random;
	public MessageDigest digest;
	public final Object lock = new Object();
	public boolean initialized = false;

	public HashedKeystreamCipher(EventScopeFactory provider) {
		this.provider = provider;
	}

	/**
	 * Reads the flag under the monitor and builds the SecureRandom outside it, then sets random,
	 * digest and the flag inside an event scope; if MD5 is unavailable the error goes to the scope
	 * and initialized stays false.
	 */
	public final void initialize() {
		boolean init;
		synchronized (this) {
			init = this.initialized;
		}
		if (init == false) {
			SecureRandom rand = new SecureRandom();
			synchronized (this) {
				EventScope ctx = this.provider.open(202);
				try {
					ctx.begin();
					this.random = rand;
					MessageDigest md = MessageDigest.getInstance("MD5");
					this.digest = md;
					this.initialized = true;
				} catch (NoSuchAlgorithmException e) {
					ctx.fail(e);
				} catch (Throwable t) {
					ctx.fail(t);
					throw t;
				} finally {
					ctx.end();
				}
			}
		}
	}

	public final byte[] applyKeystream(String key, byte[] text, boolean md5) {
		int len = text.length;
		// With md5 the block is 240 bytes (the length byte plus 239), so the 16-byte digest prefix
		// brings it to 256; without md5 the block itself is 256 bytes.
		int offset = (md5 == true) ? 239 : 255;
		AdErrorFactory.checkArgument(len <= offset);
		ByteBuffer buffer = ByteBuffer.allocate(offset + 1).put((byte) len);
		byte[] data;
		// Shorter text is filled out with random bytes, so the block is always full; for example,
		// 100 bytes without md5 get 155 random bytes after them.
		if (len < offset) {
			int rem = offset - len;
			byte[] padding = new byte[rem];
			this.random.nextBytes(padding);
			data = Arrays.copyOf(text, len + rem);
			System.arraycopy(padding, 0, data, len, rem);
		} else {
			data = text;
		}
		byte[] dataArr = buffer.put(data).array();
		byte[] digestArr = dataArr;
		if (md5) {
			digestArr = digestBytes(dataArr);
			byte[] mixedBuf = ByteBuffer.allocate(256).put(digestArr).put(dataArr).array();
			digestArr = mixedBuf;
		}
		byte[] result = new byte[256];
		TransformSet hash = new TransformSet(1);
		ByteTransform[] rounds = (ByteTransform[]) hash.transforms;
		int n = rounds.length;
		// Applies the first 12 transforms in order, each one reading the block and writing into
		// result.
		for (int i = 0; i < 12; i++) {
			rounds[i].apply(digestArr, result);
		}
		// A null or empty key returns result exactly as the rounds left it.
		if (!ParcelUtils.isNullOrEmpty(key)) {
			byte[] keyBytes = (key.length() > 32)
			? key.substring(0, 32).getBytes(StandardCharsets.UTF_8)
			: key.getBytes(StandardCharsets.UTF_8);
			KeyStreamState srand = new KeyStreamState(keyBytes);
			int a = 0;
			int b = 0;
			for (int k = 0; k < 256; k++) {
				byte[] state = (byte[]) srand.state;
				a = (a + 1) & 0xFF;
				int sa = state[a];
				b = (b + sa) & 0xFF;
				state[a] = state[b];
				state[b] = (byte) sa;
				int sb = state[(state[a] + sa) & 0xFF];
				result[k] = (byte) (result[k] ^ sb);
			}
		}
		return result;
	}

	public final byte[] digestBytes(byte[] data) {
		// The lock keeps reset, update and digest on the shared instance from interleaving between
		// threads.
		synchronized (this.lock) {
			this.digest.reset();
			this.digest.update(data);
			return this.digest.digest();
		}
	}

	public final PayloadBuilder buildPayload(String key, byte[] message) {
		PayloadBuilder builder = Payload.newBuilder();
		byte[] dig = digestBytes(message);
		ByteSequenceLiteral empty = ByteSequence.EMPTY;
		ByteSequenceLiteral digBs = ByteSequence.copyOf(0, dig.length, dig);
		builder.ensureMutable();
		((Payload) builder.instance).setDigest(digBs);
		ArrayList<byte[]> chunks = new ArrayList<>();
		// Rounds up: 600 bytes gives 599/255+1 = 3 chunks of 255, 255 and 90 bytes, and an empty
		// message still yields one empty chunk.
		int limit = (message.length - 1) / 255 + 1;
		for (int i = 0; i < limit; i++) {
			int start = i * 255;
			int end = start + 255;
			chunks.add(Arrays.copyOfRange(message, start, message.length > end ? end : message.length));
		}
		for (byte[] chunk : chunks) {
			// Chunks are at most 255 bytes, so they pass the length check, and each one encodes to
			// exactly 256 bytes.
			byte[] enc = applyKeystream(key, chunk, false);
			ByteSequenceLiteral encBs = ByteSequence.copyOf(0, 256, enc);
			builder.ensureMutable();
			((Payload) builder.instance).addChunk(encBs);
		}
		return builder;
	}
}
