package com.renvodex.mi.common.entity;

/**
 * Body of the address resolution call: one free-text address (name, phone and place pasted
 * together) for the server to split into its parts.
 */
public class AddressResolutionRequest {

    private String address;

    public AddressResolutionRequest(String address) {
        this.address = address;
    }
}
