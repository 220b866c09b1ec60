// Stand-in for com.google.android.gms.tapandpay.issuer.UserAddress (play-services-tapandpay, which
// no registry serves): own code, only what the app calls. The card holder's name for a push request.
package com.google.android.gms.tapandpay.issuer;

public class UserAddress {

    private final String name;

    UserAddress(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String name;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public UserAddress build() {
            return new UserAddress(name);
        }
    }
}
