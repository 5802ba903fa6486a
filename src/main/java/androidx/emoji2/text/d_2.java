package androidx.emoji2.text;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/** Reads the signing certificates the API 28 way. */
public class d_2 extends c_2 {
    @Override
    public Signature[] a(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return new DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28().getSigningSignatures(packageManager, packageName);
    }
}
