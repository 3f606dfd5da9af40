package com.galnotor.gallerylock.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PatternCodecTest {
	@Test
	public void encodeDecodeRoundTripsAnyTextAndHashIsPaddedSha1() {
		assertEquals("1234", PatternCodec.decode(PatternCodec.encode("1234")));
		// Non-ASCII bytes give cells outside the 3x3 grid, which must still round trip.
		assertEquals("é", PatternCodec.decode(PatternCodec.encode("é")));
		// The expected hash has 40 hex digits, so leading zeros of the SHA-1 digest must be kept.
		assertEquals("7110eda4d09e062aa5e4a390b0a572ac0d2c0220", PatternCodec.hash(PatternCodec.encode("1234")));
		assertEquals("", PatternCodec.decode(null));
	}
}
