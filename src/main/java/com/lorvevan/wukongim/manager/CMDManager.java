package com.lorvevan.wukongim.manager;

import com.chat.base.config.PreferencesStore;

/** The IM command manager; it keeps the server's RSA public key that login hands it in the saved settings. */
public class CMDManager {
    public String getRSAPublicKey() {
        return PreferencesStore.getInstance().getString("rsa_public_key");
    }

    /** A null key removes the saved one. */
    public void setRSAPublicKey(String rsaPublicKey) {
        PreferencesStore.getInstance().putString("rsa_public_key", rsaPublicKey);
    }
}
