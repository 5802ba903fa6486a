package helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.util.ParsableByteArray;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Evaluator;
import org.jsoup.select.NodeFilter;
import org.jsoup.select.NodeVisitor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import dns.DnsCache;
import dnsstub.DnsStandIn;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.jvm.internal.KClassImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.util.ValueParameterCountCheck;
import records.DatabaseSession;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    @Test
    public void lookupHostFillsTheCachesFromTheDnsServiceAndAMissSetsTheAuthorityTtl() throws Exception {
        // Serves the zone file over HTTP; start(0) returns the port it bound, which becomes the
        // resolver's server URL.
        DnsStandIn standIn = new DnsStandIn(Paths.get("stubs/dnsstub/zone.txt"));
        DnsResolver.getInstance().serverUrl = "http://127.0.0.1:" + standIn.start(0) + "/";
        try {
            AppHelper.lookupHost("im.chat.test");
            // One lookup fills the IPv4, IPv6 and host caches from the same answer.
            assertEquals("192.0.2.10", DnsCache.ipv4Records.get(0).address);
            assertEquals("2001:db8:0:0:0:0:0:10", DnsCache.ipv6Records.get(0).address);
            assertEquals("node1.chat.test", DnsCache.hostRecords.get(0).address);
            AppHelper.lookupHost("nowhere.chat.test");
            // A name the zone does not hold still stores an authority record, with a TTL of 3600.
            assertEquals(3600, DnsCache.authorityRecords.get(0).ttl);
        } finally {
            standIn.stop();
            // The URL is cleared even on failure so later tests do not reach a stopped server.
            DnsResolver.getInstance().serverUrl = null;
        }
    }

    @Test
    public void arrayRangeHelpers() {
        Object[] items = {1, 2, 3};
        // Compares two elements starting at index 1, that is items[1] and items[2], against the
        // list; a shorter list does not match.
        assertTrue(AppHelper.rangeEquals(items, 1, 2, Arrays.asList(2, 3)));
        assertFalse(AppHelper.rangeEquals(items, 1, 2, Arrays.asList(2)));
        List<Object> self = new ArrayList<>();
        // A collection that is one of the elements is printed as "(this Collection)" instead of
        // being expanded.
        assertEquals("[1, (this Collection)]", AppHelper.arrayRangeToString(new Object[] {1, self}, 0, 2, self));
        // The range is from 1 inclusive to 3 exclusive, so index 0 keeps its value.
        AppHelper.clearRange(1, 3, items);
        assertArrayEquals(new Object[] {1, null, null}, items);
    }

    @Test
    public void letterSpacingSums() {
        // Worked values: base 2 with spacing 1.5 gives 6.5 for a count of 4, and a count of 0
        // returns the base 2 unchanged.
        assertEquals(6.5f, AppHelper.spacedOffset(2f, 1.5f, 4), 0f);
        assertEquals(2f, AppHelper.spacedOffset(2f, 1.5f, 0), 0f);
        assertEquals(5.5f, AppHelper.centeredOffset(4f, 3f, 1), 0f);
        assertEquals(20f, AppHelper.centeredPosition(9f, 10f, 20f, 1), 0f);
        // A count of 0 returns the start value 9; a count of 1 gives the end value 20.
        assertEquals(9f, AppHelper.centeredPosition(9f, 10f, 20f, 0), 0f);
    }

    @Test
    public void unionKeepsFirstSeenOrderAndReusesALinkedHashSet() {
        List<String> added = Arrays.asList("a");
        // A null first collection returns the second argument itself, without copying it.
        assertSame(added, AppHelper.unionCollections(null, added));
        assertEquals(Arrays.asList("a", "b", "c"), new ArrayList<>(AppHelper.unionCollections(Arrays.asList("a", "b"), Arrays.asList("b", "c"))));
        LinkedHashSet<String> set = new LinkedHashSet<>(added);
        // A LinkedHashSet passed as the first argument is extended in place and returned.
        assertSame(set, AppHelper.unionCollections(set, Arrays.asList("d")));
    }

    private static ClassDescriptor descriptor(Class<?> type) {
        return ((KClassImpl<?>) JvmClassMappingKt.getKotlinClass(type)).getDescriptor();
    }

    /**
     * Searches StringBuilder's Kotlin member scope for the substring overload with the given
     * parameter count; it fails the test if none matches.
     */
    private static FunctionDescriptor substring(int parameters) {
        for (Object f : descriptor(StringBuilder.class).getUnsubstitutedMemberScope()
                .getContributedFunctions(Name.identifier("substring"), NoLookupLocation.FROM_REFLECTION)) {
            if (((FunctionDescriptor) f).getValueParameters().size() == parameters) {
                return (FunctionDescriptor) f;
            }
        }
        throw new AssertionError();
    }

    @Test
    public void kotlinReflectDescriptorHelpers() {
        FunctionDescriptor owner = substring(2);
        List<ValueParameterDescriptor> old = owner.getValueParameters();
        // The two parameter types are passed in swapped order, to check that copies take types
        // from the list and not from the old parameters.
        List<Object> types = Arrays.asList(old.get(1).getType(), old.get(0).getType());
        ArrayList<ValueParameterDescriptorImpl> copied = AppHelper.copyValueParameters(types, old, owner);
        // Every copied parameter must name the passed owner as its containing declaration.
        assertSame(owner, copied.get(1).getContainingDeclaration());

        MemberScope scope = descriptor(StringBuilder.class).getUnsubstitutedMemberScope();
        // Besides nulls, the empty member scope is dropped, so only the real scope survives.
        assertEquals(Arrays.asList(scope), AppHelper.filterNonNull(new ArrayList<>(Arrays.asList(scope, null, MemberScope.Empty.INSTANCE))));

        assertNotNull(AppHelper.findFirstClassInHierarchy(descriptor(ArrayList.class)));
        // An ArrayList descriptor has a class in its hierarchy; kotlin.Pair yields null.
        assertNull(AppHelper.findFirstClassInHierarchy(descriptor(kotlin.Pair.class)));

        // For a single-parameter check, the one-parameter overload passes and gives null, while
        // the two-parameter overload gives a description.
        assertNull(AppHelper.describeFailedCheck(ValueParameterCountCheck.SingleValueParameter.INSTANCE, substring(1)));
        assertNotNull(AppHelper.describeFailedCheck(ValueParameterCountCheck.SingleValueParameter.INSTANCE, owner));
    }

    @Test
    public void safeClickRunsAtOnceAndDropsASecondTapWithinASecond() {
        // The last-click time is static, so it is reset to 0; otherwise a click from another test
        // could swallow the first tap.
        ReflectionHelpers.setStaticField(util.AppUtils.class, "lastGlobalClick", 0L);
        View safe = new View(RuntimeEnvironment.getApplication());
        int[] runs = {0};
        AppHelper.setSafeClickListener(safe, v -> runs[0]++);
        safe.performClick();
        safe.performClick();
        assertEquals(1, runs[0]);
        // Moving the clock 1001 ms, just past one second, lets the next tap through.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
        safe.performClick();
        assertEquals(2, runs[0]);
    }

    @Test
    public void seekTableStopsAtAPlaceholderPointAndEndsAtTheBlockEnd() {
        // Four header bytes, a 54-byte body and one spare byte. Each point is 18 bytes (8, 8 and
        // 2), so the body has room for three points, but only two are written.
        ByteBuffer block = ByteBuffer.allocate(4 + 54 + 1);
        block.put((byte) 3).put((byte) 0).put((byte) 0).put((byte) 54);
        block.putLong(0).putLong(100).putShort((short) 0);
        // The second point's sample number of -1 marks a placeholder, which ends the point list.
        block.putLong(-1).putLong(0).putShort((short) 0);
        ParsableByteArray reader = new ParsableByteArray(block.array());
        DatabaseSession table = AppHelper.readSeekTable(reader);
        assertArrayEquals(new long[] {0}, (long[]) table.first);
        assertArrayEquals(new long[] {100}, (long[]) table.second);
        // The reader ends at 58, the 4-byte header plus the 54-byte body, not at 40 where the
        // written points end.
        assertEquals(58, reader.getPosition());
    }

    @Test
    public void documentWalks() {
        Element root = Jsoup.parse("<div><p>x</p><b>y</b></div>").body().child(0);
        // The holder carries the root and a tag evaluator; a match stops the filter and is stored
        // in its third field.
        top.zibin.luban.io.MultiPurposeHolder finder = new top.zibin.luban.io.MultiPurposeHolder(root, new Evaluator.Tag("b"));
        assertEquals(NodeFilter.FilterResult.STOP, AppHelper.traverseNodesFiltered(finder, root));
        assertEquals("y", ((Element) finder.third).text());
        // With no <i> element the walk finishes and reports CONTINUE.
        assertEquals(NodeFilter.FilterResult.CONTINUE, AppHelper.traverseNodesFiltered(new top.zibin.luban.io.MultiPurposeHolder(root, new Evaluator.Tag("i")), root));

        StringBuilder walk = new StringBuilder();
        AppHelper.traverseNodes(new NodeVisitor() {
            @Override
            public void head(Node node, int depth) {
                walk.append("+").append(node.nodeName()).append(depth);
            }

            @Override
            public void tail(Node node, int depth) {
                walk.append("-").append(node.nodeName()).append(depth);
            }
        }, root.child(0));
        // Depth is counted from the starting node: p is at 0 and its text at 1, and every head is
        // paired with a tail.
        assertEquals("+p0+#text1-#text1-p0", walk.toString());
    }

    /**
     * The cursor's single column is named after the URI's last path segment; the "empty" segment
     * gives no rows and every other segment gives one row holding a path.
     */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {uri.getLastPathSegment()});
            if (!uri.getLastPathSegment().equals("empty")) {
                cursor.addRow(new Object[] {"/storage/x.jpg"});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void dataColumnGivesThePathOrEmpty() {
        Robolectric.setupContentProvider(Media.class, "media.test");
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Asking for the _data column returns that column's value from the first row.
        assertEquals("/storage/x.jpg", AppHelper.getDataColumn(context, Uri.parse("content://media.test/_data"), null, null));
        // A cursor with no rows yields an empty string, not null.
        assertEquals("", AppHelper.getDataColumn(context, Uri.parse("content://media.test/empty"), null, null));
    }

    @Test
    public void decodeSkipsDecodeOnlyBuffers() {
        Metadata decoded = new Metadata();
        AppHelper decoder = new AppHelper() {
            @Override
            public Metadata decodeBuffer(MetadataInputBuffer request, ByteBuffer buffer) {
                return decoded;
            }
        };
        MetadataInputBuffer buffer = new MetadataInputBuffer();
        buffer.data = ByteBuffer.allocate(4);
        assertSame(decoded, decoder.decode(buffer));
        // The buffer is given Integer.MIN_VALUE as a flag, which the test treats as the
        // decode-only flag; decode then skips decodeBuffer and returns null.
        buffer.addFlag(Integer.MIN_VALUE);
        assertNull(decoder.decode(buffer));
    }
}
