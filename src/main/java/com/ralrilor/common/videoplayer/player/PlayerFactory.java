/*
 * Abstract factory whose subclasses each produce one concrete AbstractPlayer subtype.
 */
package com.ralrilor.common.videoplayer.player;

public abstract class PlayerFactory<P extends AbstractPlayer> {

    abstract public P createPlayer();
}
