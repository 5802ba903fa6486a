/*
 * Wraps a string together with an integer kind. As an SqlQuery, its SQL is the text unchanged and
 * nothing is bound. appendTo and join use the text as the separator between items. The companion
 * parser reads a Dolby Vision configuration record and returns a codec string as kind 3.
 */
package com.google.common.base

import java.io.IOException
import java.util.Objects
import com.google.android.exoplayer2.util.ParsableByteArray
import database.SqlProgram
import database.SqlQuery

class TaggedText : SqlQuery {
    @JvmField
    val kind: Int

    @JvmField
    val text: String

    constructor(value: String, type: Int, flag: Boolean) {
        kind = type
        text = value
    }

    constructor(text: String, type: Int) {
        kind = type
        this.text = text
    }

    constructor(other: TaggedText) {
        kind = 0
        text = other.text
    }

    companion object {
        /**
         * Skips 2 bytes. The profile is the top 7 bits of the next byte, and the level joins that
         * byte's low bit with the top 5 bits of the following byte. E.g. bytes 0x0A, 0x30 give
         * profile 5 and level 6, so "dvhe.05.06"; a level of 12 would give "dvhe.05.12". Any
         * profile other than 4, 5, 7, 8 or 9 returns null.
         */
        @JvmStatic
        fun parseDolbyVisionConfig(reader: ParsableByteArray): TaggedText? {
            reader.skipBytes(2)
            val firstByte = reader.readUnsignedByte()
            val profile = firstByte shr 1
            val secondByte = reader.readUnsignedByte()
            val level = ((firstByte and 1) shl 5) or ((secondByte shr 3) and 31)

            val codecName = when (profile) {
                4, 5, 7 -> "dvhe"
                8 -> "hev1"
                9 -> "avc3"
                else -> return null
            }

            val codecStr = "$codecName.0$profile${if (level >= 10) "." else ".0"}$level"
            return TaggedText(codecStr, 3, false)
        }
    }

    override fun getSql(): String = text

    /**
     * Separator text goes only between items, and an empty iterator appends nothing. A null item
     * fails in toCharSequence.
     */
    fun appendTo(sb: StringBuilder, parts: Iterator<*>) {
        try {
            if (parts.hasNext()) {
                sb.append(toCharSequence(parts.next()))
                while (parts.hasNext()) {
                    sb.append(text)
                    sb.append(toCharSequence(parts.next()))
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    override fun bindTo(program: SqlProgram) {
    }

    /**
     * E.g. with text ", " the items a, b, c give "a, b, c", and an empty iterable gives "".
     */
    fun join(parts: Iterable<*>): String {
        val iterator = parts.iterator()
        val builder = StringBuilder()
        appendTo(builder, iterator)
        return builder.toString()
    }

    fun toCharSequence(obj: Any?): CharSequence {
        Objects.requireNonNull(obj)
        return if (obj is CharSequence) obj else obj.toString()
    }

    /**
     * Only kind 1 prints text. Copies made by the third constructor have kind = 0, so they fall back to
     * the default.
     */
    override fun toString(): String {
        return when (kind) {
            1 -> text
            else -> super.toString()
        }
    }
}
