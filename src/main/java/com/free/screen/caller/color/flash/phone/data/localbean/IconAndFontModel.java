package com.free.screen.caller.color.flash.phone.data.localbean;

public class IconAndFontModel {
}
