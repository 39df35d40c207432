package com.free.screen.caller.color.flash.phone.ui.boost.model;

/**
 * Tells the boost widget to refresh; a percent of -1 keeps the current memory value, click asks
 * the launcher to show the widget's page.
 */
public class UpdateBoostEvent {
    private int percent = -1;
    private boolean click;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
