/*
 * Replaces android.util.Xml.parse under Robolectric so that a stream parse goes through the JDK's
 * SAX parser to the caller's handler.
 */
package host;

import android.util.Xml;
import java.io.InputStream;
import javax.xml.parsers.SAXParserFactory;
import org.robolectric.annotation.*;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;

/** Robolectric has no expat for Xml.parse: the JDK's SAX parser stands in. */
@Implements(Xml.class)
public class ShadowXml {
    @Implementation
    protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler handler) throws Exception {
        var factory = SAXParserFactory.newDefaultInstance();
        // Namespace awareness makes the handler receive namespace URIs and local names, not raw
        // prefixed names.
        factory.setNamespaceAware(true);
        var reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        // The enum name is turned into a charset name by swapping underscores for dashes, for
        // example UTF_8 becomes UTF-8.
        reader.parse(new InputSource(new java.io.InputStreamReader(in, encoding.name().replace('_', '-'))));
    }
}
