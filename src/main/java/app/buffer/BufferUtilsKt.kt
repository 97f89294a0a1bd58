@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.buffer

import okio.Buffer
import okio.Options
import okio.Segment

@JvmField
val HEX_DIGITS = "0123456789abcdef".toByteArray()

internal fun Segment.rangeEquals(
	segmentPos: Int,
	bytes: ByteArray,
	bytesLimit: Int
): Boolean {
	var segment = this
	var segmentPos = segmentPos
	var limit = segment.limit
	var data = segment.data
	for (i in 1 until bytesLimit) {
		if (segmentPos == limit) {
			segment = segment.next!!
			data = segment.data
			segmentPos = segment.pos
			limit = segment.limit
		}
		if (data[segmentPos] != bytes[i]) return false
		segmentPos++
	}
	return true
}

internal fun Buffer.readUtf8Line(newline: Long): String {
	return if (newline > 0 && get(newline - 1) == '\r'.code.toByte()) {
		// Read everything until '\r\n', then skip the '\r\n'.
		readUtf8(newline - 1).also { skip(2) }
	} else {
		// Read everything until '\n', then skip the '\n'.
		readUtf8(newline).also { skip(1) }
	}
}

internal fun Buffer.selectPrefix(
	options: Options,
	selectTruncated: Boolean
): Int {
	val head = head ?: return if (selectTruncated) -2 else -1

	var s: Segment? = head
	var data = head.data
	var pos = head.pos
	var limit = head.limit

	val trie = options.trie
	var triePos = 0
	var prefixIndex = -1

	navigateTrie@ while (true) {
		val trieChar = trie[triePos++]
		val possiblePrefixIndex = trie[triePos++]

		// If this trie node is a match, keep track of it.
		if (possiblePrefixIndex != -1) {
			prefixIndex = possiblePrefixIndex
		}

		if (s == null) break@navigateTrie

		val nextStep: Int

		if (trieChar < 0) {
			// The trie node is a run of bytes that must all match in order.
			val trieLimit = triePos + -trieChar
			while (true) {
				val byte = data[pos++].toInt() and 0xff
				if (byte != trie[triePos++]) return prefixIndex

				val scanComplete = triePos == trieLimit
				if (pos == limit) {
					s = s!!.next!!
					pos = s.pos
					data = s.data
					limit = s.limit
					if (s === head) {
						if (!scanComplete) break@navigateTrie
						s = null // We were holding the tail; make sure we don't try further reads.
					}
				}

				if (scanComplete) {
					nextStep = trie[triePos]
					break
				}
			}
		} else {
			// The trie node has several different next nodes. Match one of them.
			val byte = data[pos++].toInt() and 0xff
			val selectLimit = triePos + trieChar
			while (true) {
				if (triePos == selectLimit) return prefixIndex

				if (byte == trie[triePos]) {
					nextStep = trie[triePos + trieChar]
					if (pos == limit) {
						s = s.next!!
						pos = s.pos
						data = s.data
						limit = s.limit
						if (s === head) {
							s = null // We were holding the tail; make sure we don't try further reads.
						}
					}
					break
				}
				triePos++
			}
		}

		if (nextStep >= 0) return nextStep
		triePos = -nextStep
	}

	if (selectTruncated) return -2 // The data ran out before the match was complete. Truncated!
	return prefixIndex
}
