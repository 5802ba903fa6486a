/*
 * Holds one shared WKBaseModel, created when the class is first loaded.
 */
package user;

import com.chat.base.base.WKBaseModel;

public final class UserModelHolder {
    public static final WKBaseModel INSTANCE = new WKBaseModel();
}
