package com.smart.game;

/**
 * 小游戏回调：onBegin 点击开始，onEnd 一局(动画)结束，onPokeAMoleEnd 打地鼠结束时的得分
 */
public interface GameListener {

    void onBegin();

    void onEnd();

    void onPokeAMoleEnd(int score);
}
