package com.lorvevan.wukongim.manager;

/** The IM command manager; it keeps the server's RSA public key that login hands it. */
public class CMDManager {
    private String rsaPublicKey;

    public String getRSAPublicKey() {
        return rsaPublicKey;
    }

    public void setRSAPublicKey(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }
}
