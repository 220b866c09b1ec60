// Stand-in for com.google.android.gms.tapandpay.issuer.ViewTokenRequest (play-services-tapandpay,
// which no registry serves): own code, only what the app calls. Names the token to show.
package com.google.android.gms.tapandpay.issuer;

public class ViewTokenRequest {

    private final int tokenServiceProvider;
    private final String issuerTokenId;

    ViewTokenRequest(int tokenServiceProvider, String issuerTokenId) {
        this.tokenServiceProvider = tokenServiceProvider;
        this.issuerTokenId = issuerTokenId;
    }

    public int getTokenServiceProvider() {
        return tokenServiceProvider;
    }

    public String getIssuerTokenId() {
        return issuerTokenId;
    }

    public static final class Builder {
        private int tokenServiceProvider;
        private String issuerTokenId;

        public Builder setTokenServiceProvider(int tokenServiceProvider) {
            this.tokenServiceProvider = tokenServiceProvider;
            return this;
        }

        public Builder setIssuerTokenId(String issuerTokenId) {
            this.issuerTokenId = issuerTokenId;
            return this;
        }

        public ViewTokenRequest build() {
            return new ViewTokenRequest(tokenServiceProvider, issuerTokenId);
        }
    }
}
