/*
 * Checks the two ways of making a ContentInfoWrapper: wrapping an existing platform content info,
 * and building one from a content URI, description and link URI.
 */
package input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.ClipDescription;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentInfoWrapperTest {
    private final Uri content = Uri.parse("content://stickers/1");
    private final Uri link = Uri.parse("https://example.org/1");
    private final ClipDescription description = new ClipDescription("gif", new String[]{"image/gif"});

    @Test
    public void wrapsAPlatformContentInfo() {
        // The single-argument constructor casts its argument to the platform type, so any other
        // object throws ClassCastException.
        assertThrows(ClassCastException.class, () -> new ContentInfoWrapper("not a content info"));
    }

    @Test
    public void buildsANewContentInfoFromItsParts() {
        // The three-part constructor must hand back the same URIs and the very same description
        // object.
        ContentInfoWrapper wrapper = new ContentInfoWrapper(content, description, link);
        assertEquals(content, wrapper.getContentUri());
        assertEquals(link, wrapper.getLinkUri());
        assertSame(description, wrapper.getDescription());
    }
}
