package androidx.emoji2.text;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/** Reads the signing certificates of an emoji font provider's package. */
public class c_2 {
    public Signature[] a(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return new DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper().getSigningSignatures(packageManager, packageName);
    }
}
