package com.renvodex.mi.im.entity;

/**
 * Body of adding or editing one line of a group solitaire (接龙).
 */
public class ImSolitaireEntryRequest {

    private String content;

    public ImSolitaireEntryRequest(String content) {
        this.content = content;
    }
}
