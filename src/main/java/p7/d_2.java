package p7;

import com.chat.base.base.WKBaseModel;

/** The account's API model. */
public class d_2 extends WKBaseModel {
    public static final d_2 a = new d_2();
}
