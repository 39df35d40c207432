/*
 * Holds the layout resource and the view ids a native ad is bound into, built through the nested
 * Builder. The constructor copies every Builder field, so any id never set on the Builder stays 0.
 * After build, only the layout id can change, through setLayoutId.
 */
package com.free.screen.caller.color.flash.phone.ads21;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public class LayoutBean {
    private int layoutId;
    private int headLineViewId;
    private int convertViewId;
    private int bodyViewId;

    private int iconContainerViewId;
    private int callActionViewId;
    private int adChoiceViewId;
    private int fbAdChoiceContainerViewId;

    private int convertImViewId;
    private int iconImViewId;


    public int getIconImViewId() {
        return iconImViewId;
    }

    public int getConvertImViewId() {
        return convertImViewId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * The title getter returns headLineViewId, which the constructor fills from the Builder's
     * titleViewId, so the two names refer to one value.
     */
    public int getTitleViewId() {
        return headLineViewId;
    }

    public int getConvertViewId() {
        return convertViewId;
    }

    public int getBodyViewId() {
        return bodyViewId;
    }

    public int getIconContainerViewId() {
        return iconContainerViewId;
    }

    public int getCallActionViewId() {
        return callActionViewId;
    }

    public int getAdChoiceViewId() {
        return adChoiceViewId;
    }

    public int getFbAdChoiceContainerViewId() {
        return fbAdChoiceContainerViewId;
    }

    /**
     * This is the only setter on the bean. It lets a built layout be pointed at another layout
     * resource while keeping all its view ids.
     */
    public void setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * The constructor is private, so instances come only from Builder.build. Because the fields
     * are ints copied by value, changing the Builder after build does not affect beans already
     * built.
     */
    private LayoutBean(LayoutBean.Builder builder) {
        this.layoutId = builder.layoutId;
        this.headLineViewId = builder.titleViewId;
        this.convertViewId = builder.convertViewId;
        this.bodyViewId = builder.bodyViewId;

        this.iconContainerViewId = builder.iconContainerViewId;
        this.callActionViewId = builder.callActionViewId;
        this.adChoiceViewId = builder.adChoiceViewId;
        this.fbAdChoiceContainerViewId = builder.fbAdChoiceContainerViewId;

        this.convertImViewId = builder.convertImViewId;
        this.iconImViewId = builder.iconImViewId;
    }

    /**
     * Each with method stores one id and returns the same Builder for chaining. Calling one twice
     * keeps the last value.
     */
    public static class Builder {
        private int layoutId;
        private int titleViewId;
        private int convertViewId;
        private int bodyViewId;
        private int iconContainerViewId;

        private int callActionViewId;
        private int adChoiceViewId;
        private int fbAdChoiceContainerViewId;

        private int convertImViewId;
        private int iconImViewId;

        public Builder withConvertImViewId(@IdRes int id) {
            this.convertImViewId = id;
            return this;
        }

        public Builder withIconImViewId(@IdRes int id) {
            this.iconImViewId = id;
            return this;
        }

        public Builder withLayoutId(@LayoutRes int id) {
            this.layoutId = id;
            return this;
        }

        public Builder withTitleViewId(@IdRes int id) {
            this.titleViewId = id;
            return this;
        }

        public Builder withConvertViewId(@IdRes int id) {
            this.convertViewId = id;
            return this;
        }

        public Builder withBodyViewId(@IdRes int id) {
            this.bodyViewId = id;
            return this;
        }

        public Builder withIconContainerViewId(@IdRes int id) {
            this.iconContainerViewId = id;
            return this;
        }

        public Builder withCallActionViewId(@IdRes int id) {
            this.callActionViewId = id;
            return this;
        }

        public Builder withAdChoiceViewId(@IdRes int id) {
            this.adChoiceViewId = id;
            return this;
        }

        public Builder withFbAdChoiceContainerViewId(@IdRes int id) {
            this.fbAdChoiceContainerViewId = id;
            return this;
        }

        /**
         * Each call makes a new bean from the Builder's current values, so one Builder can produce
         * several beans.
         */
        public LayoutBean build() {
            return new LayoutBean(this);
        }
    }
}
