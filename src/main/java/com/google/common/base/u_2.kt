package com.google.common.base

import java.io.IOException
import java.util.Objects
import binary.BinaryReader
import database.SqlProgram
import database.SqlQuery

class u_2 : SqlQuery {
    @JvmField
    val a: Int

    @JvmField
    val b: String

    constructor(s: String, i: Int, z: Boolean) {
        a = i
        b = s
    }

    constructor(b: String, i: Int) {
        a = i
        this.b = b
    }

    constructor(other: u_2) {
        a = 0
        b = other.b
    }

    companion object {
        @JvmStatic
        fun e(reader: BinaryReader): u_2? {
            // Two leading bytes are skipped. Profile is the top 7 bits of the next byte. Level is
            // that byte's low bit, used as bit 5, joined with the top 5 bits of the byte after it.
            reader.skipBytes(2)
            val b1 = reader.readUnsignedByte()
            val profile = b1 shr 1
            val b2 = reader.readUnsignedByte()
            val level = ((b1 and 1) shl 5) or ((b2 shr 3) and 31)

            // Bytes 0x0B, 0x30 give profile 5 and level 32 | 6 = 38, so "dvhe.05.38". Any profile
            // not listed here yields null.
            val codecName = when (profile) {
                4, 5, 7 -> "dvhe"
                8 -> "hev1"
                9 -> "avc3"
                else -> return null
            }

            val codecStr = "$codecName.0$profile${if (level >= 10) "." else ".0"}$level"
            return u_2(codecStr, 3, false)
        }
    }

    override fun getSql(): String = b

    /**
     * Separator b goes only between items, and an empty iterator appends nothing. A null item
     * fails in f.
     */
    fun b(sb: StringBuilder, parts: Iterator<*>) {
        try {
            if (parts.hasNext()) {
                sb.append(f(parts.next()))
                while (parts.hasNext()) {
                    sb.append(b)
                    sb.append(f(parts.next()))
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    override fun bindTo(program: SqlProgram) {
    }

    fun d(parts: Iterable<*>): String {
        val iterator = parts.iterator()
        val builder = StringBuilder()
        b(builder, iterator)
        return builder.toString()
    }

    fun f(obj: Any?): CharSequence {
        Objects.requireNonNull(obj)
        return if (obj is CharSequence) obj else obj.toString()
    }

    /**
     * Only kind 1 prints b. Copies made by the third constructor have a = 0, so they fall back to
     * the default.
     */
    override fun toString(): String {
        return when (a) {
            1 -> b
            else -> super.toString()
        }
    }
}
