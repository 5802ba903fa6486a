/*
 * Queries the contacts provider for every phone number, strips the spaces from each and emits the
 * whole list as one item, then completes. Each subscription runs a fresh query.
 */
package contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/** Reads the phone numbers of the phone's contacts, once per subscription. */
public class ContactsSource implements ObservableOnSubscribe<List<String>> {
    private final Context context;

    public ContactsSource(Context context) {
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<List<String>> emitter) {
        List<String> phones = new ArrayList<>();
        // try-with-resources closes the cursor even when reading throws, and a null cursor is
        // skipped on close.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            // A null cursor ends the loop at once, so an empty list is still emitted.
            while (cursor != null && cursor.moveToNext()) {
                // Only spaces are removed, so "12 34 56" becomes "123456".
                phones.add(cursor.getString(0).replace(" ", ""));
            }
        }
        emitter.onNext(phones);
        emitter.onComplete();
    }
}
