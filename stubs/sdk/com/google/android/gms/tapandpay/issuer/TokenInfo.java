// Stand-in for com.google.android.gms.tapandpay.issuer.TokenInfo (play-services-tapandpay, which
// no registry serves): own code, only what the app reads. A token held in the device's wallet.
package com.google.android.gms.tapandpay.issuer;

public class TokenInfo {

    private final String issuerTokenId;
    private final String issuerName;
    private final String fpanLastFour;
    private final String dpanLastFour;
    private final int tokenState;
    private final String portfolioName;

    public TokenInfo(String issuerTokenId, String issuerName, String fpanLastFour, String dpanLastFour,
                     int tokenState, String portfolioName) {
        this.issuerTokenId = issuerTokenId;
        this.issuerName = issuerName;
        this.fpanLastFour = fpanLastFour;
        this.dpanLastFour = dpanLastFour;
        this.tokenState = tokenState;
        this.portfolioName = portfolioName;
    }

    public String getIssuerTokenId() {
        return issuerTokenId;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public String getFpanLastFour() {
        return fpanLastFour;
    }

    public String getDpanLastFour() {
        return dpanLastFour;
    }

    public int getTokenState() {
        return tokenState;
    }

    public String getPortfolioName() {
        return portfolioName;
    }
}
