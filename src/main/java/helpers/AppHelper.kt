/*
 * Gathers static helpers that can be called from Java and Kotlin, plus one abstract metadata
 * decoder. The DNS path starts in lookupHost, which seeds DnsCache.authorityRecords and queries
 * the resolver. It then runs into parseDnsResponse, which sorts JSON answer entries into fresh
 * IPv4, IPv6 and host lists, carries timestamps over through copyTimestamps and then swaps those
 * lists into DnsCache. The other companion functions stand alone: array and collection utilities,
 * text offset arithmetic, Kotlin reflection descriptor helpers, two iterative jsoup tree walks, a
 * seek table reader, a content provider lookup and emoji font configuration. Subclasses supply
 * decodeBuffer, which decode calls only after checking the buffer layout.
 */
package helpers

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import util.AppUtils
import androidx.core.provider.FontRequest
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataInputBuffer
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.ParsableByteArray
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.util.Check
import dns.DnsCache
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaStaticClassScope
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.utils.SmartList
import model.DnsRecord
import net.Ipv6Formatter
import org.json.JSONObject
import org.jsoup.helper.Validate
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.Evaluator
import org.jsoup.select.NodeFilter
import org.jsoup.select.NodeVisitor
import records.DatabaseSession
import traversal.NodeFilterCallback
import app.media.util.CollectionChecks
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Subclasses only have to implement decodeBuffer; every other function lives in the companion and
 * needs no instance.
 */
abstract class AppHelper {

     companion object {
         @JvmField
         var isEnabledFlag: Boolean? = null

     // Resolves the host and feeds the response into the record cache.
     @JvmStatic
     fun lookupHost(host: String?) {
        // Null or empty hosts return before any cache or resolver work happens.
        if (TextUtils.isEmpty(host) || TextUtils.equals(host, "")) {
            return
        }
        // Any Exception or Error raised below, whether from the resolver or the parser, is
        // swallowed, so a failed lookup changes nothing beyond the seed record.
        try {
            val records = DnsCache.authorityRecords
            // When the authority list has no items, a seed record with TTL 60 and the current
            // nanoTime is added, so the Authority branches of parseDnsResponse find an entry at
            // index 0 to update.
            if (!CollectionChecks.hasItems(records)) {
                DnsRecord().apply {
                    ttl = 60
                    createdAt = System.nanoTime()
                    address = ""
                    records.add(this)
                }
            }
            // The response goes to the parser only when it is non-empty.
            val response = DnsResolver.getInstance().query(host)
            if (!TextUtils.isEmpty(response) && !TextUtils.equals("", response)) {
                parseDnsResponse(response)
            }
        } catch (ignored: Exception) {
        } catch (ignored: Error) {
        }
    }

     @JvmStatic
     fun copyTimestamps(cached: CopyOnWriteArrayList<out DnsRecord?>, data: CopyOnWriteArrayList<out DnsRecord?>) {
        // Does nothing unless DnsCache.keepTimestamps is set and both lists have items.
        if (DnsCache.keepTimestamps) {
            if (CollectionChecks.hasItems(data) && CollectionChecks.hasItems(cached)) {
                if (cached.size > 0 && data.size > 0) {
                    // Nested scan: each fresh record takes the timestamp of every cached record
                    // with the same address, so when two cached records share an address the later
                    // one wins. Fresh records with no match keep their own timestamp, and the cost
                    // is size(data) times size(cached).
                    for (freshRecord in data) {
                        for (cachedRecord in cached) {
                            if (freshRecord != null && cachedRecord != null && TextUtils.equals(
                                    freshRecord.address, cachedRecord.address
                                )
                            ) {
                                freshRecord.timestamp = cachedRecord.timestamp
                            }
                        }
                    }
                }
            }
        }
    }

     // Answer entries carry the value in the fourth space-separated field,
     // suffixed with ".ipv4.", ".ipv6." or ".domain.".
     @JvmStatic
     @Synchronized
    fun parseDnsResponse(response: String?) {
        // Malformed JSON or any other failure is swallowed. DnsCache stays unchanged in that case,
        // because the new lists are only assigned at the very end.
        try {
            val jsonObject = JSONObject(response)
            val status = jsonObject.optString("Status")
            // A missing or empty Status ends parsing with the cache untouched. Any other status,
            // even one no branch handles, still reaches the swap at the end.
            if (TextUtils.isEmpty(status)) {
                return
            }
            val ipv4Info = CopyOnWriteArrayList<DnsRecord>()
            val ipv6Info = CopyOnWriteArrayList<DnsRecord>()
            val domainInfo = CopyOnWriteArrayList<DnsRecord>()
            // Status "0" with an Answer array fills the fresh lists; status "0" without one, or
            // status "3", only adjusts the first authority record.
            if (TextUtils.equals(status, "0")) {
                if (jsonObject.has("Answer")) {
                    val entries = jsonObject.optJSONArray("Answer")
                    if (entries != null) {
                        for (i in 0 until entries.length()) {
                            val entry = entries.getJSONObject(i)
                            val ttl = entry.optInt("TTL")
                            val data = entry.optString("data")
                            if (!CollectionChecks.hasText(data)) {
                                continue
                            }
                            val dnsRecord = DnsRecord()
                            dnsRecord.createdAt = System.nanoTime()
                            dnsRecord.ttl = ttl
                            val splitParts = data.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                            if (splitParts.size > 3) {
                                val content = splitParts[3]
                                if (CollectionChecks.hasText(content)) {
                                    if (content.endsWith(".ipv6.")) {
                                        // IPv6 values arrive with dashes for colons, e.g.
                                        // "fe80--1.ipv6." becomes "fe80::1" before it is passed to
                                        // Ipv6Formatter.format.
                                        dnsRecord.type = "temp_ipv6"
                                        val segments = content.split(".ipv6.".toRegex()).dropLastWhile { it.isEmpty() }
                                        if (segments.isNotEmpty()) {
                                            val v6Value = segments[0].replace("-", ":")
                                            dnsRecord.address = Ipv6Formatter.format(v6Value)
                                            ipv6Info.add(dnsRecord)
                                        }
                                    } else if (content.endsWith(".ipv4.")) {
                                        dnsRecord.type = "temp_ipv4"
                                        val segments = content.split(".ipv4.".toRegex()).dropLastWhile { it.isEmpty() }
                                        if (segments.isNotEmpty()) {
                                            dnsRecord.address = segments[0]
                                            ipv4Info.add(dnsRecord)
                                        }
                                    } else if (content.endsWith(".domain.")) {
                                        dnsRecord.type = "temp_host"
                                        val segments = content.split(".domain.".toRegex()).dropLastWhile { it.isEmpty() }
                                        if (segments.isNotEmpty()) {
                                            dnsRecord.address = segments[0]
                                            domainInfo.add(dnsRecord)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (jsonObject.has("Authority")) {
                    val entries = jsonObject.optJSONArray("Authority")
                    if (entries != null) {
                        for (i in 0 until entries.length()) {
                            // Each Authority entry rewrites the same record at index 0, so with
                            // several entries the last one decides its TTL and type. A type label
                            // of "6" takes the entry's TTL capped at 3600, e.g. 7200 becomes 3600
                            // and 300 stays 300; any other label gets 60.
                            val matchingTypes = "6"
                            val entry = entries.getJSONObject(i)
                            val typeLabel = entry.optString("type")
                            entry.optString("name")
                            val entryList = DnsCache.authorityRecords
                            if (CollectionChecks.hasItems(entryList)) {
                                val matchedEntry = entryList[0] as DnsRecord?
                                if (matchedEntry != null) {
                                    if (matchingTypes == typeLabel) {
                                        val recordTtl = entry.optInt("TTL")
                                        matchedEntry.ttl = if (recordTtl < 3600) recordTtl else 3600
                                    } else {
                                        matchedEntry.ttl = 60
                                    }
                                    matchedEntry.type = typeLabel
                                    matchedEntry.createdAt = System.nanoTime()
                                }
                            }
                        }
                    }
                }
            } else if (TextUtils.equals(status, "3") && jsonObject.has("Authority")) {
                val entries = jsonObject.optJSONArray("Authority")
                if (entries != null) {
                    for (i in 0 until entries.length()) {
                        val matchingTypes = "6"
                        val entry = entries.getJSONObject(i)
                        val typeLabel = entry.optString("type")
                        entry.optString("name")
                        val entryList = DnsCache.authorityRecords
                        if (CollectionChecks.hasItems(entryList)) {
                            val matchedEntry = entryList[0] as DnsRecord?
                            if (matchedEntry != null) {
                                if (matchingTypes == typeLabel) {
                                    val recordTtl = entry.optInt("TTL")
                                    matchedEntry.ttl = if (recordTtl < 3600) recordTtl else 3600
                                } else {
                                    matchedEntry.ttl = 60
                                }
                                matchedEntry.type = typeLabel
                                matchedEntry.createdAt = System.nanoTime()
                            }
                        }
                    }
                }
            }
            // Timestamps are copied from the previous lists before the extra records are appended,
            // so extras never take part in the address matching.
            copyTimestamps(DnsCache.ipv4Records, ipv4Info)
            copyTimestamps(DnsCache.ipv6Records, ipv6Info)
            copyTimestamps(DnsCache.hostRecords, domainInfo)
            ipv4Info.addAll(DnsCache.extraIpv4Records)
            ipv6Info.addAll(DnsCache.extraIpv6Records)
            domainInfo.addAll(DnsCache.extraHostRecords)
            // The three cache lists are replaced by new objects rather than edited, so the old
            // lists themselves are never altered here. When no Answer entries were parsed, the new
            // lists hold only the extra records.
            DnsCache.hostRecords = domainInfo
            DnsCache.ipv4Records = ipv4Info
            DnsCache.ipv6Records = ipv6Info
        } catch (ignored: Exception) {
        } catch (ignored: Error) {
        }
    }

     @JvmStatic
     fun rangeEquals( input: Array<Any?>, startIndex: Int, endIndex: Int, matchList: List<*>): Boolean {
        // endIndex works as a length, not an end position: it must equal matchList.size, and
        // input[startIndex + i] is compared with matchList[i] for each i below it. Example:
        // startIndex 2 and endIndex 3 compare input[2], input[3] and input[4] with a three-element
        // list. Reading past the end of input throws.
        if (endIndex != matchList.size) {
            return false
        }
        for (i in 0 until endIndex) {
            if (input[startIndex + i] != matchList[i]) {
                return false
            }
        }
        return true
    }

     @JvmStatic
     fun arrayRangeToString(
         array: Array<Any?>,
         beginIndex: Int,
         count: Int,
         owner: Collection<*>
    ): String {
            // Capacity assumes about three characters per element plus the two brackets; the
            // builder grows when elements print longer.
            val result = StringBuilder(count * 3 + 2)
        result.append("[")
        for (i in 0 until count) {
            if (i > 0) {
                result.append(", ")
            }
            val element = array[beginIndex + i]
            // Reference equality catches a collection stored inside itself and prints a
            // placeholder instead of appending it, which would call its own toString again.
            if (element === owner) {
                result.append("(this Collection)")
            } else {
                result.append(element)
            }
        }
        return result.append("]").toString()
    }

     @JvmStatic
     fun clearRange(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
        // Clears the half-open range [fromIndex, toIndex); nothing happens when fromIndex is not
        // below toIndex.
        var index = fromIndex
        while (index < toIndex) {
            array[index] = null
            index++
        }
    }

     @JvmStatic
     fun spacedOffset(extraWidth: Float, extraSpacingWidth: Float, numCharacters: Int): Float {
        // Spacing falls between characters, not after the last one. Example: extraWidth 2, spacing
        // 0.5 and 5 characters give 2 + 0.5 * 4 = 4, while zero or one character gives extraWidth.
        return extraWidth + extraSpacingWidth * Math.max(0, numCharacters - 1)
    }

     @JvmStatic
     fun centeredOffset(extraWidth: Float, extraSpacingWidthHalf: Float, numCharacters: Int): Float {
        // Halves the passed value again and adds it only when there are characters. Example: half
        // 3 and extraWidth 1 give 2.5, while zero characters give 1.
        return if (numCharacters > 0) extraSpacingWidthHalf / 2.0f + extraWidth else extraWidth
    }

     @JvmStatic
     fun centeredPosition(fallback: Float, start: Float, size: Float, numCharacters: Int): Float {
        // Midpoint of the span that begins at start, e.g. start 10 and size 20 give 20; with no
        // characters the fallback is returned unchanged.
        return if (numCharacters > 0) size / 2.0f + start else fallback
    }


     @JvmStatic
     fun <T> unionCollections(
         existing: Collection<T>?,
         collection: Collection<T>
    ): Collection<T>? {
        // Returns without copying where it can: an empty addition returns existing, possibly null,
        // and a null existing returns the argument itself. The caller may therefore get either
        // input object back.
        if (collection.isEmpty()) {
            return existing

        }
            if (existing == null) {
                return collection
        }
        // A LinkedHashSet existing is mutated in place and returned. Anything else is copied into
        // a new LinkedHashSet, which drops duplicates and keeps first-seen order, e.g. [a, b, a]
        // plus [b, c] gives [a, b, c].
        if (existing is LinkedHashSet) {
            existing.addAll(collection)
            return existing
        }
        val linkedHashSet = LinkedHashSet(existing)
        linkedHashSet.addAll(collection)
        return linkedHashSet
    }

     @JvmStatic
     fun copyValueParameters(
         newValueParameterTypes: List<*>,
         oldValueParameters: List<*>,
         newOwner: CallableDescriptor
    ): ArrayList<ValueParameterDescriptorImpl> {
        newValueParameterTypes.size
        oldValueParameters.size
        // zip pairs types with parameters by position and stops at the shorter list. Each new
        // parameter keeps the old one's index, annotations, name, default-value, crossinline and
        // noinline flags and source, but takes the new type and newOwner. A vararg element type is
        // recomputed from newOwner's built-ins for the new type only when the old parameter was a
        // vararg.
        return newValueParameterTypes.zip(oldValueParameters).map {
            val (newType, oldParameter) = it
            val parameter = oldParameter as ValueParameterDescriptor
            ValueParameterDescriptorImpl(
                newOwner,
                null,
                parameter.index,
                parameter.annotations,
                parameter.name,
                newType as KotlinType,
                parameter.declaresDefaultValue(),
                parameter.isCrossinline,
                parameter.isNoinline,
                if (parameter.varargElementType != null) DescriptorUtilsKt.getBuiltIns(newOwner).getArrayElementType(newType) else null,
                parameter.source
            )
        } as ArrayList<ValueParameterDescriptorImpl>
    }

     @JvmStatic
     fun filterNonNull( elements: ArrayList<*>): SmartList<Any?> {
         val result = SmartList<Any?>()
        for (element in elements) {
            // Each element is cast to MemberScope, so an element of another type throws
            // ClassCastException. Null elements and the shared empty scope are skipped.
            val scope = (element as MemberScope?) ?: continue
            if (scope != MemberScope.Empty.INSTANCE) {
                result.add(element)
            }
        }
        return result
    }

     @JvmStatic
     fun setDebouncedClick(view: View, listener: View.OnClickListener?) {
        // Delegates to AppUtils.setSingleClick with the fixed arguments 1000 and true.
        AppUtils.setSingleClick(view, 1000, true, listener)
    }

     @JvmStatic
     fun readSeekTable( binReader: ParsableByteArray): DatabaseSession {
        // Layout read here: one skipped byte, a 24-bit unsigned length, then 18-byte entries made
        // of two longs and two ignored bytes.
        binReader.skipBytes(1)
        val dataSize = binReader.readUnsignedInt24()
        val targetDataPointer = binReader.position.toLong() + dataSize
        // Entry capacity is the length divided by 18, rounded down. A length of 54 allows 3
        // entries, and a length of 40 allows 2 with 4 bytes left over.
        var size = (dataSize / 18).toInt()
        var keysArray = LongArray(size)
        var valuesArray = LongArray(size)
        var i = 0
        while (true) {
            if (i >= size) {
                break
            }
            val key = binReader.readLong()
            // A key of -1 ends the table early; both arrays are trimmed to the entries read so
            // far, so their sizes stay equal.
            if (key == -1L) {
                size = i
                keysArray = Arrays.copyOf(keysArray, size)
                valuesArray = Arrays.copyOf(valuesArray, size)
                break
            }
            keysArray[i] = key
            valuesArray[i] = binReader.readLong()
            binReader.skipBytes(2)
            i++
        }
        // Skipping to the saved end position puts the reader just past the block whether the loop
        // ended by count or by the -1 key, and it also consumes any leftover bytes.
        binReader.skipBytes((targetDataPointer - binReader.position).toInt())
        return DatabaseSession(14, keysArray, valuesArray)
    }

     @JvmStatic
     fun findFirstClassInHierarchy(classDescriptor: ClassDescriptor): LazyJavaStaticClassScope? {
        var superClass: ClassDescriptor? = null
        // At each level only the first supertype that is a class or enum class counts; Any and
        // interfaces are passed over.
        val supertypes = classDescriptor.defaultType.constructor.supertypes.iterator()
        while (true) {
            if (!supertypes.hasNext()) break
            val supertype = supertypes.next() as KotlinType
            if (!KotlinBuiltIns.isAnyOrNullableAny(supertype)) {
                val classifier = supertype.constructor.declarationDescriptor
                if (DescriptorUtils.isClass(classifier) || DescriptorUtils.isEnumClass(classifier)) {
                    superClass = classifier as ClassDescriptor
                    break
                }
            }
        }
        if (superClass == null) {
            return null
        }
        // A static scope that is a LazyJavaStaticClassScope is returned. Otherwise the search
        // climbs on from that superclass, so the result is the scope of the nearest such ancestor,
        // or null when the chain runs out.
        val staticScope = superClass.staticScope
        val javaScope = if (staticScope is LazyJavaStaticClassScope) staticScope else null
        return javaScope ?: findFirstClassInHierarchy(superClass)
    }

     @JvmStatic
     fun describeFailedCheck(
         check: Check,
         descriptor: FunctionDescriptor
    ): String? {
        // Returns the check's description when the check rejects the descriptor, and null when it
        // passes.
        return if (!check.check(descriptor)) check.description else null
    }

     @JvmStatic
     fun setSafeClickListener(view: View, listener: View.OnClickListener?) {
        // Wraps the listener in a ClickDispatcher built with the view and the fixed arguments 3,
        // 1000 and true.
        view.setOnClickListener(
            com.tencent.qcloud.tuikit.tuicallkit.view.component.joiningroupcall.ClickDispatcher(
                3,
                view,
                1000,
                true,
                listener
            )
        )
    }

     // Depth-first walk that stops at the first element accepted by the finder's matcher.
     @JvmStatic
     fun traverseNodesFiltered(
         filter: NodeFilterCallback,
         root: Element
    ): NodeFilter.FilterResult {
        // The filter must be the holder type cast below: its first field is the element handed to
        // the evaluator, its second the Evaluator, and its third receives the match. Visiting is
        // pre-order, so the first match in document order wins. Example: under
        // <div><p/><span/></div>, an evaluator for span visits div, p, then span, and stops there.
        var currentNode: Node? = root
        var depth = 0
        while (currentNode != null) {
            val finder = filter as top.zibin.luban.io.MultiPurposeHolder
            var filterResult =
                if (currentNode is Element && (finder.second as Evaluator).matches(finder.first as Element, currentNode)) {
                    finder.third = currentNode
                    NodeFilter.FilterResult.STOP
                } else {
                    NodeFilter.FilterResult.CONTINUE
                }
            if (filterResult == NodeFilter.FilterResult.STOP) {
                return filterResult
            }
            // The walk descends into the first child before looking at siblings and counts depth,
            // so the climb below knows when it is back at the root level.
            if (filterResult == NodeFilter.FilterResult.CONTINUE && currentNode.childNodeSize() > 0) {
                currentNode = currentNode.childNode(0)
                depth++
                continue
            }
            // The walk climbs through parents while the current node is the last of its siblings,
            // stopping at depth 0 so it never leaves the root's subtree.
            while (currentNode!!.nextSibling() == null && depth > 0) {
                if (filterResult == NodeFilter.FilterResult.CONTINUE || filterResult == NodeFilter.FilterResult.SKIP_CHILDREN) {
                    filterResult =
                        if (filterResult == NodeFilter.FilterResult.STOP) filterResult else NodeFilter.FilterResult.CONTINUE
                }
                val parent = currentNode.parentNode()
                depth--
                if (filterResult == NodeFilter.FilterResult.REMOVE) {
                    currentNode.remove()
                }
                currentNode = parent
                filterResult = NodeFilter.FilterResult.CONTINUE
            }
            if (filterResult == NodeFilter.FilterResult.CONTINUE || filterResult == NodeFilter.FilterResult.SKIP_CHILDREN) {
                filterResult =
                    if (filterResult == NodeFilter.FilterResult.STOP) filterResult else NodeFilter.FilterResult.CONTINUE
            }
            // Being back at root means the whole subtree was checked without a match, so the
            // current result is returned.
            if (currentNode == root) {
                return filterResult
            }
            val nextSibling = currentNode!!.nextSibling()
            if (filterResult == NodeFilter.FilterResult.REMOVE) {
                currentNode.remove()
            }
            currentNode = nextSibling
        }
        // Reached only when the walk runs off the end of a sibling chain.
        return NodeFilter.FilterResult.CONTINUE
    }

     // Depth-first walk calling head on entry and tail on exit; copes with nodes removed by head.
     @JvmStatic
     fun traverseNodes(visitor: NodeVisitor, root: Node) {
        Validate.notNull(visitor)
        Validate.notNull(root)
        var node: Node? = root
        var depth = 0
        while (node != null) {
            // Parent, its child count and the next sibling are captured before head runs, because
            // head may remove or replace the current node and these values are needed to recover.
            val parent = node.parentNode()
            val childCount = if (parent != null) parent.childNodeSize() else 0
            val next = node.nextSibling()
            visitor.head(node, depth)
            // A node with no parent after head was detached. If the parent's child count changed,
            // the node was removed, and the walk moves to the saved next sibling, or back up to
            // the parent when there is none. If the count is unchanged, the node was replaced, and
            // the node now at the same sibling index is used instead.
            if (parent != null && node.parentNode() == null) {
                if (childCount != parent.childNodeSize()) {
                    if (next == null) {
                        depth--
                        node = parent
                        continue
                    }
                    node = next
                    continue
                }
                node = parent.childNode(node.siblingIndex()) as Node
            }
            if (node.childNodeSize() > 0) {
                node = node.childNode(0)
                depth++
                continue
            }
            // tail runs on each node as the walk climbs out of it, so every node gets its tail
            // after all of its descendants.
            while (node!!.nextSibling() == null && depth > 0) {
                visitor.tail(node, depth)
                node = node.parentNode()
                depth--
            }
            visitor.tail(node!!, depth)
            // root gets its tail last, and the walk ends there without moving on to root's
            // siblings.
            if (node == root) {
                break
            }
            node = node.nextSibling()
        }
    }

     @JvmStatic
     fun getDataColumn( context: Context, contentUri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)
        try {
            // contentUri!! throws on null, and the Throwable branch below rethrows that exception.
            cursor = context.contentResolver.query(contentUri!!, projection, selection, selectionArgs, null)
            // A null cursor or one with no rows yields an empty string; otherwise the first row's
            // _data value is returned, which may itself be null.
            if (cursor == null || !cursor.moveToFirst()) {
                cursor?.close()
                return ""
            }
            val columnIndex = cursor.getColumnIndexOrThrow(column)
            val result = cursor.getString(columnIndex)
            cursor.close()
            return result
        } catch (e: IllegalArgumentException) {
            Locale.getDefault()
            Log.i("Luban", "getDataColumn: _data - [" + e.message + "]")
            cursor?.close()
            return ""
        } catch (e: Throwable) {
            cursor?.close()
            throw e
        }
    }

     @JvmStatic
     fun createEmojiConfig( context: Context): FontRequestEmojiCompatConfig? {
         var index = 0
        // The helper chosen by SDK level 28 is used only later, to read the provider package's
        // signing signatures.
        val defaultEmojiConfig: DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper = if (Build.VERSION.SDK_INT >= 28) {
            DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28()
        } else {
            DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper()
        }
        val packageManager = context.packageManager
        androidx.core.util.Preconditions.checkNotNull(
            packageManager,
            "Package manager required to locate emoji font provider"
        )
        val providers = packageManager.queryIntentContentProviders(
            Intent("androidx.content.action.LOAD_EMOJI_FONT"),
             0
        ).iterator()
        // The loop stops at the first provider from a system app. If none qualifies, the variable
        // is reset to null rather than keeping the last provider it looked at.
        var bestEmojiProviderInfo: ProviderInfo?
        while (true) {
            if (!providers.hasNext()) {
                bestEmojiProviderInfo = null
                break
            }
            bestEmojiProviderInfo = providers.next().providerInfo
            // Only providers from system apps are accepted.
            if (bestEmojiProviderInfo != null && ((bestEmojiProviderInfo.applicationInfo?.flags
                    ?: 0) and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
            ) {
                break
            }
        }
        val providerConfig = if (bestEmojiProviderInfo != null) {
            try {
                val providerAuthority = bestEmojiProviderInfo.authority
                val providerPackage = bestEmojiProviderInfo.packageName
                val packageSignatures = defaultEmojiConfig.getSigningSignatures(packageManager, providerPackage)
                // Every signing signature of the provider package goes into one certificate set,
                // which becomes the single entry of the FontRequest certificate list.
                val signatureList = ArrayList<ByteArray>()
                val length = packageSignatures.size
                while (index < length) {
                    signatureList.add(packageSignatures[index].toByteArray())
                    index++
                }
                FontRequest(
                    providerAuthority, providerPackage, "emojicompat-emoji-font",
                    Collections.singletonList<List<ByteArray>>(signatureList)
                )
            } catch (exception: PackageManager.NameNotFoundException) {
                // A provider package that cannot be found while reading its signatures is logged
                // and yields no config.
                Log.wtf("emoji2.text.DefaultEmojiConfig", exception)
                null
            }
        } else {
            null
        }
        // A FontRequestEmojiCompatConfig is returned only when a system provider and its
        // signatures were found; otherwise the result is null.
        providerConfig?.let {
            return FontRequestEmojiCompatConfig(context, it)
        }
        return null
    }

     }

    open fun decode(request: MetadataInputBuffer): Metadata? {
        val data = request.data!!
        // request.data must be non-null and start at position 0 with an accessible backing array
        // at offset 0, so implementations can index the array directly.
        Assertions.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)
        // A decode-only request (the Int.MIN_VALUE flag bit) returns null without decoding.
        return if (request.isDecodeOnly) null else decodeBuffer(request, data)
    }

    /**
     * decode calls this with the same buffer object as request.data, and only after that buffer
     * has passed the layout check.
     */
    abstract fun decodeBuffer(request: MetadataInputBuffer, buffer: ByteBuffer): Metadata?

}
