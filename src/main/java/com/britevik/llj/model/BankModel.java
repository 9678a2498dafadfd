package com.britevik.llj.model;

/**
 * A bank with its card number prefixes. BankNOQZ holds the prefixes comma-separated as the
 * server sends them; BinArray holds them split, filled in after parsing.
 */
public class BankModel {
    private String BankNOQZ;
    private String[] BinArray;

    public String getBankNOQZ() {
        return BankNOQZ;
    }

    public void setBankNOQZ(String bankNOQZ) {
        BankNOQZ = bankNOQZ;
    }

    public void setBinArray(String[] binArray) {
        BinArray = binArray;
    }
}
