package com.free.screen.caller.color.flash.phone.data.model.diy;

public class DiyModel {
}
