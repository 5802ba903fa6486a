/*
 * Builds a ManifestInfo by walking the binary AndroidManifest.xml of the APK that the asset cookie
 * names. The manifest tag supplies the package, and each uses-permission tag adds one name.
 */
package manifestparser;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;

import manifest.ManifestInfo;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Reads the package and the used permissions from the manifest of the APK with this asset cookie. */
public final class ManifestParser {
    /**
     * The Android resource namespace, needed to read android:name.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public static ManifestInfo parse(Context context, int cookie) throws IOException, XmlPullParserException {
        ManifestInfo info = new ManifestInfo();
        // try-with-resources closes the parser even when parsing throws.
        try (XmlResourceParser parser = context.getAssets().openXmlResourceParser(cookie, "AndroidManifest.xml")) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("manifest".equals(parser.getName())) {
                    // The package attribute has no namespace, so null is passed.
                    info.packageName = parser.getAttributeValue(null, "package");
                } else if ("uses-permission".equals(parser.getName())) {
                    // Only exact uses-permission tags match. A missing name adds null, and
                    // duplicates are kept.
                    info.permissions.add(parser.getAttributeValue(ANDROID, "name"));
                }
            }
        }
        // packageName stays null when no manifest tag was seen.
        return info;
    }
}
