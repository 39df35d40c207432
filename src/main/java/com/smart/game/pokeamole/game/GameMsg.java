/*
 * Shared int constants: game message codes 0 to 5 and two model codes, 0 and 1.
 */
package com.smart.game.pokeamole.game;

public interface GameMsg {

    int MSG_WHAT_START = 0;
    int MSG_WHAT_REFRESH = 1;
    int MSG_WHAT_GAP = 2;
    int MSG_WHAT_END = 3;
    int MSG_ANIM_STOP = 4;
    int MSG_RESURRECTION = 5;        //复活

    int MODEL_RAT = 0;
    int MODEL_MUSHROOM = 1;

}
