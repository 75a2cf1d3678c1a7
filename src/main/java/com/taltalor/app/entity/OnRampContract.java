package com.taltalor.app.entity;

public class OnRampContract {
    private String symbol;
    private String provider;

    public OnRampContract(String symbol) {
        this.symbol = symbol;
        // Both constructors default the provider to "Ramp"; only setProvider changes it.
        this.provider = "Ramp";
    }

    public String getProvider() {
        return provider;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public OnRampContract() {
        // The no-arg form starts with an empty symbol, not null.
        this.symbol = "";
        this.provider = "Ramp";
    }
}
