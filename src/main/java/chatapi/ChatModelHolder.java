/*
 * Holds one shared WKBaseModel, created when the class loads, for API requests.
 */
package chatapi;

import com.chat.base.base.WKBaseModel;

public final class ChatModelHolder {
    public static final WKBaseModel instance = new WKBaseModel();
}
