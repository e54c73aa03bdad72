package com.renvodex.mi.im.entity;

/**
 * Body of creating a group solitaire (接龙) on the server. The create page builds its card
 * locally, so nothing fills this body yet.
 */
public class ImSolitaireCreateRequest {
}
