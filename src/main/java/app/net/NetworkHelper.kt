/*
 * Gathers helpers behind one class that also acts as an OkHttp Dns resolver, a factory for empty
 * LinkedHashMap instances and a one-day date comparison. The companion holds static utilities for
 * TLS key derivation and signature-scheme codes, barcode bit layout with Reed-Solomon error
 * correction, byte escaping, flow fusing, Kotlin type equality and finding an Application from any
 * Context. The only shared mutable state the shown methods use is cachedTable, which
 * buildCachedTable fills on its first call and returns afterwards. isTypeEqual and
 * isStructurallyEqual call each other, so type arguments are compared to any depth.
 */
package app.net

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.camera.core.impl.w0_2
import androidx.core.view.w_2
import app.approval.touch.ApprovalRowData
import arrays.ByteArrays
import barcode.BitArray
import barcode.BitMatrix
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.gson.internal.m_2
import common.SharedContract
import crypto.CryptoHashes
import format.FormatterBuilder
import format.Parser
import format.Printer
import formatter.Formatter
import galois.GaloisField
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.internal.e_2
import kotlinx.coroutines.flow.j_2
import kotlinx.coroutines.internal.p_2
import kotlinx.coroutines.l0_2
import kotlinx.coroutines.u0_2
import okhttp3.Dns
import org.bouncycastle.tls.m0_2
import org.bouncycastle.tls.q0_2
import reedsolomon.ReedSolomonEncoder
import types.ApprovalAdapter
import types.KotlinTypeMarker
import types.TypeSystemContext

class NetworkHelper : com.appmattus.certificatetransparency.cache.b_2, m_2, SharedContract, Dns {

    /**
     * Calendar field 5 is Calendar.DATE, so this adds one day to date and returns true only when
     * date1 is strictly later than that. A date1 exactly 24 hours after date gives false; one a
     * minute later gives true. A null date1 throws NullPointerException through !!, and
     * Calendar.setTime also throws on a null date.
     */
    override fun a(date: Date?, date1: Date?): Boolean {
        val calendar = Calendar.getInstance()
        calendar.setTime(date)
        calendar.add(5, 1)
        return date1!!.after(calendar.getTime())
    }

    /**
     * Returns a new, empty, insertion-ordered map on every call, so callers never share one
     * instance.
     */
    override fun p(): Any = LinkedHashMap<Any?, Any?>()

    /**
     * Returns every address the platform resolver reports for hostname, not just the first one.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val registeredAddresses: Array<InetAddress> = InetAddress.getAllByName(hostname)
            return kotlin.collections.j_2.b1(registeredAddresses)
        } catch (e: NullPointerException) {
            val exception =
                UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            exception.initCause(e)
            throw exception
        }
    }

    companion object {
        @JvmField
        var cachedTable: Formatter? = null

        @JvmField
        var storedCount = 0

        @JvmField
        var storedIndex = 0

        @JvmField
        var storedMode = 0

        @JvmField
        var approvalRowData: ApprovalRowData? = null

        @JvmField
        val completingAlready = p_2("COMPLETING_ALREADY")

        @JvmField
        val completingWaitingChildren = p_2("COMPLETING_WAITING_CHILDREN")

        @JvmField
        val completingRetry = p_2("COMPLETING_RETRY")

        @JvmField
        val tooLateToCancel = p_2("TOO_LATE_TO_CANCEL")

        @JvmField
        val sealedState = p_2("SEALED")

        @JvmField
        val base64WithBlankLine = l0_2(false)

        @JvmField
        val base64 = l0_2(true)

        @JvmField
        val base64Char = p_2("NONE")

        @JvmField
        val pendingState = p_2("PENDING")

        /**
         * Thirty-three entries, each 4, 6, 8, 10 or 12, which are exactly the word sizes
         * repackBits accepts.
         */
        @JvmField
        val wordSizes = intArrayOf(4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12)

        /**
         * Starts from applicationContext and follows ContextWrapper.baseContext links until an
         * Application appears. If the chain reaches a Context that is not a ContextWrapper first,
         * an IllegalStateException names the starting context. The Application found is passed
         * with c to w_2.u, whose result is returned.
         */
        @JvmStatic
        fun Context.fromApplication(c: Class<*>): Any? {
            val appContext = this.applicationContext
            val application: Application
            if (appContext is Application) {
                application = appContext
            } else {
                var ctx: Context? = appContext
                do {
                    if (ctx !is ContextWrapper) {
                        throw IllegalStateException("Could not find an Application in the given context: $appContext")
                    }
                    ctx = ctx.baseContext
                } while (ctx !is Application)
                application = ctx as Application
            }

            return w_2.u(c, application)
        }

        /**
         * Kotlin infix functions share one precedence and group left to right, so this computes
         * ((a and 255) shl 8) or (b and 255). For example, a = 3 and b = 3 give 0x0303, which is
         * 771. The masks keep a negative byte from spreading sign bits into the high half.
         */
        @JvmStatic
        fun m0_2.toVersionCode(): Int {
            return this.a.toInt() and 255 shl 8 or (this.b.toInt() and 255)
        }

        /**
         * Returns the receiver unchanged, ignoring ctx, when i is 0, 1 or -2 with DROP_OLDEST, or
         * 0 or -3 with SUSPEND. Any other combination, such as i = 1 with SUSPEND, is wrapped in
         * e_2 with ctx, i and selector.
         */
        @JvmStatic
        fun j_2.fuse(ctx: CoroutineContext, i: Int, selector: BufferOverflow): kotlinx.coroutines.flow.b_2 {
            return if ((i >= 0 && i < 2 || i == -2) && selector === BufferOverflow.DROP_OLDEST) this else ( if ((i == 0 || i == -3) && selector === BufferOverflow.SUSPEND) this else e_2(this, ctx, i, selector) )
        }

        /**
         * Concatenates s before r as the seed and derives length bytes from masterSecret with the
         * label key expansion and the value f. Swapping the seed order changes the output. The
         * casts throw ClassCastException if tlsContext.b is not both a q0_2 and a b_2.
         */
        @JvmStatic
        fun calculateKeyBlock(tlsContext: w0_2, length: Int): ByteArray {
            val secParams = ((tlsContext.b as q0_2) as org.bouncycastle.tls.b_2).d()
            val masterSecret = secParams.o
            val seed = ByteArrays.concatenate(secParams.s, secParams.r)
            return masterSecret.derive(secParams.f, length, "key expansion", seed).extract()
        }

        /**
         * Draws square rings centred on (center, center) at half-widths 0, 2, 4 and so on while
         * below size, setting all four edges of each ring. It then sets six single cells around
         * the square of half-width size. With size 5, the rings have half-widths 0, 2 and 4.
         */
        @JvmStatic
        fun fillDiagonalPattern(matrix: BitMatrix, center: Int, size: Int) {
            var k = 0

            while (k < size) {

                val start = center - k
                var pos = start

                while (pos <= center + k) {
                    matrix.set(pos, start)
                    matrix.set(pos, center + k)
                    matrix.set(start, pos)
                    matrix.set(center + k, pos)
                    ++pos
                }

                // Stepping by 2 leaves an unset ring between each pair of set rings.
                k += 2
            }

            // Three cells go at the corner (center - size, center - size), two at (center + size,
            // center - size) and one beside (center + size, center + size). The corner (center -
            // size, center + size) gets none.
            matrix.set(center - size, center - size)
            matrix.set(center - size + 1, center - size)
            matrix.set(center - size, center - size + 1)
            matrix.set(center + size, center - size)
            matrix.set(center + size, center - size + 1)
            matrix.set(center + size, center + size - 1)
        }

        /**
         * Single quote, double quote and backslash each get a leading backslash. The builder's
         * capacity starts at the byte count and grows as escapes add characters.
         */
        @JvmStatic
        fun escapeBytes(string: ByteString): String {
            val builder = StringBuilder(string.size())
            for (i in 0 until string.size()) {
                val c = string.b(i).toInt()
                when (c) {
                    '\''.toInt() -> builder.append("\\'")
                    '"'.toInt() -> builder.append("\\\"")
                    '\\'.toInt() -> builder.append("\\\\")

                    '\u0007'.toInt() -> builder.append("")
                    '\b'.toInt() -> builder.append("")
                    '\t'.toInt() -> builder.append("")
                    '\n'.toInt() -> builder.append("")
                    '\u000B'.toInt() -> builder.append("")
                    '\u000C'.toInt() -> builder.append("")
                    '\r'.toInt() -> builder.append("")
                    else -> {
                        // Printable ASCII is copied, everything else becomes a three-digit octal escape.
                        if (c >= ' '.toInt() && c <= '~'.toInt()) {
                            builder.append(c.toChar())
                        } else {
                            // Each digit masks its own shift, so a negative c still yields exactly
                            // three digits: -1 gives \377, and 0x1B gives \033.
                            builder
                                .append('\\')
                                .append(((c ushr 6 and 0x3) + '0'.toInt()).toChar())
                                .append(((c ushr 3 and 0x7) + '0'.toInt()).toChar())
                                .append(((c and 0x7) + '0'.toInt()).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        /**
         * Reads the input as whole wordSize-bit words and adds Reed-Solomon check words over the
         * Galois field for that size. It returns zero padding followed by all totalWords words as
         * the encoder leaves them. For example, totalBits 26, wordSize 6 and 12 input bits give 2
         * message words, 4 total, 2 check words and 2 pad bits, so 26 bits come out.
         */
        @JvmStatic
        fun repackBits(totalBits: Int, wordSize: Int, bitArray: BitArray): BitArray {
            // Trailing bits that do not fill a whole word are dropped by the integer division.
            // words must have at least this many slots, or the fill loop below runs past its end.
            val messageWords = bitArray.size / wordSize
            val field = when (wordSize) {
                4 -> GaloisField.WORD_SIZE_4
                6 -> GaloisField.WORD_SIZE_6
                8 -> GaloisField.WORD_SIZE_8
                10 -> GaloisField.WORD_SIZE_10
                12 -> GaloisField.WORD_SIZE_12
                else -> throw IllegalArgumentException("Unsupported word size $wordSize")
            }
            val encoder = ReedSolomonEncoder(field)
            val totalWords = totalBits / wordSize
            val words = IntArray(totalWords)
            val wordCount = bitArray.size / wordSize
            for (i in 0 until wordCount) {
                var value = 0
                for (j in 0 until wordSize) {
                    // Bit j of a word lands at position wordSize - j - 1, so the first bit read is
                    // the highest. With wordSize 4, bits 1, 0, 1, 1 give 11.
                    value = value or (if (bitArray.get(i * wordSize + j)) 1 shl (wordSize - j - 1) else 0)
                }
                words[i] = value
            }
            encoder.encode(words, totalWords - messageWords)
            // Padding the front keeps the output at exactly totalBits even when totalBits is not a
            // multiple of wordSize.
            val startPad = totalBits % wordSize
            val result = BitArray()
            result.appendBits(0, startPad)
            for (i in 0 until totalWords) {
                result.appendBits(words[i], wordSize)
            }
            return result
        }

        /**
         * Fixed codes are checked first: 1800 gives 7; 2052 to 2059 give 4, 5, 6 or -1 as listed;
         * 2074 to 2076 give 4, 5 or 6. Any other code uses its high byte. For example, 0x0401
         * (1025) has high byte 4, so the result is CryptoHashes.fromHashAlgorithm(4). A high byte
         * of 8, or any value outside 1 to 6, gives -1.
         */
        @JvmStatic
        fun getKeyLength(key: Int): Int {
            if (key == 1800) {
                return 7
            }
            when (key) {
                2052, 2057 -> return 4
                2054, 2059 -> return 6
                2053, 2058 -> return 5
                2055, 2056 -> return -1
            }
            when (key) {
                2074 -> return 4
                2076 -> return 6
                2075 -> return 5
            }
            val hashAlgorithm: Short = (key ushr 8 and 0xFF).toShort()
            val recognized = when (hashAlgorithm.toInt()) {
                1, 2, 3, 4, 5, 6, 8 -> true
                else -> false
            }
            return if (8 == hashAlgorithm.toInt() || !recognized) -1 else CryptoHashes.fromHashAlgorithm(hashAlgorithm)
        }

        /**
         * Only 0 maps to host_name, and the number is always appended: 0 gives host_name(0) and 5
         * gives UNKNOWN(5).
         */
        @JvmStatic
        fun getNameTypeText(nameType: Short): String {
            return "${if (nameType.toInt() != 0) "UNKNOWN" else "host_name"}($nameType)"
        }

        /**
         * True for 2074, 2075 and 2076; otherwise true only when the low byte is 3. So 1027
         * (0x0403) qualifies and 1025 (0x0401) does not.
         */
        @JvmStatic
        fun isSupportedGroup(hashAlgorithm: Int): Boolean {
            when (hashAlgorithm) {
                2074, 2075, 2076 -> return true
            }
            return 3 == (hashAlgorithm and 0xFF).toShort().toInt()
        }

        /**
         * Exactly six codes qualify. 2055 and 2056 lie within that range but return false.
         */
        @JvmStatic
        fun isRsaPss(scheme: Int): Boolean {
            return when (scheme) {
                2052, 2053, 2054, 2057, 2058, 2059 -> true
                else -> false
            }
        }

        /**
         * Builds the formatter once and caches it in cachedTable. It adds fields 0 to 3 with empty
         * suffixes, folds everything after the last separator into one composite separator, then
         * adds fields 4, 5 and 9. Finally it finishes each field's affixes against those of the
         * other fields. Later calls return the cached object.
         */
        @JvmStatic
        fun buildCachedTable(): Formatter? {
            if (cachedTable == null) {

                val tableBuilder = FormatterBuilder()
                val emptyString = FormatterBuilder.Literal("")

                tableBuilder.append(emptyString, emptyString)

                tableBuilder.appendField(0)
                tableBuilder.appendSuffix("")
                tableBuilder.appendField(1)
                tableBuilder.appendSuffix("")
                tableBuilder.appendField(2)
                tableBuilder.appendSuffix("")
                tableBuilder.appendField(3)
                tableBuilder.appendSuffix("")

                // Everything after the last separator is merged into a new separator pair.
                val elements = tableBuilder.elementPairs
                // pairs starts as the builder's own list and, once a separator is found, becomes a
                // subList view of it. That is why clear() and add() below edit
                // tableBuilder.elementPairs in place.
                var pairs: MutableList<Any?> = elements
                if (elements.size != 0) {
                    var index = pairs.size
                    var lastSeparator: FormatterBuilder.Separator?
                    while (true) {
                        if (--index < 0) {
                            lastSeparator = null
                            break
                        }
                        if (pairs[index] is FormatterBuilder.Separator) {
                            lastSeparator = pairs[index] as FormatterBuilder.Separator
                            pairs = pairs.subList(index + 1, pairs.size)
                            break
                        }
                        index--
                    }
                    // A separator with nothing after it would leave nothing to merge, so it is
                    // rejected.
                    if (lastSeparator != null && pairs.size == 0) {
                        throw IllegalStateException("Cannot have two adjacent separators")
                    }
                    // The composite is read as a Printer at index 0 and a Parser at index 1. The
                    // same Separator is added twice so it fills both halves of one element pair.
                    val composite = FormatterBuilder.createComposite(pairs)
                    pairs.clear()
                    val separator = FormatterBuilder.Separator(composite[0] as Printer, composite[1] as Parser)
                    pairs.add(separator)
                    pairs.add(separator)
                } else {
                    val separator = FormatterBuilder.Separator(FormatterBuilder.Literal.EMPTY, FormatterBuilder.Literal.EMPTY)
                    tableBuilder.append(separator, separator)
                }

                tableBuilder.appendField(4)
                tableBuilder.appendSuffix("")
                tableBuilder.appendField(5)
                tableBuilder.appendSuffix("")
                tableBuilder.appendField(9)
                tableBuilder.appendSuffix("")

                // The Formatter is created before the affix pass below. That pass changes affix
                // objects reached through fieldFormatters and does not rebuild table.
                val table = FormatterBuilder.toFormatter(tableBuilder.elementPairs, tableBuilder.notPrinter, tableBuilder.notParser)

                var localNode: FormatterBuilder.Affix?

                for (node in tableBuilder.fieldFormatters) {
                    if (node != null) {
                        val nodes = tableBuilder.fieldFormatters
                        val prefixes = HashSet<Any?>()
                        val suffixes = HashSet<Any?>()

                        for (n in nodes) {
                            if (n != null && !node.equals(n)) {
                                prefixes.add(n.prefix)
                                suffixes.add(n.suffix)
                            }
                        }

                        localNode = node.prefix
                        if (localNode != null) {
                            localNode.finish(prefixes)
                        }

                        localNode = node.suffix
                        if (localNode != null) {
                            localNode.finish(suffixes)
                        }
                    }
                }

                tableBuilder.fieldFormatters = tableBuilder.fieldFormatters.clone()
                cachedTable = table
            }

            return cachedTable
        }

        /**
         * First compares the types shallowly: argument count, nullable marking, whether each has a
         * definitely-not-null form, and type constructor. Any mismatch ends it. If these match and
         * identicalArguments does not settle it, arguments are compared in pairs. Both must be
         * star projections or neither, and non-star pairs need equal variance and types equal
         * under isTypeEqual. The loop stops at the first mismatch. For example, List<out String>
         * against List<in String> fails on variance.
         */
        @JvmStatic
        fun isStructurallyEqual(ctx: TypeSystemContext, a: ApprovalAdapter, b: ApprovalAdapter): Boolean {
            var equal = ctx.argumentsCount(a) == ctx.argumentsCount(b) &&
                    ctx.isMarkedNullable(a) == ctx.isMarkedNullable(b) &&
                    (ctx.asDefinitelyNotNullType(a) == null) == (ctx.asDefinitelyNotNullType(b) == null) &&
                    ctx.areEqualTypeConstructors(ctx.typeConstructor(a), ctx.typeConstructor(b))

            if (equal) {
                if (ctx.identicalArguments(a, b)) {
                    equal = true
                } else {
                    val parameterCount = ctx.argumentsCount(a)
                    for (i in 0 until parameterCount) {
                        val parameterA = ctx.getArgument(a, i)
                        val parameterB = ctx.getArgument(b, i)

                        if (ctx.isStarProjection(parameterA) != ctx.isStarProjection(parameterB)) {
                            equal = false; break
                        }

                        if (!ctx.isStarProjection(parameterA)) {
                            if (ctx.getVariance(parameterA) != ctx.getVariance(parameterB)) {
                                equal = false; break
                            }

                            val parameterAType = ctx.getType(parameterA)
                            val parameterBType = ctx.getType(parameterB)
                            if (!isTypeEqual(ctx, parameterAType, parameterBType)) {
                                equal = false; break
                            }
                        }
                    }
                }
            }

            return equal
        }

        /**
         * Identical references match at once. Two simple types go to isStructurallyEqual, and two
         * flexible types must match on both lower and upper bounds. Any other pairing, such as a
         * simple type against a flexible one, counts as unequal.
         */
        @JvmStatic
        fun isTypeEqual(ctx: TypeSystemContext, a: KotlinTypeMarker, b: KotlinTypeMarker): Boolean {
            if (a === b) return true

            val simpleA = ctx.asSimpleType(a)
            val simpleB = ctx.asSimpleType(b)
            if (simpleA != null && simpleB != null) {
                return isStructurallyEqual(ctx, simpleA, simpleB)
            }

            val flexibleA = ctx.asFlexibleType(a)
            val flexibleB = ctx.asFlexibleType(b)
            if (flexibleA != null && flexibleB != null) {
                return isStructurallyEqual(
                    ctx,
                    ctx.lowerBound(flexibleA),
                    ctx.lowerBound(flexibleB)
                ) && isStructurallyEqual(ctx, ctx.upperBound(flexibleA), ctx.upperBound(flexibleB))
            }

            return false
        }

        /**
         * A u0_2 instance yields its a field, or itself when a is null. Every other value, null
         * included, is returned as is.
         */
        @JvmStatic
        fun unboxState(d: Any?): Any? {
            if (d is u0_2) return d.a ?: d
            return d
        }
    }

}
