package account;

import com.chat.base.base.WKBaseModel;

/** The account's API model. */
public class AccountModel extends WKBaseModel {
    public static final AccountModel instance = new AccountModel();
}
