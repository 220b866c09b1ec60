// Stand-in for com.google.android.gms.tapandpay.issuer.PushTokenizeRequest (play-services-tapandpay,
// which no registry serves): own code, only what the app calls. A card to add to the wallet.
package com.google.android.gms.tapandpay.issuer;

public class PushTokenizeRequest {

    private final byte[] opaquePaymentCard;
    private final String displayName;
    private final int network;
    private final int tokenServiceProvider;
    private final String lastDigits;
    private final UserAddress userAddress;

    PushTokenizeRequest(byte[] opaquePaymentCard, String displayName, int network, int tokenServiceProvider,
                        String lastDigits, UserAddress userAddress) {
        this.opaquePaymentCard = opaquePaymentCard;
        this.displayName = displayName;
        this.network = network;
        this.tokenServiceProvider = tokenServiceProvider;
        this.lastDigits = lastDigits;
        this.userAddress = userAddress;
    }

    public byte[] getOpaquePaymentCard() {
        return opaquePaymentCard;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getNetwork() {
        return network;
    }

    public int getTokenServiceProvider() {
        return tokenServiceProvider;
    }

    public String getLastDigits() {
        return lastDigits;
    }

    public UserAddress getUserAddress() {
        return userAddress;
    }

    public static final class Builder {
        private byte[] opaquePaymentCard;
        private String displayName;
        private int network;
        private int tokenServiceProvider;
        private String lastDigits;
        private UserAddress userAddress;

        public Builder setOpaquePaymentCard(byte[] opaquePaymentCard) {
            this.opaquePaymentCard = opaquePaymentCard;
            return this;
        }

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder setNetwork(int network) {
            this.network = network;
            return this;
        }

        public Builder setTokenServiceProvider(int tokenServiceProvider) {
            this.tokenServiceProvider = tokenServiceProvider;
            return this;
        }

        public Builder setLastDigits(String lastDigits) {
            this.lastDigits = lastDigits;
            return this;
        }

        public Builder setUserAddress(UserAddress userAddress) {
            this.userAddress = userAddress;
            return this;
        }

        public PushTokenizeRequest build() {
            return new PushTokenizeRequest(opaquePaymentCard, displayName, network, tokenServiceProvider, lastDigits,
                    userAddress);
        }
    }
}
