/*
 * A type with no fields or methods; an instance carries only its class.
 */
package com.free.screen.caller.color.flash.phone.ui.boost.model;

public class UpdateBoostWidgetEvent {
}
