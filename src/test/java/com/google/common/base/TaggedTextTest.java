/*
 * Tests TaggedText, a text paired with an int kind, in each of its uses: codec strings parsed from
 * a four-byte config, a query with no arguments, a separator that joins items, and a toString that
 * depends on the kind.
 */
package com.google.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import com.google.android.exoplayer2.util.ParsableByteArray;

public class TaggedTextTest {
    /**
     * The first two bytes are always zero and only the last two vary; a null parse result is
     * returned as null.
     */
    private static String codec(int b1, int b2) {
        TaggedText info = TaggedText.parseDolbyVisionConfig(new ParsableByteArray(new byte[]{0, 0, (byte) b1, (byte) b2}));
        return info == null ? null : info.text;
    }

    @Test
    public void buildsDolbyVisionCodecStrings() {
        assertEquals("dvhe.05.38", codec(0x0B, 0x30));
        assertEquals("hev1.08.01", codec(0x10, 0x08));
        assertEquals("avc3.09.10", codec(0x12, 0x50));
        // A first byte of 0x0C is not accepted, so no codec string is built.
        assertNull(codec(0x0C, 0x30));
    }

    @Test
    public void isAPlainQueryWithNoArguments() {
        assertEquals("SELECT 1", new TaggedText("SELECT 1", 0).getSql());
    }

    @Test
    public void joinsItemsWithTheSeparatorBetweenThem() {
        TaggedText joiner = new TaggedText(", ", 0);
        // Items are joined in their string form with the separator only between them; an empty
        // list gives an empty string.
        assertEquals("a, 1, b", joiner.join(Arrays.asList("a", 1, "b")));
        assertEquals("", joiner.join(Collections.emptyList()));
    }

    @Test(expected = NullPointerException.class)
    public void refusesANullItem() {
        // A null item throws NullPointerException instead of printing as null.
        new TaggedText(", ", 0).join(Arrays.asList("a", null));
    }

    @Test
    public void onlyKindOnePrintsItsString() {
        assertEquals("x", new TaggedText("x", 1).toString());
        assertNotEquals("x", new TaggedText("x", 2).toString());
    }
}
